package com.zalvador.pos.ui.tenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SaleRegister;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.ConnectionType;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.configuration.models.PrinterKind;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.standins.CastlesTerminal;
import com.zalvador.pos.standins.EscPosPrinter;
import com.zalvador.pos.viewmodels.TenderDialogViewModel;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Tendering a sale from the sale screen: by card through the register's terminal (J12), by gift voucher (J17). */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class SaleTenderTest {

    /**
     * J12: 60.00 split, 20.00 in cash (no tip), the 40.00 left by card on the Castles terminal with a
     * 10 % tip; the terminal is asked 44.00, the sale is uploaded with both tenders and the tip,
     * and its receipt comes out of the receipt printer.
     */
    @Test
    public void splitCashAndCardWithTipIsUploadedAndPrinted() throws Exception {
        SaleRegister register = new SaleRegister("kai");
        castlesCard();
        // The tip popup is switched on so that each tender asks for a tip; the cash tender's tip
        // dialog is cancelled below and the card's tip dialog sets 10 %.
        ConfigurationManager.getConfig().setShowTipPopup(true);
        ConfigurationManager.getConfig().setShowReceiptOutputDialog(false);
        try (CastlesTerminal terminal = new CastlesTerminal(CastlesTerminal.DEFAULT_PORT, 10000);
             EscPosPrinter printer = new EscPosPrinter(0)) {
            ConfigurationManager.getConfig().setPrinters(new ArrayList<>(List.of(new ConfigurationPrinter("Receipt", PrinterKind.Cash,
                    PrinterType.ESC_STANDARD_80mm_IP, PrinterWidth.W80MM, ConnectionType.Wifi, "127.0.0.1", printer.port()))));
            // The two scans make a 60.00 sale: the cola at 20.00 and the beer at 40.00.
            register.scan("5701");
            register.scan("5702");
            register.tap(R.id.btCharge);
            // Typing 2 and 0 on the pad before tapping row 0 (cash) pays 20.00 in cash, not the
            // whole 60.00.
            register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum2);
            register.tapIn("TENDER_REQUEST_TAG", R.id.btSideNum0);
            register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 0);
            // Cancelling the tip dialog for cash means the cash tender line carries no Link1,
            // which the check on its " 20.0" ending relies on.
            register.tapIn("SELECT_TIP_REQUEST_TAG", R.id.btCancel);
            // The pad now holds the 40.00 left; the card pays it with a 10 % tip.
            register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 1);
            // A 10 % tip on the 40.00 left is 4.00, so the terminal is asked 40.00 + 4.00 = 44.00.
            register.tapIn("SELECT_TIP_REQUEST_TAG", R.id.cvTip10);
            register.tapIn("SELECT_TIP_REQUEST_TAG", R.id.btPay);

            // The polling uses uploadedQuietly; uploaded is read once below for the assertions.
            StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"TenderRandom\":\"card\""));
            JsonObject sale = null;
            for (JsonElement e : JsonParser.parseString(SaleRegister.uploaded()).getAsJsonArray())
                if (e.toString().contains("\"TenderRandom\":\"card\"")) sale = e.getAsJsonObject();
            List<String> tenders = new ArrayList<>();
            for (JsonElement e : sale.getAsJsonArray("TransactionItems")) {
                JsonObject line = e.getAsJsonObject();
                // Only lines with DataType 4 are kept, since these are the tender lines. Each is
                // flattened to "random amount [Link1]" so the assertions can match whole strings.
                if (line.get("DataType").getAsInt() == 4)
                    tenders.add(line.get("DataRandom").getAsString() + " " + line.get("Amount").getAsFloat()
                            + (line.has("Link1") ? " " + line.get("Link1").getAsString() : ""));
            }
            assertTrue(tenders.toString(), tenders.stream().anyMatch(t -> !t.startsWith("card") && t.endsWith(" 20.0")));
            // The card is recorded at 44.0 with a -4.0 line marked TIP, so the tenders still add
            // up to the sale: 20 + 44 - 4 = 60.
            assertTrue(tenders.toString(), tenders.contains("card 44.0") && tenders.contains("card -4.0 TIP"));
            JsonArray eft = sale.getAsJsonArray("EFTDetails");
            assertEquals(44.0, eft.get(0).getAsJsonObject().get("Amount").getAsDouble(), 0.001);
            // The zero is formatted the same way as the displayed total, so the comparison below
            // is textual. The total reads zero once the sale is closed.
            String zero = com.zalvador.pos.utilities.NumberUtils.ConvertAmountToString(0f);
            StandIn.waitFor(() -> register.total().equals(zero));
            assertEquals(zero, register.total());

            // Printing finishes after the upload, so the test waits for the Card line before
            // checking that the cola line is there too.
            StandIn.waitFor(() -> printer.lines().stream().anyMatch(l -> l.contains("Card")));
            assertTrue(printer.lines().toString(), printer.lines().stream().anyMatch(l -> l.contains("Cola"))
                    && printer.lines().stream().anyMatch(l -> l.contains("Card")));
        }
    }

    /** A card tender paid on the Castles terminal at 127.0.0.1. */
    private static void castlesCard() throws Exception {
        Tender card = new Tender();
        card.Random = "card";
        card.Name = "Card";
        card.IsEft = true;
        // insertItem returns a future; get() waits for the insert so the tender exists before the
        // tender dialog lists it.
        assertTrue(new TenderRepository(PosApplication.appInstance).insertItem(card).get());
        // The device's first argument is "card", the same as the tender's Random.
        ConfigurationManager.getConfig().setPaymentDevices(new ArrayList<>(List.of(
                new ConfigurationPaymentDevice("card", "Card", "127.0.0.1", PaymentDeviceType.Castles))));
    }

    /** J12: a sale of 8.40 paid by card: the Castles terminal is asked 8.40 (its receipt's amount, uploaded with the sale), not 8.39. */
    @Test
    public void cardIsChargedToTheCent() throws Exception {
        // The lambda receives the register and the branch id and posts a PLU priced 8.4 under EAN
        // 5709 to the back office, so the test can scan a single 8.40 item.
        SaleRegister register = new SaleRegister("ned", (r, b) -> r.post("/v2/" + b + "/plus/apos",
                "{\"Random\":\"tart\",\"Name1\":\"Tart\",\"Price1\":8.4,\"Department\":\"d1\",\"PluEanNumbers\":[{\"Random\":\"5709\",\"PluNumber\":\"tart\"}]}"));
        castlesCard();
        ConfigurationManager.getConfig().setShowTipPopup(false);
        ConfigurationManager.getConfig().setShowReceiptOutputDialog(false);
        // The tip popup is off, so tapping the card row below goes straight to the terminal.
        try (CastlesTerminal terminal = new CastlesTerminal(CastlesTerminal.DEFAULT_PORT, 10000)) {
            register.scan("5709");
            register.tap(R.id.btCharge);
            // No amount is typed first, so row 1 (the card tender added by castlesCard) pays the
            // whole 8.40.
            register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 1);
            StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"TenderRandom\":\"card\""));
            String uploaded = SaleRegister.uploaded();
            // 8.4 has no exact binary float form, so the check pins the exact text "EUR 8.40" that
            // was uploaded.
            assertTrue(uploaded, uploaded.contains("\"AmountWithCurrency\":\"EUR 8.40\""));
        }
    }

    /**
     * J17: a gift voucher the back office issued with 15.00 on it pays what it holds of the 20.00
     * sale once the clerk accepts, cash pays the rest; the back office's voucher is then used up.
     */
    @Test
    public void voucherPaysItsBalanceAndCashTheRest() throws Exception {
        SaleRegister register = new SaleRegister("vera");
        int branch = ConfigurationManager.getConfig().getBranch().Id;
        // The voucher holds 15.00 against the 20.00 cola sale, so it cannot cover the sale alone.
        register.signedIn.post("/Voucher/" + branch + "/vouchers", "{\"code\":\"GIFT15\",\"amount\":15,\"remainingAmount\":15,\"isActive\":true}");
        voucherTender();

        register.scan("5701");
        register.tap(R.id.btCharge);
        register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 1);
        // The code is typed in lower case, yet the upload and the back office lookup below expect
        // GIFT15.
        StandIn.type(((androidx.fragment.app.DialogFragment) register.activity.getSupportFragmentManager().findFragmentByTag("INPUT_VALUE_REQUEST_TAG"))
                .requireView().findViewById(R.id.edCode), "gift15");
        register.tapIn("INPUT_VALUE_REQUEST_TAG", R.id.btOK);
        // Not enough on it (once the back office answers): use what is left (15.00)?
        StandIn.waitFor(() -> register.activity.getSupportFragmentManager().findFragmentByTag("CUSTOM_ALERT_REQUEST_TAGNot_Enough") != null);
        register.tapIn("CUSTOM_ALERT_REQUEST_TAGNot_Enough", R.id.btPositive);
        register.tapIn("CUSTOM_ALERT_REQUEST_TAGBalance", R.id.btPositive);
        // Row 0 is cash; with nothing typed it pays what the voucher left, 20.00 - 15.00 = 5.00.
        register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 0);

        StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"Link2\":\"GIFT15\""));
        String uploaded = SaleRegister.uploaded();
        assertTrue(uploaded, uploaded.contains("\"DataRandom\":\"gift\"") && uploaded.contains("\"Link2\":\"GIFT15\""));
        JsonObject left = JsonParser.parseString(register.signedIn.get("/Voucher/" + branch + "/vouchers/GIFT15")).getAsJsonObject();
        // Accepting the partial use spends the whole 15.00, so nothing is left on the voucher.
        assertEquals(0.0, left.get("remainingAmount").getAsDouble(), 0.001);
    }

    /** J17: a voucher paid through the tender view model: the UI thread is not held while the back office looks the voucher up. */
    @Test
    public void voucherLookupIsAwaitedOffTheUiThread() throws Exception {
        SaleRegister register = new SaleRegister("val");
        int branch = ConfigurationManager.getConfig().getBranch().Id;
        register.signedIn.post("/Voucher/" + branch + "/vouchers", "{\"code\":\"GIFT50\",\"amount\":50,\"remainingAmount\":50,\"isActive\":true}");
        Tender gift = voucherTender();
        register.scan("5701");
        TenderDialogViewModel tenders = new ViewModelProvider(register.activity).get(TenderDialogViewModel.class);
        // No tender dialog is open here, so the transaction and the 20.00 total are set on the
        // view model by hand.
        tenders.transaction = new ViewModelProvider(register.activity).get(TransactionViewModel.class).currentTransaction;
        tenders.totalAmount = 20;
        // A one-slot array lets the anonymous callback record the Boolean result or the Throwable.
        Object[] paid = new Object[1];
        tenders.PayAmountFunction(register.activity, gift, 0, null, "GIFT50", null, new TaskCallback<Boolean>() {
            public void onSuccess(Boolean result) { paid[0] = result; }
            public void onFailure(Throwable t) { paid[0] = t; }
        });
        // Still null right after PayAmountFunction returns, which shows the callback did not run
        // during the call, while the back office was still looking the voucher up.
        assertNull(paid[0]);
        StandIn.waitFor(() -> paid[0] != null);
        assertEquals(true, paid[0]);
    }

    /** J17: a voucher paid from the tender dialog: the UI thread is not held while the back office looks the voucher up. */
    @Test
    public void voucherLookupFromTheDialogIsAwaitedOffTheUiThread() throws Exception {
        SaleRegister register = new SaleRegister("vic");
        int branch = ConfigurationManager.getConfig().getBranch().Id;
        register.signedIn.post("/Voucher/" + branch + "/vouchers", "{\"code\":\"GIFT20\",\"amount\":20,\"remainingAmount\":20,\"isActive\":true}");
        voucherTender();
        register.scan("5701");
        register.tap(R.id.btCharge);
        register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 1);
        // The view model is scoped to the tender dialog fragment, not the activity, so it is the
        // same instance the dialog pays through.
        TenderDialogViewModel tenders = new ViewModelProvider(register.activity.getSupportFragmentManager().findFragmentByTag("TENDER_REQUEST_TAG")).get(TenderDialogViewModel.class);
        androidx.fragment.app.DialogFragment input = (androidx.fragment.app.DialogFragment) register.activity.getSupportFragmentManager().findFragmentByTag("INPUT_VALUE_REQUEST_TAG");
        StandIn.type(input.requireView().findViewById(R.id.edCode), "gift20");
        input.requireView().findViewById(R.id.btOK).performClick();
        // Nothing is used from the voucher straight after the click, because the lookup has not
        // finished yet.
        assertEquals(0f, tenders.transaction.getUsedAmountOfVoucher("GIFT20"), 0.001f);
        StandIn.waitFor(() -> tenders.transaction.getUsedAmountOfVoucher("GIFT20") != 0);
        // The 20.00 voucher covers the whole 20.00 sale, so all 20.00 of it is used.
        assertEquals(20f, tenders.transaction.getUsedAmountOfVoucher("GIFT20"), 0.001f);
    }

    /**
     * J17: a gift card of 100.00 sold from its function key and paid in cash is uploaded as a voucher
     * sale and issued: its slip comes out of the receipt printer with its code, which then pays a 20.00 sale.
     */
    @Test
    public void soldVoucherIsPrintedAndRedeemed() throws Exception {
        SaleRegister register = new SaleRegister("vik");
        int branch = ConfigurationManager.getConfig().getBranch().Id;
        voucherTender();
        try (EscPosPrinter printer = new EscPosPrinter(0)) {
            ConfigurationManager.getConfig().setPrinters(new ArrayList<>(List.of(new ConfigurationPrinter("Receipt", PrinterKind.Cash,
                    PrinterType.ESC_STANDARD_80mm_IP, PrinterWidth.W80MM, ConnectionType.Wifi, "127.0.0.1", printer.port()))));
            // Row 0 of the function keys opens the voucher sale dialog, which is tagged
            // SELL_VOUCHER_REQUEST_TAG.
            register.tapRow(null, R.id.rvFunctions, 0);
            register.tapRow("SELL_VOUCHER_REQUEST_TAG", R.id.rvVoucherTypes, 0);
            register.tapIn("NUMPAD_REQUEST_TAG", R.id.btOne);
            register.tapIn("NUMPAD_REQUEST_TAG", R.id.btDone);
            register.tapIn("SELL_VOUCHER_REQUEST_TAG", R.id.btCharge);
            register.tapRow("TENDER_SELL_VOUCHER_REQUEST_TAG", R.id.rvTenderItems, 0);
            // The voucher's slip, after the receipt, ends with its code under the QR code, then who provided it.
            String provided = register.activity.getString(R.string.global_providedBy);
            // The provided-by line prints once on the receipt and once on the voucher slip. The
            // wait ends when it occurs at least twice.
            StandIn.waitFor(() -> printer.lines().indexOf(provided) != printer.lines().lastIndexOf(provided));
            List<String> lines = printer.lines();
            String code = "";
            for (int i = lines.lastIndexOf(provided) - 1; i > 0 && code.isEmpty(); i--) code = lines.get(i).trim();
            // The voucher line is matched as exact text: price and amount 100.0, no discount, tax
            // rate 0.0.
            assertTrue(SaleRegister.uploaded().contains("\"Price\":100.0,\"Amount\":100.0,\"Discount\":0.0,\"TaxRate\":0.0,\"DataRandom\":\"SELL_VOUCHER\""));

            register.scan("5701");
            register.tap(R.id.btCharge);
            // The 100.00 voucher covers the whole 20.00 sale, so no Not_Enough alert is expected
            // and none is tapped.
            register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 1);
            StandIn.type(((androidx.fragment.app.DialogFragment) register.activity.getSupportFragmentManager().findFragmentByTag("INPUT_VALUE_REQUEST_TAG"))
                    .requireView().findViewById(R.id.edCode), code);
            register.tapIn("INPUT_VALUE_REQUEST_TAG", R.id.btOK);
            String link = "\"Link2\":\"" + code + "\"";
            StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains(link));
            // The printed lines are the failure message, so the slip the code was read from can be
            // seen.
            assertTrue(lines.toString(), SaleRegister.uploaded().contains(link));
            JsonObject left = JsonParser.parseString(register.signedIn.get("/Voucher/" + branch + "/vouchers/" + code)).getAsJsonObject();
            // 100.00 less the 20.00 sale leaves 80.00 on the voucher.
            assertEquals(80.0, left.get("remainingAmount").getAsDouble(), 0.001);
        }
    }

    /** The gift-card tender that takes a voucher's code; no tip asked. */
    private static Tender voucherTender() throws Exception {
        Tender voucher = new Tender();
        voucher.Random = "gift";
        voucher.Name = "Gift card";
        voucher.IsVoucher = true;
        assertTrue(new TenderRepository(PosApplication.appInstance).insertItem(voucher).get());
        // Tips are switched off so that paying with the voucher opens no tip dialog. The returned
        // tender is what PayAmountFunction is called with.
        ConfigurationManager.getConfig().setShowTipPopup(false);
        return voucher;
    }
}
