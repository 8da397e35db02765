/*
 * Checks that a receipt link built from a paid cola sale opens the kitchen ticket status dialog
 * showing that sale's receipt number. The test rings up and pays the sale, then polls until the
 * upload holds it. It reads the newest journal entry through journal() and builds the link from
 * that entry's number and marking. Last, it hands the link to the activity and waits for the
 * dialog to fill in.
 */
package com.zalvador.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J15: the link on a paid sale's receipt, scanned at the register, shows where its kitchen ticket stands. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class KitchenTicketStatusTest {

    @Test
    public void scannedReceiptLinkShowsTheTicketStatus() throws Exception {
        SaleRegister register = new SaleRegister("kim");
        register.scan("5701");
        register.tap(R.id.btCharge);
        // The tender keys 2 then 0 type 20, the cola's price (in the cash test 50 leaves 30 over),
        // so the sale is paid exactly.
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum2);
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum0);
        register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 0);
        // The journal is read only after the upload holds the cola, so its newest entry is this
        // sale.
        StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"DataRandom\":\"cola\""));

        JsonArray journal = JsonParser.parseString(journal()).getAsJsonArray();
        // The last element of the journal array is taken as the newest receipt.
        JsonObject receipt = journal.get(journal.size() - 1).getAsJsonObject();
        int number = receipt.get("ReceiptNumber").getAsInt();
        // The link uses the same branch id, and the same register number 1, that journal() sends
        // in its headers.
        String link = RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineBaseUrl() + "/Receipt/"
                + ConfigurationManager.getConfig().getBranch().Id + "/1/" + number + "/" + receipt.get("ReceiptMarking").getAsString();
        register.activity.showKitchenTicketStatusDialog(link);
        // The dialog is added, inflated and then filled in after its lookup, and each wait covers
        // one of these asynchronous steps.
        StandIn.waitFor(() -> register.activity.getSupportFragmentManager().findFragmentByTag("Kitchen_TICKET_STATUS_REQUEST_TAG") != null);
        DialogFragment status = (DialogFragment) register.activity.getSupportFragmentManager().findFragmentByTag("Kitchen_TICKET_STATUS_REQUEST_TAG");
        StandIn.waitFor(() -> status.getView() != null && status.requireView().findViewById(R.id.tvOrderNumber).getVisibility() == View.VISIBLE);
        // Not-found must stay hidden while the order number shows.
        assertEquals(View.GONE, status.requireView().findViewById(R.id.tvNotFound).getVisibility());
        assertTrue(((TextView) status.requireView().findViewById(R.id.tvOrderNumber)).getText().toString().contains(String.valueOf(number)));
    }

    /**
     * Sends a GET with the bearer token and the branch and register headers, and returns the body
     * without looking at the status code.
     */
    private static String journal() throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(com.zalvador.pos.networking.ServerSetting.baseUrl + "/ej")
                .header("Authorization", "Bearer " + ConfigurationManager.getConfig().getToken())
                .header("BranchofficeId", String.valueOf(ConfigurationManager.getConfig().getBranch().Id))
                .header("RegisterNumber", "1").build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
