/*
 * Drives MainActivity through SaleRegister with a card tender whose Random "card" matches a
 * ConfigurationPaymentDevice of type CastlesInternal. CastlesInternalApp is installed to answer
 * payment requests. payColaByCard rings up item 5701, enters 20 in the tender dialog and picks the
 * card tender. It then delivers the payment app's answer to the activity as a new intent and waits
 * until the upload carries the first auth code. The refund test reuses that sale, refunds it from
 * the journal and delivers the second answer the same way. It then runs the drawer's EFT end of
 * day.
 */
package com.zalvador.pos.peripherals.castleeft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SaleRegister;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.standins.CastlesInternalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * J32: a card tender on the register's own Castles terminal hands the amount to its payment app,
 * whose answer comes back to MainActivity; the accepted payment closes and uploads the sale with
 * the card details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class CastlesInternalPaymentTest {

    /** A card tender as the sync stores it, linked to the Castles-internal payment device; the cola paid by card. */
    private static CastlesInternalApp payColaByCard(SaleRegister register) throws Exception {
        // Random "card" is the id that the payment device below is configured with, which links
        // the tender to the Castles app.
        Tender card = new Tender();
        card.Random = "card";
        card.Name = "Card";
        card.IsEft = true;
        // get() waits for the insert to finish, and true means the row was stored.
        assertTrue(new TenderRepository(PosApplication.appInstance).insertItem(card).get());
        ConfigurationManager.getConfig().setPaymentDevices(new ArrayList<>(List.of(
                new ConfigurationPaymentDevice("card", "Card", "", PaymentDeviceType.CastlesInternal))));
        CastlesInternalApp paymentApp = CastlesInternalApp.install(PosApplication.appInstance, 5000);

        register.scan("5701");
        register.tap(R.id.btCharge);
        // Keys 2 and then 0 enter 20. The payment app receives this as "2000", the 20.00 expressed
        // in cents.
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum2);
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum0);
        // Row index 1 of the tender list is the card tender.
        register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 1);

        // The payment app takes the 20.00 and answers; Android hands its answer to the running screen.
        Intent answer = paymentApp.answerNext();
        assertEquals("Accepted", answer.getStringExtra("Outcome"));
        assertEquals("2000", answer.getStringExtra("Amount"));
        // Delivering the answer through onNewIntent is how it reaches the running screen. Without
        // it the sale would stay open.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(register.activity, answer);
        // Waits until the upload carries auth code 000001, the code of this payment.
        StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"AuthCode\":\"000001\""));
        return paymentApp;
    }

    @Test
    public void anAcceptedCardPaymentClosesTheSale() throws Exception {
        SaleRegister register = new SaleRegister("cai");
        payColaByCard(register);
        String uploaded = SaleRegister.uploadedQuietly();
        // The upload must hold both the cola line and the card's auth code.
        assertTrue(uploaded, uploaded.contains("\"DataRandom\":\"cola\"") && uploaded.contains("\"AuthCode\":\"000001\""));
    }

    /**
     * J32: the sale refunded from the journal goes back to the card: the payment app is asked a
     * 20.00 refund, and the refund it accepts is uploaded; the drawer's terminal end of day then
     * has the payment app close its batch with both in it.
     */
    @Test
    public void refundFromTheJournalAndEndOfDay() throws Exception {
        SaleRegister register = new SaleRegister("caref");
        CastlesInternalApp paymentApp = payColaByCard(register);
        // Gives the signed-in clerk the refund right before the refund is started.
        ConfigurationManager.getConfig().getCurrentClerk().IsRefund = true;

        com.zalvador.pos.ui.tenders.Refunds.refundTheLastSale(register);
        Intent answer = paymentApp.answerNext();
        assertEquals("Accepted", answer.getStringExtra("Outcome"));
        assertEquals("2000", answer.getStringExtra("Amount"));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(register.activity, answer);
        // The refund gets the next auth code, 000002.
        StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"AuthCode\":\"000002\""));
        String uploaded = SaleRegister.uploadedQuietly();
        // The uploaded refund carries TransactionType 11013 together with the refund's auth code.
        assertTrue(uploaded, uploaded.contains("\"TransactionType\":11013") && uploaded.contains("\"AuthCode\":\"000002\""));

        ((com.google.android.material.navigation.NavigationView) register.activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.miEndOfDayEFT, 0);
        // Idles the main looper so the menu action runs and the end-of-day request reaches the
        // payment app before it is answered.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        paymentApp.answerNext();
        // The batch holds the 20.00 payment and the 20.00 refund: a count of 2 that nets to a
        // total of 0.
        assertEquals(2, paymentApp.getLastEodCount());
        assertEquals(0, paymentApp.getLastEodTotal());
    }
}
