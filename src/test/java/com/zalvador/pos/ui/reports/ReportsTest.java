/*
 * Robolectric tests of the X and Z reports, the Z list and the electronic journal, against the
 * back office that SignedIn or SaleRegister starts. Sales reach the server either through upload,
 * which posts a TransactionDetail directly, or through sellCola on the sale screen. The reports
 * are then created through ZReportRepo or opened from the drawer or the function keys.
 * EscPosPrinter counts printed lines and cuts, and printed slices its lines by a running skip
 * count, so each report's output is told apart from the receipts printed before it. The last tests
 * cover re-created screens, a report arriving after its viewer has closed, and a print still
 * queued when the viewer closes.
 */
package com.zalvador.pos.ui.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.WebView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.models.reports.ZReport;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionItem;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.repository.backoffice.reports.ZReportRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.onlinepos.TransactionDetailRepo;
import com.zalvador.pos.ui.reports.ejreport.EjreportViewerDialog;
import com.zalvador.pos.ui.reports.zreport.ZreportViewerDialog;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.SaleRegister;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.ConnectionType;
import com.zalvador.pos.configuration.models.PrinterKind;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.repository.localdata.ClerkRepository;
import com.zalvador.pos.standins.EscPosPrinter;
import com.zalvador.pos.utilities.NumberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * J21: X and Z reports (behind the manager check), the Z list and the electronic journal (view,
 * print, e-mail), opened from the drawer and the function keys as MainActivity opens them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class ReportsTest {

    /**
     * One callback for both outcomes: the result or the Throwable goes into the same reference, so
     * callers wait for non-null and then check its type.
     */
    static <T> SingleItemOfDataCallback<T> into(AtomicReference<Object> ref) {
        return new SingleItemOfDataCallback<T>() {
            public void onSuccess(T result) { ref.set(result); }
            public void onFailure(Throwable t) { ref.set(t); }
        };
    }

    static String shown(WebView view) {
        // The viewer's WebView content is read back from the last data Robolectric saw loaded,
        // decoded from Base64 into text that can be searched for amounts.
        return new String(Base64.decode(shadowOf(view).getLastLoadData().data, Base64.DEFAULT));
    }

    /** A cash sale of one line, as register 1 uploads it. */
    static void upload(int number, float amount) throws InterruptedException {
        // The fields set here make one cash direct sale, with a single PLU line whose price and
        // amount both equal amount.
        TransactionDetail sale = new TransactionDetail();
        sale.Register = 1;
        sale.TransactionNumber = number;
        sale.SubTotal = amount;
        sale.TransactionType = TransactionType.CashSale;
        sale.DeliveryType = DeliveryType.DirectSell;
        sale.Date = new java.sql.Date(System.currentTimeMillis());
        sale.TransactionItems = new ArrayList<>();
        TransactionItem line = new TransactionItem();
        line.DataType = TransactionLineType.plu.getValue();
        line.Quantity = 1;
        line.Price = amount;
        line.Amount = amount;
        sale.TransactionItems.add(line);
        AtomicReference<Object> posted = new AtomicReference<>();
        // Posted with a null second argument, and the result goes through into.
        new TransactionDetailRepo(PosApplication.appInstance).PostTransactionDetail(sale, null, into(posted));
        StandIn.waitFor(() -> posted.get() != null);
        // The value is the message, so a failed post shows the Throwable rather than a bare false.
        assertTrue(String.valueOf(posted.get()), posted.get() instanceof PostTransactionResult);
    }

    /** An X report totals the sales uploaded before it, and the journal of the day shows their receipt. */
    @Test
    public void xReportTotalsTheUploadedSaleAndTheJournalShowsItsReceipt() throws Exception {
        SignedIn register = new SignedIn("rita", null);
        upload(1, 12.5f);

        AtomicReference<Object> report = new AtomicReference<>();
        // Created with false, as for an X report; the late-report test passes true.
        new ZReportRepo(PosApplication.appInstance).CreateReport(ConfigurationManager.getConfig().getBranch().Id, false, into(report));
        StandIn.waitFor(() -> report.get() != null);
        ZReport x = (ZReport) report.get();
        // Only the one 12.5 sale has been uploaded, so the report's total must equal it.
        assertEquals(12.5, x.Details.TotalSales.doubleValue(), 0.001);

        SignedIn.Host activity = register.host;
        // Opened with -1 and the report already in hand, so the viewer has nothing to fetch.
        ZreportViewerDialog viewer = ZreportViewerDialog.newInstance(-1, x, false);
        viewer.show(activity.getSupportFragmentManager().beginTransaction(), ZreportViewerDialog.ZREPORT_VIEWER_REQUEST_TAG);
        StandIn.waitFor(() -> viewer.getView() != null);
        assertTrue(shown(viewer.requireView().findViewById(R.id.tvContent)).contains("12.50"));
        // On a screen that is re-created (as on rotation) the viewer shows the same report again.
        org.robolectric.android.controller.ActivityController<SignedIn.Host> screen = org.robolectric.Robolectric.buildActivity(SignedIn.Host.class).setup();
        ZreportViewerDialog.newInstance(-1, x, false).show(screen.get().getSupportFragmentManager().beginTransaction(), ZreportViewerDialog.ZREPORT_VIEWER_REQUEST_TAG);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.recreate();
        // After recreate the viewer is found again by its tag in the new activity's manager, and
        // it must still show the 12.50 total.
        androidx.fragment.app.Fragment again = screen.get().getSupportFragmentManager().findFragmentByTag(ZreportViewerDialog.ZREPORT_VIEWER_REQUEST_TAG);
        StandIn.waitFor(() -> again.getView() != null);
        assertTrue(shown(again.requireView().findViewById(R.id.tvContent)).contains("12.50"));

        // The journal is opened for the current time, which covers the day of the upload.
        EjreportViewerDialog journal = EjreportViewerDialog.newInstance(System.currentTimeMillis());
        journal.show(activity.getSupportFragmentManager().beginTransaction(), EjreportViewerDialog.EJREPORT_VIEWER_REQUEST_TAG);
        // The wait also covers the WebView's load, because its content arrives after the view is
        // created.
        StandIn.waitFor(() -> journal.getView() != null && shadowOf((WebView) journal.requireView().findViewById(R.id.tvContent)).getLastLoadData() != null);
        assertTrue(shown(journal.requireView().findViewById(R.id.tvContent)).contains("12.50"));
    }

    /** A cola sold in cash on the sale screen, uploaded (no receipt dialog) and its receipt printed on the printer given. */
    static void sellCola(SaleRegister register, EscPosPrinter printer) throws Exception {
        // Receipts are printed without the output dialog, so the sale finishes without a prompt.
        ConfigurationManager.getConfig().setShowReceiptOutputDialog(false);
        register.scan("5701");
        register.tap(R.id.btCharge);
        register.tapRow("TENDER_REQUEST_TAG", R.id.rvTenderItems, 0);
        // The sale counts as done once the uploaded data holds the cola's DataRandom.
        StandIn.waitFor(() -> SaleRegister.uploadedQuietly().contains("\"DataRandom\":\"cola\""));
        // Its receipt, when a receipt printer is set up.
        if (printer != null) StandIn.waitFor(() -> printer.cuts() == 1);
    }

    /** An item of the drawer menu, confirmed when it asks, then the code typed on the manager pad when one is given. */
    static void drawer(SaleRegister register, int item, String managerCode) {
        ((NavigationView) register.activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only the Z list and the journal open without a confirmation, so every other item has its
        // dialog confirmed first.
        if (item != R.id.miShowZReports && item != R.id.miElectronicJournal) {
            ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Without a manager code nothing else is done, and the caller handles what opens.
        if (managerCode == null) return;
        androidx.fragment.app.DialogFragment pad = (androidx.fragment.app.DialogFragment) register.activity.getSupportFragmentManager().findFragmentByTag("CLERK_LOGIN_PAD_REQUEST_TAG");
        ((TextInputLayout) pad.requireView().findViewById(R.id.edCode)).getEditText().setText(managerCode);
        register.tapIn("CLERK_LOGIN_PAD_REQUEST_TAG", R.id.btLogin);
    }

    /** The journal opened from the drawer, once its first entry is shown; the menu of that entry's bar. */
    static android.view.Menu journal(SaleRegister register) throws InterruptedException {
        drawer(register, R.id.miElectronicJournal, null);
        androidx.fragment.app.Fragment journal = register.activity.getSupportFragmentManager().findFragmentByTag(EjreportViewerDialog.EJREPORT_VIEWER_REQUEST_TAG);
        // The toolbar's tag is set once an entry is shown, so a non-null tag marks the first entry
        // as loaded.
        StandIn.waitFor(() -> journal.getView() != null && journal.requireView().findViewById(R.id.tbContent).getTag() != null);
        return ((com.google.android.material.appbar.MaterialToolbar) journal.requireView().findViewById(R.id.tbContent)).getMenu();
    }

    static ZreportViewerDialog viewer(SaleRegister register) throws InterruptedException {
        androidx.fragment.app.FragmentManager fm = register.activity.getSupportFragmentManager();
        StandIn.waitFor(() -> fm.findFragmentByTag(ZreportViewerDialog.ZREPORT_VIEWER_REQUEST_TAG) != null
                && fm.findFragmentByTag(ZreportViewerDialog.ZREPORT_VIEWER_REQUEST_TAG).getView() != null
                && shadowOf((WebView) fm.findFragmentByTag(ZreportViewerDialog.ZREPORT_VIEWER_REQUEST_TAG).requireView().findViewById(R.id.tvContent)).getLastLoadData() != null);
        return (ZreportViewerDialog) fm.findFragmentByTag(ZreportViewerDialog.ZREPORT_VIEWER_REQUEST_TAG);
    }

    /** The lines the report viewer's Print button sends to the receipt printer (the printer's lines after the first skip). */
    static List<String> printed(ZreportViewerDialog viewer, EscPosPrinter printer, int skip) throws InterruptedException {
        // The cut count is read before Print, so the wait ends on the cut this print adds.
        int cuts = printer.cuts();
        viewer.requireView().findViewById(R.id.btPrint).performClick();
        StandIn.waitFor(() -> printer.cuts() > cuts);
        List<String> lines = printer.lines();
        // A view of the printer's lines from skip on, so the receipts and reports printed earlier
        // drop out.
        return lines.subList(skip, lines.size());
    }

    static EscPosPrinter receiptPrinter() throws Exception {
        EscPosPrinter printer = new EscPosPrinter(0);
        // The printer list is replaced, not added to, so this printer is the only one configured.
        ConfigurationManager.getConfig().setPrinters(new ArrayList<>(List.of(new ConfigurationPrinter("Receipt", PrinterKind.Cash,
                PrinterType.ESC_STANDARD_80mm_IP, PrinterWidth.W80MM, ConnectionType.Wifi, "127.0.0.1", printer.port()))));
        return printer;
    }

    static boolean hasLine(List<String> lines, String start, String end) {
        // Matches a line by its label at the start and its value at the end, trimming trailing
        // padding, so the width between them does not matter.
        return lines.stream().anyMatch(l -> l.startsWith(start) && l.trim().endsWith(end));
    }

    /** J21: the X report from the drawer asks a clerk without the right for a manager's code: the clerk's own is refused, the manager's opens the report of the sale. */
    @Test
    public void xReportAsksAClerkForAManagersCode() throws Exception {
        // Clerk setup comes from SaleRegister; the codes passed below are "2" and then "1".
        SaleRegister register = new SaleRegister("xia");
        sellCola(register, null);
        // Code "2" is refused: the toast appears, and the next line asserts that no viewer opened.
        drawer(register, R.id.miXReport, "2");
        StandIn.waitFor(() -> register.activity.getString(R.string.activity_main_message_openReport).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(register.activity.getString(R.string.activity_main_message_openReport), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, register.activity.getSupportFragmentManager().findFragmentByTag(ZreportViewerDialog.ZREPORT_VIEWER_REQUEST_TAG));

        drawer(register, R.id.miXReport, "1");
        // The report must show the 20 that the cola sale brought in.
        assertTrue(shown(viewer(register).requireView().findViewById(R.id.tvContent)).contains(NumberUtils.ConvertAmountToString(20f)));
    }

    /** J21: a manager's Z report closes the period (printed: Z 1 with the sale, then Z 2 without it); the Z list shows both and opens Z 1; the journal prints Z 1 too. */
    @Test
    public void zReportClosesThePeriodAndTheZListOpensIt() throws Exception {
        SaleRegister register = new SaleRegister("zoe");
        // The current clerk is the one with code "1", so the Z report from the drawer asks for no
        // code.
        ConfigurationManager.getConfig().setCurrentClerk(new ClerkRepository(PosApplication.appInstance).getActiveByCode("1").get());
        try (EscPosPrinter printer = receiptPrinter()) {
            sellCola(register, printer);
            // Lines printed for the sale's receipt, which are skipped when the Z prints are read.
            int receipt = printer.lines().size();
            drawer(register, R.id.miZReport, null);
            // The first Z closes the period that holds the sale.
            List<String> first = printed(viewer(register), printer, receipt);
            assertTrue(first.toString(), hasLine(first, "Z report", "1"));
            assertTrue(first.toString(), hasLine(first, "Total sales", NumberUtils.ConvertAmountToString(20f)));
            assertTrue(first.toString(), hasLine(first, "Cash", NumberUtils.ConvertAmountToString(20f)) && hasLine(first, "Drinks", NumberUtils.ConvertAmountToString(20f)));
            register.tapIn(ZreportViewerDialog.ZREPORT_VIEWER_REQUEST_TAG, R.id.btClose);

            drawer(register, R.id.miZReport, null);
            // The skip count grows by each earlier slice: the receipt plus the first Z.
            List<String> second = printed(viewer(register), printer, receipt + first.size());
            assertTrue(second.toString(), hasLine(second, "Z report", "2"));
            assertTrue(second.toString(), hasLine(second, "Total sales", NumberUtils.ConvertAmountToString(0f)));
            register.tapIn(ZreportViewerDialog.ZREPORT_VIEWER_REQUEST_TAG, R.id.btClose);

            drawer(register, R.id.miShowZReports, null);
            register.row("FIND_ZREPORT_LIST_REQUEST_TAG", R.id.rvZReportHeader, 1);
            // The list order is not fixed, so z1 picks the row showing "1": if row 0 reads "1", z1
            // is 0, otherwise 1, and 1 - z1 is the other row.
            int z1 = "1".equals(((android.widget.TextView) register.row("FIND_ZREPORT_LIST_REQUEST_TAG", R.id.rvZReportHeader, 0).findViewById(R.id.tvZCount)).getText().toString()) ? 0 : 1;
            assertEquals("1", ((android.widget.TextView) register.row("FIND_ZREPORT_LIST_REQUEST_TAG", R.id.rvZReportHeader, z1).findViewById(R.id.tvZCount)).getText().toString());
            assertEquals("2", ((android.widget.TextView) register.row("FIND_ZREPORT_LIST_REQUEST_TAG", R.id.rvZReportHeader, 1 - z1).findViewById(R.id.tvZCount)).getText().toString());
            register.tapRow("FIND_ZREPORT_LIST_REQUEST_TAG", R.id.rvZReportHeader, z1);
            // Printing the Z opened from the list must print Z 1 again.
            List<String> opened = printed(viewer(register), printer, receipt + first.size() + second.size());
            assertTrue(opened.toString(), hasLine(opened, "Z report", "1"));
            register.tapIn(ZreportViewerDialog.ZREPORT_VIEWER_REQUEST_TAG, R.id.btClose);

            // The journal holds each Z report after the sale; printed from there, as its viewer prints it.
            android.view.Menu bar = journal(register);
            // Next moves from the sale's entry to the Z entry after it.
            register.tapIn(EjreportViewerDialog.EJREPORT_VIEWER_REQUEST_TAG, R.id.btNext);
            int before = printer.lines().size();
            bar.performIdentifierAction(R.id.action_print, 0);
            // Five cuts in all: the receipt, Z 1, Z 2, Z 1 from the list, and this print from the
            // journal.
            StandIn.waitFor(() -> printer.cuts() == 5);
            List<String> fromJournal = printer.lines().subList(before, printer.lines().size());
            assertTrue(fromJournal.toString(), hasLine(fromJournal, "Z report", "1"));
            assertTrue(fromJournal.toString(), hasLine(fromJournal, "Total sales", NumberUtils.ConvertAmountToString(20f)));
        }
    }

    /** J21: the journal from the drawer: its entry of the sale is printed again on the receipt printer and e-mailed. */
    @Test
    public void journalEntryIsPrintedAndEmailed() throws Exception {
        SaleRegister register = new SaleRegister("eli");
        try (EscPosPrinter printer = receiptPrinter()) {
            sellCola(register, printer);
            int receipt = printer.lines().size();
            android.view.Menu bar = journal(register);
            bar.performIdentifierAction(R.id.action_print, 0);
            // The second cut follows the sale's receipt, so it marks the journal copy.
            StandIn.waitFor(() -> printer.cuts() == 2);
            List<String> copy = printer.lines().subList(receipt, printer.lines().size());
            assertTrue(copy.toString(), copy.stream().anyMatch(l -> l.contains("Cola")));
            // A copy of the receipt: the back office keeps the one sale.
            assertTrue(copy.toString(), copy.stream().anyMatch(l -> l.trim().equals(register.activity.getString(R.string.print_EJ_header_text_COPY))));
            // A split with limit -1 keeps trailing empties, so parts minus one counts the matches:
            // one cola upload gives two parts and a count of 1.
            assertEquals(1, SaleRegister.uploaded().split("\"DataRandom\":\"cola\"", -1).length - 1);

            bar.performIdentifierAction(R.id.action_send_email, 0);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The e-mail action asks for an address in an AlertDialog whose view is the EditText.
            android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.EditText) shadowOf(ask).getView()).setText("boss@example.com");
            ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The journal mail is the last one sent to the outbox.
            com.zalvador.pos.standins.BackOfficeServer.Mail mail = register.signedIn.standIn.server.outbox.get(register.signedIn.standIn.server.outbox.size() - 1);
            assertEquals("boss@example.com", mail.to);
            assertTrue(mail.subject, mail.subject.startsWith("Journal entry "));
        }
    }

    /** A key of the FUNCTIONS panel (panel 2), as the back office's key editor posts it. */
    static void functionKey(int branch, int position, String linkId) throws Exception {
        // Authorised with the signed-in token and aimed at a branch through the BranchofficeId
        // header; LinkId and Text both take the given id.
        okhttp3.Request request = new okhttp3.Request.Builder().url(com.zalvador.pos.networking.ServerSetting.baseUrl + "/poskeys/1/keys")
                .header("Authorization", "Bearer " + ConfigurationManager.getConfig().getToken())
                .header("BranchofficeId", String.valueOf(branch))
                .post(okhttp3.RequestBody.create("{\"PanelNumber\":2,\"Position\":" + position + ",\"LinkType\":0,\"LinkId\":\"" + linkId + "\",\"Text\":\"" + linkId + "\"}",
                        okhttp3.MediaType.get("application/json"))).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
        }
    }

    /** J21: the function keys: "Show Z-reports" opens the Z list once a manager's code is given, "Electronic Journal" the journal, which e-mails the whole day. */
    @Test
    public void functionKeysOpenTheZListAndTheJournal() throws Exception {
        // The keys are posted during setup, before the register screen loads its panels.
        SaleRegister register = new SaleRegister("fen", (r, b) -> {
            functionKey(b, 5, "ZREPORT");
            functionKey(b, 6, "EJREPORT");
        });
        androidx.fragment.app.FragmentManager fm = register.activity.getSupportFragmentManager();
        // Row 4 and row 5 are tapped for the keys posted at positions 5 and 6.
        register.tapRow(null, R.id.rvFunctions, 4);
        ((TextInputLayout) ((androidx.fragment.app.DialogFragment) fm.findFragmentByTag("CLERK_LOGIN_PAD_REQUEST_TAG")).requireView().findViewById(R.id.edCode)).getEditText().setText("1");
        register.tapIn("CLERK_LOGIN_PAD_REQUEST_TAG", R.id.btLogin);
        StandIn.waitFor(() -> fm.findFragmentByTag("FIND_ZREPORT_LIST_REQUEST_TAG") != null);
        assertTrue(fm.findFragmentByTag("FIND_ZREPORT_LIST_REQUEST_TAG") instanceof com.zalvador.pos.ui.reports.zreport.ZreportListDialog);
        register.tapIn("FIND_ZREPORT_LIST_REQUEST_TAG", R.id.btClose);

        register.tapRow(null, R.id.rvFunctions, 5);
        androidx.fragment.app.Fragment journal = fm.findFragmentByTag(EjreportViewerDialog.EJREPORT_VIEWER_REQUEST_TAG);
        StandIn.waitFor(() -> journal.getView() != null);
        register.tapIn(EjreportViewerDialog.EJREPORT_VIEWER_REQUEST_TAG, R.id.btSend);
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) shadowOf(ask).getView()).setText("boss@example.com");
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.zalvador.pos.standins.BackOfficeServer.Mail mail = register.signedIn.standIn.server.outbox.get(register.signedIn.standIn.server.outbox.size() - 1);
        assertEquals("boss@example.com", mail.to);
        // The date format yields 10 characters, so the first 21 characters of the subject are
        // "Journal of " (11) plus the date.
        assertEquals("Journal of " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), mail.subject.substring(0, 21));
    }

    /** J21 with J30: a Castles terminal set up as the receipt printer prints the journal's copy itself. */
    @Test
    public void journalCopyIsPrintedOnTheCastlesTerminal() throws Exception {
        SaleRegister register = new SaleRegister("cas");
        // The company details the receipt heads with (the terminal prints no missing ones).
        register.signedIn.post("/v2/branchoffices", "{\"Id\":" + ConfigurationManager.getConfig().getBranch().Id
                + ",\"Name\":\"Main\",\"Address\":\"Harbour 1\",\"PostalCode\":\"1000\",\"City\":\"Town\"}");
        // The terminal listens on the factory's default port; the 5000 is passed to its
        // constructor.
        try (com.zalvador.pos.standins.CastlesTerminal device = new com.zalvador.pos.standins.CastlesTerminal(se.quamevan.terminal.QuamevanFactory.DEFAULT_PORT, 5000)) {
            ConfigurationManager.getConfig().setPrinters(new ArrayList<>(List.of(new ConfigurationPrinter("Receipt", PrinterKind.Cash,
                    PrinterType.CASTLE, PrinterWidth.W57MM, ConnectionType.Wifi, "127.0.0.1", null))));
            sellCola(register, null);
            journal(register).performIdentifierAction(R.id.action_print, 0);
            String copy = register.activity.getString(R.string.print_EJ_header_text_COPY);
            // The copy is complete once its header has been printed and the latest line starts
            // with "Cash".
            StandIn.waitFor(() -> device.printed().contains(copy) && device.printed().get(device.printed().size() - 1).startsWith("Cash"));
            List<String> printed = device.printed();
            // Only lines from the copy header on are searched, so the sale's first receipt cannot
            // satisfy the check.
            assertTrue(printed.toString(), printed.subList(printed.indexOf(copy), printed.size()).stream().anyMatch(l -> l.contains("Cola") && l.contains("20.00")));
        }
    }

    /** J21: on a landscape screen the journal shows three entries side by side, and Next moves on by three. */
    @Test
    @Config(qualifiers = "land")
    public void landscapeJournalShowsThreeEntriesAtATime() throws Exception {
        SignedIn register = new SignedIn("lana", null);
        // Four sales of 10, 20, 30 and 40: the first page shows 10 to 30, and Next leaves only 40.
        for (int i = 1; i <= 4; i++) upload(i, 10f * i);
        EjreportViewerDialog journal = EjreportViewerDialog.newInstance(System.currentTimeMillis());
        journal.show(register.host.getSupportFragmentManager().beginTransaction(), EjreportViewerDialog.EJREPORT_VIEWER_REQUEST_TAG);
        // The wait is on the third entry's tag, so all three entries are loaded.
        StandIn.waitFor(() -> journal.getView() != null && journal.requireView().findViewById(R.id.tbContent3).getTag() != null);
        assertTrue(shown(journal.requireView().findViewById(R.id.tvContent1)).contains(NumberUtils.ConvertAmountToString(10f)));
        assertTrue(shown(journal.requireView().findViewById(R.id.tvContent3)).contains(NumberUtils.ConvertAmountToString(30f)));
        journal.requireView().findViewById(R.id.btNext).performClick();
        assertTrue(shown(journal.requireView().findViewById(R.id.tvContent1)).contains(NumberUtils.ConvertAmountToString(40f)));
        // With one entry left, the second slot is hidden and Next is disabled.
        assertEquals(android.view.View.INVISIBLE, journal.requireView().findViewById(R.id.tbContent2).getVisibility());
        assertEquals(false, journal.requireView().findViewById(R.id.btNext).isEnabled());
    }

    /** J21: a Z report opened from the list and closed before it has come: the report that comes after finds the viewer gone, and the register goes on. */
    @Test
    public void zReportClosedBeforeItComesLeavesTheRegisterRunning() throws Exception {
        SignedIn register = new SignedIn("zack", null);
        AtomicReference<Object> report = new AtomicReference<>();
        // Created with true, as the Z list's report; the viewer below fetches Z report 1 by
        // number.
        new ZReportRepo(PosApplication.appInstance).CreateReport(ConfigurationManager.getConfig().getBranch().Id, true, into(report));
        StandIn.waitFor(() -> report.get() != null);
        androidx.fragment.app.FragmentManager fm = register.host.getSupportFragmentManager();

        // The stand-in answers only once Close has been tapped, as a slow back office would.
        synchronized (register.standIn.server) {
            ZreportViewerDialog viewer = ZreportViewerDialog.newInstance(1, null, true);
            // showNow adds the dialog at once, so its view exists before Close is clicked inside
            // the lock.
            viewer.showNow(fm, ZreportViewerDialog.ZREPORT_VIEWER_REQUEST_TAG);
            viewer.requireView().findViewById(R.id.btClose).performClick();
        }
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance.getRetrofitInstance().callFactory()).dispatcher();
        // Waits until the client's running calls reach zero, so the late reply has been handled
        // before the assertion.
        StandIn.waitFor(() -> calls.runningCallsCount() == 0);
        assertEquals(null, fm.findFragmentByTag(ZreportViewerDialog.ZREPORT_VIEWER_REQUEST_TAG));
    }

    /** J21: an X report whose Print is still queued when the viewer is closed: it prints all the same and the link to the printer is closed after. */
    @Test
    public void xReportPrintedAfterTheViewerIsClosedClosesThePrinterLink() throws Exception {
        SignedIn register = new SignedIn("pia", null);
        AtomicReference<Object> report = new AtomicReference<>();
        new ZReportRepo(PosApplication.appInstance).CreateReport(ConfigurationManager.getConfig().getBranch().Id, false, into(report));
        StandIn.waitFor(() -> report.get() != null);
        try (EscPosPrinter printer = receiptPrinter()) {
            ZreportViewerDialog viewer = ZreportViewerDialog.newInstance(-1, (ZReport) report.get(), false);
            viewer.showNow(register.host.getSupportFragmentManager(), ZreportViewerDialog.ZREPORT_VIEWER_REQUEST_TAG);
            // The printer's queue is busy until the viewer has been closed.
            java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
            com.zalvador.pos.peripherals.eposprinter.ThreadPoolManager.getInstance().executeTask(() -> {
                try { busy.await(); } catch (InterruptedException ignored) { }
            });
            viewer.requireView().findViewById(R.id.btPrint).performClick();
            viewer.requireView().findViewById(R.id.btClose).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Released only after Close has run on the main looper.
            busy.countDown();
            java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
            // This task is queued after the print and awaited before the printer is checked.
            com.zalvador.pos.peripherals.eposprinter.ThreadPoolManager.getInstance().executeTask(() -> done.set(true));
            StandIn.waitFor(done::get);
            assertEquals(1, printer.cuts());
            // isPrinterIdle is expected to throw once the viewer's printer link has been closed.
            org.junit.Assert.assertThrows(Exception.class, com.zalvador.pos.peripherals.eposprinter.utils.WifiUtil::isPrinterIdle);
        }
    }
}
