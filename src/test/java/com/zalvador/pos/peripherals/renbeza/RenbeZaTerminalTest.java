/*
 * Runs RenbeZaTerminal's payment flow against io.renbeza.PaymentApp on the Robolectric device.
 * freshProcess disposes the SDK client and clears RenbeZaTerminal's static client field by
 * reflection, so each test starts the terminal anew against its own PaymentApp settings. pay
 * starts the terminal with a fixed branch, register and key, then calls startPayment with a
 * callback that completes a CompletableFuture with the transaction and any failure. It then
 * advances the main looper until that future is done or the wait runs out. The tests cover an
 * approval, a refund from a negative amount, a decline, a cancel, and no payment app at all.
 */
package com.zalvador.pos.peripherals.renbeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;
import com.zalvador.pos.viewmodels.callbacks.TaskCallbackFailureResult;

import io.renbeza.PaymentApp;
import io.renbeza.client.Renbeza;
import io.renbeza.client.domain.Transaction;
import io.renbeza.client.domain.TransactionStates;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

/**
 * J33 (pending until RenbeZaTerminal builds: it needs the payment-app client SDK): card payment
 * and refund through the payment app, as TenderDialog calls RenbeZaTerminal (amount in cents, a
 * negative amount refunds) after MainActivity started the terminal, against the payment-app
 * stand-in (io.renbeza.PaymentApp) on the Robolectric device.
 */
@RunWith(RobolectricTestRunner.class)
public class RenbeZaTerminalTest {

    private static final long BRANCH = 5;
    private static final int REGISTER = 2;

    /** What the tender dialog's callback heard: the transaction, and the failure if any. */
    private static final class Answer {
        Transaction transaction;
        Throwable failure;
    }

    private Activity mainActivity;

