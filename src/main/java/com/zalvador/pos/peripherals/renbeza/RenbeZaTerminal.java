package com.zalvador.pos.peripherals.renbeza;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;
import com.zalvador.pos.viewmodels.callbacks.TaskCallbackFailureResult;

import io.renbeza.client.CapabilitiesUtil;
import io.renbeza.client.Client;
import io.renbeza.client.ClientManager;
import io.renbeza.client.ClientOptions;
import io.renbeza.client.Descriptor;
import io.renbeza.client.Failure;
import io.renbeza.client.Logger;
import io.renbeza.client.Manager;
import io.renbeza.client.Request;
import io.renbeza.client.Renbeza;
import io.renbeza.client.Tier;
import io.renbeza.client.config.LaunchRenbeza;
import io.renbeza.client.domain.Amount;
import io.renbeza.client.domain.Integrator;
import io.renbeza.client.domain.IntegratorEnvironment;
import io.renbeza.client.domain.Scheme;
import io.renbeza.client.domain.RenbezaTarget;
import io.renbeza.client.domain.Transaction;
import io.renbeza.client.transaction.PaymentTransaction;
import io.renbeza.client.transaction.RefundTransaction;
import io.renbeza.client.transaction.TransactionRequestOptions;

import java.lang.ref.WeakReference;
import java.util.Currency;
import java.util.Locale;
import java.util.concurrent.Callable;

// TODO: This class can be converted to a payment controller,
//  that implements a generic interface,
//  so that we can support more types of payment providers.
// TODO: Abstract the config somewhere.
public class RenbeZaTerminal {

    /**
     * Used only as the fallback passed to CapabilitiesUtil.defaultCurrency when the client
     * capabilities give no currency.
     */
    public static final String DEFAULT_CURRENCY = "DKK";
    private static final int renbezaConnectRequestId = 1001;
    private static final int renbezaTransactionId = 242;
    /**
     * Process-wide client; once set, later initRenbeZa calls return early and keep the first
     * configuration.
     */
    private static Client client;

    /**
     * Any second call is ignored, even with a different terminalId, registerNumber or apiKey. The
     * activity reference must still be live here, because get() is dereferenced without a null
     * check.
     */
    public static void initRenbeZa(Application application, final WeakReference<Activity> activity, long terminalId, int registerNumber, String apiKey) {
        if (client != null)
            return;

        ComponentName componentName = activity.get().getComponentName();

        // The options are built lazily inside the Callable, so the config getters run only if
        // Renbeza has no client yet.
        client = Renbeza.clientOrNew((Callable<ClientOptions>) () -> {

            String id = RenbeZaConfig.getId();
            String merchant = RenbeZaConfig.getMerchant();
            char[] secret = RenbeZaConfig.getSecret();
            // Example: terminalId 5, registerNumber 2 in test gives "Test renbeza by
            // posvendor-B5R2".
            String description = RenbeZaConfig.getDescription() + "-B" + terminalId  + "R" + registerNumber;

            // Create the RenbeZa integrator
            IntegratorEnvironment.JavaEnvironment environment = new IntegratorEnvironment.JavaEnvironment(description, apiKey);
            RenbezaTarget target = PosApplication.isProduction ? RenbezaTarget.PRODUCTION : RenbezaTarget.SANDBOX;
            Integrator integrator = new Integrator(id, merchant, secret, environment, target);

            // Create the client configuration or instantiate the previously created instance
            return new ClientOptions(application, integrator, componentName);
        });

    }

