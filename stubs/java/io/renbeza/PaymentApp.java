/*
 * install registers the package, its service and the messenger's binder with Robolectric, so
 * binding delivers Messages to handle on the main looper. handle decodes each one with Wire.read,
 * logs its kind, and answers through Wire.reply, dropping the answer when the sender gave no
 * replyTo. A REQUEST_ID message stores a Pending under a numbered id, and a later action naming
 * that id goes to answer. For a payment or refund, answer records a Payment and lets failNext
 * override the card limit, which applies to payments only. It then builds the transaction and
 * failure bundles with Content. One counter numbers both request ids and transactions.
 */
package io.renbeza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PersistableBundle;
import android.os.RemoteException;

import app.codec.BundleCodec;
import app.codec.BundleUtilsKtKt;
import app.codec.MessageId;
import app.codec.ProtocolVersion;
import app.codec.TaskKey;
import app.command.Command;
import app.components.PrefixedBundle;
import app.constants.BundleKeys;
import app.constants.ConfigKeys;
import app.constants.ErrorMessageIds;
import app.constants.IdHashesKt;
import app.constants.MessageIdSets;
import app.constants.MessageKeys;
import app.protocol.Messages;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Renbeza payment app, another program on the device (package io.renbeza, or
 * io.renbeza.sandbox for the sandbox app): its io.renbeza.ServerService, the bound service that the
 * payment-app client SDK finds by explicit intent and talks to over a Messenger. Installed through
 * Robolectric's package manager and bind-service hook; it answers on the main looper in the layout
 * of the SDK's own codec (app.messaging.DefaultMessageCodec, see {@link Wire}) with the SDK's key
 * tables (app.codec.BundleCodec, app.constants.BundleKeys, MessageKeys, the failure keys): CONNECT
 * (it takes the protocol the POS offers and accepts the session, with its state and capabilities:
 * logged in, login, config, purchase and refund privileges, the store's country and currency), a
 * request id for each action, LaunchRenbeza, payments and refunds (the transaction with its state,
 * amount, card: scheme, AID, partial PAN; type, CVM, store and acquirer store ids, receipt) and
 * failures in the record bundle with the transaction codes (declined 1000, cancelled 1100, failed
 * 1200). It accepts any integrator whose secret is well formed (the SDK checks the form before it
 * sends anything). A payment above the card limit is declined; {@link #failNext} makes the next
 * payment or refund end with a given code.
 */
public class PaymentApp {

    public static final String SERVICE_CLASS = "io.renbeza.ServerService";
    public static final String SANDBOX = "io.renbeza.sandbox";
    public static final String PRODUCTION = "io.renbeza";

    /** The failure codes of a transaction, as the SDK and RenbeZaTerminal read them. */
    public static final int DECLINED = 1000;
    public static final int CANCELLED = 1100;
    public static final int FAILED = 1200;

    /** One payment or refund the app was asked for, and how it ended. */
    public static class Payment {
        public final String requestId;
        public final boolean refund;
        public final long amount;
        public final String currency;
        /** Null while pending or when approved; else the failure code. */
        public Integer failure;
        public boolean processed;

        Payment(String requestId, boolean refund, long amount, String currency) {
            this.requestId = requestId;
            this.refund = refund;
            this.amount = amount;
            this.currency = currency;
        }

        public boolean approved() {
            return processed && failure == null;
        }
    }

    private final Application application;
    private final ComponentName service;
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), this::handle));
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private final List<String> received = new ArrayList<>();
    private final AtomicLong numbers = new AtomicLong(1);
    private String country = "DK";
    private long cardLimit = Long.MAX_VALUE;
    private Integer nextFailure;
    private int launches;

    private PaymentApp(Application application, ComponentName service) {
        this.application = application;
        this.service = service;
    }

    /**
     * Installs the app: the production app (package io.renbeza) or the sandbox app
     * (io.renbeza.sandbox), as the POS looks for the one of its build (PosApplication.isProduction);
     * binding its service then connects on the main looper.
     */
    public static PaymentApp install(Application application, boolean production) {
        String packageName = production ? PRODUCTION : SANDBOX;
        PaymentApp app = new PaymentApp(application, new ComponentName(packageName, SERVICE_CLASS));
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = Wire.APP_VERSION;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(application.getPackageManager()).installPackage(info);
        shadowOf(application.getPackageManager()).addServiceIfNotPresent(app.service);
        shadowOf(application).setComponentNameAndServiceForBindService(app.service, app.messenger.getBinder());
        return app;
    }

    /**
     * The country of the store the app is configured for (DK unless set): the capabilities' store,
     * whose currency is the default currency the POS pays in.
     */
    public PaymentApp setCountry(String isoCountry) {
        this.country = isoCountry;
        return this;
    }

    /** Payments above this many minor units are declined (1000). */
    public PaymentApp setCardLimit(long minorUnits) {
        this.cardLimit = minorUnits;
        return this;
    }

    /** The next payment or refund ends with this failure code (e.g. CANCELLED: the card holder cancels). */
    public PaymentApp failNext(int code) {
        this.nextFailure = code;
        return this;
    }

    public ComponentName getService() {
        return service;
    }

    /** Every payment and refund asked for, oldest first. */
    public List<Payment> getPayments() {
        return new ArrayList<>(payments.values());
    }

    /** How many times the POS launched the app (LaunchRenbeza). */
    public int getLaunches() {
        return launches;
    }

    /** The kind of every message received, oldest first (connect, capabilities, launch, ...). */
    public List<String> getReceived() {
        return received;
    }

    // ---------------------------------------------------------------------------------------

    /** One request the POS asked a request id for (a payment, a refund, a config call). */
    private static final class Pending {
        final String id;
        final Wire.Incoming asked;
        Payment payment;

        Pending(String id, Wire.Incoming asked) {
            this.id = id;
            this.asked = asked;
        }
    }

    private final Map<String, Pending> requests = new LinkedHashMap<>();

    private boolean handle(Message message) {
        Wire.Incoming in = Wire.read(message);
        received.add(in.kind.name().toLowerCase(java.util.Locale.ROOT));
        switch (in.kind) {
            case CONNECT:
                // Takes the protocol the POS offers (its newest) and accepts the session; its state and
                // capabilities come with the answer.
                reply(in, Wire.reply(in, Content.state(Content.value("session-" + service.getPackageName()),
                        service.getPackageName(), country), null, null));
                break;
            case HEARTBEAT:
                if (in.expectsReply)
                    reply(in, Wire.reply(in, new PersistableBundle(), null, null));
                break;
            case GOODBYE:
            case ACK:
                break;
            case REQUEST_ID: {
                String id = String.format(java.util.Locale.ROOT, "%s-%06d", service.getPackageName(), numbers.getAndIncrement());
                requests.put(id, new Pending(id, in));
                reply(in, Wire.reply(in, Content.requestId(id), Wire.task(in, id), null));
                break;
            }
            case ABORT: {
                Pending pending = in.requestId == null ? null : requests.get(in.requestId);
                boolean aborted = pending != null && pending.payment != null && !pending.payment.processed;
                if (aborted) {
                    pending.payment.processed = true;
                    pending.payment.failure = CANCELLED;
                }
                reply(in, Wire.reply(in, Content.value(aborted), Wire.task(in, in.requestId), null));
                break;
            }
            default: {
                Pending pending = in.requestId == null ? null : requests.get(in.requestId);
                if (pending == null) {
                    reply(in, Wire.reply(in, new PersistableBundle(), null,
                            Content.failure(FAILED, "no request for " + in.id, in.requestId)));
                    break;
                }
                answer(in, pending);
            }
        }
        return true;
    }

    /** The action message of a request: its result (or failure), in the answer to it. */
    private void answer(Wire.Incoming in, Pending pending) {
        PersistableBundle task = Wire.task(in, pending.id);
        switch (in.kind) {
            case LAUNCH:
                launches++;
                reply(in, Wire.reply(in, Content.launched(), task, null));
                break;
            case CAPABILITIES:
                reply(in, Wire.reply(in, Content.state(new PersistableBundle(), service.getPackageName(), country), task, null));
                break;
            case PAYMENT:
            case REFUND: {
                // The amount comes with the action (in the request id message, or in this one).
                Wire.Incoming action = in.amount != null ? in : pending.asked;
                Payment payment = new Payment(pending.id, in.kind == Wire.Kind.REFUND,
                        action.amount != null ? action.amount : 0L,
                        action.currency != null ? action.currency : Content.currencyOf(country));
                pending.payment = payment;
                payments.put(payment.requestId, payment);
                payment.processed = true;
                if (nextFailure != null) {
                    payment.failure = nextFailure;
                    nextFailure = null;
                } else if (!payment.refund && payment.amount > cardLimit) {
                    payment.failure = DECLINED;
                }
                PersistableBundle transaction = Content.transaction(payment, country, numbers.getAndIncrement());
                reply(in, Wire.reply(in, transaction, task, payment.failure == null ? null
                        : Content.failure(payment.failure, Content.stateOf(payment).toLowerCase(java.util.Locale.ROOT), payment.requestId)));
                break;
            }
            default:
                reply(in, Wire.reply(in, new PersistableBundle(), task,
                        Content.failure(FAILED, "cannot handle " + in.id, pending.id)));
        }
    }

    private void reply(Wire.Incoming in, Message answer) {
        if (in.replyTo == null || answer == null)
            return;
        answer.replyTo = messenger;
        try {
            in.replyTo.send(answer);
        } catch (RemoteException e) {
            // The POS went away; nothing waits for the answer any more.
        }
    }

    /**
     * What the app answers, as bundles under the SDK's key tables (app.constants.BundleKeys.Data,
     * the failure keys FailureMapper reads), whatever message carries them.
     */
    static final class Content {
        /** The card the stand-in's card holder presents: a Visa debit card. */
        static final int SCHEME_ID = 1;
        static final String SCHEME_NAME = "Visa";
        static final String AID = "A0000000031010";
        static final String APPLICATION = "VISA DEBIT";
        static final String PARTIAL_PAN = "************1234";
        static final String CVM = "PIN";
        static final long STORE_ID = 4711;
        static final String ACQUIRER_STORE_ID = "A7";
        static final String TERMINAL_ID = "SBX00001";
        static final String ACQUIRER_ID = "ELVN-0001";

        static <T> void put(PersistableBundle bundle, app.codec.BundleKey<T> key, T value) {
            BundleUtilsKtKt.putValue(bundle, key, value);
        }

        /** A single value of a message without an action payload (the connect's accept value, an ack). */
        static PersistableBundle value(Object value) {
            PersistableBundle data = new PersistableBundle();
            PrefixedBundle.Factory.put(Wire.VALUE, value, data);
            return data;
        }

        /** LaunchRenbeza's outcome, as the config calls give theirs: true (the app came to the front). */
        static PersistableBundle launched() {
            PersistableBundle data = new PersistableBundle();
            put(data, BundleKeys.Data.INSTANCE.getVALUE(), Boolean.TRUE);
            return data;
        }

        /** The currency of the store's country: the app's default currency. */
        static String currencyOf(String country) {
            return java.util.Currency.getInstance(new java.util.Locale("", country)).getCurrencyCode();
        }

        /** The answer to a request id message: the id of the new request. */
        static PersistableBundle requestId(String id) {
            PersistableBundle data = new PersistableBundle();
            put(data, BundleKeys.Header.Request.INSTANCE.getREQUEST_ID(), id);
            return data;
        }

        /**
         * The app's state, added to a message's extras where the connection reads it (MessageCodec,
         * MessageKeys.CodecConstants): its SDK info, its capabilities (logged in, unlocked; login, config, purchase and refund
         * privileges; the store country's currency), the legacy bundle marking the state as meant
         * for this client, and the times.
         */
        static PersistableBundle state(PersistableBundle extras, String packageName, String country) {
            PersistableBundle info = new PersistableBundle();
            Wire.put(info, "sdkName", "renbeza-app");
            Wire.put(info, "sdkVersion", Wire.APP_VERSION);
            Wire.put(info, "sdkBuild", 1);
            Wire.put(info, "appId", packageName);
            Wire.put(info, "appName", "Renbeza");
            Wire.put(info, "appVersion", Wire.APP_VERSION);
            PersistableBundle capabilities = new PersistableBundle();
            Wire.put(capabilities, "id", packageName);
            Wire.put(capabilities, "authenticated", Boolean.TRUE);
            Wire.put(capabilities, "locked", Boolean.FALSE);
            Wire.put(capabilities, "acquirerId", ACQUIRER_ID);
            Wire.put(capabilities, "acquirerName", "Sandbox acquirer");
            Wire.put(capabilities, "processor", ACQUIRER_ID);
            Wire.put(capabilities, "terminalId", TERMINAL_ID);
            Wire.put(capabilities, "cancellationInterval", 60_000L);
            Wire.put(capabilities, "privileges", new String[]{"LOGIN", "CONFIG", "PURCHASE", "REFUND"});
            Wire.put(capabilities, "locales", new String[]{new java.util.Locale("en", country).toLanguageTag()});
            Wire.put(capabilities, "currencies", new String[]{currencyOf(country)});
            capabilities.putPersistableBundle(BundleKeys.Data.Transaction.INSTANCE.getSTORE().getKey(), store(country));
            PersistableBundle legacy = new PersistableBundle();
            put(legacy, MessageKeys.CodecConstants.Current2LegacyMapping.INSTANCE.getCLIENT(), Boolean.TRUE);
            PersistableBundle time = new PersistableBundle();
            long now = System.currentTimeMillis();
            Wire.put(time, "sentTime", now);
            Wire.put(time, "receivedTime", now);
            put(extras, MessageKeys.CodecConstants.INSTANCE.getSTATE_KEY(), info);
            put(extras, MessageKeys.CodecConstants.INSTANCE.getCAPABILITIES_KEY(), capabilities);
            put(extras, MessageKeys.CodecConstants.INSTANCE.getLEGACY_BUNDLE(), legacy);
            put(extras, MessageKeys.CodecConstants.INSTANCE.getTIME_KEY(), time);
            return extras;
        }

        static String stateOf(Payment payment) {
            if (payment.failure == null)
                return "COMPLETED";
            switch (payment.failure) {
                case DECLINED: return "DECLINED";
                case CANCELLED: return "CANCELLED";
                default: return "FAILED";
            }
        }

        static PersistableBundle scheme() {
            PersistableBundle scheme = new PersistableBundle();
            put(scheme, BundleKeys.Data.Scheme.INSTANCE.getID(), SCHEME_ID);
            put(scheme, BundleKeys.Data.Scheme.INSTANCE.getNAME(), SCHEME_NAME);
            return scheme;
        }

        static PersistableBundle credentials() {
            PersistableBundle aid = new PersistableBundle();
            put(aid, BundleKeys.Data.Credentials.INSTANCE.getAID(), AID);
            put(aid, BundleKeys.Data.Credentials.INSTANCE.getNAME(), APPLICATION);
            put(aid, BundleKeys.Data.Credentials.INSTANCE.getSCHEME(), SCHEME_NAME);
            return aid;
        }

        static PersistableBundle store(String country) {
            BundleKeys.Data.Store keys = BundleKeys.Data.Store.INSTANCE;
            PersistableBundle store = new PersistableBundle();
            put(store, keys.getID(), Long.toString(STORE_ID));
            put(store, keys.getACQUIRER_STORE_ID(), ACQUIRER_STORE_ID);
            put(store, keys.getNAME(), "Sandbox store");
            put(store, keys.getADDRESS(), "1 Main Street");
            put(store, keys.getZIP(), "1000");
            put(store, keys.getCITY(), "Sandbox city");
            put(store, keys.getCOUNTRY(), country);
            put(store, keys.getREQUIRE_PIN(), Boolean.FALSE);
            return store;
        }

        /**
         * The transaction of a processed payment or refund: state, amount, card (scheme, AID, partial
         * PAN), type, CVM, store and acquirer store ids, and its receipt.
         */
        static PersistableBundle transaction(Payment payment, String country, long number) {
            BundleKeys.Data.Transaction keys = BundleKeys.Data.Transaction.INSTANCE;
            String state = stateOf(payment);
            long now = System.currentTimeMillis();
            String stan = String.format(java.util.Locale.ROOT, "%06d", number % 1_000_000);
            PersistableBundle data = new PersistableBundle();
            put(data, keys.getID(), "T" + number);
            put(data, keys.getREQUEST_ID(), payment.requestId);
            put(data, keys.getENTITY(), "POS");
            put(data, keys.getPOS_REFERENCE(), payment.requestId);
            // TransactionMarshaller reads the record by argument position: TERMINAL_ID carries the
            // partial PAN, ACQUIRER_ID the terminal id, NUMBER the store id, MERCHANT_REFERENCE the
            // acquirer store id, GROUP_ID the PAR.
            put(data, keys.getTERMINAL_ID(), PARTIAL_PAN);
            put(data, keys.getBATCH_NUMBER(), "1");
            put(data, keys.getBATCH_TYPE(), "0");
            put(data, keys.getGROUP_ID(), "G1");
            put(data, keys.getTIMESTAMP(), now);
            put(data, keys.getNUMBER(), Long.toString(STORE_ID));
            put(data, keys.getTYPE(), payment.refund ? "REFUND" : "PURCHASE");
            put(data, keys.getSTATE(), state);
            put(data, keys.getCVM(), CVM);
            put(data, keys.getMERCHANT_REFERENCE(), ACQUIRER_STORE_ID);
            put(data, keys.getACQUIRER_ID(), TERMINAL_ID);
            put(data, keys.getSTAN(), stan);
            put(data, keys.getCARD_PRESENT(), Boolean.TRUE);
            put(data, keys.getCREDENTIALS(), credentials());
            PersistableBundle amount = new PersistableBundle();
            put(amount, BundleKeys.Data.Amount.INSTANCE.getMINOR(), payment.amount);
            put(amount, BundleKeys.Data.Amount.INSTANCE.getCURRENCY(), payment.currency);
            put(data, keys.getAMOUNT(), amount);
            put(data, keys.getSTORE(), store(country));
            PersistableBundle card = scheme();
            card.putAll(credentials());
            put(card, BundleKeys.Data.Card.INSTANCE.getID(), "card-" + SCHEME_ID + "-1234");
            put(card, BundleKeys.Data.Card.INSTANCE.getLABEL(), PARTIAL_PAN);
            put(data, keys.getCARD(), card);
            PersistableBundle receiptToken = scheme();
            put(receiptToken, BundleKeys.Data.ReceiptToken.INSTANCE.getTOKEN(), "R" + number);
            put(data, keys.getRECEIPT_TOKEN(), receiptToken);
            PersistableBundle acquirer = new PersistableBundle();
            put(acquirer, BundleKeys.Data.Acquirer.INSTANCE.getNAME(), "Sandbox acquirer");
            put(acquirer, BundleKeys.Data.Acquirer.INSTANCE.getPROCESSOR(), ACQUIRER_ID);
            put(data, keys.getACQUIRER(), acquirer);
            put(data, keys.getSCHEME(), scheme());
            put(data, keys.getRECEIPT(), receipt(payment, country, state, now, stan));
            return data;
        }

        /** The receipt: its locale, status and store, and the printed fields as "FIELD.name"/"FIELD.value". */
        static PersistableBundle receipt(Payment payment, String country, String state, long time, String stan) {
            BundleKeys.Data.Receipt keys = BundleKeys.Data.Receipt.INSTANCE;
            PersistableBundle receipt = new PersistableBundle();
            put(receipt, keys.getLOCALE(), "en-US");
            put(receipt, keys.getSCHEME(), scheme());
            put(receipt, keys.getSTATUS(), state);
            put(receipt, keys.getENTITY(), "POS");
            put(receipt, keys.getSTORE(), store(country));
            PersistableBundle config = new PersistableBundle();
            put(config, BundleKeys.Data.ReceiptConfig.INSTANCE.getPROCESSOR(), ACQUIRER_ID);
            put(config, BundleKeys.Data.ReceiptConfig.INSTANCE.getCREDENTIALS(), credentials());
            put(config, BundleKeys.Data.ReceiptConfig.INSTANCE.getLOCALE(), "en-US");
            put(receipt, keys.getTEMPLATE(), config);
            java.math.BigDecimal major = java.math.BigDecimal.valueOf(payment.amount, 2);
            java.util.Date date = new java.util.Date(time);
            String[][] fields = {
                    {"TYPE", "Type", payment.refund ? "REFUND" : "PURCHASE"},
                    {"AMOUNT", "Amount", payment.currency + " " + major.toPlainString()},
                    {"CURRENCY", "Currency", payment.currency},
                    {"CARD_SCHEME", "Card", SCHEME_NAME},
                    {"CARD_NAME", "Application", APPLICATION},
                    {"AID", "AID", AID},
                    {"PARTIAL_PAN", "Card number", PARTIAL_PAN},
                    {"CVM_USED", "Verification", CVM},
                    {"STAN", "STAN", stan},
                    {"TERM", "Terminal", TERMINAL_ID},
                    {"AUTH_RESULT", "Result", state},
                    {"DATE", "Date", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(date)},
                    {"TIME", "Time", new java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.ROOT).format(date)},
                    {"STORE_NAME", "Store", "Sandbox store"},
            };
            for (String[] field : fields) {
                BundleUtilsKtKt.putValue(receipt, field[0] + ".name", field[1]);
                BundleUtilsKtKt.putValue(receipt, field[0] + ".value", field[2]);
            }
            return receipt;
        }

        /**
         * A failure as FailureMapper reads it: its code (declined 1000, cancelled 1100, failed 1200),
         * the message, the remote tier and the request it belongs to.
         */
        static PersistableBundle failure(int code, String message, String requestId) {
            PersistableBundle failure = new PersistableBundle();
            put(failure, ConfigKeys.LevelKeys.INSTANCE.getKEY_LEVEL_INT_B(), code);
            put(failure, ConfigKeys.LevelKeys.INSTANCE.getKEY_LEVEL_TEXT_A(), message);
            put(failure, ConfigKeys.LevelKeys.INSTANCE.getKEY_LEVEL_TEXT_B(), "REMOTE");
            if (requestId != null) {
                PersistableBundle request = new PersistableBundle();
                put(request, ConfigKeys.BundleKeys.ModeKeys.INSTANCE.getKEY_MODE_B(), requestId);
                put(failure, ConfigKeys.LevelKeys.INSTANCE.getKEY_LEVEL_BUNDLE(), request);
            }
            return failure;
        }
    }

    /**
     * The layout of one android Message, as the SDK's codec (app.messaging.DefaultMessageCodec)
     * writes and reads it on both sides: `what` the packed message id, `arg1` the sequence, `arg2`
     * the reply / expects-reply flags, `replyTo` the sender's messenger, and under "renbeza.message"
     * one bundle with the protocol version, tag, sender and status ("~" keys) and each data section
     * under its key (the extras, the request's task key, the record (failure), the POS data, and the
     * state sections of MessageKeys.CodecConstants).
     */
    static final class Wire {
        static final String APP_VERSION = "2.0.0";
        static final String KEY_MESSAGE = "renbeza.message";
        static final int FLAG_REPLY = 1;
        static final int FLAG_EXPECTS_REPLY = 2;
        static final String EXTRAS = Integer.toString(IdHashesKt.getExtrasKeyId());
        static final String REQUEST = Integer.toString(IdHashesKt.getExtraBundleKeyId());
        static final String RECORD = Integer.toString(IdHashesKt.getRecordBundleKeyId());
        /** The extras' value of a message without an action payload (MessageBuilder.VALUE_KEY). */
        static final String VALUE = Integer.toString("value".hashCode());

        enum Kind { CONNECT, GOODBYE, HEARTBEAT, ACK, REQUEST_ID, ABORT, CAPABILITIES, LAUNCH, PAYMENT, REFUND, OTHER }

        static final class Incoming {
            Kind kind = Kind.OTHER;
            MessageId id;
            int sequence;
            boolean expectsReply;
            Messenger replyTo;
            ProtocolVersion protocol;
            PersistableBundle sections = new PersistableBundle();
            PersistableBundle extras = new PersistableBundle();
            /** The request the message names (its task key), if any. */
            String requestId;
            Long amount;
            String currency;
        }

        /** Puts value under the key the SDK's tables make of name (MessageCodec.Keys: its hash). */
        static void put(PersistableBundle bundle, String name, Object value) {
            PrefixedBundle.Factory.put(Integer.toString(name.hashCode()), value, bundle);
        }

        static Incoming read(Message message) {
            Incoming in = new Incoming();
            in.id = BundleCodec.INSTANCE.unpackPosition(message.what);
            in.sequence = message.arg1;
            in.expectsReply = (message.arg2 & FLAG_EXPECTS_REPLY) != 0;
            in.replyTo = message.replyTo;
            Bundle data = message.getData();
            data.setClassLoader(PersistableBundle.class.getClassLoader());
            PersistableBundle bundle = data.getParcelable(KEY_MESSAGE);
            if (bundle == null)
                return in;
            in.protocol = new ProtocolVersion(bundle.getInt("~minor", 1), bundle.getInt("~major", 1));
            for (String key : bundle.keySet()) {
                PersistableBundle section = key.startsWith("~") ? null : bundle.getPersistableBundle(key);
                if (section != null)
                    in.sections.putPersistableBundle(key, section);
            }
            PersistableBundle extras = in.sections.getPersistableBundle(EXTRAS);
            if (extras != null)
                in.extras = extras;
            TaskKey task = BundleCodec.INSTANCE.readTask(in.sections.getPersistableBundle(REQUEST), in.protocol);
            in.requestId = task != null ? task.getId() : BundleUtilsKtKt.getValue(in.extras, BundleKeys.Header.Request.INSTANCE.getREQUEST_ID());
            in.amount = BundleUtilsKtKt.getValue(in.extras, BundleKeys.Data.Amount.INSTANCE.getMINOR());
            in.currency = BundleUtilsKtKt.getValue(in.extras, BundleKeys.Data.Amount.INSTANCE.getCURRENCY());
            in.kind = kindOf(in.id);
            return in;
        }

        static Kind kindOf(MessageId id) {
            if (id.equals(Command.INSTANCE.getCONNECT()))
                return Kind.CONNECT;
            if (id.equals(Command.INSTANCE.getGOODBYE()))
                return Kind.GOODBYE;
            if (id.equals(Command.INSTANCE.getHEARTBEAT()))
                return Kind.HEARTBEAT;
            if (id.equals(Messages.INSTANCE.getPayment()))
                return Kind.PAYMENT;
            if (id.equals(Messages.INSTANCE.getRefund()))
                return Kind.REFUND;
            if (id.equals(MessageIdSets.ScanMessageIds.getLaunchRenbezaId()))
                return Kind.LAUNCH;
            if (id.equals(MessageIdSets.ScanMessageIds.getGetCapabilitiesId()))
                return Kind.CAPABILITIES;
            // The ids every module shares: request id, ack, abort.
            if (id.getModule() != ErrorMessageIds.ErrorMessageIdSet.getLEVEL()) {
                int slot = id.getIdentifier();
                if (slot == ErrorMessageIds.ErrorMessageIdSet.getId10().getIdentifier())
                    return Kind.REQUEST_ID;
                if (slot == ErrorMessageIds.ErrorMessageIdSet.getId30().getIdentifier())
                    return Kind.ACK;
                if (slot == ErrorMessageIds.ErrorMessageIdSet.getAbortId().getIdentifier())
                    return Kind.ABORT;
            }
            return Kind.OTHER;
        }

        /** The request section naming request id, as BundleCodec writes a task key. */
        static PersistableBundle task(Incoming in, String id) {
            if (id == null)
                return null;
            TaskKey key = new TaskKey("app", in.id, id, id, null, null, null, System.currentTimeMillis());
            return BundleCodec.INSTANCE.writeItem(key, in.protocol, null);
        }

        /**
         * The answer to in: the same message id and sequence, marked a reply, on the message's
         * protocol; its extras, the request section and the record (a failure, the result in the
         * extras beside it).
         */
        static Message reply(Incoming in, PersistableBundle extras, PersistableBundle task,
                             PersistableBundle failure) {
            ProtocolVersion protocol = in.protocol != null ? in.protocol : new ProtocolVersion(1, 1);
            PersistableBundle bundle = new PersistableBundle();
            bundle.putInt("~major", protocol.getMajor());
            bundle.putInt("~minor", protocol.getMinor());
            bundle.putString("~tag", "renbeza");
            bundle.putString("~sender", "renbeza");
            bundle.putInt("~status", 0);
            bundle.putPersistableBundle(EXTRAS, extras);
            if (task != null)
                bundle.putPersistableBundle(REQUEST, task);
            if (failure != null)
                bundle.putPersistableBundle(RECORD, failure);
            Message answer = Message.obtain();
            answer.what = BundleCodec.INSTANCE.packPosition(in.id);
            answer.arg1 = in.sequence;
            answer.arg2 = FLAG_REPLY;
            Bundle data = new Bundle();
            data.putParcelable(KEY_MESSAGE, bundle);
            answer.setData(data);
            return answer;
        }
    }
}
