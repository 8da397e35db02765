package com.zalvador.pos.ui.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SaleRegister;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.ConnectionType;
import com.zalvador.pos.configuration.models.PrinterKind;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.customcontrols.floorplan.AreaView;
import com.zalvador.pos.standins.EscPosPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J14: a table opened by its number on the side pad is taken on the stand-in, then transferred to table 3 typed on the table pad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class TablesTest {

    @Test
    public void openATableByNumberAndTransferIt() throws Exception {
        SaleRegister register = new SaleRegister("tom");
        openTable(register);
        // The stand-in holds table 12, taken by this register.
        assertTrue(tables(), tables().contains("\"PbNumber\":\"12\"") && tables().contains("\"Register\":1"));

        register.tap(R.id.btTransferTable);
        // The table pad cancelled opens no table and leaves the transfer open.
        int toasts = ShadowToast.shownToastCount();
        register.tapIn("TRANSFER_REQUEST_TAG", R.id.btNewTable);
        register.tapIn("PBPAD_REQUEST_TAG", R.id.btCancel);
        assertEquals(toasts, ShadowToast.shownToastCount());
        register.tapIn("TRANSFER_REQUEST_TAG", R.id.btNewTable);
        register.tapIn("PBPAD_REQUEST_TAG", R.id.btThree);
        register.tapIn("PBPAD_REQUEST_TAG", R.id.btDone);
        String moved = register.activity.getString(R.string.activity_main_message_tableTransferredSuccessfully);
        StandIn.waitFor(() -> moved.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(moved, ShadowToast.getTextOfLatestToast());
        assertTrue(tables(), tables().contains("\"PbNumber\":\"3\""));
    }

    /**
     * J14: the bill of table 12 (a cola and a beer) is split: the split key saves the table, the
     * cola tapped over to the other side is paid on its own with cash, and the beer stays on the table.
     */
    @Test
    public void splitATableBill() throws Exception {
        SaleRegister register = new SaleRegister("sol");
        openTable(register);
        register.scan("5701");
        register.scan("5702");
        register.tap(R.id.btSplitTable);
        register.tapRow("SPLIT_TABLE_REQUEST_TAG", R.id.rvTransactionItem, 0);
        register.tapIn("SPLIT_TABLE_REQUEST_TAG", R.id.btPay);
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum2);
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum0);
        register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 0);
        StandIn.waitFor(() -> table("12") != null && table("12").get("Balance").getAsDouble() == 40);
        assertEquals(40, table("12").get("Balance").getAsDouble(), 0.001);
        // The part paid: the cola and its cash, uploaded on its own.
        JsonArray uploaded = JsonParser.parseString(SaleRegister.uploaded()).getAsJsonArray();
        String paid = uploaded.get(uploaded.size() - 1).toString();
        assertTrue(paid, paid.contains("\"DataRandom\":\"cola\"") && paid.contains("\"DataType\":4") && !paid.contains("\"DataRandom\":\"beer\""));
    }

    /** J14: table 12 taken by register 2 while this one splits it: the split refused is told, not passed over. */
    @Test
    public void aSplitTheBackOfficeRefusesIsTold() throws Exception {
        SaleRegister register = new SaleRegister("spr");
        openTable(register);
        register.scan("5701");
        register.scan("5702");
        register.tap(R.id.btSplitTable);
        register.row("SPLIT_TABLE_REQUEST_TAG", R.id.rvTransactionItem, 0);
        SaleRegister.post(ConfigurationManager.getConfig().getBranch().Id, "/pbdetails", "{\"PbLevel\":0,\"PbNumber\":\"12\",\"Register\":2,\"Status\":0}");
        register.tapRow("SPLIT_TABLE_REQUEST_TAG", R.id.rvTransactionItem, 0);
        register.tapIn("SPLIT_TABLE_REQUEST_TAG", R.id.btPay);
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum2);
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum0);
        register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 0);
        String failed = register.activity.getString(R.string.global_serverRequestSendingError_message);
        StandIn.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(failed));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(failed));
    }

    /**
     * J14: table 3 saved with a cola; table 12 with a beer is combined with it: table 3 then holds
     * both, table 12 is gone; table 3 paid, it is closed.
     */
    @Test
    public void combineTwoTables() throws Exception {
        SaleRegister register = new SaleRegister("cyd");
        register.tap(R.id.btSideNum);
        register.tap(R.id.btSideNum3);
        register.tap(R.id.btTables);
        register.scan("5701");
        register.tap(R.id.btSave);
        StandIn.waitFor(() -> table("3") != null && table("3").get("Balance").getAsDouble() == 20);
        openTable(register);
        register.scan("5702");
        register.tap(R.id.btCombineTable);
        register.tapRow("COMBINE_REQUEST_TAG", R.id.rvTableItems, 0);
        String combined = register.activity.getString(R.string.activity_main_message_tableCombinedSuccessfully);
        StandIn.waitFor(() -> combined.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(combined, ShadowToast.getTextOfLatestToast());
        assertEquals(60, table("3").get("Balance").getAsDouble(), 0.001);
        assertTrue(table("3").toString(), table("3").toString().contains("\"DataRandom\":\"beer\""));
        assertNull(table("12"));

        // Table 3 paid in cash: its sale goes up and the table is closed.
        register.tap(R.id.btSideNum);
        register.tap(R.id.btSideNum3);
        register.tap(R.id.btTables);
        register.tap(R.id.btCharge);
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum6);
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum0);
        register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 0);
        StandIn.waitFor(() -> table("3") == null);
        assertNull(table("3"));
        String sold = SaleRegister.uploaded();
        assertTrue(sold, sold.contains("\"DataRandom\":\"cola\"") && sold.contains("\"DataRandom\":\"beer\"") && sold.contains("\"DataType\":4"));
    }

    /**
     * J14: with the floor plan the back office drew (a hall with table 12), the tables key opens
     * it; the popup of table 12, saved with a cola, prints its bill: the back office journals the
     * proforma with the table's lines and total, and the receipt printer prints it (and not the save).
     */
    @Test
    public void printAProformaFromTheFloorPlan() throws Exception {
        SaleRegister register = new SaleRegister("flo", (r, b) -> r.post("/floorplan/" + b + "/areas", "{\"id\":\"5e0c1d8a-3f7e-4a51-9b7a-2d7c4f1e6a10\",\"name\":\"Hall\","
                + "\"dimension\":{\"width\":400,\"length\":300},\"tables\":[{\"number\":\"12\",\"type\":0,\"dimension\":{\"width\":80,\"length\":80},\"location\":{\"top\":100,\"left\":100}}]}"));
        try (EscPosPrinter printer = new EscPosPrinter(0)) {
            // The settings the register was given: a receipt printer on the network, tables on a floor plan.
            ConfigurationManager.getConfig().setPrinters(List.of(new ConfigurationPrinter("Receipt", PrinterKind.Cash, PrinterType.ESC_STANDARD_80mm_IP,
                    PrinterWidth.W80MM, ConnectionType.Wifi, "127.0.0.1", printer.port())));
            ConfigurationManager.getConfig().setIsFloorplan(true);
            openTable(register);
            register.scan("5701");
            register.tap(R.id.btSave);
            StandIn.waitFor(() -> table("12") != null && table("12").get("Balance").getAsDouble() == 20);
            Robolectric.setupContentProvider(PicassoProvider.class); // the OS starts it from the merged manifest
            register.tap(R.id.btTables);
            StandIn.waitFor(() -> floorplan(register) != null && !floorplan(register).areasButtons.isEmpty());
            FloorplanDialog floorplan = floorplan(register);
            AreaView area = SignedIn.laidOut(floorplan.requireView().findViewById(R.id.areaView));
            floorplan.areasButtons.get(0).performClick();
            float d = area.getResources().getDisplayMetrics().density, at = 100 * d * Math.min(1200 / (400 * d), 1200 / (300 * d));
            area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at, at, 0));
            area.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at, at, 0));
            StandIn.waitFor(() -> floorplan.popupWindow != null);
            floorplan.popupWindow.getContentView().findViewById(R.id.btPrintBill).performClick();
            StandIn.waitFor(() -> get("/ej").contains("\"TicketType\":9"));
            JsonObject proforma = null;
            for (JsonElement e : JsonParser.parseString(get("/ej")).getAsJsonArray())
                if (e.getAsJsonObject().get("TicketType").getAsInt() == 9) proforma = e.getAsJsonObject();
            assertEquals("12", proforma.get("PbNumber").getAsString());
            assertEquals(20, proforma.get("SubTotal").getAsDouble(), 0.001);
            assertTrue(proforma.toString(), proforma.toString().contains("\"DataName\":\"Cola\""));
            printer.awaitConnections(1, 5000);
            StandIn.waitFor(() -> printer.lines().stream().anyMatch(l -> l.contains("Cola")));
            // Only the proforma: saving the table printed nothing (no printing on save is set).
            assertEquals(printer.lines().toString(), 1, printer.lines().stream().filter(l -> l.contains("Cola")).count());
            String title = register.activity.getString(R.string.print_order_header_text_PROFORMA);
            assertTrue(printer.lines().toString(), printer.lines().stream().anyMatch(l -> l.contains(title)));
        } finally {
            ConfigurationManager.getConfig().setIsFloorplan(false);
        }
    }

    private static FloorplanDialog floorplan(SaleRegister register) {
        FloorplanDialog dialog = (FloorplanDialog) register.activity.getSupportFragmentManager().findFragmentByTag("FLOORPLAN_REQUEST_TAG");
        return dialog == null || dialog.getView() == null ? null : dialog;
    }

    /** Table 12 typed on the side pad, then the tables key, as a waiter opens it. */
    private static void openTable(SaleRegister register) {
        register.tap(R.id.btSideNum);
        register.tap(R.id.btSideNum1);
        register.tap(R.id.btSideNum2);
        register.tap(R.id.btTables);
    }

    /** Table n on the stand-in with its transactions, as a register reads it; null when there is none. */
    private static JsonObject table(String n) {
        JsonElement found = JsonParser.parseString(get("/pbdetails/0/" + n));
        return !found.isJsonArray() || found.getAsJsonArray().size() == 0 ? null : found.getAsJsonArray().get(0).getAsJsonObject();
    }

    /** What the stand-in answers another register (2); "" when it cannot be reached. */
    private static String get(String path) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(com.zalvador.pos.networking.ServerSetting.baseUrl + path)
                .header("Authorization", "Bearer " + ConfigurationManager.getConfig().getToken())
                .header("BranchofficeId", String.valueOf(ConfigurationManager.getConfig().getBranch().Id))
                .header("RegisterNumber", "2").build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (Exception e) {
            return "";
        }
    }

    /** The branch's tables on the stand-in, as another register reads them. */
    private static String tables() {
        okhttp3.Request request = new okhttp3.Request.Builder().url(com.zalvador.pos.networking.ServerSetting.baseUrl + "/pbdetails/0/3")
                .header("Authorization", "Bearer " + ConfigurationManager.getConfig().getToken())
                .header("BranchofficeId", String.valueOf(ConfigurationManager.getConfig().getBranch().Id))
                .header("RegisterNumber", "2").build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            String three = response.body().string();
            try (okhttp3.Response all = new okhttp3.OkHttpClient().newCall(request.newBuilder()
                    .url(com.zalvador.pos.networking.ServerSetting.baseUrl + "/pbdetails/0/12").build()).execute()) {
                return three + all.body().string();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A table that is Free on the back office (as an emptied table is posted back), checked out by
     * this register: it is taken as Busy, so other registers see it in use.
     */
    @Test
    public void aFreeTableCheckedOutIsBusy() throws Exception {
        SaleRegister register = new SaleRegister("fre");
        SaleRegister.post(ConfigurationManager.getConfig().getBranch().Id, "/pbdetails",
                "{\"PbLevel\":0,\"PbNumber\":\"12\",\"Register\":0,\"Status\":1,\"Balance\":0,\"ReceiptNumber\":0}");
        new androidx.lifecycle.ViewModelProvider(register.activity).get(com.zalvador.pos.viewmodels.TransactionViewModel.class).checkoutTable(0, "12");
        assertEquals(table("12").toString(), 1, table("12").get("Register").getAsInt());
        assertEquals(table("12").toString(), 0, table("12").get("Status").getAsInt());
    }
}
