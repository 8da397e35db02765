package com.zalvador.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /** J9: a quantity typed on the side pad, an item discount (picked through the line editor's discount list, as on a portrait screen) and a voided line, as the total shows them; the connected device shows no Offline dialog. */
    @Test
    public void ringUpWithQuantityDiscountAndVoid() throws Exception {
        SaleRegister register = new SaleRegister("sam");
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            assertFalse(dialog.isShowing() && register.activity.getString(R.string.global_offlineDialog_title).contentEquals(org.robolectric.Shadows.shadowOf(dialog).getTitle()));
        register.tap(R.id.btSideNum);
        register.tap(R.id.btSideNum3);
        register.scan("5701");
        register.scan("5702");
        assertEquals(amount(100f), register.total());

        register.tapRow(null, R.id.rvTransaction, 1);
        register.tapIn("EDIT_PLU_REQUEST_TAG", R.id.btDiscounts);
        register.tapRow("DISCOUNT_REQUEST_TAG", R.id.rvItemDiscounts, 0);
        register.tapIn("DISCOUNT_REQUEST_TAG", R.id.btSave);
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
        StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"DataRandom\":\"cola\"") && register.total().equals(amount(0f)));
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

    /** J10: the camera key shows the scanner panel; a camera frame holding the beer's EAN-8, decoded by the panel's own decoder, rings it up (once per 2 s); the key hides the panel again. */
    @Test
    public void cameraScanRingsUp() throws Exception {
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        SaleRegister register = new SaleRegister("zed");
        register.tapRow(null, R.id.rvFunctions, 1);
        assertEquals(android.view.View.VISIBLE, register.activity.findViewById(R.id.scannerLayout).getVisibility());
        com.journeyapps.barcodescanner.BarcodeView camera = ((com.journeyapps.barcodescanner.DecoratedBarcodeView) register.activity.findViewById(R.id.barcodeView)).getBarcodeView();
        org.robolectric.shadows.ShadowCamera device = StandIn.camera(camera);
        byte[] frame = StandIn.frame(camera, new com.google.zxing.oned.EAN8Writer().encode("57020006", com.google.zxing.BarcodeFormat.EAN_8,
                camera.getPreviewSize().width / 2, camera.getPreviewSize().height / 2));
        StandIn.waitFor(() -> {
            device.invokePreviewCallback(frame);
            return register.total().equals(amount(40f));
        });
        assertEquals(amount(40f), register.total());
        // The code still in view is read again on the next frames: dropped within 2 s, sold again after.
        for (int i = 0; i < 10; i++) {
            device.invokePreviewCallback(frame);
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(amount(40f), register.total());
        Thread.sleep(2000);
        StandIn.waitFor(() -> {
            device.invokePreviewCallback(frame);
            return register.total().equals(amount(80f));
        });
        assertEquals(amount(80f), register.total());

        register.tapRow(null, R.id.rvFunctions, 1);
        assertEquals(android.view.View.GONE, register.activity.findViewById(R.id.scannerLayout).getVisibility());
        assertFalse(camera.isPreviewActive());
    }

    /** J9: an open-price PLU asks its price on the numpad; a blank price is refused, 15 is sold. */
    @Test
    public void openPriceFromNumpad() throws Exception {
        SaleRegister register = new SaleRegister("jed");
        register.scan("5703");
        register.tapIn("NUMPAD_REQUEST_TAG", R.id.btDone);
        assertNotNull(register.activity.getSupportFragmentManager().findFragmentByTag("NUMPAD_REQUEST_TAG"));
        register.tapIn("NUMPAD_REQUEST_TAG", R.id.btOne);
        register.tapIn("NUMPAD_REQUEST_TAG", R.id.btFive);
        register.tapIn("NUMPAD_REQUEST_TAG", R.id.btDone);
        assertEquals(amount(15f), register.total());
    }

    /**
     * J9, on the landscape register: the department key on the Weighed panel opens its panel; Tea there has a condiment
     * group, so (the setting on) the condiments pop up; saving without the one Lemon the group needs is refused; the
     * Lemon chosen in place of the group's No ice lands on the line.
     */
    @Test
    @Config(qualifiers = "w731dp-h411dp-land")
    public void departmentKeyAndCondiments() throws Exception {
        SaleRegister register = new SaleRegister("abe", (r, b) -> r.post("/v2/" + b + "/condiments",
                "{\"Number\":2,\"CondimentGroupNumber\":1,\"IsModifier\":true,\"ModifierNumber\":\"ice\",\"Position\":2}"));
        com.zalvador.pos.configuration.ConfigurationManager.getConfig().setPopupCondimentsOnNewItem(true);
        register.tapRow(null, R.id.rvDetailKeys, 1);
        StandIn.waitFor(() -> "tea".equals(((com.zalvador.pos.adapters.MainDetailKeysAdapter) ((androidx.recyclerview.widget.RecyclerView) register.activity.findViewById(R.id.rvDetailKeys)).getAdapter()).getItems().get(0).key.linkId));
        register.tapRow(null, R.id.rvDetailKeys, 0);
        StandIn.waitFor(() -> register.activity.getSupportFragmentManager().findFragmentByTag("CONDIMENTS_REQUEST_TAG") != null);
        register.tapRow("CONDIMENTS_REQUEST_TAG", R.id.rvCondiments, 0);
        register.tapIn("CONDIMENTS_REQUEST_TAG", R.id.btSave);
        assertNotNull(register.activity.getSupportFragmentManager().findFragmentByTag("CONDIMENTS_REQUEST_TAG"));
        assertEquals(amount(30f), register.total());
        androidx.recyclerview.widget.RecyclerView condiments = ((androidx.recyclerview.widget.RecyclerView) ((androidx.fragment.app.DialogFragment) register.activity.getSupportFragmentManager().findFragmentByTag("CONDIMENTS_REQUEST_TAG")).requireView().findViewById(R.id.rvCondiments))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvCondiments);
        condiments.measure(0, 0);
        condiments.layout(0, 0, 1000, 1000);
        condiments.findViewHolderForAdapterPosition(1).itemView.performClick();
        condiments.findViewHolderForAdapterPosition(0).itemView.performClick();
        register.tapIn("CONDIMENTS_REQUEST_TAG", R.id.btSave);
        assertEquals(amount(35f), register.total());
        assertEquals("lemon", lines(register).get(0).LinkedLines.get(0).DataRandom);
    }

    /** J9: a PLU key held down opens the line editor with that PLU added; a modifier picked there lands on the line; minus never takes the line below 1, plus makes it 2. */
    @Test
    public void keyHeldDownAddsWithModifier() throws Exception {
        SaleRegister register = new SaleRegister("bea");
        register.row(null, R.id.rvDetailKeys, 0).performLongClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        register.tapRow("EDIT_PLU_REQUEST_TAG", R.id.rvModifierItems, 0);
        register.tapIn("EDIT_PLU_REQUEST_TAG", R.id.ibDecQuent);
        register.tapIn("EDIT_PLU_REQUEST_TAG", R.id.ibIncQuent);
        register.tapIn("EDIT_PLU_REQUEST_TAG", R.id.btSave);
        assertEquals(amount(80f), register.total());
        assertEquals("nuts", lines(register).get(0).DataRandom);
        assertEquals("ice", lines(register).get(0).LinkedLines.get(0).DataRandom);
    }

    /** J9: the transaction-discount key takes 10 % off the sale once; pressed again it is refused. */
    @Test
    public void transactionDiscountKeyOnce() throws Exception {
        SaleRegister register = new SaleRegister("hal");
        register.scan("5701");
        register.scan("5702");
        register.tapRow(null, R.id.rvFunctions, 3);
        assertEquals(amount(54f), register.total());
        register.tapRow(null, R.id.rvFunctions, 3);
        assertEquals(amount(54f), register.total());
    }

    /** Rules: the void key takes one unit off the selected line (3 colas, 60, become 2, 40); a 0 typed on the side pad adds nothing; the sale, confirmed, is cancelled whole. */
    @Test
    public void voidAndQuantityRules() throws Exception {
        SaleRegister register = new SaleRegister("ida");
        register.tap(R.id.btSideNum);
        register.tap(R.id.btSideNum3);
        register.scan("5701");
        assertEquals(amount(60f), register.total());
        register.tapRow(null, R.id.rvTransaction, 0);
        register.tapIn("EDIT_PLU_REQUEST_TAG", R.id.btCancel);
        register.tapRow(null, R.id.rvFunctions, 2);
        assertEquals(amount(40f), register.total());

        register.tap(R.id.btSideNum);
        register.tap(R.id.btSideNum0);
        register.scan("5702");
        assertEquals(amount(40f), register.total());

        register.activity.getSupportActionBar().getCustomView().findViewById(R.id.ibDeleteTransaction).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(amount(0f), register.total());
    }

    /** J25: "Edit keys" from the options menu (a test build shows it) puts the keys in edit mode; the new-key button of the current master's panel adds the Beer picked in the key selection, locally and on the back office, and its delete button takes it off; the function keys' add button adds a discount key. */
    @Test
    public void editKeysFromMenu() throws Exception {
        PosApplication.isProduction = false;
        try {
            SaleRegister register = new SaleRegister("dee");
            android.view.Menu menu = new android.widget.PopupMenu(register.activity, null).getMenu();
            register.activity.onCreateOptionsMenu(menu);
            assertTrue(menu.findItem(R.id.action_editMode).isVisible());
            register.activity.onOptionsItemSelected(menu.findItem(R.id.action_editMode));
            android.view.View bar = register.activity.getSupportActionBar().getCustomView();
            assertEquals(android.view.View.VISIBLE, bar.findViewById(R.id.ibNewGroupKey).getVisibility());
            bar.findViewById(R.id.ibNewGroupKey).performClick();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            register.tapRow("KEYS_SELECTION_REQUEST_TAG", R.id.lvTabs, 1);
            register.row("KEYS_SELECTION_REQUEST_TAG", R.id.rvItems, 1);
            StandIn.type(((androidx.fragment.app.DialogFragment) register.activity.getSupportFragmentManager().findFragmentByTag("KEYS_SELECTION_REQUEST_TAG")).requireView().findViewById(R.id.edSearch), "Beer");
            register.row("KEYS_SELECTION_REQUEST_TAG", R.id.rvItems, 0).findViewById(R.id.cbItemName).performClick();
            register.tapIn("KEYS_SELECTION_REQUEST_TAG", R.id.btAdd);
            StandIn.waitFor(() -> keys().contains("\"LinkId\":\"beer\""));
            assertTrue(keys(), keys().contains("\"LinkId\":\"beer\""));
            assertTrue(new com.zalvador.pos.repository.localdata.KeyRepository(PosApplication.appInstance).GetByType(com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType.Plu).get().stream().anyMatch(k -> "beer".equals(k.linkId) && k.panelNumber == 3 && k.position == 3));
            // The new key's delete button takes it off again.
            register.row(null, R.id.rvDetailKeys, 2).findViewById(R.id.btDeleteKey).performClick();
            StandIn.waitFor(() -> !keys().contains("\"LinkId\":\"beer\""));
            assertFalse(keys().contains("\"LinkId\":\"beer\""));
            assertFalse(new com.zalvador.pos.repository.localdata.KeyRepository(PosApplication.appInstance).GetByType(com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType.Plu).get().stream().anyMatch(k -> "beer".equals(k.linkId)));

            // The function keys' add button offers discounts first; the one ticked joins the function keys.
            register.tap(R.id.fbAddKey);
            register.row("KEYS_SELECTION_REQUEST_TAG", R.id.rvItems, 0).findViewById(R.id.cbItemName).performClick();
            register.tapIn("KEYS_SELECTION_REQUEST_TAG", R.id.btAdd);
            StandIn.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) register.activity.findViewById(R.id.rvFunctions)).getAdapter().getItemCount() == 5);
            assertEquals(5, ((androidx.recyclerview.widget.RecyclerView) register.activity.findViewById(R.id.rvFunctions)).getAdapter().getItemCount());
            assertTrue(new com.zalvador.pos.repository.localdata.KeyRepository(PosApplication.appInstance).GetByType(com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType.Discount).get().stream().anyMatch(k -> k.panelNumber == 2 && k.position == 5));
        } finally {
            PosApplication.isProduction = true;
        }
    }

    /** J25: in edit mode the Drinks key (it opens a panel, so its text is editable) renamed "Hot drinks" is stored and sent with that text. */
    @Test
    public void editKeyTextIsSaved() throws Exception {
        PosApplication.isProduction = false;
        try {
            SaleRegister register = new SaleRegister("oto");
            android.view.Menu menu = new android.widget.PopupMenu(register.activity, null).getMenu();
            register.activity.onCreateOptionsMenu(menu);
            register.activity.onOptionsItemSelected(menu.findItem(R.id.action_editMode));
            register.row(null, R.id.rvDetailKeys, 1).findViewById(R.id.btEditKey).performClick();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            StandIn.type(((androidx.fragment.app.DialogFragment) register.activity.getSupportFragmentManager().findFragmentByTag("EDIT_KEY_REQUEST_TAG")).requireView().findViewById(R.id.edKeyText), " Hot drinks ");
            register.tapIn("EDIT_KEY_REQUEST_TAG", R.id.btSave);
            assertEquals("Hot drinks", new com.zalvador.pos.repository.localdata.KeyRepository(PosApplication.appInstance).GetByType(com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType.Department).get().stream()
                    .filter(k -> "d1".equals(k.linkId)).findFirst().get().text);
            StandIn.waitFor(() -> keys().contains("\"Text\":\"Hot drinks\""));
            assertTrue(keys().contains("\"Text\":\"Hot drinks\""));
        } finally {
            PosApplication.isProduction = true;
        }
    }

    /** A branch office as the back office seeds it, nothing added: the sale screen opens on it, with its (empty) function panel. */
    @Test
    public void saleScreenOpensOnAFreshlySeededBranch() throws Exception {
        new SignedIn("fay", null).signalRService();
        MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.rvFunctions)).getAdapter().getItemCount());
    }

    /** The lines the sale screen lists. */
    private static java.util.List<com.zalvador.pos.business.transaction.models.TransactionItemDto> lines(SaleRegister register) {
        return ((com.zalvador.pos.adapters.transaction.ViewerTransactionItemAdapter) ((androidx.recyclerview.widget.RecyclerView) register.activity.findViewById(R.id.rvTransaction)).getAdapter()).getItems();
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

    /** J9: an open modifier saved for later, then cancelled before the back office answers: the dialog is gone, the modifier the back office kept is kept on the register too, and the line editor goes on. */
    @Test
    public void openModifierCancelledWhileSavingLeavesTheEditorRunning() throws Exception {
        SaleRegister register = new SaleRegister("oma");
        register.row(null, R.id.rvDetailKeys, 0).performLongClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        register.tapIn("EDIT_PLU_REQUEST_TAG", R.id.btAddOpenModifier);
        android.view.View form = register.activity.getSupportFragmentManager().findFragmentByTag(com.zalvador.pos.ui.transactions.kpmessage.SelectOpenModifierDialog.OPEN_MODIFIER_REQUEST_TAG).requireView();
        StandIn.type(form.findViewById(R.id.edMessage), "Extra salt");
        ((android.widget.CompoundButton) form.findViewById(R.id.swSaveForLater)).setChecked(true);

        // The stand-in answers only once Cancel has been tapped, as a slow back office would.
        synchronized (register.signedIn.standIn.server) {
            form.findViewById(R.id.btNewMessageAdd).performClick();
            register.tapIn(com.zalvador.pos.ui.transactions.kpmessage.SelectOpenModifierDialog.OPEN_MODIFIER_REQUEST_TAG, R.id.btNewMessageCancel);
        }
        com.zalvador.pos.repository.localdata.ModifierRepository modifiers = new com.zalvador.pos.repository.localdata.ModifierRepository(PosApplication.appInstance);
        StandIn.waitFor(() -> { try { return modifiers.getByDepartment("d1").get().stream().anyMatch(m -> "Extra salt".equals(m.Name)); } catch (Exception e) { return false; } });
        assertTrue(modifiers.getByDepartment("d1").get().stream().anyMatch(m -> "Extra salt".equals(m.Name)));
        assertEquals(null, register.activity.getSupportFragmentManager().findFragmentByTag(com.zalvador.pos.ui.transactions.kpmessage.SelectOpenModifierDialog.OPEN_MODIFIER_REQUEST_TAG));
        register.tapIn("EDIT_PLU_REQUEST_TAG", R.id.btSave);
        assertEquals("nuts", lines(register).get(0).DataRandom);
    }
}