    /**
     * The sign of totalAmount picks the flow: above zero pays, zero or below refunds. Zero
     * therefore goes to refund with an amount of 0. Requires initRenbeZa to have run first, since
     * client is used directly.
     */
    public static void startPayment(int totalAmount, TaskCallbackFailureResult<Transaction> transactionTaskCallback)
    {
        launchRenbeZa(client, Locale.US, new TaskCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean item) {

                // Read after the launch succeeds, so the capabilities come from the connected
                // Renbeza app.
                Currency currency = CapabilitiesUtil.defaultCurrency(client.getClientManager().getCapabilities(), DEFAULT_CURRENCY);
                // Math.abs(Integer.MIN_VALUE) stays negative, so that one input would reach the
                // refund with a negative amount.
                Amount amountLeftToProcess = new Amount(Math.abs(totalAmount), currency);
                //Math.abs changes a refund to a positive number, for the renbeza refundTransaction to work.
                if(totalAmount>0)
                    paymentTransaction(client, amountLeftToProcess, null, null, transactionTaskCallback);
                else
                    refundTransaction(client, amountLeftToProcess, null, null, transactionTaskCallback);
            }

            // A launch failure is passed on to transactionTaskCallback with no transaction.
            @Override
            public void onFailure(Throwable error) {
                if (transactionTaskCallback != null)
                    transactionTaskCallback.onFailure(null, error);
            }
        });
    }

    /**
     * onSuccess fires only when the launch result is Boolean.TRUE; a failure or a false or null
     * result is logged and reported through onFailure.
     */
    private static void launchRenbeZa(Client client, Locale locale, TaskCallback<Boolean> callback) {

        Logger log = client.getLog();

        ClientManager clientManager = client.getClientManager();

        // Captured before the launch so the log can show the state before and after.
        String txtPosApp = clientManager.getResumed() ? "resumed" : "in background";

        LaunchRenbeza.call(client.getConfigManager(), locale, (long) renbezaConnectRequestId, (result, failure) -> {

            if (failure != null) {
                log.err(failure.asFailureException(), "Could not process launch: %d -> %s", failure.getCode(), failure.getMessage());
                if(callback != null) callback.onFailure(new Exception("Could not process launch: " + failure.getCode() + " -> " + failure.getMessage()));
            } else {
                Descriptor descriptor = clientManager.getDescriptor();
                String txtRenbeZaApp = clientManager.getResumed() ? "resumed" : "in background";

                if (Boolean.TRUE.equals(result) ) {
                    log.log("Launched Renbeza app, pos app %s (was %s): %s", txtRenbeZaApp, txtPosApp, descriptor);
                    if(callback != null) callback.onSuccess(result);
                } else {
                    log.log("Could not launch Renbeza app, pos app %s (was %s): %s", txtRenbeZaApp, txtPosApp, descriptor);
                    if(callback != null) callback.onFailure(new Exception("Could not launch Renbeza app"));
                }
            }

        });
    }

    /**
     * A null code means success; any code not listed maps to "failure".
     */
    private static String GetCodeMessage(Integer resultCode)
    {
        String returnMessage;

        if(resultCode != null ) {
            switch (resultCode) {
                case 1000:
                    //Transaction has been declined
                    returnMessage = "declined";
                    break;
                case 1010:
                    //Transaction has been duplicated
                    returnMessage = "duplicated";
                    break;
                case 1100:
                    //Transaction has been cancelled
                    returnMessage = "cancelled";
                    break;
                case 1200:
                    //Transaction has failed
                    returnMessage = "failed";
                    break;
                case 1300:
                    //Transaction is incomplete
                    returnMessage = "incomplete";
                    break;
                case 1550:
                    //Store card has failed
                    returnMessage = "store card failed";
                    break;
                case 2950:
                    //Not configured. Renbeza is not configured
                    returnMessage = "not configured";
                    break;
                case 2900:
                    //Not authenticated
                    returnMessage = "not authenticated";
                    break;
                case 1500:
                    //Store card is unavailable
                    returnMessage = "store card unavailable";
                    break;
                case 1400:
                    //Loyalty is unavailable
                    returnMessage = "loyalty unavailable";
                    break;
                case 460:
                    //A failure occured in a module
                    returnMessage = "module failure";
                    break;
                default:
                    //Failure
                    returnMessage = "failure";
            }
        }else{
            //success
            returnMessage = "success";
        }
        return returnMessage;
    }

    /**
     * Builds one message from the code, the failure text and the request and transaction states. A
     * success with no transaction is still reported through onFailure.
     */
    private static void HandleTransactionResult(Request request,Integer resultCode, String failureMessage, Transaction result, boolean isFailure, TaskCallbackFailureResult<Transaction> callback){

        String failureCodeMessage = GetCodeMessage(resultCode);

        if(failureMessage != null)
            failureCodeMessage += " - " + failureMessage;

        String message;
        if (result == null) {
            // The request state is read when present; "no request" stands in when request is null.
            message = String.format("Transaction %s: %s", failureCodeMessage, (request != null) ? request.getState() : "no request");
        } else {
            message = String.format("Transaction %s: %s: %s", failureCodeMessage, (request != null) ? request.getState() : "no request", result.getState());
        }

        if(callback != null)
        {
            if(isFailure) {
                if (result != null)
                    callback.onFailure(result, new Exception(message));
                else
                    callback.onFailure(null, new Exception(message));
            }
            else{
                if (result != null)
                    callback.onSuccess(result);
                else
                    callback.onFailure(null, new Exception("transaction is null " + message));
            }
        }
    }

    private static void paymentTransaction(Client client, Amount amount, Scheme scheme, Long requestCode, TaskCallbackFailureResult<Transaction> callback) {

        Logger log = client.getLog();
        // Every payment and refund without an explicit code shares the same request code.
        long requestCodeLong = requestCode == null ? (long) renbezaTransactionId : requestCode;

        // Here the transaction callback is given. Override `onSuccess` and `onFailure` to receive updates from the transaction:
        PaymentTransaction transaction = new PaymentTransaction() {
            @Override
            public Amount getAmount() {
                return amount;
            }

            @Override
            public Scheme getScheme() {
                return scheme;
            }

            @Override
            public void onSuccess(Request request, Transaction result) {
                HandleTransactionResult(request, null, null, result, false, callback);
            }

            @Override
            public void onFailure(Manager<?> manager, Request request, Failure failure) {
                // The failure message is preferred; getMessage is the fallback when it is null.
                String failureMessage = failure.getFailureMessage();
                if(failureMessage == null){
                    failureMessage = failure.getMessage();
                }
                // The Transaction attached to the failure, if any, is forwarded so the caller can
                // inspect a partial result.
                HandleTransactionResult(request, failure.getCode(), failureMessage, failure.get(Transaction.class),true, callback);
            }
        };

        // Request a new transaction.
        client.getTransactionManager().requestFor(transaction, requestCodeLong, request -> {

            // Log the request id
            log.log("Got request id for payment: (%s, %d) -> %s: %s", request.getId(), request.getRequestCode(), transaction, request.getCapabilities());

            // Configure the request options
            TransactionRequestOptions options = (TransactionRequestOptions) request.options();
            // Receipt and card-holder locale are set only for payments; refundTransaction leaves
            // the options untouched.
            options.setReceipt(Tier.LOCAL);
            options.setCardHolderLocale(Locale.US);

            // Tell RenbeZa to process the request
            request.process();

        });
    }

    /**
     * Mirrors paymentTransaction, but amount must already be positive; startPayment passes the
     * absolute value.
     */
    private static void refundTransaction(Client client, Amount amount, Scheme scheme, Long requestCode, TaskCallbackFailureResult<Transaction> callback) {

        Logger log = client.getLog();
        long requestCodeLong = requestCode == null ? (long) renbezaTransactionId : requestCode;

        // Here the transaction callback is given. Override `onSuccess` and `onFailure` to receive updates from the transaction:
        RefundTransaction transaction = new RefundTransaction() {
            @Override
            public Amount getAmount() {
                return amount;
            }

            @Override
            public Scheme getScheme() {
                return scheme;
            }

            @Override
            public void onSuccess(Request request, Transaction result) {
                HandleTransactionResult(request, null, null, result, false, callback);
            }

            @Override
            public void onFailure(Manager<?> manager, Request request, Failure failure) {
                String failureMessage = failure.getFailureMessage();
                if(failureMessage == null){
                    failureMessage = failure.getMessage();
                }
                HandleTransactionResult(request, failure.getCode(), failureMessage, failure.get(Transaction.class),true, callback);
            }
        };

        // Request a new transaction.
        client.getTransactionManager().requestFor(transaction, requestCodeLong, request -> {

            // Log the request id
            log.log("Got request id for payment: (%s, %d) -> %s: %s", request.getId(), request.getRequestCode(), transaction, request.getCapabilities());

            // Tell RenbeZa to process the request
            request.process();

        });
    }
}
