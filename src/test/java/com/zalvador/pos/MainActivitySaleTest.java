package com.zalvador.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalvador.pos.utilities.NumberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** The sale jobs on MainActivity, opened behind the licence check with what the sync brought in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class MainActivitySaleTest {

    private static String amount(float value) {
        return NumberUtils.ConvertAmountToString(value);
    }

    /** J9: a quantity typed on the side pad, an item discount and a voided line, as the total shows them. */
    @Test
    public void ringUpWithQuantityDiscountAndVoid() throws Exception {
        SaleRegister register = new SaleRegister("sam");
        register.tap(R.id.btSideNum);
        register.tap(R.id.btSideNum3);
        register.scan("5701");
        register.scan("5702");
        assertEquals(amount(100f), register.total());

        register.tapRow(null, R.id.rvTransaction, 1);
        register.tapRow("EDIT_PLU_REQUEST_TAG", R.id.rvDiscountItems, 0);
        register.tapIn("EDIT_PLU_REQUEST_TAG", R.id.btSave);
        assertEquals(amount(96f), register.total());

        register.tapRow(null, R.id.rvTransaction, 0);
        register.tapIn("EDIT_PLU_REQUEST_TAG", R.id.ibDeleteItem);
        assertEquals(amount(36f), register.total());
    }

    /** J11: the key of a PLU sold by weight, tapped on its centre panel, reads the USB scale: 0.350 kg at 40 a kilo. */
    @Test
    @Config(shadows = com.zalvador.pos.standins.UsbScale.class)
    public void scalePluIsWeighed() throws Exception {
        com.zalvador.pos.standins.UsbScale.attach(org.robolectric.RuntimeEnvironment.getApplication());
        com.zalvador.pos.standins.UsbScale.put("0.350", "kg");
        SaleRegister register = new SaleRegister("yul");
        register.tapRow(null, R.id.rvDetailKeys, 0);
        StandIn.waitFor(() -> register.total().equals(amount(14f)));
        assertEquals(amount(14f), register.total());
    }

    /** J12: paid in cash with 30 over, the change is handed back, the sale is saved, uploaded and closed. */
    @Test
    public void cashTenderSavesUploadsAndCloses() throws Exception {
        SaleRegister register = new SaleRegister("tia");
        register.scan("5701");
        register.tap(R.id.btCharge);
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum5);
        register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum0);
        register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 0);
        assertNotNull(register.activity.getSupportFragmentManager().findFragmentByTag("OVER_TENDER_REQUEST_TAG"));
        StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"DataRandom\":\"cola\""));
        assertTrue(SaleRegister.uploadedQuietly().contains("\"DataRandom\":\"cola\""));
        assertEquals(amount(0f), register.total());
    }

    /** J13: the sale is parked, the screen starts afresh, and the parked sale is recalled with its line. */
    @Test
    public void holdAndRecall() throws Exception {
        SaleRegister register = new SaleRegister("uma");
        register.scan("5702");
        android.view.View bar = register.activity.getSupportActionBar().getCustomView();
        bar.findViewById(R.id.ibAddNewTransaction).performClick();
        StandIn.waitFor(() -> register.total().equals(amount(0f)));
        assertEquals(amount(0f), register.total());

        bar.findViewById(R.id.ivTempTrans).performClick();
        register.tapRow("TEMP_TRANS_REQUEST_TAG", R.id.rvTempTransactions, 0);
        StandIn.waitFor(() -> register.total().equals(amount(40f)));
        assertEquals(amount(40f), register.total());
    }

    /** J16: a pay-in from the menu is saved as its own transaction and uploaded. */
    @Test
    public void cashInIsSavedAndUploaded() throws Exception {
        SaleRegister register = new SaleRegister("vic");
        register.activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_cashin));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment pora = (androidx.fragment.app.DialogFragment) register.activity.getSupportFragmentManager().findFragmentByTag("POAR_REQUEST_TAG");
        assertNotNull(pora);
        register.tapIn("POAR_REQUEST_TAG", R.id.btTwo);
        register.tapIn("POAR_REQUEST_TAG", R.id.btFive);
        register.tapIn("POAR_REQUEST_TAG", R.id.btOK);
        StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"DataRandom\":\"in\""));
        assertTrue(SaleRegister.uploadedQuietly().contains("\"Price\":25.0,\"Amount\":25.0,\"Discount\":0.0,\"TaxRate\":0.0,\"DataRandom\":\"in\""));
    }

    /** J17: a gift card sold from its function key, paid in cash, is uploaded as a voucher sale. */
    @Test
    public void sellVoucher() throws Exception {
        SaleRegister register = new SaleRegister("wes");
        register.tapRow(null, R.id.rvFunctions, 0);
        register.tapRow("SELL_VOUCHER_REQUEST_TAG", R.id.rvVoucherTypes, 0);
        register.tapIn("NUMPAD_REQUEST_TAG", R.id.btOne);
        register.tapIn("NUMPAD_REQUEST_TAG", R.id.btDone);
        register.tapIn("SELL_VOUCHER_REQUEST_TAG", R.id.btCharge);
        register.tapRow("TENDER_SELL_VOUCHER_REQUEST_TAG", R.id.rvTenderItems, 0);
        StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"DataRandom\":\"SELL_VOUCHER\""));
        assertTrue(SaleRegister.uploadedQuietly().contains("\"Price\":100.0,\"Amount\":100.0,\"Discount\":0.0,\"TaxRate\":0.0,\"DataRandom\":\"SELL_VOUCHER\""));
    }

    /** J25: the gift-card key's edit button opens the key editor; its font size, changed and saved, is stored and sent to the back office. */
    @Test
    public void editKeyIsSaved() throws Exception {
        SaleRegister register = new SaleRegister("xan");
        StandIn.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) register.activity.findViewById(R.id.rvFunctions)).getAdapter().getItemCount() > 0);
        androidx.recyclerview.widget.RecyclerView functions = register.activity.findViewById(R.id.rvFunctions);
        functions.measure(0, 0);
        functions.layout(0, 0, 1000, 2000);
        functions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btEditKey).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment edit = (androidx.fragment.app.DialogFragment) register.activity.getSupportFragmentManager().findFragmentByTag("EDIT_KEY_REQUEST_TAG");
        ((it.sephiroth.android.library.numberpicker.NumberPicker) edit.requireView().findViewById(R.id.npFontSize)).setProgress(24);
        register.tapIn("EDIT_KEY_REQUEST_TAG", R.id.btSave);
        assertEquals(24, new com.zalvador.pos.repository.localdata.KeyRepository(PosApplication.appInstance).GetByType(com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType.values()[0]).get().stream()
                .filter(k -> "SELL_GIFT_CARD".equals(k.linkId)).findFirst().get().fontSize1);
        StandIn.waitFor(() -> keys().contains("\"FontSize1\":24"));
        assertTrue(keys().contains("\"FontSize1\":24"));
    }

    /** The keys of layout 1 as the back-office stand-in holds them. */
    private static String keys() {
        okhttp3.Request request = new okhttp3.Request.Builder().url(com.zalvador.pos.networking.ServerSetting.baseUrl + "/poskeys/1/keys")
                .header("Authorization", "Bearer " + com.zalvador.pos.configuration.ConfigurationManager.getConfig().getToken())
                .header("BranchofficeId", String.valueOf(com.zalvador.pos.configuration.ConfigurationManager.getConfig().getBranch().Id)).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (Exception e) {
            return "";
        }
    }
}
