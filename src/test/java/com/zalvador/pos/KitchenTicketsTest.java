/*
 * Drives the sale screen against a back office seeded by KITCHEN and checks kitchen tickets end to
 * end. Paid and table-saved soups reach a local ESC/POS printer listener, and KP messages,
 * including a custom one, land on the uploaded sale. The hold key toggles the register state both
 * locally and remotely, the phone-order key saves an order under its number, and a scanned QR link
 * opens the status dialog. pos() is the one HTTP helper for the online POS side, and key() and
 * registerState() go through it. Tests that print add their kitchen printer to the shared
 * configuration after SaleRegister has signed in.
 */
package com.zalvador.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.ConnectionType;
import com.zalvador.pos.configuration.models.PrinterKind;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.standins.EscPosPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J15 on the sale screen: kitchen tickets printed on save, KP messages from their key, hold/release of the kitchen; J20: a phone order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class KitchenTicketsTest {

    /** A soup sent to KP1, a kitchen message for KP1, and the function keys of this part (panel 2, after SaleRegister's four). */
    private static final SignedIn.BackOffice KITCHEN = (r, b) -> {
        // The soup is flagged for KP1 and is rung up by scanning 5704. Its price of 30 is what the
        // paid test tenders exactly.
        r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"soup\",\"Name1\":\"Soup\",\"Price1\":30,\"Department\":\"d1\",\"IsKp1\":true,\"PluEanNumbers\":[{\"Random\":\"5704\",\"PluNumber\":\"soup\"}]}");
        r.post("/v2/" + b + "/kpmessages", "{\"Random\":\"salt\",\"Name\":\"No salt\",\"IsKp1\":true}");
        // Positions 5 to 8 on panel 2 appear as function rows 4 to 7, because rows 0 to 3 hold the
        // four keys SaleRegister puts there first.
        key(r, b, 5, "SELECT_KPMESSAGES");
        key(r, b, 6, "HOLD_RELEASE_KITCHEN");
        key(r, b, 7, "PHONE_ORDER");
        key(r, b, 8, "SCAN_RECEIPT");
    };

    /**
     * Posts the key through pos, so the request carries the branch and register headers rather
     * than going through r.
     */
    private static void key(SignedIn r, int b, int position, String linkId) throws Exception {
        pos(b, "/poskeys/1/keys", "{\"PanelNumber\":2,\"Position\":" + position + ",\"LinkType\":0,\"LinkId\":\"" + linkId + "\"}");
    }

    /** The online POS side, which names the branch office and the register in headers as the app's client does. */
    private static String pos(int b, String path, String json) throws Exception {
        // A null json makes this a GET. Otherwise the json is POSTed as application/json, with the
        // same three headers in both cases.
        okhttp3.Request request = new okhttp3.Request.Builder().url(com.zalvador.pos.networking.ServerSetting.baseUrl + path)
                .header("Authorization", "Bearer " + ConfigurationManager.getConfig().getToken())
                .header("BranchofficeId", String.valueOf(b)).header("RegisterNumber", "1")
                .method(json == null ? "GET" : "POST", json == null ? null : okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            // A failed status fails the test with the path as its message, so callers only ever
            // get the body of a successful response.
            assertTrue(path, response.isSuccessful());
            return response.body().string();
        }
    }

    private static String registerState() throws Exception {
        // A GET with no body, for the current branch.
        return pos(ConfigurationManager.getConfig().getBranch().Id, "/registerState/GetRegisterState", null);
    }

    @Test
    public void paidSaleSendsItsTicketWithTheKpMessageToTheKitchenPrinter() throws Exception {
        SaleRegister register = new SaleRegister("kip", KITCHEN);
        try (EscPosPrinter kitchen = new EscPosPrinter(0)) {
            // The printer is added as KP1 on the port that EscPosPrinter reports, so the soup's
            // ticket is routed to it. Try-with-resources closes the listener when the test ends.
            ConfigurationManager.getConfig().getPrinters().add(new ConfigurationPrinter("Kitchen", PrinterKind.KP1,
                    PrinterType.ESC_STANDARD_80mm_IP, PrinterWidth.W80MM, ConnectionType.Wifi, "127.0.0.1", kitchen.port()));
            register.scan("5704");
            // Row 4 is the SELECT_KPMESSAGES key, and row 0 of its list is the No salt message
            // seeded above.
            register.tapRow(null, R.id.rvFunctions, 4);
            register.tapRow("KPMESSAGE_REQUEST_TAG", R.id.rvMessages, 0);
            register.tap(R.id.btCharge);
            // Typing 3 then 0 tenders 30, the soup's price.
            register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum3);
            register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum0);
            register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 0);
            StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"DataRandom\":\"soup\""));
            // The message travels on the sale as a line of DataType 7, with its text in Link1.
            assertTrue(SaleRegister.uploadedQuietly().contains("\"DataType\":7,\"Link1\":\"No salt\""));
            // Ticket lines arrive after the connection is made, so their content is polled for
            // before the assertions read it.
            kitchen.awaitConnections(1, 10000);
            StandIn.waitFor(() -> kitchen.lines().stream().anyMatch(l -> l.trim().equals("No salt")));
            // The header must carry the KP number and the clerk, and no time may be shown as
            // 00:00:00. The joined lines are the failure message.
            assertTrue(kitchen.lines().toString(), kitchen.lines().contains("KP : 1") && kitchen.lines().contains("Clerk: Server") && !kitchen.lines().toString().contains(" 00:00:00"));
            assertTrue(kitchen.lines().stream().anyMatch(l -> l.trim().equals("1 X Soup")));
            assertTrue(kitchen.lines().toString(), kitchen.lines().stream().anyMatch(l -> l.trim().equals("No salt")));
        }
    }

    /** J15: a soup saved on table 12 (not paid) sends its ticket, with the table, to the kitchen printer. */
    @Test
    public void tableSaveSendsItsTicket() throws Exception {
        SaleRegister register = new SaleRegister("tab", KITCHEN);
        try (EscPosPrinter kitchen = new EscPosPrinter(0)) {
            ConfigurationManager.getConfig().getPrinters().add(new ConfigurationPrinter("Kitchen", PrinterKind.KP1,
                    PrinterType.ESC_STANDARD_80mm_IP, PrinterWidth.W80MM, ConnectionType.Wifi, "127.0.0.1", kitchen.port()));
            // btSideNum opens the side pad, and 1 then 2 type 12, which btTables takes as the
            // table number.
            register.tap(R.id.btSideNum);
            register.tap(R.id.btSideNum1);
            register.tap(R.id.btSideNum2);
            register.tap(R.id.btTables);
            register.scan("5704");
            // The sale is saved without a tender, so the ticket must come from the save itself.
            // The wait here allows 30 s instead of 10.
            register.tap(R.id.btSave);
            kitchen.awaitConnections(1, 30000);
            StandIn.waitFor(() -> kitchen.lines().stream().anyMatch(l -> l.contains("Table: 12")));
            assertTrue(kitchen.lines().toString(), kitchen.lines().stream().anyMatch(l -> l.trim().equals("1 X Soup")));
            assertTrue(kitchen.lines().stream().anyMatch(l -> l.contains("Table: 12")));
        }
    }

    /** J15: a message typed in the KP dialog's search, taken over as a custom message for KP1 and saved for later: posted to the back office, and on the sale. */
    @Test
    public void customKpMessageSavedForLaterIsOnTheSale() throws Exception {
        SaleRegister register = new SaleRegister("cus", KITCHEN);
        // A KP1 printer is configured, but this test reads nothing from it.
        ConfigurationManager.getConfig().getPrinters().add(new ConfigurationPrinter("Kitchen", PrinterKind.KP1,
                PrinterType.ESC_STANDARD_80mm_IP, PrinterWidth.W80MM, ConnectionType.Wifi, "127.0.0.1", 9));
        register.scan("5704");
        register.tapRow(null, R.id.rvFunctions, 4);
        // The custom-message button takes over the text typed into the dialog's search field.
        android.view.View kp = ((androidx.fragment.app.DialogFragment) register.activity.getSupportFragmentManager().findFragmentByTag("KPMESSAGE_REQUEST_TAG")).requireView();
        ((com.google.android.material.textfield.TextInputLayout) kp.findViewById(R.id.edSearch)).getEditText().setText("Well done");
        register.tapIn("KPMESSAGE_REQUEST_TAG", R.id.btCustomMessage);
        // KP1 and save-for-later are switched on before the message is added.
        register.tapIn("KPMESSAGE_REQUEST_TAG", R.id.swIsKP1);
        register.tapIn("KPMESSAGE_REQUEST_TAG", R.id.swSaveForLater);
        register.tapIn("KPMESSAGE_REQUEST_TAG", R.id.btNewMessageAdd);
        int b = ConfigurationManager.getConfig().getBranch().Id;
        // The dialog closes once the message is added, and only then is the back office checked
        // for the saved message.
        StandIn.waitFor(() -> register.activity.getSupportFragmentManager().findFragmentByTag("KPMESSAGE_REQUEST_TAG") == null);
        assertTrue(register.signedIn.get("/v2/" + b + "/kpmessages").contains("\"Name\":\"Well done\""));
        register.tap(R.id.btCharge);
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum3);
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum0);
        register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 0);
        StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"DataRandom\":\"soup\""));
        // The upload carries the typed text in Link1 and "1" in Link2.
        assertTrue(SaleRegister.uploadedQuietly().contains("\"DataType\":7,\"Link1\":\"Well done\",\"Link2\":\"1\""));
    }

    @Test
    public void holdThenReleaseKitchen() throws Exception {
        SaleRegister register = new SaleRegister("kit", KITCHEN);
        // Row 5 is HOLD_RELEASE_KITCHEN. One tap sets the hold in the local register state,
        // relabels the key Release and stores the state on the back office.
        register.tapRow(null, R.id.rvFunctions, 5);
        assertTrue(ConfigurationManager.getConfig().getRegisterState().HoldKitchenTickets);
        assertEquals("Release", ((TextView) register.row(null, R.id.rvFunctions, 5).findViewById(R.id.tvItemName)).getText().toString());
        assertTrue(registerState().contains("\"HoldKitchenTickets\":true"));
        // A second tap clears all three again.
        register.tapRow(null, R.id.rvFunctions, 5);
        assertEquals("Hold", ((TextView) register.row(null, R.id.rvFunctions, 5).findViewById(R.id.tvItemName)).getText().toString());
        assertTrue(registerState().contains("\"HoldKitchenTickets\":false"));

        // With manual batch ids (as the general settings switch puts it), the hold asks its batch id on the pad: trimmed, lower-cased.
        pos(ConfigurationManager.getConfig().getBranch().Id, "/registerState/PutRegisterState", "{\"RegisterNumber\":1,\"IsManualBatchIdHoldKitchenTickets\":true}");
        // With manual batch ids on, the tap opens the pad instead of holding at once, and the hold
        // takes effect only at Done.
        register.tapRow(null, R.id.rvFunctions, 5);
        ((com.google.android.material.textfield.TextInputLayout) ((androidx.fragment.app.DialogFragment) register.activity.getSupportFragmentManager()
                .findFragmentByTag("PBPAD_REQUEST_TAG")).requireView().findViewById(R.id.edTableNumber)).getEditText().setText(" AB1 ");
        register.tapIn("PBPAD_REQUEST_TAG", R.id.btDone);
        assertEquals("Release", ((TextView) register.row(null, R.id.rvFunctions, 5).findViewById(R.id.tvItemName)).getText().toString());
        // Trimming " AB1 " gives "AB1", and lower-casing that gives "ab1". The full state is the
        // failure message.
        assertTrue(registerState(), registerState().contains("\"CurrentHoldKitchenTicketsBatchId\":\"ab1\""));
    }

    /** J20: a cola rung up, the phone-order key, number 77 on the pad: the order is saved under table 77 on the back office. */
    @Test
    public void phoneOrderIsSavedUnderItsNumber() throws Exception {
        SaleRegister register = new SaleRegister("pho", KITCHEN);
        register.scan("5701");
        // Row 6 is PHONE_ORDER, and 7, 7 and Done enter 77 on the pad.
        register.tapRow(null, R.id.rvFunctions, 6);
        register.tapIn("PBPAD_REQUEST_TAG", R.id.btSeven);
        register.tapIn("PBPAD_REQUEST_TAG", R.id.btSeven);
        register.tapIn("PBPAD_REQUEST_TAG", R.id.btDone);
        int b = ConfigurationManager.getConfig().getBranch().Id;
        // The order is saved in the background, so the lookup for 77 is repeated until it holds
        // the cola. An Exception from the request counts as not there yet.
        StandIn.waitFor(() -> {
            try {
                return pos(b, "/pbdetails/0/77", null).contains("\"DataRandom\":\"cola\"");
            } catch (Exception e) {
                return false;
            }
        });
        String order = pos(b, "/pbdetails/0/77", null);
        assertTrue(order, order.contains("\"PbNumber\":\"77\"") && order.contains("\"DataRandom\":\"cola\""));
    }

    /** J15: the scan-receipt key opens the camera scanner; the QR link of a receipt the back office does not know shows the status dialog's not-found. */
    @Test
    public void scanReceiptKeyReadsTheLinkFromTheCamera() throws Exception {
        // The camera must be registered before the activity starts so that the scanner has one to
        // open.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        SaleRegister register = new SaleRegister("sca", KITCHEN);
        register.tapRow(null, R.id.rvFunctions, 7);
        androidx.fragment.app.DialogFragment scanner = (androidx.fragment.app.DialogFragment) register.activity.getSupportFragmentManager().findFragmentByTag("SCANNER_REQUEST_TAG");
        com.journeyapps.barcodescanner.BarcodeView camera = ((com.journeyapps.barcodescanner.DecoratedBarcodeView) scanner.requireView().findViewById(R.id.scannerView)).getBarcodeView();
        SignedIn.laidOut(scanner.requireView());
        org.robolectric.shadows.ShadowCamera device = StandIn.camera(camera);
        String link = com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineBaseUrl() + "/Receipt/"
                + ConfigurationManager.getConfig().getBranch().Id + "/1/999/ab12";
        int h = camera.getPreviewSize().height;
        // The QR code is drawn as a square half the preview height on each side.
        byte[] frame = StandIn.frame(camera, new com.google.zxing.qrcode.QRCodeWriter().encode(link, com.google.zxing.BarcodeFormat.QR_CODE, h / 2, h / 2));
        // One frame at a time, as the camera hands the decoder its next frame only once it is done with the last.
        for (int i = 0; i < 10 && scanner.isAdded(); i++) {
            device.invokePreviewCallback(frame);
            for (int j = 0; j < 20 && scanner.isAdded(); j++) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        }
        StandIn.waitFor(() -> register.activity.getSupportFragmentManager().findFragmentByTag("Kitchen_TICKET_STATUS_REQUEST_TAG") != null);
        androidx.fragment.app.DialogFragment status = (androidx.fragment.app.DialogFragment) register.activity.getSupportFragmentManager().findFragmentByTag("Kitchen_TICKET_STATUS_REQUEST_TAG");
        // The not-found view becomes visible only after the lookup returns, hence the wait.
        StandIn.waitFor(() -> status.getView() != null && status.requireView().findViewById(R.id.tvNotFound).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, status.requireView().findViewById(R.id.tvNotFound).getVisibility());
    }
}
