package com.zalvador.pos.ui.kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.zalvador.pos.MainKioskActivity;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SaleRegister;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.EndOfDaySchedule;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.standins.BackOfficeServer;
import com.zalvador.pos.standins.CastlesTerminal;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * J28: a register the back office marks as a kiosk opens the kiosk screen: a product picked from
 * the grid (at the eat-in or takeaway price) goes through the item wizard (and its condiment steps) and checkout, paid in cash when
 * paying without a card is allowed, otherwise by card on the Castles terminal (success or failure
 * dialog); an idle kiosk shows the screen saver; the scheduled end of day closes the terminal's batch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class KioskTest {

    @Test
    public void pickFromGridAndCheckOut() throws Exception {
        PosApplication.allowToPayWithoutCardInKiosk = true;
        MainKioskActivity kiosk = open("kim", null);
        assertTrue(ConfigurationManager.getConfig().getRegister().IsKiosk);
        checkOut(kiosk);
        StandIn.waitFor(() -> { idle(); return shown(kiosk, "KIOSK_TRANS_SUCCESS_REQUEST_TAG"); });
        assertTrue(shown(kiosk, "KIOSK_TRANS_SUCCESS_REQUEST_TAG"));
        assertTrue(SaleRegister.uploadedQuietly().contains("\"DataRandom\":\"cola\""));
        // The success dialog shows the sale's total from the receipt the back office made of the upload.
        View success = ((androidx.fragment.app.DialogFragment) kiosk.getSupportFragmentManager().findFragmentByTag("KIOSK_TRANS_SUCCESS_REQUEST_TAG")).requireView();
        assertEquals("20.00", ((TextView) success.findViewById(R.id.tvTotalAmount)).getText().toString());
    }

    @Test
    public void takeawayShowsAndChargesTheTakeawayPrices() throws Exception {
        MainKioskActivity kiosk = open("kia", (r, b) -> {
            // The register is in fast-food mode, as the general settings' switch stores it.
            ConfigurationManager.getConfig().setIsFastFood(true);
            ConfigurationManager.save(PosApplication.appInstance);
            r.post("/v2/" + b + "/inzziisettings", "{\"IsEnabled\":true,\"PriceLevelEatin\":1,\"PriceLevelTakeaway\":2,\"PriceLevelTable\":1}");
            r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"cola\",\"Name1\":\"Cola\",\"Price1\":20,\"Price2\":15,\"Department\":\"d1\",\"IsKiosk\":true,\"IsSeldatecEatin\":true,\"IsSeldatecTakeaway\":true}");
            r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"beer\",\"Name1\":\"Beer\",\"Price1\":30,\"Department\":\"d1\",\"IsKiosk\":true,\"IsSeldatecEatin\":true}");
            SaleRegister.post(b, "/poskeys/1/keys", "{\"PanelNumber\":3,\"Position\":2,\"LinkType\":3,\"LinkId\":\"beer\",\"Text\":\"Beer\"}");
        });
        tap(kiosk, R.id.btTakeaway);
        // The keys screen fills the kiosk's window, as laid out at its size.
        assertTrue(current(kiosk).requireView().getHeight() > 0);
        RecyclerView grid = SignedIn.laidOut((RecyclerView) kiosk.findViewById(R.id.rvDetailKeys));
        StandIn.waitFor(() -> { idle(); SignedIn.laidOut(grid); return grid.getChildCount() > 0; });
        // Beer is not sold for takeaway; Cola's key, item step and line carry its takeaway price.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("15.00", ((TextView) grid.getChildAt(0).findViewById(R.id.tvItemPrice)).getText().toString());
        grid.getChildAt(0).performClick();
        StandIn.waitFor(() -> { idle(); return kiosk.findViewById(R.id.btDone) != null; });
        assertEquals("15.00", text(kiosk, R.id.tvItemPrice));
        tap(kiosk, R.id.btDone);
        StandIn.waitFor(() -> { idle(); return kiosk.findViewById(R.id.btCharge) != null; });
        assertEquals("15.00", text(kiosk, R.id.tvTransactionTotalAmount));
        // Cola's key shows how many of it the order holds.
        assertEquals("1", ((TextView) SignedIn.laidOut((RecyclerView) kiosk.findViewById(R.id.rvDetailKeys)).getChildAt(0).findViewById(R.id.tvTransQnt)).getText().toString());
        // One more Cola at checkout, then Back: the keys screen's total follows.
        tap(kiosk, R.id.btCharge);
        SignedIn.laidOut((RecyclerView) kiosk.findViewById(R.id.rvTransactionItem)).getChildAt(0).findViewById(R.id.ibPlus).performClick();
        tap(kiosk, R.id.btBack);
        StandIn.waitFor(() -> { idle(); return kiosk.findViewById(R.id.btBack) == null && kiosk.findViewById(R.id.btCharge) != null; });
        assertEquals("30.00", text(kiosk, R.id.tvTransactionTotalAmount));
    }

    @Test
    public void condimentWizardPutsTheChosenCondimentsOnTheLine() throws Exception {
        MainKioskActivity kiosk = open("kit", (r, b) -> {
            r.post("/v2/" + b + "/modifiers", "{\"Random\":\"mk\",\"Name\":\"Ketchup\"}");
            r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"cheese\",\"Name1\":\"Cheese\",\"Price1\":2,\"Department\":\"d1\"}");
            r.post("/v2/" + b + "/condimentgroups", "{\"Number\":1,\"Name\":\"Extras\",\"MinimumCondiments\":0,\"MaximumCondiments\":3}");
            r.post("/v2/" + b + "/condimentgroups", "{\"Number\":2,\"Name\":\"Sauce\",\"MinimumCondiments\":1,\"MaximumCondiments\":1}");
            r.post("/v2/" + b + "/condiments", "{\"Number\":1,\"CondimentGroupNumber\":1,\"IsPlu\":true,\"PluNumber\":\"cheese\"}");
            r.post("/v2/" + b + "/condiments", "{\"Number\":2,\"CondimentGroupNumber\":2,\"IsModifier\":true,\"ModifierNumber\":\"mk\"}");
            r.post("/v2/" + b + "/condiments", "{\"Number\":3,\"CondimentGroupNumber\":2,\"IsPlu\":true,\"PluNumber\":\"cheese\",\"Position\":2}");
            r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"fries\",\"Name1\":\"Fries\",\"Price1\":30,\"Department\":\"d1\",\"IsKiosk\":true,"
                    + "\"IsSeldatecEatin\":true,\"IsSeldatecTakeaway\":true,\"CondimentGroups\":[1,2],\"CondimentGroup1\":1,\"CondimentGroup2\":2}");
            SaleRegister.post(b, "/poskeys/1/keys", "{\"PanelNumber\":3,\"Position\":2,\"LinkType\":3,\"LinkId\":\"fries\",\"Text\":\"Fries\"}");
        });
        pick(kiosk, 1);
        // The item step names the first condiment step (the mandatory group comes first) and
        // Done does not pass it by; Modify walks into it.
        assertEquals("Sauce", text(kiosk, R.id.btModify));
        tap(kiosk, R.id.btDone);
        assertEquals(View.VISIBLE, kiosk.findViewById(R.id.itemLayout).getVisibility());
        assertEquals(kiosk.getString(R.string.dialog_Condiments_message_selectAtLeast, "1"), ShadowToast.getTextOfLatestToast());
        tap(kiosk, R.id.btModify);
        assertEquals("Sauce", text(kiosk, R.id.tvGroupName));
        // Sauce's one choice: Cheese, then Ketchup in its place.
        condiment(kiosk, 1);
        condiment(kiosk, 0);
        tap(kiosk, R.id.btDone);
        assertEquals("Extras", text(kiosk, R.id.tvGroupName));
        condiment(kiosk, 0);
        tap(kiosk, R.id.btDone);

        // Back on the grid: the line carries both condiments and the total the add-on.
        StandIn.waitFor(() -> { idle(); return kiosk.findViewById(R.id.btCharge) != null; });
        TransactionViewModel sale = new ViewModelProvider(kiosk).get(TransactionViewModel.class);
        List<String> linked = new ArrayList<>();
        for (TransactionItemDto line : sale.currentTransaction.getLineFromCurrent(1).LinkedLines) linked.add(line.DataRandom);
        assertEquals(List.of("mk", "cheese"), linked);
        assertEquals(32f, sale.transactionViewer.getValue().Total, 0.001f);

        // Checkout shows the cheese (a condiment that is a product) under the line, with its amount.
        tap(kiosk, R.id.btCharge);
        RecyclerView lines = SignedIn.laidOut((RecyclerView) kiosk.findViewById(R.id.rvTransactionItem));
        RecyclerView condiments = SignedIn.laidOut((RecyclerView) lines.getChildAt(0).findViewById(R.id.rvSubItems));
        assertEquals("2.00", ((TextView) condiments.getChildAt(1).findViewById(R.id.tvSubTotal)).getText().toString());
    }

    @Test
    public void cardCheckoutOnTheCastlesTerminal() throws Exception {
        MainKioskActivity kiosk = open("kic", KioskTest::cardTender);
        try (CastlesTerminal terminal = terminal(5000)) {
            checkOut(kiosk);
            StandIn.waitFor(() -> { idle(); return shown(kiosk, "KIOSK_TRANS_SUCCESS_REQUEST_TAG"); });
            assertTrue(shown(kiosk, "KIOSK_TRANS_SUCCESS_REQUEST_TAG"));
            String uploaded = SaleRegister.uploadedQuietly();
            assertTrue(uploaded, uploaded.contains("\"TenderRandom\":\"card\""));

            // The customer has the receipt e-mailed from the success dialog.
            ((androidx.fragment.app.DialogFragment) kiosk.getSupportFragmentManager().findFragmentByTag("KIOSK_TRANS_SUCCESS_REQUEST_TAG"))
                    .requireView().findViewById(R.id.btSendByEmail).performClick();
            idle();
            android.app.AlertDialog mail = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            ((TextView) ((ViewGroup) mail.findViewById(android.R.id.custom)).getChildAt(0)).setText("ann@example.com");
            mail.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            List<BackOfficeServer.Mail> outbox = new StandIn().server.outbox;
            // The send is awaited off the UI thread.
            StandIn.waitFor(() -> !outbox.isEmpty() && outbox.get(outbox.size() - 1).to.equals("ann@example.com"));
            BackOfficeServer.Mail sent = outbox.get(outbox.size() - 1);
            assertEquals("ann@example.com Receipt 1", sent.to + " " + sent.subject);
        }
    }

    @Test
    public void declinedCardShowsTheFailureDialog() throws Exception {
        MainKioskActivity kiosk = open("kid", KioskTest::cardTender);
        try (CastlesTerminal terminal = terminal(1000)) {
            checkOut(kiosk);
            StandIn.waitFor(() -> { idle(); return shown(kiosk, "KIOSK_TRANS_FAILED_REQUEST_TAG"); });
            View failed = ((androidx.fragment.app.DialogFragment) kiosk.getSupportFragmentManager()
                    .findFragmentByTag("KIOSK_TRANS_FAILED_REQUEST_TAG")).requireView();
            assertEquals("20.00", ((TextView) failed.findViewById(R.id.tvTotalAmount)).getText().toString());
            failed.findViewById(R.id.btCancel).performClick();
            idle();
            // Cancel leaves the customer at checkout with nothing paid and nothing sent.
            assertFalse(shown(kiosk, "KIOSK_TRANS_FAILED_REQUEST_TAG"));
            assertTrue(current(kiosk) instanceof KioskCheckoutDialog);
            assertFalse(SaleRegister.uploadedQuietly().contains("cola"));
        }
    }

    @Test
    public void idleKioskShowsTheScreenSaver() throws Exception {
        MainKioskActivity kiosk = open("kis", null);
        // With a sale open, the first idle minute asks whether the customer is still there,
        // the second drops the sale and shows the screen saver.
        pick(kiosk, 0);
        tap(kiosk, R.id.btDone);
        TransactionViewModel sale = new ViewModelProvider(kiosk).get(TransactionViewModel.class);
        assertTrue(sale.IsTransactionOpen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(shows(kiosk.getString(R.string.activity_main_kiosk_TransactionTimeoutDialog_title)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(current(kiosk) instanceof ScreenSaverFragment);
        assertFalse(sale.IsTransactionOpen());

        // A touch brings the landing screen back.
        View saver = current(kiosk).requireView();
        saver.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle();
        assertTrue(current(kiosk) instanceof KioskLandingFragment);
    }

    @Test
    public void scheduledEndOfDayClosesTheTerminalBatch() throws Exception {
        Date due = new Date(System.currentTimeMillis() - 24 * 3600_000L);
        try (CastlesTerminal terminal = terminal(5000)) {
            open("kie", (r, b) -> {
                cardTender(r, b);
                EndOfDaySchedule schedule = new EndOfDaySchedule();
                schedule.NextEndOfDay = due;
                ConfigurationManager.getConfig().setEndOfDaySchedule(schedule);
            });
            // The kiosk's check on resume finds the end of day due and sends it to the terminal.
            StandIn.waitFor(() -> { idle(); return shows("Accepted"); });
            assertTrue(shows("Accepted"));
            EndOfDaySchedule schedule = ConfigurationManager.getConfig().getEndOfDaySchedule();
            assertEquals(due, schedule.LastEndOfDay);
            long day = schedule.NextEndOfDay.getTime() - due.getTime();
            assertTrue(day >= 23 * 3600_000L && day <= 25 * 3600_000L);
        }
    }

    @After
    public void cardAgain() {
        PosApplication.allowToPayWithoutCardInKiosk = false;
    }

    /** The register, set up in the back office as a kiosk with a drinks panel holding Cola (20.00), opened on the kiosk screen. */
    private static MainKioskActivity open(String user, SignedIn.BackOffice more) throws Exception {
        new SignedIn(user, (r, b) -> {
            r.post("/v2/" + b + "/registers", "{\"Number\":1,\"DefaultLayoutNumber\":1,\"DefaultClerkNumber\":\"1\",\"IsKiosk\":true}");
            r.post("/v2/" + b + "/inzziisettings", "{\"IsEnabled\":true,\"PriceLevelEatin\":1,\"PriceLevelTakeaway\":1,\"PriceLevelTable\":1}");
            r.post("/v2/" + b + "/taxes", "{\"Random\":\"t25\",\"Name\":\"VAT 25\",\"Rate\":25}");
            r.post("/v2/" + b + "/departments", "{\"Random\":\"d1\",\"Name\":\"Drinks\",\"DefaultTax1\":true}");
            r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"cola\",\"Name1\":\"Cola\",\"Price1\":20,\"Department\":\"d1\",\"IsKiosk\":true,\"IsSeldatecEatin\":true,\"IsSeldatecTakeaway\":true}");
            SaleRegister.post(b, "/poskeys/1/panels", "{\"Number\":1,\"IsSystemDefined\":true,\"LinkId\":\"MASTER\",\"LinkType\":0,\"KeyStyle\":0,\"TargetContainer\":1,\"Rows\":4,\"Columns\":4}");
            SaleRegister.post(b, "/poskeys/1/panels", "{\"Number\":3,\"LinkType\":2,\"LinkId\":\"d1\",\"KeyStyle\":0,\"TargetContainer\":2,\"Rows\":3,\"Columns\":3}");
            SaleRegister.post(b, "/poskeys/1/keys", "{\"PanelNumber\":1,\"Position\":1,\"LinkType\":2,\"LinkId\":\"d1\",\"LinkPanelNumber\":3,\"Text\":\"Drinks\"}");
            SaleRegister.post(b, "/poskeys/1/keys", "{\"PanelNumber\":3,\"Position\":1,\"LinkType\":3,\"LinkId\":\"cola\",\"Text\":\"Cola\"}");
            if (more != null) more.fill(r, b);
        });
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainKioskActivity kiosk = Robolectric.buildActivity(MainKioskActivity.class).setup().get();
        idle();
        return kiosk;
    }

    /** A card tender, tied in the back office's payment devices to the Castles terminal on this machine (the sync brings both). */
    private static void cardTender(SignedIn register, int branch) throws Exception {
        register.post("/v2/" + branch + "/tenders", "{\"Random\":\"card\",\"Name\":\"Card\",\"IsEft\":true}");
        SaleRegister.post(branch, "/hardware/paymentDevices", "{\"Id\":1,\"Description\":\"Card\",\"PaymentDeviceModel\":1,\"Address\":\"" + TERMINAL + "\",\"TenderRandom\":\"card\"}");
    }

    /** The kiosk's Castles terminal, at its own loopback address (the terminal's port is fixed). */
    private static final String TERMINAL = "127.0.0.28";

    private static CastlesTerminal terminal(long cardLimit) throws Exception {
        return new CastlesTerminal(java.net.InetAddress.getByName(TERMINAL), CastlesTerminal.DEFAULT_PORT, cardLimit);
    }

    /** Eat in, key i of the drinks panel. */
    private static void pick(MainKioskActivity kiosk, int i) throws Exception {
        tap(kiosk, R.id.btEatIn);
        RecyclerView grid = SignedIn.laidOut((RecyclerView) kiosk.findViewById(R.id.rvDetailKeys));
        StandIn.waitFor(() -> { idle(); SignedIn.laidOut(grid); return grid.getChildCount() > i; });
        grid.getChildAt(i).performClick();
        StandIn.waitFor(() -> { idle(); return kiosk.findViewById(R.id.btDone) != null; });
    }

    /** Cola through the item step (Done adds it and goes back to the grid), then Charge on the grid and Charge at checkout. */
    private static void checkOut(MainKioskActivity kiosk) throws Exception {
        pick(kiosk, 0);
        tap(kiosk, R.id.btDone);
        tap(kiosk, R.id.btCharge);
        tap(kiosk, R.id.btCharge);
    }

    private static void condiment(MainKioskActivity kiosk, int i) throws Exception {
        RecyclerView list = SignedIn.laidOut((RecyclerView) kiosk.findViewById(R.id.rvCondiments));
        StandIn.waitFor(() -> { idle(); SignedIn.laidOut(list); return list.getChildCount() > i; });
        list.getChildAt(i).performClick();
        idle();
    }

    private static void tap(MainKioskActivity kiosk, int id) {
        kiosk.findViewById(id).performClick();
        idle();
    }

    private static String text(MainKioskActivity kiosk, int id) {
        return ((TextView) kiosk.findViewById(id)).getText().toString();
    }

    private static Fragment current(MainKioskActivity kiosk) {
        return kiosk.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static boolean shown(MainKioskActivity kiosk, String tag) {
        return kiosk.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    private static boolean shows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text))
                return true;
        return false;
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (contains(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item step of a picked product, on a kiosk screen that is re-created (as on rotation): the step is built again from what it was given, and the kiosk goes back to its start screen, as it always starts, without a crash. */
    @Test
    public void itemStepSurvivesTheScreenBeingRecreated() throws Exception {
        open("kir", null).finish();
        org.robolectric.android.controller.ActivityController<MainKioskActivity> screen = Robolectric.buildActivity(MainKioskActivity.class).setup();
        idle();
        pick(screen.get(), 0);
        assertTrue(current(screen.get()) instanceof KioskEditPluDialog);

        screen.recreate();
        idle();
        assertTrue(current(screen.get()) instanceof KioskLandingFragment);
    }

    /** A declined card's failure dialog, on a kiosk screen that is re-created (as on rotation): the dialog comes back with the sale's total, without a crash. */
    @Test
    public void failureDialogSurvivesTheScreenBeingRecreated() throws Exception {
        open("kfr", KioskTest::cardTender).finish();
        try (CastlesTerminal terminal = terminal(1000)) {
            org.robolectric.android.controller.ActivityController<MainKioskActivity> screen = Robolectric.buildActivity(MainKioskActivity.class).setup();
            idle();
            checkOut(screen.get());
            StandIn.waitFor(() -> { idle(); return shown(screen.get(), "KIOSK_TRANS_FAILED_REQUEST_TAG"); });

            screen.recreate();
            idle();
            View failed = ((androidx.fragment.app.DialogFragment) screen.get().getSupportFragmentManager()
                    .findFragmentByTag("KIOSK_TRANS_FAILED_REQUEST_TAG")).requireView();
            assertEquals("20.00", ((TextView) failed.findViewById(R.id.tvTotalAmount)).getText().toString());
        }
    }

    /** A card payment through the checkout's view model, on a sale of which 5.00 is already paid in cash: the card is charged the 15.00 left (all the card takes), not the 20.00 total. */
    @Test
    public void cardIsChargedWhatIsLeftAfterAnEarlierTender() throws Exception {
        MainKioskActivity kiosk = open("kcl", KioskTest::cardTender);
        pick(kiosk, 0);
        tap(kiosk, R.id.btDone);
        KioskCheckoutViewModel checkout = new KioskCheckoutViewModel(PosApplication.appInstance);
        checkout.setTransaction(new ViewModelProvider(kiosk).get(TransactionViewModel.class).currentTransaction);
        Tender cash = new Tender(), card = new Tender();
        cash.Random = "cash";
        card.Random = "card";
        card.IsEft = true;
        checkout.transaction.addTender(cash, 5f);
        checkout.setTransactionViewer();
        try (CastlesTerminal terminal = terminal(1500)) {
            List<Boolean> approved = new ArrayList<>();
            checkout.PayAmountNew(kiosk, card, checkout.remaining, new TaskCallback<Boolean>() {
                @Override public void onSuccess(Boolean ok) { approved.add(ok); }
                @Override public void onFailure(Throwable t) { approved.add(false); }
            });
            StandIn.waitFor(() -> { idle(); return !approved.isEmpty(); });
            assertEquals(List.of(true), approved);
            assertEquals(0f, checkout.remaining, 0.001f);
        }
    }

    /** The customer is still typing an e-mail address when the idle kiosk closes the success dialog: Send still mails the receipt, and the kiosk goes on. */
    @Test
    public void receiptIsMailedAfterTheIdleKioskClosedTheSuccessDialog() throws Exception {
        PosApplication.allowToPayWithoutCardInKiosk = true;
        MainKioskActivity kiosk = open("kmr", null);
        checkOut(kiosk);
        StandIn.waitFor(() -> { idle(); return shown(kiosk, "KIOSK_TRANS_SUCCESS_REQUEST_TAG"); });
        ((androidx.fragment.app.DialogFragment) kiosk.getSupportFragmentManager().findFragmentByTag("KIOSK_TRANS_SUCCESS_REQUEST_TAG"))
                .requireView().findViewById(R.id.btSendByEmail).performClick();
        idle();
        android.app.AlertDialog mail = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(shown(kiosk, "KIOSK_TRANS_SUCCESS_REQUEST_TAG"));

        ((TextView) ((ViewGroup) mail.findViewById(android.R.id.custom)).getChildAt(0)).setText("bo@example.com");
        mail.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<BackOfficeServer.Mail> outbox = new StandIn().server.outbox;
        StandIn.waitFor(() -> !outbox.isEmpty() && outbox.get(outbox.size() - 1).to.equals("bo@example.com"));
        assertEquals("bo@example.com", outbox.get(outbox.size() - 1).to);
    }
}
