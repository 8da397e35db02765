/*
 * Simulates the payment app's side of the fi.seita intent exchange by adding intent filters for
 * its activity to Robolectric's package manager. Each answerNext call then consumes at most one
 * matching started intent from the application's shadow queue. Accepted payments and refunds
 * advance one shared counter, which serves as archive id, auth code and receipt number. They also
 * feed the running count and net total that the next PROCESS_EOD snapshots and resets.
 */
package com.zalvador.pos.standins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the payment app of a Castles terminal that the POS runs on (the "Castles internal"
 * payment device): the activity answering the fi.seita.* intents, installed through Robolectric's
 * package manager. PAYMENT (extras Amount in cents, TxnType Payment or Refund): a payment above the
 * card's limit is declined, others and refunds are accepted; the answer starts the POS's MainActivity with
 * TRANSACTION_COMPLETED and the result as string extras (Outcome "Accepted" or "Declined", AuthCode,
 * ArchiveId, ReceiptNum, MaskedPanMerchant, AID, AppLabel, Entry, TVR, TerminalSerial, Amount, and
 * the customer receipt hex-encoded in CustRct). PROCESS_EOD closes the batch (count and sum since the
 * last one); PRINT keeps the receipt JSON it is sent.
 */
public class CastlesInternalApp {

    public static final ComponentName ACTIVITY = new ComponentName("fi.seita.payment", "fi.seita.payment.MainActivity");
    public static final ComponentName POS = new ComponentName("com.zalvador.pos", "com.zalvador.pos.MainActivity");

    private final Application application;
    private final long cardLimit;
    private final List<String> printed = new ArrayList<>();
    private int archiveId;
    private int payments;
    private long total;
    private int lastEodCount;
    private long lastEodTotal;

    private CastlesInternalApp(Application application, long cardLimit) {
        this.application = application;
        this.cardLimit = cardLimit;
    }

    /** Installs the app; the card approves payments up to cardLimit cents. */
    public static CastlesInternalApp install(Application application, long cardLimit) {
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(ACTIVITY);
        for (String action : new String[]{"fi.seita.action.PAYMENT", "fi.seita.action.PROCESS_EOD", "fi.seita.action.PRINT"}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(application.getPackageManager()).addIntentFilterForActivity(ACTIVITY, filter);
        }
        return new CastlesInternalApp(application, cardLimit);
    }

    /**
     * Takes the next intent the POS started, if it is one of this app's, and handles it. For a
     * payment it starts the POS with the result and returns that intent (Robolectric does not bring
     * a running singleTask activity forward: hand it to its controller's newIntent); else null.
     */
    public Intent answerNext() {
        Intent request = shadowOf(application).peekNextStartedActivity();
        if (request == null || request.getAction() == null || !request.getAction().startsWith("fi.seita.action."))
            return null;
        shadowOf(application).getNextStartedActivity();
        switch (request.getAction()) {
            case "fi.seita.action.PAYMENT":
                Intent result = pay(request.getIntExtra("Amount", 0), "Refund".equals(request.getStringExtra("TxnType")));
                application.startActivity(result);
                return result;
            case "fi.seita.action.PROCESS_EOD":
                lastEodCount = payments;
                lastEodTotal = total;
                payments = 0;
                total = 0;
                return null;
            case "fi.seita.action.PRINT":
                printed.add(request.getStringExtra("Receipt"));
                return null;
            default:
                return null;
        }
    }

    private Intent pay(int cents, boolean refund) {
        boolean accepted = refund || cents <= cardLimit;
        Intent result = new Intent("fi.seita.action.TRANSACTION_COMPLETED");
        result.setComponent(POS);
        result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        result.putExtra("Outcome", accepted ? "Accepted" : "Declined");
        result.putExtra("Amount", String.valueOf(cents));
        result.putExtra("MaskedPanMerchant", "************0119");
        result.putExtra("AID", "A0000000041010");
        result.putExtra("AppLabel", "MASTERCARD");
        result.putExtra("Entry", "Contactless");
        result.putExtra("TVR", "0000000000");
        result.putExtra("TerminalSerial", "CT-0001");
        if (accepted) {
            archiveId++;
            payments++;
            total += refund ? -cents : cents;
            result.putExtra("AuthCode", String.format(Locale.ROOT, "%06d", archiveId));
            result.putExtra("ArchiveId", String.valueOf(archiveId));
            result.putExtra("ReceiptNum", String.valueOf(archiveId));
        }
        String receipt = (refund ? "REFUND" : "PURCHASE") + "\n" + String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100)
                + "\n" + (accepted ? "APPROVED" : "DECLINED") + "\n";
        StringBuilder hex = new StringBuilder();
        for (byte b : receipt.getBytes(StandardCharsets.UTF_8))
            hex.append(String.format(Locale.ROOT, "%02X", b));
        result.putExtra("CustRct", hex.toString());
        return result;
    }

    /** The receipt JSON of every PRINT, oldest first. */
    public List<String> getPrinted() {
        return printed;
    }

    public int getLastEodCount() {
        return lastEodCount;
    }

    public long getLastEodTotal() {
        return lastEodTotal;
    }
}