    /**
     * Each test is a fresh start of the POS process: no payment-app client is left from the last
     * one (RenbeZaTerminal keeps the first for the whole process).
     */
    @Before
    public void freshProcess() throws Exception {
        Renbeza.disposeClient();
        // Reflection reaches the private static field by the name "client"; renaming that field
        // makes every test here fail in setup with NoSuchFieldException.
        java.lang.reflect.Field client = RenbeZaTerminal.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
        // A real, set-up Activity, handed to RenbeZaTerminal through a WeakReference just as pay
        // passes it.
        mainActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** MainActivity's terminal start, then TenderDialog's payment of cents; waits for the answer. */
    private CompletableFuture<Answer> pay(int cents, long waitMillis) throws Exception {
        // Called on every pay; because freshProcess cleared the client, each test's call builds it
        // again.
        RenbeZaTerminal.initRenbeZa(RuntimeEnvironment.getApplication(), new WeakReference<>(mainActivity),
                BRANCH, REGISTER, "renbeza-api-key");
        CompletableFuture<Answer> answer = new CompletableFuture<>();
        // Both callbacks complete the same future, and CompletableFuture.complete ignores any call
        // after the first, so the first answer wins.
        RenbeZaTerminal.startPayment(cents, new TaskCallbackFailureResult<Transaction>() {
            @Override
            public void onSuccess(Transaction item) {
                Answer a = new Answer();
                a.transaction = item;
                answer.complete(a);
            }

            @Override
            public void onFailure(Transaction item, Throwable t) {
                Answer a = new Answer();
                a.transaction = item;
                a.failure = t;
                answer.complete(a);
            }
        });
        // The SDK answers from its own threads through the main looper; the looper's clock moves
        // on meanwhile, so its timeouts run too.
        long end = System.currentTimeMillis() + waitMillis;
        while (!answer.isDone() && System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 50 ms but sleeps only 10 ms of wall time, so the
            // looper runs up to five times faster than the wall clock. A 20,000 ms wait can
            // therefore cover up to about 100 s of SDK timeouts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Returned whether or not it completed; callers use getNow(null), so a missing answer
        // becomes null and trips the "heard nothing" assertion.
        return answer;
    }

    @Test
    public void aCardPaymentIsApprovedAndGivesTheTenderItsEftDetail() throws Exception {
        PaymentApp app = PaymentApp.install(RuntimeEnvironment.getApplication(), PosApplication.isProduction)
                .setCountry("FI");

        // 1250 cents is 12.50, and with the country set to FI the amount must come back in EUR.
        Answer answer = pay(1250, 20_000).getNow(null);

        assertNotNull("the tender dialog heard nothing", answer);
        assertNull(answer.failure);
        Transaction paid = answer.transaction;
        assertEquals(TransactionStates.COMPLETED, paid.getState());
        assertEquals(1250L, paid.getAmount().getMinor());
        assertEquals("EUR", paid.getAmount().getCurrency().getCurrencyCode());
        assertEquals(1, app.getLaunches());
        assertTrue(app.getPayments().get(0).approved());
        // What TenderDialog keeps of it for the sale.
        EFTDetail detail = EFTDetail.ConvertRenbeZa("tender-1", "Card", 12.50f, paid);
        assertEquals(paid.getPartialPan(), detail.MaskedCardNumber);
        assertEquals(paid.getAid().getAid(), detail.ApplicationId);
        assertEquals(paid.getRequestId(), detail.ArchiveId);
        assertFalse(detail.PrintableInfo.isEmpty());
    }

    @Test
    public void aNegativeAmountIsRefunded() throws Exception {
        PaymentApp app = PaymentApp.install(RuntimeEnvironment.getApplication(), PosApplication.isProduction);

        // -400 cents asks for a refund of 4.00.
        Answer answer = pay(-400, 20_000).getNow(null);

        assertNotNull("the tender dialog heard nothing", answer);
        assertNull(answer.failure);
        assertEquals(TransactionStates.COMPLETED, answer.transaction.getState());
        // The sign is not kept: the refunded transaction's amount is a positive 400, while
        // PaymentApp marks the payment as a refund.
        assertEquals(400L, answer.transaction.getAmount().getMinor());
        assertTrue(app.getPayments().get(0).refund);
    }

    @Test
    public void aDeclinedCardReachesOnFailure() throws Exception {
        PaymentApp app = PaymentApp.install(RuntimeEnvironment.getApplication(), PosApplication.isProduction)
                .setCardLimit(5000);

        // 9000 exceeds the card limit of 5000, so PaymentApp declines it and records DECLINED as
        // the failure code.
        Answer answer = pay(9000, 20_000).getNow(null);

        assertNotNull("the tender dialog heard nothing", answer);
        assertNotNull(answer.failure);
        assertTrue(answer.failure.getMessage(), answer.failure.getMessage().startsWith("Transaction declined"));
        assertEquals(Integer.valueOf(PaymentApp.DECLINED), app.getPayments().get(0).failure);
    }

    @Test
    public void aCancelledPaymentReachesOnFailure() throws Exception {
        PaymentApp.install(RuntimeEnvironment.getApplication(), PosApplication.isProduction)
                .failNext(PaymentApp.CANCELLED);

        Answer answer = pay(1250, 20_000).getNow(null);

        assertNotNull("the tender dialog heard nothing", answer);
        // There is no null check on failure; a success here would throw NullPointerException at
        // getMessage and still fail the test.
        assertTrue(answer.failure.getMessage(), answer.failure.getMessage().startsWith("Transaction cancelled"));
    }

    /**
     * Without the payment app the launch fails; RenbeZaTerminal only logs that (its launch callback
     * hears no failure), so the tender dialog is never answered and no payment is made.
     */
    @Test
    public void withoutThePaymentAppNoPaymentIsMade() throws Exception {
        // A shorter 5 s wait, since no answer is expected once no PaymentApp is installed.
        CompletableFuture<Answer> answer = pay(1250, 5_000);

        assertFalse(answer.isDone());
    }
}
