/*
 * Drives a card sale through a SaleRegister on a Seita cloud payment device and judges the result
 * by what was uploaded. payColaByCloudCard sets the server's card limit, stores an EFT card
 * tender, links it by the random "seitacard" to a SeitatechCloud payment device, then scans 5701,
 * opens the tender dialog, keys 2 then 0 and taps the tender row at index 1. An approved payment
 * must upload the cola with the card tender and an approval. A declined one must show the rejected
 * dialog and upload no card tender. The last test refunds the sale from the journal, checks the
 * refund upload, then runs the terminal end of day from the navigation menu.
 */
package com.zalvador.pos.peripherals.seitacloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SaleRegister;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.repository.localdata.TenderRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * J31: a card tender on a Seita cloud terminal posts the purchase to the online POS server and
 * polls its tracker until the terminal's answer; the approved payment closes and uploads the sale
 * with the card details the terminal sent; a declined one uploads nothing and offers to try again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class SeitaCloudPaymentTest {

    /** A card tender as the sync stores it, linked to the Seita cloud payment device, pays the 20.00 cola. */
    private static void payColaByCloudCard(SaleRegister register, int cardLimit) throws Exception {
        // The server's limit decides the outcome: 1000 lets the 20.00 sale through, and 10
        // declines it.
        register.signedIn.standIn.server.seitaCardLimit = cardLimit;
        Tender card = new Tender();
        // This random must equal the first argument of the payment device below and the
        // TenderRandom looked for in the uploads.
        card.Random = "seitacard";
        card.Name = "Card";
        card.IsEft = true;
        // get() blocks until the insert finishes, so the tender exists before the tender dialog
        // lists it.
        assertTrue(new TenderRepository(PosApplication.appInstance).insertItem(card).get());
        // The empty terminal address is enough for paying; end of day needs one, which the refund
        // test sets later.
        ConfigurationManager.getConfig().setPaymentDevices(new ArrayList<>(List.of(
                new ConfigurationPaymentDevice("seitacard", "Card", "", PaymentDeviceType.SeitatechCloud))));

        register.scan("5701");
        register.tap(R.id.btCharge);
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum2);
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum0);
        // Tapping index 1 assumes the card tender sits at that position in rvTenderItems.
        register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 1);
    }

    @Test
    public void anApprovedCloudPaymentClosesTheSale() throws Exception {
        payColaByCloudCard(new SaleRegister("seita"), 1000);

        // The server's tracker walks Pending, TransactionStart, TransactionInProgress, TransactionComplete.
        StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"TenderRandom\":\"seitacard\""));
        String uploaded = SaleRegister.uploadedQuietly();
        // The "AuthCode":" match only proves the key is present with a string value, not what that
        // value is.
        assertTrue(uploaded, uploaded.contains("\"DataRandom\":\"cola\"") && uploaded.contains("\"Result\":\"Approved\"")
                && uploaded.contains("\"AuthCode\":\""));
    }

    @Test
    public void aDeclinedCloudPaymentOffersToTryAgain() throws Exception {
        // A card that covers less than the 20.00 asked: the terminal completes the purchase declined.
        payColaByCloudCard(new SaleRegister("seitano"), 10);

        // Compares against the string resource rather than a literal, so the check holds in any
        // locale.
        String rejected = PosApplication.appInstance.getString(R.string.dialog_Tender_EFTDialog_messageRejected);
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && rejected.equals(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(rejected, String.valueOf(org.robolectric.Shadows.shadowOf(offer).getMessage()));
        assertEquals(PosApplication.appInstance.getString(R.string.activity_main_failToSaveDialog_title),
                String.valueOf(org.robolectric.Shadows.shadowOf(offer).getTitle()));
        // Once the retry dialog is up, no upload may carry the card tender.
        assertFalse(SaleRegister.uploadedQuietly().contains("\"TenderRandom\":\"seitacard\""));
    }

    /**
     * The approved sale refunded from the journal goes back to the cloud card (a refund the
     * server's terminal completes) and the refund is uploaded; the drawer's terminal end of day
     * then has the terminal close its batch, and the register shows its answer.
     */
    @Test
    public void refundFromTheJournalAndEndOfDay() throws Exception {
        SaleRegister register = new SaleRegister("seitaref");
        payColaByCloudCard(register, 1000);
        StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"TenderRandom\":\"seitacard\""));
        // The current clerk is given refund rights before the refund starts.
        ConfigurationManager.getConfig().getCurrentClerk().IsRefund = true;

        com.zalvador.pos.ui.tenders.Refunds.refundTheLastSale(register);
        StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"TransactionType\":11013"));
        String uploaded = SaleRegister.uploadedQuietly();
        // Splitting on the card-tender marker into 3 or more pieces means it occurs at least
        // twice: once in the sale and once in the refund.
        assertTrue(uploaded, uploaded.contains("\"TransactionType\":11013") && uploaded.split("\"TenderRandom\":\"seitacard\"").length >= 3);

        // End of day needs the terminal's address in the payment device settings.
        ConfigurationManager.getConfig().setPaymentDevices(new ArrayList<>(List.of(
                new ConfigurationPaymentDevice("seitacard", "Card", "SEITA-1", PaymentDeviceType.SeitatechCloud))));
        ((com.google.android.material.navigation.NavigationView) register.activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.miEndOfDayEFT, 0);
        // The dialog is captured once; the wait then polls its views until some TextView reads
        // "Accepted".
        android.app.Dialog eod = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StandIn.waitFor(() -> shows(eod.getWindow().getDecorView(), "Accepted"));
        assertTrue(shows(eod.getWindow().getDecorView(), "Accepted"));
    }

    /**
     * A depth-first search of the view tree that returns true on an exact whole-text match in any
     * TextView, including subclasses such as Button.
     */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView) return text.contentEquals(((android.widget.TextView) view).getText());
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
