/*
 * Runs a whole payment through the client. The payment app installed on the emulated device is set
 * either to approve or to have a card limit below the amount, and each test then matches what the
 * app recorded against what the transaction's callback received.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;

import io.renbeza.PaymentApp;
import io.renbeza.client.Client;
import io.renbeza.client.ClientOptions;
import io.renbeza.client.Failure;
import io.renbeza.client.Manager;
import io.renbeza.client.Renbeza;
import io.renbeza.client.Request;
import io.renbeza.client.domain.Amount;
import io.renbeza.client.domain.Integrator;
import io.renbeza.client.domain.IntegratorEnvironment;
import io.renbeza.client.domain.RenbezaTarget;
import io.renbeza.client.domain.Scheme;
import io.renbeza.client.domain.Transaction;
import io.renbeza.client.domain.TransactionStates;
import io.renbeza.client.transaction.PaymentTransaction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Currency;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

/**
 * The request path of a payment (pending with the SDK closure): TransactionManager.requestFor
 * obtains the request from the payment-app stand-in, the POS processes it from onRequest, and the
 * outcome reaches the action: onSuccess with the transaction, onFailure when the card is declined.
 * RenbeZaTerminalTest covers the same path from the tender dialog once PosApplication builds.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionRequestTest {

    @After
    public void dispose() {
        // Runs after every test, pass or fail, so the client built in pay() does not outlive its
        // test.
        Renbeza.disposeClient();
    }

    /** Pays 12.50 EUR as RenbeZaTerminal does and gives what the action heard: a Transaction or a Failure. */
    private Object pay() throws Exception {
        // A bare Activity is built only for its component name, which the client options take as
        // the POS component.
        ComponentName pos = Robolectric.buildActivity(Activity.class).setup().get().getComponentName();
        Client client = Renbeza.clientOrNew((Callable<ClientOptions>) () -> new ClientOptions(RuntimeEnvironment.getApplication(),
                new Integrator("SPAY-YOUR_INTEGRATOR_ID", "TestMerchant", "00000000000000000000000000000000".toCharArray(),
                        new IntegratorEnvironment.JavaEnvironment("Test renbeza by posvendor-B5R2", "renbeza-api-key"), RenbezaTarget.SANDBOX),
                pos));
        CompletableFuture<Object> heard = new CompletableFuture<>();
        // 1250 minor units of EUR, that is 12.50.
        Amount amount = new Amount(1250, Currency.getInstance("EUR"));
        // Both outcomes complete the same future, so the wait below ends on either one; getScheme
        // returns null, so the POS names no scheme.
        PaymentTransaction payment = new PaymentTransaction() {
            @Override public Amount getAmount() { return amount; }
            @Override public Scheme getScheme() { return null; }
            @Override public void onSuccess(Request request, Transaction result) { heard.complete(result); }
            @Override public void onFailure(Manager<?> manager, Request request, Failure failure) { heard.complete(failure); }
        };
        // requestFor must return true; its callback reads the request's options and then processes
        // the request.
        assertTrue(client.getTransactionManager().requestFor(payment, 7L, request -> {
            request.options();
            request.process();
        }));
        // Each pass advances the main looper's clock by 50 ms and sleeps 10 ms of real time so
        // work on other threads can progress; after 20 s of wall-clock time the wait gives up.
        long end = System.currentTimeMillis() + 20_000;
        while (!heard.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the action heard nothing", heard.isDone());
        return heard.get();
    }

    @Test
    public void anApprovedPaymentReachesOnSuccessWithItsTransaction() throws Exception {
        PaymentApp app = PaymentApp.install(RuntimeEnvironment.getApplication(), false).setCountry("FI");

        Transaction paid = (Transaction) pay();

        assertEquals(TransactionStates.COMPLETED, paid.getState());
        assertEquals(1250L, paid.getAmount().getMinor());
        // The payment the app recorded must carry the same request id as the Transaction handed to
        // onSuccess.
        assertEquals(paid.getRequestId(), app.getPayments().get(0).requestId);
    }

    @Test
    public void aDeclinedPaymentReachesOnFailure() throws Exception {
        // The card limit of 500 is set below the 1250 minor units being paid, and the test expects
        // the app to decline and to record the DECLINED code.
        PaymentApp app = PaymentApp.install(RuntimeEnvironment.getApplication(), false).setCardLimit(500);

        Failure failure = (Failure) pay();

        assertNotNull(failure.getMessage());
        assertEquals(Integer.valueOf(PaymentApp.DECLINED), app.getPayments().get(0).failure);
    }
}
