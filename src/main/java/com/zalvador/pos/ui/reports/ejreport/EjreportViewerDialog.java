/*
 * Shows the electronic-journal entries of one chosen day as HTML pages inside a dialog, one entry
 * at a time in portrait or three side by side in landscape, and lets the user reprint, email or
 * refund the entry on screen. The day arrives through newInstance, onCreate turns it into mDate,
 * and onViewCreated builds the repositories and view model, wires the controls through
 * setViewActions and loads the day with readEJReport. readEJReport fills the shared
 * electronicJournals list, fillView renders one entry into a WebView and stores that entry as the
 * tag of its toolbar, and the toolbar menu handler later reads that tag to print, email or refund.
 * currentPage, the list and the enabled state of the navigation buttons must stay in step, so
 * every load and every page change ends in changeButtonsStatus.
 */
package com.zalvador.pos.ui.reports.ejreport;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.PrinterKind;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.DialogEjreportViewerBinding;
import com.zalvador.pos.dataservices.backoffice.models.TransactionDetail;
import com.zalvador.pos.dataservices.backoffice.models.TransactionLine;
import com.zalvador.pos.dataservices.backoffice.models.reports.CorrectionSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.DepartmentSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.DiscountSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.PluTaxSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.PoraSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.Register;
import com.zalvador.pos.dataservices.backoffice.models.reports.TenderSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.ZReport;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.inzziionline.models.vouchers.Voucher;
import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournal;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournalLine;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournalTicketType;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ForceUnlockPbDetailInfo;
import com.zalvador.pos.dataservices.onlinepos.models.reports.PaymentMethod;
import com.zalvador.pos.dataservices.onlinepos.models.reports.TaxTotal;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.peripherals.eposprinter.Printer;
import com.zalvador.pos.peripherals.eposprinter.ThreadPoolManager;
import com.zalvador.pos.peripherals.eposprinter.makers.PrintZReportDataMaker;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.onlinepos.TransactionDetailRepo;
import com.zalvador.pos.repository.onlinepos.reports.ElectronicJournalRepo;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.ui.auth.ClerkLoginPadDialog;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.tables.PbPadDialog;
import com.zalvador.pos.ui.transactions.TransactionReceiptDialog;
import com.zalvador.pos.ui.transactions.refund.RefundDialog;
import com.zalvador.pos.ui.transactions.refund.RefundDialogViewModel;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.utilities.StringUtils;
import com.zalvador.pos.utilities.ViewsUtils;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

/**
 * Full-screen dialog fragment built on BaseDialog. It is meant to be created through newInstance,
 * because onCreate reads mDate from the arguments and setViewActions and readEJReport use mDate
 * straight away.
 */
public class EjreportViewerDialog extends BaseDialog {
    /**
     * Bundle key under which newInstance stores the day as epoch milliseconds and onCreate reads
     * it back into mDate.
     */
    private static final String ARG_DATE = "ARG_DATE";
    public static final String EJREPORT_VIEWER_REQUEST_CODE = "28000";
    public static final String EJREPORT_VIEWER_RESULT_KEY = "EJREPORT_VIEWER_RESULT_KEY";
    public static final String EJREPORT_VIEWER_REQUEST_TAG = "EJREPORT_VIEWER_REQUEST_TAG";
    public static final String EJREPORT_VIEWER_MODEL_RESULT_KEY = "EJREPORT_VIEWER_MODEL_RESULT_KEY";
    /**
     * Set in onCreateView; gives access to the navigation, date, close and send controls and to
     * the toolbar and WebView pairs, tbContent and tvContent in portrait, tbContent1 to tbContent3
     * with tvContent1 to tvContent3 in landscape.
     */
    DialogEjreportViewerBinding binding = null;
    /**
     * The day whose entries are shown; set in onCreate from the argument and replaced in
     * showDatePicker with local midnight of the picked day.
     */
    private Date mDate;
    private ElectronicJournalRepo electronicJournalRepo;
    /**
     * Entries of the shown day in the order the repository returns them; replaced as a whole by
     * readEJReport and empty until the first load succeeds.
     */
    List<ElectronicJournal> electronicJournals = new ArrayList<>();
    /**
     * Index in electronicJournals of the entry in the first slot on screen; it moves by one in
     * portrait and by three in landscape and goes back to 0 on every load.
     */
    int currentPage = 0;
    TransactionDetailRepo transactionDetailRepo;
    private TransactionViewModel transactionViewModel;

    /**
     * Wraps the day in a Bundle so it survives fragment re-creation; the value is epoch
     * milliseconds and onCreate rebuilds a java.sql.Date from it.
     */
    public static EjreportViewerDialog newInstance(long date) {
        EjreportViewerDialog fragment = new EjreportViewerDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Decides whether a receipt copy may be printed for the entry. Only entries with a positive
     * ReceiptNumber are checked remotely through transactionDetailRepo.CanPrintReceiptCopy, whose
     * answer or error is passed on unchanged; an entry with a null or zero receipt number is
     * allowed at once, for example ReceiptNumber 0 gives true without any call.
     */
    private void canPrint(ElectronicJournal ejReport, TaskCallback<Boolean> callback){
        if (ejReport.ReceiptNumber != null && ejReport.ReceiptNumber > 0){
            transactionDetailRepo.CanPrintReceiptCopy(ejReport.ReceiptNumber, new SingleItemOfDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean item) {
                    callback.onSuccess(item);
                }

                @Override
                public void onFailure(Throwable t) {
                    callback.onFailure(t);
                }
            });
        }
        else{
            callback.onSuccess(true);
        }
    }

    /**
     * Opens the clerk login pad through ViewsUtils with a fixed request tag and code and passes
     * the boolean it returns to the callback. The answer comes only through onSuccess; a result
     * bundle without the key counts as not authorised.
     */
    private void getManagerCode(SingleItemOfDataCallback<Boolean> callback){
        String requestTag = "CLERK_LOGIN_PAD_REQUEST_TAG";
        String requestCode = "100";
        String managerCodeKey = "CLERK_LOGIN_PAD_MODEL_RESULT_KEY";
        ViewsUtils.showDialogFragment(getParentFragmentManager(),
                this,
                requestTag,
                requestCode,
                ClerkLoginPadDialog.class,
                Collections.emptyList(),
                Collections.emptyList(),
                (requestKey, bundle) -> {
                    // The default of false means a pad that closes without setting the key is
                    // treated as a refusal.
                    boolean isAuthorized = bundle.getBoolean(managerCodeKey, false);
                    callback.onSuccess(isAuthorized);
                });
    }

    /**
     * Asks whether vouchers sold in this entry should be printed again and answers only through
     * callback.onSuccess. With no lines, or no line that passes isSellVoucherLine, the answer is
     * false without any prompt, so ordinary receipts reprint straight away. Otherwise a Yes/No
     * dialog is shown: No gives false, Yes gives true for a manager and, for other clerks, the
     * outcome of the manager code pad.
     */
    final void shouldPrintVouchers(ElectronicJournal mEJReport, final SingleItemOfDataCallback<Boolean> callback){
        boolean result = false;
        if (mEJReport.ElectronicJournalLines != null && mEJReport.ElectronicJournalLines.size() > 0){
            // One matching line is enough to ask the question; findFirst stops the scan at the
            // first sell-voucher line.
            ElectronicJournalLine saleVoucherLine = mEJReport.ElectronicJournalLines.stream().filter(com.zalvador.pos.ui.reports.ejreport.EjreportViewerDialog::isSellVoucherLine).findFirst().orElse(null);
            if (saleVoucherLine != null){
                new AlertDialog.Builder(requireContext())
                        .setTitle(getResources().getString(R.string.dialog_EjreportViewer_shouldPrintVouchersDialog_title))
                        .setMessage(getResources().getString(R.string.dialog_EjreportViewer_shouldPrintVouchersDialog_message))
                        .setPositiveButton(getResources().getString(R.string.dialog_EjreportViewer_shouldPrintVouchersDialog_positive),  (dialog, which) -> {
                            // The current clerk's IsManager flag lets managers skip the code pad.
                            if (ConfigurationManager.getConfig().getCurrentClerk().IsManager) {
                                //managers need no extra approval
                                callback.onSuccess(true);
                            } else {
                                getManagerCode(new SingleItemOfDataCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean item) {
                                        if (item) {
                                            callback.onSuccess(true);
                                        } else {
                                            callback.onSuccess(false);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        // A failure of the code pad becomes false rather than an
                                        // error, so print still reprints the receipt, just without
                                        // vouchers.
                                        callback.onSuccess(false);
                                    }
                                });
                            }
                        }).setNegativeButton(getResources().getString(R.string.dialog_EjreportViewer_shouldPrintVouchersDialog_negative),  (dialog, which) -> {
                            callback.onSuccess(false);
                        }).show();
            }
            else{
                callback.onSuccess(result);
            }
        }
        else{
            callback.onSuccess(result);
        }
    }

    /**
     * A line counts as a sold voucher only when its type is Pora and DataRandom equals exactly
     * "SELL_VOUCHER", case included; fillView uses the same two tests to show the voucher name
     * instead of DataName.
     */
    static boolean isSellVoucherLine(ElectronicJournalLine line){
        return line.DataType == TransactionLineType.Pora.getValue() && (line.DataRandom.equals("SELL_VOUCHER"));
    }

    /**
     * Reprints a receipt-like entry in three steps: canPrint decides whether a copy is allowed,
     * shouldPrintVouchers decides whether sold vouchers come along, and then the entry is turned
     * into the view model's current transaction and repeated. A refusal or an error from canPrint
     * both end in the same error dialog.
     */
    private void print(ElectronicJournal mEJReport){
        canPrint(mEJReport, new TaskCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean allowed) {
                if (allowed) {
                    shouldPrintVouchers(mEJReport, new SingleItemOfDataCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean item) {
                            if (mEJReport.ExternalVoucherCodes != null) {
                                // Empty voucher codes are dropped before the transaction is built,
                                // for example {"A1", "", "B2"} becomes {"A1", "B2"}; a null array
                                // is left as it is.
                                mEJReport.ExternalVoucherCodes = Arrays.stream(mEJReport.ExternalVoucherCodes).filter(code -> !code.isEmpty()).toArray(String[]::new);
                            }
                            // The entry replaces the view model's current transaction, with true
                            // as the second argument and the voucher decision as the third, and
                            // repeatTransaction(true) then processes it.
                            transactionViewModel.currentTransaction = Transaction.createFromElectronicJournal(mEJReport, true, item);
                            transactionViewModel.repeatTransaction(true);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (mEJReport.ExternalVoucherCodes != null){
                                mEJReport.ExternalVoucherCodes = Arrays.stream(mEJReport.ExternalVoucherCodes).filter(code -> !code.isEmpty()).toArray(String[]::new);
                            }
                            // On this failure path the same conversion runs with both flags false.
                            transactionViewModel.currentTransaction = Transaction.createFromElectronicJournal(mEJReport, false, false);
                            transactionViewModel.repeatTransaction(true);
                        }
                    });
                } else {
                    // canPrint answered false, so no copy is made and the user sees the no-copy
                    // message.
                    new MaterialAlertDialogBuilder(requireContext())
                            .setTitle(getResources().getString(R.string.message_ErrorDialog_title))
                            .setMessage(getResources().getString(R.string.dialog_EjReportViewer_message_noCopyLastReceiptDate))
                            .setPositiveButton(getResources().getString(R.string.global_confirmDialog_actionPositive_ok), null)
                            .show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // An error from canPrint shows the same message as a refusal; the Throwable itself
                // is not shown.
                new MaterialAlertDialogBuilder(requireContext())
                        .setTitle(getResources().getString(R.string.message_ErrorDialog_title))
                        .setMessage(getResources().getString(R.string.dialog_EjReportViewer_message_noCopyLastReceiptDate))
                        .setPositiveButton(getResources().getString(R.string.global_confirmDialog_actionPositive_ok), null)
                        .show();
            }
        });
    }

    /**
     * Filter used when printing X and Z reports to pick a printer whose kind is Cash.
     */
    static boolean isCashPrinter(ConfigurationPrinter printer){
        return printer.getPrinterKind() == PrinterKind.Cash;
    }

    /**
     * Prints an X or Z report on the first configured Cash printer. It returns quietly when the
     * report is null, when no Cash printer exists or when that printer's address is blank. The
     * data is built and sent on a ThreadPoolManager thread, so the UI thread does not wait for the
     * printer.
     */
    private void print(ZReport zReport, boolean isZReport) {
        if (zReport == null){
            return;
        }
        //find cash printer
        ConfigurationPrinter printer = ConfigurationManager.getConfig().getPrinters().stream().filter(com.zalvador.pos.ui.reports.ejreport.EjreportViewerDialog::isCashPrinter).findFirst().orElse(null);
        if (printer == null || printer.getPrinterAddress().trim().equals("")) {
            return;
        }

        // fails fast when the dialog is no longer attached; the application context is kept for the
        // pool thread, so the job still prints and disconnects when the dialog is closed meanwhile
        Context context = requireContext().getApplicationContext();
        ThreadPoolManager.getInstance().executeTask(() -> {
            try {
                // The maker gets the printer's type and width and the isZReport flag, and turns
                // the report into the list of byte arrays to send.
                PrintZReportDataMaker printZReport = new PrintZReportDataMaker(context,
                        printer.getPrinterType(),
                        printer.getPrinterWidth(),
                        255,
                        isZReport);
                // Each byte array is one chunk; the loop below sends them in list order over a
                // single connection.
                ArrayList<byte[]> printData = (ArrayList<byte[]>) printZReport.getPrintData(zReport);
                Printer ptr = Printer.getInstance(printer);
                // The finally block disconnects even when connect or a send throws, so the
                // connection is released before the exception reaches the outer catch.
                try {
                    ptr.connect(context);
                    for (byte[] v : printData) {
                        ptr.sendData(v);
                    }
                } finally {
                    ptr.disconnect(context);
                }
            } catch (Exception e) {
                // Any failure while building or sending ends here and is only written to the log;
                // the user gets no message.
                e.printStackTrace();
            }
        });
    }

    /**
     * String.valueOf runs first, so numbers and other objects can be passed and a null becomes the
     * text "null" instead of throwing; TextUtils.htmlEncode then escapes characters such as
     * ampersand and angle brackets, so "Fish & Chips" is written as "Fish &amp; Chips" and shows
     * as typed.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Renders one entry into a WebView and prepares the toolbar above it. The layout is picked by
     * TicketType: X and Z reports are read from ReportJson into a ZReport, forced table unlocks
     * read extra data from ReportJson, and every other type is drawn from the entry's own fields
     * and lines like a receipt. Each branch appends table rows to sb after a shared header, and
     * the closing tags and the base64 load come after the branches.
     */
    final void fillView(ElectronicJournal ejReport, WebView html, MaterialToolbar toolbar){
        // A null entry empties the slot: the toolbar is hidden, its tag is cleared so the menu
        // handler ignores it, and a blank page is loaded. This is used whenever there are fewer
        // entries than slots.
        if (ejReport == null){
            toolbar.setVisibility(View.INVISIBLE);
            toolbar.setTag(null);
            html.loadData("", "text/html", "base64");
            return;
        }
        toolbar.setVisibility(View.VISIBLE);
        // The toolbar tag carries the entry so onBarsMenuItemClick knows which entry a menu click
        // refers to.
        toolbar.setTag(ejReport);
        MenuItem refundMenuItem = toolbar.getMenu().findItem(R.id.action_refund);
        if (refundMenuItem != null) {
            // Refund is offered only for an entry that is not itself a return, has a non-null,
            // non-zero ReceiptNumber and is viewed by a clerk with IsRefund; onBarsMenuItemClick
            // repeats these checks when the item is clicked.
            refundMenuItem.setVisible(ejReport.TransactionType != TransactionType.ReturnProduct && (ejReport.ReceiptNumber != null) && ejReport.ReceiptNumber != 0 && ConfigurationManager.getConfig().getCurrentClerk().IsRefund);
        }
        MenuItem refundToTableMenuItem = toolbar.getMenu().findItem(R.id.action_refundToTable);
        if (refundToTableMenuItem != null) {
            // Refund to a table needs the same conditions plus a non-blank PbNumber.
            refundToTableMenuItem.setVisible(ejReport.TransactionType != TransactionType.ReturnProduct && (ejReport.ReceiptNumber != null) && ejReport.ReceiptNumber != 0 && (ejReport.PbNumber != null && !ejReport.PbNumber.trim().equals("")) && ConfigurationManager.getConfig().getCurrentClerk().IsRefund);
        }
        // Opens the HTML document, defines class s1 for normal and s2 for bold 10pt Arial text,
        // and opens the single table into which every branch adds rows.
        String header = "<!DOCTYPE  html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\" lang=\"en\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/><Title>file_1651746821935</Title><style type=\"text/css\"> * {margin:0; padding:0; text-indent:0; }.s1 { color: black; font-family:Arial, sans-serif; font-style: normal; font-weight: normal; text-decoration: none; font-size: 10pt; }.s2 { color: black; font-family:Arial, sans-serif; font-style: normal; font-weight: bold; text-decoration: none; font-size: 10pt; }table, tbody {vertical-align: top; overflow: visible; }</style></head><body style=\"padding-left: 8px;padding-right: 8px;\"><table style=\"border-collapse:collapse;margin-top:5.34646pt;margin-left: auto;margin-right: auto\" cellspacing=\"0\">";
        StringBuilder sb = new StringBuilder("");
        sb.append(header);
        if ((ejReport.TicketType == ElectronicJournalTicketType.XReport) || (ejReport.TicketType == ElectronicJournalTicketType.ZReport)) {
            // X and Z entries share the ZReport model parsed from ReportJson; only the
            // report-number row below differs between them.
            ZReport zrp = EntityHelper.toObject(ZReport.class, ejReport.ReportJson);
            /*branchOffice header*/
            sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td></tr>", htmlText(zrp.Branchoffice.Name)));
            // The chamber of commerce number, phone and email rows are optional and skipped when
            // null or blank, while name, address, postal code and city are always written.
            if (zrp.Branchoffice.CocNumber != null && !zrp.Branchoffice.CocNumber.trim().equals("")) {
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(zrp.Branchoffice.CocNumber)));
            }
            if (zrp.Branchoffice.Phone != null && !zrp.Branchoffice.Phone.trim().equals("")) {
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(zrp.Branchoffice.Phone)));
            }
            if (zrp.Branchoffice.Email != null && !zrp.Branchoffice.Email.trim().equals("")) {
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(zrp.Branchoffice.Email)));
            }
            sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(zrp.Branchoffice.Address)));
            sb.append(String.format("<tr style=\"height:27pt\"><td style=\"width:150pt;border-bottom-style:solid;border-bottom-width:1pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s %s</p></td></tr>", htmlText(zrp.Branchoffice.PostalCode), htmlText(zrp.Branchoffice.City)));
            // The report date row shows only the date part of Details.Created, as given by
            // DateTimeUtils.trimTimeFromStringDateTime.
            sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:150pt;border-top-style:solid;border-top-width:1pt\" colspan=\"2\">"+
                    "<p class=\"s1\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:150pt;border-top-style:solid;border-top-width:1pt\" colspan=\"2\">"+
                    "<p class=\"s1\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Header_ReportDate), DateTimeUtils.trimTimeFromStringDateTime(zrp.Details.Created)));

            // A Z report shows its ZCount on the right; an X report leaves that cell blank.
            if (ejReport.TicketType == ElectronicJournalTicketType.ZReport) {
                sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                        "<td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Header_ZReport), zrp.Details.ZCount));
            } else {
                sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                        "<td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\"> </p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Header_XReport)));
            }
            //from
            sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Header_From), DateTimeUtils.trimMillsFromStringDateTime(zrp.Details.From)));
            //to
            sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Header_To), DateTimeUtils.trimMillsFromStringDateTime(zrp.Details.To)));
            //registers
            for (Register r: zrp.Details.RegistersInReport){
                // Each register in the report gets two rows, its name and then its POS number on
                // an underlined row.
                sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td></tr>", htmlText(r.Name)));
                sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:150pt;border-bottom-style:solid;border-bottom-width:1pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                        "<td style=\"width:150pt;border-bottom-style:solid;border-bottom-width:1pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Header_POSNumber), r.Number));
            }
            //Total sales
            sb.append(String.format("<tr style=\"height:19pt\"><td style=\"width:150pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\" colspan=\"2\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:150pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\" colspan=\"2\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Header_TotalSales), NumberUtils.ConvertAmountToString(zrp.Details.TotalSales)));

            //payment methods
            sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:306pt;border-top-style:solid;border-top-width:1pt\" colspan=\"2\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:128pt;border-top-style:solid;border-top-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                    "<td style=\"width:105pt;border-top-style:solid;border-top-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_PaymentMethods_PaymentMethods), getResources().getString(R.string.dialog_ZreportViewer_reportText_PaymentMethods_Quantity), getResources().getString(R.string.dialog_ZreportViewer_reportText_PaymentMethods_Amount)));
            // One row per payment method with name, quantity and amount, each number formatted by
            // NumberUtils.
            for(TenderSale tndr : zrp.PaymentMethods){
                sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:306pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                        "<td style=\"width:128pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                        "<td style=\"width:105pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", htmlText(tndr.Name), NumberUtils.ConvertQuantityToString(tndr.Quantity), NumberUtils.ConvertAmountToString(tndr.Amount)));
            }
            //Department sales
            sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:306pt;border-top-style:solid;border-top-width:1pt\" colspan=\"2\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:128pt;border-top-style:solid;border-top-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                    "<td style=\"width:105pt;border-top-style:solid;border-top-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_DepartmentSales_DepartmentSales), getResources().getString(R.string.dialog_ZreportViewer_reportText_DepartmentSales_Quantity), getResources().getString(R.string.dialog_ZreportViewer_reportText_DepartmentSales_Amount)));
            // Running total of the department quantities, printed later as the sold articles count
            // in the footer; departments with quantities 2 and 3.5 give 5.5.
            float soldArticlesQuantity = 0;
            for(DepartmentSale tndr : zrp.DepartmentSales){
                soldArticlesQuantity += tndr.Quantity;
                // The department amount shown is AmountNet.
                sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                        "<td style=\"width:128pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                        "<td style=\"width:105pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", htmlText(tndr.Name), NumberUtils.ConvertQuantityToString(tndr.Quantity), NumberUtils.ConvertAmountToString(tndr.AmountNet)));
            }
            //Plu taxes
            sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:178pt;border-top-style:solid;border-top-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:128pt;border-top-style:solid;border-top-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                    "<td style=\"width:128pt;border-top-style:solid;border-top-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                    "<td style=\"width:105pt;border-top-style:solid;border-top-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_PluTaxSales_Taxes), getResources().getString(R.string.dialog_ZreportViewer_reportText_PluTaxSales_Tax), getResources().getString(R.string.dialog_ZreportViewer_reportText_PluTaxSales_ExTax), getResources().getString(R.string.dialog_ZreportViewer_reportText_PluTaxSales_InTax)));
            // The doubled percent sign in the format writes a literal percent after the rate, so
            // TaxRate 21 shows as "21%", followed by tax, ex-tax and net amounts.
            for(PluTaxSale pl : zrp.PluTaxSales){
                sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:178pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s%%</p></td>"+
                        "<td style=\"width:128pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                        "<td style=\"width:128pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                        "<td style=\"width:105pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", pl.TaxRate, NumberUtils.ConvertAmountToString(pl.AmountTax), NumberUtils.ConvertAmountToString(pl.AmountExTax), NumberUtils.ConvertAmountToString(pl.AmountNet)));
            }
            //discounts
            sb.append(String.format("<tr style=\"height:19pt\"><td style=\"width:306pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\" colspan=\"2\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:128pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: right;\">%s</p></td>"+
                    "<td style=\"width:105pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Discounts_Discounts), getResources().getString(R.string.dialog_ZreportViewer_reportText_Discounts_Quantity), getResources().getString(R.string.dialog_ZreportViewer_reportText_Discounts_Amount)));
            // One row per discount with name, quantity and amount.
            for(DiscountSale ds : zrp.Discounts){
                sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                        "<td style=\"width:128pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                        "<td style=\"width:105pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", htmlText(ds.Name), NumberUtils.ConvertQuantityToString(ds.Quantity), NumberUtils.ConvertAmountToString(ds.Amount)));
            }
            //poraMethods
            sb.append(String.format("<tr style=\"height:19pt\"><td style=\"width:163pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:143pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td>"+
                    "<td style=\"width:128pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td>"+
                    "<td style=\"width:105pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_PoraMethods_PaidInOut), getResources().getString(R.string.dialog_ZreportViewer_reportText_PoraMethods_Amount)));
            // Paid-in and paid-out rows show only name and amount, with the two middle cells left
            // empty.
            for(PoraSale ps : zrp.PoraMethods){
                sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:163pt;border-bottom-style:solid;border-bottom-width:1pt\">"+
                        "<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                        "<td style=\"width:143pt;border-bottom-style:solid;border-bottom-width:1pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td>"+
                        "<td style=\"width:128pt;border-bottom-style:solid;border-bottom-width:1pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td>"+
                        "<td style=\"width:105pt;border-bottom-style:solid;border-bottom-width:1pt\">"+
                        "<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", htmlText(ps.Name), NumberUtils.ConvertAmountToString(ps.Amount)));
            }
            //Corrections
            sb.append(String.format("<tr style=\"height:19pt\"><td style=\"width:306pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\" colspan=\"2\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:128pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: right;\">%s</p></td>"+
                    "<td style=\"width:105pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Corrections_Corrections), getResources().getString(R.string.dialog_ZreportViewer_reportText_Corrections_Quantity), getResources().getString(R.string.dialog_ZreportViewer_reportText_Corrections_Amount)));
            // One row per correction with name, quantity and amount.
            for(CorrectionSale cs : zrp.Corrections){
                sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                        "<td style=\"width:128pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                        "<td style=\"width:105pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", htmlText(cs.Name), NumberUtils.ConvertQuantityToString(cs.Quantity), NumberUtils.ConvertAmountToString(cs.Amount)));
            }
            //Footer
            sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:306pt;border-top-style:solid;border-top-width:1pt\" colspan=\"2\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td>"+
                    "<td style=\"width:128pt;border-top-style:solid;border-top-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                    "<td style=\"width:105pt;border-top-style:solid;border-top-width:1pt\">"+
                    "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_Quantity), getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_Amount)));
            // Uses the department quantity total summed above, not a value from the report
            // details.
            sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:128pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                    "<td style=\"width:105pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_SoldArticles), NumberUtils.ConvertQuantityToString(soldArticlesQuantity)));
            sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:128pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                    "<td style=\"width:105pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_ReceiptsPrinted), zrp.Details.ReceiptsPrinted));
            sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:128pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                    "<td style=\"width:105pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_DrawerOpenings), zrp.Details.DrawerOpenings));
            sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:128pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                    "<td style=\"width:105pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_ReceiptsCopyPrinted), zrp.Details.ReceiptsCopyPrinted));
            sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:128pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                    "<td style=\"width:105pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_OpenTables), zrp.Details.OpenTablesCount, NumberUtils.ConvertAmountToString(zrp.Details.OpenTablesAmount)));
            sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:306pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:128pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>"+
                    "<td style=\"width:105pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_OpenOrders), zrp.Details.OpenOrdersCount, NumberUtils.ConvertAmountToString(zrp.Details.OpenOrdersAmount)));
            sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:434pt;border-bottom-style:solid;border-bottom-width:1pt\" colspan=\"3\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:105pt;border-bottom-style:solid;border-bottom-width:1pt\">"+
                    "<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_TipAmount), NumberUtils.ConvertAmountToString(zrp.Details.TipAmount)));
            // The grand total is GrandTotalSales minus GrandTotalRefund, so sales of 1000.00 and
            // refunds of 150.00 show 850.00; the two parts follow on their own rows.
            sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:306pt;border-top-style:solid;border-top-width:1pt\" colspan=\"2\">"+
                    "<p class=\"s1\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:128pt;border-top-style:solid;border-top-width:1pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td>"+
                    "<td style=\"width:105pt;border-top-style:solid;border-top-width:1pt\">"+
                    "<p class=\"s1\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_GrandTotal), NumberUtils.ConvertAmountToString(zrp.Details.GrandTotalSales.subtract(zrp.Details.GrandTotalRefund))));
            sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:128pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td>"+
                    "<td style=\"width:105pt\">"+
                    "<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_GrandTotalRefund), NumberUtils.ConvertAmountToString(zrp.Details.GrandTotalRefund)));
            sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td>"+
                    "<td style=\"width:128pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td>"+
                    "<td style=\"width:105pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 10pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_GrandTotalSales), NumberUtils.ConvertAmountToString(zrp.Details.GrandTotalSales)));
            // The invoice section appears only when the report has Invoice data; a null payment
            // method list there leaves just the section header.
            if (zrp.Invoice != null) {
                sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:306pt;border-top-style:solid;border-top-width:1pt\" colspan=\"2\">" +
                        "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>" +
                        "<td style=\"width:128pt;border-top-style:solid;border-top-width:1pt\">" +
                        "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>" +
                        "<td style=\"width:105pt;border-top-style:solid;border-top-width:1pt\">" +
                        "<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_ZreportViewer_reportText_PaymentMethods_InvoicePaymentMethods), getResources().getString(R.string.dialog_ZreportViewer_reportText_PaymentMethods_InvoiceQuantity), getResources().getString(R.string.dialog_ZreportViewer_reportText_PaymentMethods_InvoiceAmount)));

                if (zrp.Invoice.PaymentMethods != null) {
                    for (TenderSale tndr : zrp.Invoice.PaymentMethods) {
                        sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:306pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td>" +
                                "<td style=\"width:128pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td>" +
                                "<td style=\"width:105pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", htmlText(tndr.Name), NumberUtils.ConvertQuantityToString(tndr.Quantity), NumberUtils.ConvertAmountToString(tndr.Amount)));
                    }
                }
            }
        }
        else if (ejReport.TicketType == ElectronicJournalTicketType.ForceUnlockPbDetail){
            // Forced unlock entries read lock details from ReportJson; detailInfo can be null, and
            // then every row based on it is skipped while the rows built from the entry's own
            // fields remain.
            ForceUnlockPbDetailInfo detailInfo = EntityHelper.toObject(ForceUnlockPbDetailInfo.class, ejReport.ReportJson);
            String forceUnlockPbDetailTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleForceUnlockTable);
            // The toolbar title is set to the forced unlock title, which is also the centred first
            // row.
            toolbar.setTitle(forceUnlockPbDetailTitle);
            sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: center;\">%s</p></td></tr>", forceUnlockPbDetailTitle));
            if (ejReport.PbNumber != null && !ejReport.PbNumber.trim().equals("")) {
                String tableTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleTable, String.valueOf(ejReport.PbNumber));
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(tableTitle)));
            }
            sb.append("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"></td></tr>");
            // The register row is always written; String.valueOf means a null register shows as
            // "null".
            String onRegisterTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleOnRegister, String.valueOf(ejReport.Register));
            sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", onRegisterTitle));
            if (ejReport.ClerkName != null) {
                String clerkNameTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleByClerk, String.valueOf(ejReport.ClerkName));
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(clerkNameTitle)));
            }
            // The confirming manager row appears only when the parsed details exist and name a
            // manager.
            if (detailInfo != null && detailInfo.ConfirmedByManagerClerkName != null) {
                String confirmedByManagerClerkNameTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleConfirmedByManager, String.valueOf(detailInfo.ConfirmedByManagerClerkName));
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(confirmedByManagerClerkNameTitle)));
            }
            sb.append("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"></td></tr>");
            // The register that held the lock is shown whenever the details were parsed.
            if(detailInfo != null){
                String lockedByRegisterTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleLockedForRegister, String.valueOf(detailInfo.LockedByRegister));
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", lockedByRegisterTitle));
            }
            if (detailInfo != null && detailInfo.LockedByClerkName != null){
                String lockedByClerkNameTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleLockedByClerk, String.valueOf(detailInfo.LockedByClerkName));
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(lockedByClerkNameTitle)));
            }
            sb.append("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"></td></tr>");
            // Day name followed by date and time of the entry; the receipt branch builds its date
            // row the same way.
            String sDate = DateTimeUtils.getDayOfWeek(ejReport.Date) + " " + DateTimeUtils.getDateTimeAsString(ejReport.Date);
            sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td></tr>", sDate));
            sb.append("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"></td></tr>");
            // The footer keeps its own line breaks through white-space pre-line, since the escaped
            // text is placed in a single paragraph.
            if (ejReport.Footer != null && !ejReport.Footer.equals("")) {
                sb.append("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\">");
                sb.append(String.format("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;white-space: pre-line\">%s</p>", htmlText(ejReport.Footer)));
                sb.append("</td></tr>");
            }
        }
        else {
            // Receipt-like branch. The toolbar title can be set several times and the last call
            // wins: receipt number, wrapped as a refund for returns, then the table title, then
            // the order or delivery title. For example receipt 12 saved on table 5 with
            // DeliveryType Table ends with the table title.
            if ((ejReport.ReceiptNumber != null) && ejReport.ReceiptNumber != 0){
                String orderNumberTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleReceipt, String.valueOf(ejReport.ReceiptNumber));
                toolbar.setTitle(orderNumberTitle);
                // For a return the receipt title is placed inside the refund title string.
                if (ejReport.TransactionType == TransactionType.ReturnProduct){
                    toolbar.setTitle(getResources().getString(R.string.dialog_EjreportViewer_reportText_titleRefund, toolbar.getTitle()));
                }
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", orderNumberTitle));
            }
            // Table transfer, combine and split entries each add a centred notice built from
            // SourcePbNumber, and for combine and split also from PbNumber.
            if (ejReport.TicketType == ElectronicJournalTicketType.TransferredFromTable){
                String transferredTableTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleTransferredFromTable, ejReport.SourcePbNumber);
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: center;\">%s</p></td></tr>", htmlText(transferredTableTitle)));
            }
            if (ejReport.TicketType == ElectronicJournalTicketType.CombineTables){
                String combineTableTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleCombineTable, ejReport.SourcePbNumber, ejReport.PbNumber);
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: center;\">%s</p></td></tr>", htmlText(combineTableTitle)));
            }
            if (ejReport.TicketType == ElectronicJournalTicketType.SplitTable){
                String splitTableTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleSplitTable, ejReport.SourcePbNumber, ejReport.PbNumber);
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: center;\">%s</p></td></tr>", htmlText(splitTableTitle)));
            }
            if (ejReport.TicketType == ElectronicJournalTicketType.SplitTableReceipt){
                String splitTableReceiptTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleSplitTableReceipt, ejReport.SourcePbNumber);
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: center;\">%s</p></td></tr>", htmlText(splitTableReceiptTitle)));
            }
            // A non-blank table number adds a table row and title; when the entry also lacks a
            // receipt number, a centred notice first says it was saved on the table, or that it is
            // a proforma when TicketType is Proforma.
            if (ejReport.PbNumber != null && !ejReport.PbNumber.trim().equals("")){
                if ((ejReport.ReceiptNumber == null) || ejReport.ReceiptNumber == 0){
                    String savedTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleSavedOnTable);
                    if (ejReport.TicketType == ElectronicJournalTicketType.Proforma){
                        savedTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleProforma);
                    }
                    sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: center;\">%s</p></td></tr>", savedTitle));
                }
                String tableTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleTable, String.valueOf(ejReport.PbNumber));
                toolbar.setTitle(tableTitle);
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(tableTitle)));
            }
            // For delivery types other than Table and DirectSell, a non-zero OrderNumber gives the
            // order title; otherwise the title is the DeliveryType name followed by
            // FastfoodNumber, for example the type name then " 17".
            if ((ejReport.DeliveryType != DeliveryType.Table) && (ejReport.DeliveryType != DeliveryType.DirectSell)) {
                if ((ejReport.OrderNumber != null) && ejReport.OrderNumber != 0) {
                    String orderNumberTitle = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleSeldatecOrder, String.valueOf(ejReport.OrderNumber));
                    toolbar.setTitle(orderNumberTitle);
                    sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", orderNumberTitle));
                } else {
                    String deliveryType = ejReport.DeliveryType.toString() + " " + String.valueOf(ejReport.FastfoodNumber);
                    toolbar.setTitle(deliveryType);
                    sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", deliveryType));
                }
            }
            // HoldBatchId is printed as its own row when it is non-blank.
            if (ejReport.HoldBatchId != null && !ejReport.HoldBatchId.trim().equals("")){
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(ejReport.HoldBatchId)));
            }
            // The customer block starts with a separator row and a heading, then adds name, email,
            // phone and address rows only when each is non-blank.
            if (ejReport.CustomerInfo != null) {
                sb.append("<tr style=\"height:17pt\"><td style=\"width:300pt;border-top-style:solid;border-top-width:1pt\" colspan=\"4\"></td></tr>");
                String seldatecOrderInfo = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleOrderFromSeldatecOnline);
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td></tr>", seldatecOrderInfo));
                if (!ejReport.CustomerInfo.getFullName().trim().equals("")){
                    sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(ejReport.CustomerInfo.getFullName())));
                }
                if (ejReport.CustomerInfo.Email != null && !ejReport.CustomerInfo.Email.trim().equals("")){
                    sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(ejReport.CustomerInfo.Email)));
                }
                if (ejReport.CustomerInfo.Phone != null && !ejReport.CustomerInfo.Phone.trim().equals("")){
                    sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(ejReport.CustomerInfo.Phone)));
                }
                if (!ejReport.CustomerInfo.getFullAddress().trim().equals("")){
                    sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(ejReport.CustomerInfo.getFullAddress())));
                }
            }
            if (ejReport.InvoiceInfo != null) {
                sb.append("<tr style=\"height:17pt\"><td style=\"width:300pt;border-top-style:solid;border-top-width:1pt\" colspan=\"4\"></td></tr>");
                String invoiceInfo = getResources().getString(R.string.dialog_EjreportViewer_reportText_titleInvoiceInfo);
                sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", invoiceInfo));
                // The invoice customer number is wrapped in parentheses and appended to the name,
                // so a name with number 7 becomes "name (7)"; it appears only inside the name row,
                // so it is not shown when Name is blank.
                String invoiceCustomerNumber = "";
                if (ejReport.InvoiceInfo.InvoiceCustomerNumber != null && !ejReport.InvoiceInfo.InvoiceCustomerNumber.trim().equals("")) {
                    invoiceCustomerNumber = "(" + ejReport.InvoiceInfo.InvoiceCustomerNumber + ")";
                }
                if (ejReport.InvoiceInfo.Name != null && !ejReport.InvoiceInfo.Name.trim().equals("")){
                    sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(ejReport.InvoiceInfo.Name + " " + invoiceCustomerNumber)));
                }

                // The address row comes from InvoiceInfo.getFullAddress and is skipped when that
                // is blank.
                if (!ejReport.InvoiceInfo.getFullAddress().trim().equals("")) {
                    sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(ejReport.InvoiceInfo.getFullAddress())));
                }
                if (ejReport.InvoiceInfo.Email != null && ! ejReport.InvoiceInfo.Email.trim().equals("")){
                    sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(ejReport.InvoiceInfo.Email)));
                }
                if (ejReport.InvoiceInfo.OrganisationNumber != null && !ejReport.InvoiceInfo.OrganisationNumber.trim().equals("")){
                    sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(ejReport.InvoiceInfo.OrganisationNumber)));
                }
                if (ejReport.InvoiceInfo.Comments != null && !ejReport.InvoiceInfo.Comments.trim().equals("")){
                    sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(ejReport.InvoiceInfo.Comments)));
                }
            }
            // This underlined empty row separates the header part from the item lines.
            sb.append("<tr style=\"height:17pt\"><td style=\"width:300pt;border-bottom-style:solid;border-bottom-width:1pt\" colspan=\"4\"></td></tr>");
            // A null line list is treated as empty. Plu and Correction lines are drawn with their
            // linked add-ons, modifiers and discounts, Pora lines with their discounts, and
            // KPMessage lines as plain text; lines of any other type are not shown.
            for (ElectronicJournalLine line : ejReport.ElectronicJournalLines != null ? ejReport.ElectronicJournalLines : Collections.<ElectronicJournalLine>emptyList()) {
                if ((line.DataType == TransactionLineType.plu.getValue()) || (line.DataType == TransactionLineType.Correction.getValue())) {
                    // A correction is shown only when its first linked line is a plu line; it
                    // writes its own name on a row, then the loop variable is swapped to that plu
                    // line so the item and its linked lines are drawn as a normal plu row below.
                    if (line.DataType == TransactionLineType.Correction.getValue()) {
                        //correction
                        //find final item
                        if (line.LinkedLines == null || line.LinkedLines.size() == 0) {
                            continue;
                        }
                        var correctionItem = line.LinkedLines.get(0);
                        if (correctionItem.DataType != TransactionLineType.plu.getValue()) {
                            continue;
                        }
                        sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td></tr>", htmlText(line.DataName)));
                        //continue with the corrected item
                        line = correctionItem;
                    }
                    // Item row: name over two columns, then quantity and amount, the amount taken
                    // as a float for formatting.
                    sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", htmlText(line.DataName), NumberUtils.ConvertQuantityToString(line.Quantity), NumberUtils.ConvertAmountToString(line.Amount.floatValue())));
                    if (line.LinkedLines != null) {
                        for (ElectronicJournalLine linkedLine : line.LinkedLines) {
                            // Add-ons are indented 28pt with quantity and amount, and their own
                            // discount lines are indented 35pt so they sit under the add-on;
                            // modifiers show only their name and discounts only name and amount,
                            // while other linked types are ignored.
                            if (linkedLine.DataType == TransactionLineType.Addon.getValue()) {
                                sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"padding-left: 28pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", htmlText(linkedLine.DataName), NumberUtils.ConvertQuantityToString(linkedLine.Quantity), NumberUtils.ConvertAmountToString(linkedLine.Amount.floatValue())));
                                if (linkedLine.LinkedLines != null) {
                                    for (ElectronicJournalLine ddLine : linkedLine.LinkedLines) {
                                        if (ddLine.DataType == TransactionLineType.Discount.getValue()) {
                                            sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:225pt\" colspan=\"3\"><p class=\"s1\" style=\"padding-left: 35pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", htmlText(ddLine.DataName), NumberUtils.ConvertAmountToString(ddLine.Amount.floatValue())));
                                        }
                                    }
                                }
                            } else if (linkedLine.DataType == TransactionLineType.Modifier.getValue()) {
                                sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-left: 28pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td></tr>", htmlText(linkedLine.DataName)));
                            } else if (linkedLine.DataType == TransactionLineType.Discount.getValue()) {
                                sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:225pt\" colspan=\"3\"><p class=\"s1\" style=\"padding-left: 28pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", htmlText(linkedLine.DataName), NumberUtils.ConvertAmountToString(linkedLine.Amount.floatValue())));
                            }
                        }
                    }
                } else if (line.DataType == TransactionLineType.Pora.getValue()) {
                    // The row uses DataName unless the line is a sold voucher with non-blank
                    // MetaData that parses into a Voucher, in which case the voucher's name is
                    // shown; if parsing gives null the DataName stays.
                    String sellVoucherName = line.DataName;
                    if ((TransactionLineType.Pora.getValue() == line.DataType) && (line.DataRandom.equals("SELL_VOUCHER"))){
                        if (line.MetaData != null && !line.MetaData.trim().equals("")) {
                            var voucherData = EntityHelper.toObject(Voucher.class, line.MetaData);
                            if (voucherData != null) {
                                sellVoucherName = voucherData.getName();
                            }
                        }
                    }
                    sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:225pt\" colspan=\"3\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", htmlText(sellVoucherName), NumberUtils.ConvertAmountToString(line.Amount.floatValue())));
                    // Discount lines linked to a Pora line are indented 28pt under it; other
                    // linked types are ignored.
                    if (line.LinkedLines != null) {
                        for (ElectronicJournalLine linkedLine : line.LinkedLines) {
                            if (linkedLine.DataType == TransactionLineType.Discount.getValue()) {
                                sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:225pt\" colspan=\"3\"><p class=\"s1\" style=\"padding-left: 28pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", htmlText(linkedLine.DataName), NumberUtils.ConvertAmountToString(linkedLine.Amount.floatValue())));
                            }
                        }
                    }
                }
                else if (line.DataType == TransactionLineType.KPMessage.getValue()){
                    // KPMessage lines show only their name across the full width, without amount.
                    sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td></tr>", htmlText(line.DataName)));
                }
            }
            // The second discount row, preceded by an empty spacer row, appears only when
            // Discount2ndName is non-blank.
            if (ejReport.Discount2ndName != null && !ejReport.Discount2ndName.trim().equals("")){
                sb.append("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"></td></tr>");
                sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td><td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", htmlText(ejReport.Discount2ndName), NumberUtils.ConvertAmountToString(ejReport.Discount2ndAmount)));
            }
            sb.append("<tr style=\"height:17pt\"><td style=\"width:300pt;border-top-style:solid;border-top-width:1pt;\" colspan=\"4\"></td></tr>");
            // The total row shows SubTotal after a ruled spacer row.
            sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td><td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_EjreportViewer_reportText_total), NumberUtils.ConvertAmountToString(ejReport.SubTotal)));
            sb.append("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"></td></tr>");
            // Payment rows, name and amount, and their trailing spacer appear only when the list
            // is non-empty.
            if (ejReport.PaymentMethods != null && ejReport.PaymentMethods.size() > 0){
                for (PaymentMethod method: ejReport.PaymentMethods){
                    sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td><td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", htmlText(method.Name), NumberUtils.ConvertAmountToString(method.Amount)));
                }
                sb.append("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"></td></tr>");
            }
            if (ejReport.TaxTotals != null && ejReport.TaxTotals.size() > 0){
                // The tax block has a header row of rate, tax, net and gross labels, then one row
                // per rate with the amounts in the same order.
                sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", getResources().getString(R.string.dialog_EjreportViewer_reportText_taxRate), getResources().getString(R.string.dialog_EjreportViewer_reportText_tax), getResources().getString(R.string.dialog_EjreportViewer_reportText_net), getResources().getString(R.string.dialog_EjreportViewer_reportText_gross)));
                for (TaxTotal tax: ejReport.TaxTotals){
                    sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s%%</p></td><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td><td style=\"width:75pt\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", tax.TaxRate, NumberUtils.ConvertAmountToString(tax.AmountTax), NumberUtils.ConvertAmountToString(tax.AmountExTax), NumberUtils.ConvertAmountToString(tax.AmountNet)));
                }
                sb.append("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"></td></tr>");
            }
            // Each EFT detail gives a tender name and amount row, then its PrintableInfo split at
            // line breaks, either \n or \r\n, with one row per piece, so "A\r\nB" becomes two
            // rows.
            if (ejReport.EFTDetails != null && ejReport.EFTDetails.size() > 0){
                for (EFTDetail eft : ejReport.EFTDetails){
                    sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td><td style=\"width:150pt\" colspan=\"2\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">%s</p></td></tr>", htmlText(eft.TenderName), NumberUtils.ConvertAmountToString(eft.Amount)));

                    if (eft.PrintableInfo != null && !eft.PrintableInfo.trim().equals("")){
                        String[] info = eft.PrintableInfo.split("\\r?\\n");
                        for (String str: info){
                            sb.append(String.format("<tr style=\"height:12pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td></tr>", htmlText(str)));
                        }
                    }
                }
                sb.append("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"></td></tr>");
            }

            // Device line in the form B, branch office id, R, register, two spaces, # and
            // transaction number, two spaces, clerk name; branch 4, register 2 and transaction 88
            // give "B4R2  #88  " followed by the clerk name. BranchOfficeDetails must be present
            // for this line.
            String deviceInfo = "B" + ejReport.BranchOfficeDetails.BranchofficeId + "R" + ejReport.Register + "  " + "#" + ejReport.TransactionNumber + "  " + ejReport.ClerkName;

            sb.append(String.format("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">%s</p></td></tr>", htmlText(deviceInfo)));
            String sDate = DateTimeUtils.getDayOfWeek(ejReport.Date) + " " + DateTimeUtils.getDateTimeAsString(ejReport.Date);
            sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td></tr>", sDate));
            // The control unit serial row appears only when it is non-blank.
            if (ejReport.ControlUnitSerial != null && !ejReport.ControlUnitSerial.trim().equals("")){
                sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td></tr>", htmlText(ejReport.ControlUnitSerial)));
            }
            if (ejReport.ControlUnitEntrySignature != null && !ejReport.ControlUnitEntrySignature.trim().equals("")){
                // A long signature is cut by StringUtils.SplitBaseOnLength with length 42 and each
                // piece goes on its own row, so it wraps at a fixed width.
                List<String> signature = StringUtils.SplitBaseOnLength(ejReport.ControlUnitEntrySignature, 42);
                for(String str: signature){
                    sb.append(String.format("<tr style=\"height:16pt\"><td style=\"width:300pt\" colspan=\"4\"><p class=\"s1\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">%s</p></td></tr>", htmlText(str)));
                }
            }
            // Same footer handling as in the forced unlock branch, with pre-line keeping the
            // footer's own line breaks.
            if (ejReport.Footer != null && !ejReport.Footer.equals("")) {
                sb.append("<tr style=\"height:17pt\"><td style=\"width:300pt\" colspan=\"4\">");
                sb.append(String.format("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;white-space: pre-line\">%s</p>", htmlText(ejReport.Footer)));
                sb.append("</td></tr>");
            }
        }
        // Closes the table, body and document that the header opened, whichever branch ran.
        sb.append(String.format("</table></body></html>"));
        // The page is passed as base64 so loadData needs no percent-encoding of characters such as
        // # or %; getBytes uses the platform default charset, which on Android is UTF-8 and
        // matches the charset declared in the header.
        html.loadData(Base64.encodeToString(sb.toString().getBytes(), Base64.NO_PADDING), "text/html", "base64");
        html.setVerticalScrollBarEnabled(true);
    }

    /**
     * Lets the user pick a table to refund into. It returns at once when the table pad is already
     * showing, otherwise it registers the result listener and opens the pad. On a selected table,
     * checkoutTable must give a PbDetail for the callback to run; a null result or an exception
     * only shows a toast, and closing the pad without a selection does nothing.
     */
    private void showPbPad(TaskCallback<PbDetail> callback){
        String requestTag = "PBPAD_REQUEST_TAG";
        String requestCode = "5000";
        String pbPadKey = "PBPAD_MODEL_RESULT_KEY";
        FragmentManager fm = getParentFragmentManager();
        //the table pad dialog is already showing
        if (fm.findFragmentByTag(requestTag) != null) return;
        PbPadDialog fragment = PbPadDialog.newInstance(null, null, false);
        // The listener is registered with this dialog as lifecycle owner before the pad is shown,
        // so the result for this request code reaches it and it is dropped when this dialog is
        // destroyed.
        fm.setFragmentResultListener(requestCode, this, (requestKey, bundle) -> {
            boolean isPbSelected = bundle.getBoolean(pbPadKey, false);
            if (isPbSelected){
                // The table number comes back as a string under this key and is passed to
                // checkoutTable with 0 as the first argument.
                String table = bundle.getString("PBPAD_RESULT_KEY");
                try{
                    PbDetail pd = transactionViewModel.checkoutTable(0, table);
                    //null means the table could not be opened
                    if (pd != null){
                        callback.onSuccess(pd);
                    }
                    else{
                        Toast.makeText(requireActivity(), getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable), Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception e){
                    // The exception message is appended after a line break so the user sees why
                    // the table could not be opened.
                    Toast.makeText(requireActivity(), getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        fragment.show(fm.beginTransaction(), requestTag);
    }

    /**
     * Wires the static parts of the screen: toolbar colours for the black-and-white night theme,
     * Previous and Next paging, the date field and the toolbar menus. It needs binding and mDate
     * to be set, so it runs in onViewCreated after the view exists.
     */
    private void setViewActions(){
        // In black-and-white night mode each toolbar takes the reversed text colour as background
        // and the text colour for its title; the null checks let this run with whichever toolbars
        // the inflated layout provides.
        if (ThemeUtil.IsBlackAndWhiteTheme() && ThemeUtil.IsNightMode()){
            if (binding.tbContent != null) {
                binding.tbContent.setBackgroundColor(Misctool.getAttributeValue(binding.tbContent.getContext(), R.attr.posReversedTextColor));
                binding.tbContent.setTitleTextColor(Misctool.getAttributeValue(binding.tbContent.getContext(), R.attr.posTextColor));
            }
            if (binding.tbContent1 != null) {
                binding.tbContent1.setBackgroundColor(Misctool.getAttributeValue(binding.tbContent1.getContext(), R.attr.posReversedTextColor));
                binding.tbContent1.setTitleTextColor(Misctool.getAttributeValue(binding.tbContent1.getContext(), R.attr.posTextColor));
            }
            if (binding.tbContent2 != null) {
                binding.tbContent2.setBackgroundColor(Misctool.getAttributeValue(binding.tbContent2.getContext(), R.attr.posReversedTextColor));
                binding.tbContent2.setTitleTextColor(Misctool.getAttributeValue(binding.tbContent2.getContext(), R.attr.posTextColor));
            }
            if (binding.tbContent3 != null) {
                binding.tbContent3.setBackgroundColor(Misctool.getAttributeValue(binding.tbContent3.getContext(), R.attr.posReversedTextColor));
                binding.tbContent3.setTitleTextColor(Misctool.getAttributeValue(binding.tbContent3.getContext(), R.attr.posTextColor));
            }
        }
        // Previous moves back one entry in portrait and three in landscape, refills the slots and
        // updates the buttons; in landscape with seven entries, going back from currentPage 3 to 0
        // shows entries 0, 1 and 2.
        binding.btPrevious.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                currentPage--;
                // Both the size and the lower bound are checked before indexing, otherwise the
                // slot is cleared rather than reading outside the list.
                if (electronicJournals.size() > 0 && currentPage >= 0) {
                    fillView(electronicJournals.get(currentPage), binding.tvContent, binding.tbContent);
                } else {
                    fillView(null, binding.tvContent, binding.tbContent);
                }
            } else {
                // Landscape fills three slots from currentPage onward and blanks every slot that
                // runs past the end of the list.
                currentPage -= 3;
                //first
                if (electronicJournals.size() > 0 && currentPage >= 0) {
                    fillView(electronicJournals.get(currentPage), binding.tvContent1, binding.tbContent1);
                } else {
                    fillView(null, binding.tvContent1, binding.tbContent1);
                }
                //second
                if (electronicJournals.size() > (currentPage + 1)) {
                    fillView(electronicJournals.get(currentPage + 1), binding.tvContent2, binding.tbContent2);
                } else {
                    fillView(null, binding.tvContent2, binding.tbContent2);
                }
                //third
                if (electronicJournals.size() > (currentPage + 2)) {
                    fillView(electronicJournals.get(currentPage + 2), binding.tvContent3, binding.tbContent3);
                } else {
                    fillView(null, binding.tvContent3, binding.tbContent3);
                }
            }
            changeButtonsStatus();
        });
        // Next moves forward one entry in portrait and three in landscape; the button is disabled
        // by changeButtonsStatus when no further page exists.
        binding.btNext.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                currentPage++;
                // In portrait with five entries, Next from index 3 shows index 4, the last entry,
                // after which Next is disabled.
                if (electronicJournals.size() > 0 && currentPage < electronicJournals.size()) {
                    fillView(electronicJournals.get(currentPage), binding.tvContent, binding.tbContent);
                } else {
                    fillView(null, binding.tvContent, binding.tbContent);
                }
            } else {
                // In landscape with seven entries, Next from 3 to 6 shows entry 6 in the first
                // slot and blanks the second and third.
                currentPage += 3;
                //first
                if (electronicJournals.size() > 0 && currentPage < electronicJournals.size()) {
                    fillView(electronicJournals.get(currentPage), binding.tvContent1, binding.tbContent1);
                } else {
                    fillView(null, binding.tvContent1, binding.tbContent1);
                }
                //second
                if (electronicJournals.size() > (currentPage + 1)) {
                    fillView(electronicJournals.get(currentPage + 1), binding.tvContent2, binding.tbContent2);
                } else {
                    fillView(null, binding.tvContent2, binding.tbContent2);
                }
                //third
                if (electronicJournals.size() > (currentPage + 2)) {
                    fillView(electronicJournals.get(currentPage + 2), binding.tvContent3, binding.tbContent3);
                } else {
                    fillView(null, binding.tvContent3, binding.tbContent3);
                }
            }
            changeButtonsStatus();
        });
        // The date field shows mDate as yyyy-MM-dd in the device's default time zone, and tapping
        // its text opens the date picker.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        String sDate = dateFormatter.format(mDate);
        binding.edDate.getEditText().setText(sDate);
        binding.edDate.getEditText().setOnClickListener(v -> showDatePicker());
        // Menu listeners are attached last so each toolbar of the current orientation sends clicks
        // to onBarsMenuItemClick.
        setBarsMenuActions();
    }

    /**
     * Handles refund, refund to table, print and email for the entry stored in the clicked
     * toolbar's tag. It returns true for these four items even when a check stops the action, so
     * the toolbar treats them as handled, and false for any other item.
     */
    public boolean onBarsMenuItemClick(MaterialToolbar toolbar, MenuItem item) {
        if (item.getItemId() == R.id.action_refund) {
            // Permission is checked again at click time, and a clerk without IsRefund gets a toast
            // instead of a refund.
            if (!ConfigurationManager.getConfig().getCurrentClerk().IsRefund) {
                CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_noPermissionForRefund), Toast.LENGTH_LONG).show();
                return true;
            }
            // A missing or foreign tag means the slot is blank, so the click is consumed without
            // action.
            if (toolbar.getTag() == null || !(toolbar.getTag() instanceof ElectronicJournal)) {
                return true;
            }
            ElectronicJournal ej = (ElectronicJournal) toolbar.getTag();
            // Returns and entries without a receipt number cannot be refunded; these match the
            // conditions under which fillView shows the item.
            if (ej.TransactionType == TransactionType.ReturnProduct){
                return true;
            }
            if ((ej.ReceiptNumber == null) || ej.ReceiptNumber == 0){
                return true;
            }

            // The full transaction is loaded from the backoffice by receipt number and then opened
            // in the refund dialog; a load failure is shown as a toast on the UI thread.
            readSingleTransaction(ej.ReceiptNumber, new TaskCallback<TransactionDetail>() {
                @Override
                public void onSuccess(TransactionDetail item) {
                    showRefundDialog(item);
                }

                @Override
                public void onFailure(Throwable t) {
                    requireActivity().runOnUiThread(() -> Toast.makeText(requireContext(), t.getMessage(), Toast.LENGTH_SHORT).show());
                }
            });
            return true;
        }
        // Refund to table runs the same permission, tag, return and receipt checks as refund, then
        // asks for a table before doing anything else.
        if (item.getItemId() == R.id.action_refundToTable) {
            //can refund
            if (!ConfigurationManager.getConfig().getCurrentClerk().IsRefund) {
                CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_noPermissionForRefund), Toast.LENGTH_LONG).show();
                return true;
            }
            //not correctly initialized toolbar
            if (toolbar.getTag() == null || !(toolbar.getTag() instanceof ElectronicJournal)) {
                return true;
            }
            ElectronicJournal ej = (ElectronicJournal) toolbar.getTag();
            if (ej.TransactionType == TransactionType.ReturnProduct){
                return true;
            }

            if ((ej.ReceiptNumber == null) || ej.ReceiptNumber == 0){
                return true;
            }

            showPbPad(new TaskCallback<PbDetail>() {
                @Override
                public void onSuccess(PbDetail currentTable) {
                    // The refund view model is scoped to this dialog and used to refund the loaded
                    // transaction and then repeat it onto the chosen table.
                    RefundDialogViewModel dashboardViewModel =
                            new ViewModelProvider(EjreportViewerDialog.this).get(RefundDialogViewModel.class);
                    readSingleTransaction(ej.ReceiptNumber, new TaskCallback<TransactionDetail>() {
                        @Override
                        public void onSuccess(TransactionDetail item) {
                            try {
                                // repeatTransaction runs only after refundTransaction reports
                                // success; the outcomes of both steps are not reported back to the
                                // user here.
                                dashboardViewModel.refundTransaction((AppCompatActivity) requireActivity(), item, new TaskCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        dashboardViewModel.repeatTransaction((AppCompatActivity) requireActivity(), transactionViewModel, item, currentTable, new TaskCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {

                                            }

                                            @Override
                                            public void onFailure(Throwable t) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {

                                    }
                                });
                            } catch (Exception e) {
                                // A checked exception from refundTransaction is rethrown as a
                                // RuntimeException.
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            requireActivity().runOnUiThread(() -> Toast.makeText(requireContext(), t.getMessage(), Toast.LENGTH_SHORT).show());
                        }
                    });
                }
                @Override
                public void onFailure(Throwable t) {

                }
            });
            return true;
        }
        // X and Z entries are parsed from ReportJson and sent to the Cash printer, and every other
        // entry goes through the receipt reprint path with its copy and voucher checks.
        if (item.getItemId() == R.id.action_print){
            if (toolbar.getTag() == null || !(toolbar.getTag() instanceof ElectronicJournal)) {
                return true;
            }
            ElectronicJournal mEJReport = (ElectronicJournal) toolbar.getTag();
            if (mEJReport.TicketType == ElectronicJournalTicketType.XReport || mEJReport.TicketType == ElectronicJournalTicketType.ZReport) {
                // The flag tells the Z report printer which of the two report kinds it is
                // printing.
                boolean isZReport = mEJReport.TicketType == ElectronicJournalTicketType.ZReport;
                ZReport zReport = EntityHelper.toObject(ZReport.class, mEJReport.ReportJson);
                print(zReport, isZReport);
            }
            else{
                print(mEJReport);
            }
            return true;
        }
        else if (item.getItemId() == R.id.action_send_email){
            if (toolbar.getTag() == null || !(toolbar.getTag() instanceof ElectronicJournal)) {
                return true;
            }
            ElectronicJournal mEJReport = (ElectronicJournal) toolbar.getTag();
            // Email of a single entry uses the journal's Id; sending a whole day is done through
            // the send button and mDate.
            sendByEmail(mEJReport.Id);
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Each toolbar passes itself to the handler, so a click in the second landscape slot acts on
     * the entry shown in that slot.
     */
    private void setBarsMenuActions() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.tbContent.setOnMenuItemClickListener(item -> onBarsMenuItemClick(binding.tbContent, item));
        } else {
            binding.tbContent1.setOnMenuItemClickListener(item -> onBarsMenuItemClick(binding.tbContent1, item));
            binding.tbContent2.setOnMenuItemClickListener(item -> onBarsMenuItemClick(binding.tbContent2, item));
            binding.tbContent3.setOnMenuItemClickListener(item -> onBarsMenuItemClick(binding.tbContent3, item));
        }
    }

    /**
     * Keeps the navigation buttons in line with currentPage. An empty list disables both;
     * otherwise Previous is enabled unless currentPage is 0, and Next only while another page
     * exists, currentPage + 1 below the size in portrait and currentPage + 3 below it in
     * landscape. For six entries in landscape, Next is enabled at 0 because 3 is below 6 and
     * disabled at 3 because 6 is not.
     */
    final void changeButtonsStatus(){
        if (electronicJournals.size() == 0){
            binding.btPrevious.setEnabled(false);
            binding.btNext.setEnabled(false);
        }
        else {
            binding.btPrevious.setEnabled(!(currentPage == 0));
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.btNext.setEnabled(((currentPage + 1) >= electronicJournals.size()) ? false : true);
            } else {
                binding.btNext.setEnabled(((currentPage + 3) >= electronicJournals.size()) ? false : true);
            }
        }
    }

    /**
     * Loads every entry of the given day and redraws the first page. On success the list is
     * replaced, the first one or three slots are filled, currentPage is reset and the buttons are
     * updated; on failure only a toast with the localized message is shown and the previous list
     * and page stay.
     */
    private void readEJReport(Date date){
        electronicJournalRepo.GetAllByDate(date, new CollectionOfDataCallback<ElectronicJournal>() {
            @Override
            public void onSuccess(List<ElectronicJournal> items) {
                // The list from the repository is kept as given and becomes the source for paging
                // and for every later fillView call.
                electronicJournals = items;
                //on portrait mode will show one page
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (electronicJournals.size() > 0) {
                        fillView(electronicJournals.get(0), binding.tvContent, binding.tbContent);
                    } else {
                        fillView(null, binding.tvContent, binding.tbContent);
                    }
                } else {
                    //first
                    if (electronicJournals.size() > 0) {
                        fillView(electronicJournals.get(0), binding.tvContent1, binding.tbContent1);
                    } else {
                        fillView(null, binding.tvContent1, binding.tbContent1);
                    }
                    //second
                    if (electronicJournals.size() > 1) {
                        fillView(electronicJournals.get(1), binding.tvContent2, binding.tbContent2);
                    } else {
                        fillView(null, binding.tvContent2, binding.tbContent2);
                    }
                    //third
                    if (electronicJournals.size() > 2) {
                        fillView(electronicJournals.get(2), binding.tvContent3, binding.tbContent3);
                    } else {
                        fillView(null, binding.tvContent3, binding.tbContent3);
                    }
                }
                // The index is reset after the new list arrives, so an index from the previous day
                // cannot point past the end of a shorter list.
                currentPage = 0;
                changeButtonsStatus();
            }

            @Override
            public void onFailure(Throwable t) {
                requireActivity().runOnUiThread(() -> Toast.makeText(requireContext(), t.getLocalizedMessage(), Toast.LENGTH_LONG).show());
            }
        });
    }

    /**
     * Loads the backoffice transaction behind a receipt number for the given branch, passing 0 and
     * true as the remaining query arguments. No result ends in onFailure with a not-found message;
     * one result is passed on as is; several results are merged into one TransactionDetail.
     */
    public void readSingleTransaction(int receiptNumber, final TaskCallback<TransactionDetail> callback){
        com.zalvador.pos.repository.backoffice.TransactionDetailRepo transactionRepo = new com.zalvador.pos.repository.backoffice.TransactionDetailRepo(requireActivity().getApplication());
        transactionRepo.GetReceiptTransactions(ConfigurationManager.getConfig().getBranch().Id, receiptNumber, 0, true, new CollectionOfDataCallback<TransactionDetail>() {
            @Override
            public void onSuccess(List<TransactionDetail> items) {
                if (items == null || items.size() == 0){
                    callback.onFailure(new Exception(getResources().getString(R.string.dialog_EjreportViewer_message_transactionNotFound)));
                    return;
                }
                TransactionDetail singleTransaction;
                if (items.size() == 1){
                    singleTransaction = items.get(0);
                }
                else{
                    //merge the parts of a receipt spread over several transactions
                    singleTransaction = new TransactionDetail();
                    // The merged transaction gets every part's lines in list order and the sum of
                    // their SubTotals, for example parts of 10.00, 5.50 and -2.00 give 13.50.
                    singleTransaction.TransactionLines = new ArrayList<>();
                    singleTransaction.SubTotal = 0;
                    // Header fields are copied from each part that contains a line of type 0; the
                    // break leaves only the inner loop, so a later such part overwrites an earlier
                    // one and the last one wins, while with no such part the fields stay as the
                    // new object set them.
                    for (TransactionDetail td: items) {
                        singleTransaction.TransactionLines.addAll(td.TransactionLines);
                        singleTransaction.SubTotal += td.SubTotal;
                        for (TransactionLine tl : td.TransactionLines) {
                            //PLU line
                            if (tl.LineType == 0) {
                                //set header data
                                singleTransaction.TransactionId = td.TransactionId;
                                singleTransaction.TransactionNumber = td.TransactionNumber;
                                singleTransaction.RegisterNumber = td.RegisterNumber;
                                singleTransaction.ClerkNumber = td.ClerkNumber;
                                singleTransaction.ClerkName = td.ClerkName;
                                singleTransaction.PbLevel = td.PbLevel;
                                singleTransaction.PbNumber = td.PbNumber;
                                singleTransaction.ReceiptNumber = td.ReceiptNumber;
                                singleTransaction.ReceiptNumberRegister = td.ReceiptNumberRegister;
                                singleTransaction.Date = td.Date;
                                singleTransaction.Time = td.Time;
                                singleTransaction.CustomerNumber = td.CustomerNumber;
                                break;
                            }
                        }
                    }
                }
                callback.onSuccess(singleTransaction);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Shows the receipt output dialog for a posted transaction unless one with the same tag is
     * already showing; its result listener is registered but does nothing with the result.
     */
    private void transactionReceiptHandler(int receiptNumber, PostTransactionResult postTransactionResult){
        String requestTag = "TRANS_RECEIPT_REQUEST_TAG";
        String requestCode = "32000";
        FragmentManager fm = getParentFragmentManager();
        //the receipt dialog is already showing
        if (fm.findFragmentByTag(requestTag) != null) return;
        TransactionReceiptDialog fragment = TransactionReceiptDialog.newInstance(postTransactionResult);
        fm.setFragmentResultListener(requestCode, this, (requestKey, bundle) -> {});
        fragment.show(fm.beginTransaction(), requestTag);
    }

    /**
     * Offers the new receipt by email or print. The positive button sends the trimmed address
     * through transactionDetailRepo and waits for the returned future, ignoring blank input and
     * only logging errors; the negative button just closes the dialog.
     */
    private void sendReceiptByEmail(int receiptNumber, PostTransactionResult postTransactionResult){
        // Set an EditText view to get user input
        final EditText input = new EditText(requireContext());
        androidx.appcompat.app.AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                                 .setTitle(getResources().getString(R.string.dialog_EjreportViewer_sendReceiptDialog_title))
                                 .setMessage(getResources().getString(R.string.dialog_EjreportViewer_sendReceiptDialog_message))
                                 .setView(input)
                                 .setPositiveButton(getResources().getString(R.string.dialog_EjreportViewer_sendReceiptDialog_positive), (d, whichButton) -> {
                                     Editable value = input.getText();
                                     if (value != null && !value.toString().trim().equals("")){
                                         try {
                                             transactionDetailRepo.SendReceiptByEmail(receiptNumber, value.toString().trim()).get();
                                         } catch (ExecutionException | InterruptedException e) {
                                             e.printStackTrace();
                                         }
                                     }
                                 })
                                 .setNeutralButton(getResources().getString(R.string.dialog_EjreportViewer_sendReceiptDialog_neutral), (d, whichButton) -> transactionViewModel.print(postTransactionResult.Receipt))
                                 .setNegativeButton(getResources().getString(R.string.dialog_EjreportViewer_sendReceiptDialog_negative), (d, whichButton) -> {
                                     // Do nothing.
                                 })
                                 .show();
        // The button exists only after show, and replacing its click listener here takes the place
        // of the builder's neutral handler, so printing runs on a new thread and the dialog stays
        // open for a further choice.
        Button print = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        print.setOnClickListener(v -> {
            new Thread(() -> transactionViewModel.print(postTransactionResult.Receipt)).start();
        });
    }

    /**
     * Opens the refund dialog for a loaded transaction and handles its result. A result is
     * processed only when the final-screen flag is true and the remaining tender amount is exactly
     * 0, so 0.0 proceeds and 2.5 does nothing. The refund transaction is then saved locally first
     * and sent to the cloud on a background thread behind a non-cancelable progress dialog.
     */
    private void showRefundDialog(TransactionDetail sourceTransaction){
        String dialogRequestTag = "REFUND_REQUEST_TAG";
        String dialogRequestCode = "15000";
        String dialogModelResultKey = "REFUND_MODEL_RESULT_KEY";
        String dialogResultKey = "REFUND_RESULT_KEY";
        String dialogTendersResultKey = "TENDER_REM_RESULT_KEY";
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // An existing refund dialog found under the tag is queued for removal in this transaction
        // before the new one is shown.
        Fragment fragment = fm.findFragmentByTag(dialogRequestTag);
        if (fragment != null) {
            ft.remove(fragment);
        }
        ft.addToBackStack(null);
        RefundDialog refundDialog = RefundDialog.newInstance(sourceTransaction);
        fm.setFragmentResultListener(dialogRequestCode, this,(requestKey, bundle) -> {
            boolean modelFinalScreenResult = bundle.getBoolean(dialogModelResultKey, false);
            if (modelFinalScreenResult){
                String strTransaction = bundle.getString(dialogResultKey);
                Transaction transaction = Transaction.toObject(strTransaction);
                // A missing value counts as 0 through the default, and the float is compared
                // exactly to 0.
                float tendersRemaining = bundle.getFloat(dialogTendersResultKey, 0);
                if (tendersRemaining == 0){
                    // The refund becomes the current transaction before saving, since
                    // saveTransactionLocal and SaveTransactionToCloud work on currentTransaction.
                    transactionViewModel.currentTransaction = transaction;
                    transactionViewModel.saveTransactionLocal();
                    CustomProgressDialog progressDialog = new CustomProgressDialog(requireActivity());
                    progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                    progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    //save to cloud
                    var thread = new Thread(() -> {
                        // The progress dialog is dismissed on both outcomes; toasts and the
                        // receipt dialog are posted to the UI thread, and the receipt dialog opens
                        // only when the result carries a receipt and the configuration asks for
                        // it.
                        transactionViewModel.SaveTransactionToCloud(true, null, new TaskCallback<PostTransactionResult>() {
                            @Override
                            public void onSuccess(PostTransactionResult postTransactionResult) {
                                progressDialog.dismiss();
                                requireActivity().runOnUiThread(() -> {
                                    if (postTransactionResult != null && postTransactionResult.Receipt != null) {
                                        Toast.makeText(requireActivity(), getResources().getString(R.string.dialog_EjreportViewer_message_payedSuccessfully), Toast.LENGTH_SHORT).show();
                                        if (ConfigurationManager.getConfig().getShowReceiptOutputDialog()) {
                                            transactionReceiptHandler(postTransactionResult.Receipt.ReceiptNumber, postTransactionResult);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                progressDialog.dismiss();
                                requireActivity().runOnUiThread(() -> {
                                    Toast.makeText(requireActivity(), getResources().getString(R.string.global_serverRequestSendingError_message), Toast.LENGTH_SHORT).show();
                                });
                            }
                        });
                    });
                    thread.start();
                }
            }
        });
        refundDialog.show(fm.beginTransaction(), dialogRequestTag);
    }

    /**
     * Opens a calendar picker preset to mDate and, on confirmation, stores the picked day and
     * reloads the list for it.
     */
    private void showDatePicker() {
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
        builder.setTitleText(getResources().getString(R.string.dialog_EjreportViewer_datePrickerDialog_title));
        // The picker works in UTC midnights, so local midnight is shifted by the zone offset; in
        // UTC+2 local midnight is 22:00 UTC of the previous day and adding 2 hours gives 00:00 UTC
        // of the same calendar day the user sees.
        builder.setSelection(mDate.getTime() + TimeZone.getDefault().getOffset(mDate.getTime()));
        builder.setTheme(R.style.Widget_AppTheme_MaterialDatePicker);

        final MaterialDatePicker<Long> picker = builder.build();

        picker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener<Long>() {
            @Override
            public void onPositiveButtonClick(Long selection) {
                // The picker returns the selection as epoch milliseconds at UTC midnight; it is
                // shifted to local midnight of the same day.
                mDate = new Date(selection - TimeZone.getDefault().getOffset(selection));
                // In UTC+2 a picked 00:00 UTC minus 2 hours is 22:00 UTC of the previous day,
                // which is local midnight; the date field and the list then follow that day, and
                // readEJReport resets the page.
                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                String sDate = dateFormatter.format(mDate);
                binding.edDate.getEditText().setText(sDate);
                readEJReport(mDate);
            }
        });
        picker.show(getParentFragmentManager(), "Tag");
    }

    /**
     * Emails one journal entry by its Id to the address typed in the prompt; blank input sends
     * nothing, the call waits for the future from the repository and any error is only logged.
     */
    private void sendByEmail(long ejId){
        // Set an EditText view to get user input
        final EditText input = new EditText(requireContext());
        new AlertDialog.Builder(requireContext())
                .setTitle(getResources().getString(R.string.dialog_EjreportViewer_sendEjTicketDialog_title))
                .setMessage(getResources().getString(R.string.dialog_EjreportViewer_sendEjTicketDialog_message))
                .setView(input)
                .setPositiveButton(getResources().getString(R.string.dialog_EjreportViewer_sendEjTicketDialog_positive), (d, whichButton) -> {
                    Editable value = input.getText();
                    if (value != null && !value.toString().trim().equals("")){
                        try {
                            electronicJournalRepo.SendOneEJById(ejId, value.toString().trim()).get();
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.dialog_EjreportViewer_sendEjTicketDialog_negative), (d, whichButton) -> {
                    // Do nothing.
                })
                .show();
    }

    /**
     * Emails every entry of the given day to the typed address with the same blank-input and error
     * handling as the single entry version.
     */
    private void sendByEmail(Date date){
        // Set an EditText view to get user input
        final EditText input = new EditText(requireContext());
        new AlertDialog.Builder(requireContext())
                .setTitle(getResources().getString(R.string.dialog_EjreportViewer_sendEjByDayDialog_title))
                .setMessage(getResources().getString(R.string.dialog_EjreportViewer_sendEjByDayDialog_message))
                .setView(input)
                .setPositiveButton(getResources().getString(R.string.dialog_EjreportViewer_sendEjByDayDialog_positive), (d, whichButton) -> {
                    Editable value = input.getText();
                    if (value != null && !value.toString().trim().equals("")){
                        try {
                            electronicJournalRepo.SendAllByDate(date, value.toString().trim()).get();
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.dialog_EjreportViewer_sendEjByDayDialog_negative), (d, whichButton) -> {
                    // Do nothing.
                })
                .show();
    }

    /**
     * Applies the dialog's window animation style before the dialog is returned.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;

        return dialog;
    }

    /**
     * Rebuilds mDate from the epoch milliseconds stored by newInstance; without arguments mDate is
     * left unset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            long time = getArguments().getLong(ARG_DATE);
            mDate = new Date(time);
        }
    }

    /**
     * Inflates the layout through data binding; the binding is kept in the field so later methods
     * can reach the views.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_ejreport_viewer, container, false);
        return binding.getRoot();
    }

    /**
     * Sizes the window for the orientation, then creates the repositories and the view model
     * before setViewActions and readEJReport, which both use them. In portrait the window fills
     * the screen; in landscape the root view's minimum size is set to the display size in pixels.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            int width = requireActivity().getResources().getDisplayMetrics().widthPixels;
            int height = requireActivity().getResources().getDisplayMetrics().heightPixels;
            binding.getRoot().setMinimumWidth(width);
            binding.getRoot().setMinimumHeight(height);
        }
        electronicJournalRepo = new ElectronicJournalRepo(requireActivity().getApplication());
        transactionDetailRepo = new TransactionDetailRepo(requireActivity().getApplication());
        transactionViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);
        setViewActions();
        // Loads the entries for the day passed in through newInstance.
        readEJReport(mDate);
        binding.btClose.setOnClickListener(v -> dismiss());
        // The send button reads mDate at click time, so after picking another day it emails that
        // day.
        binding.btSend.setOnClickListener(v -> sendByEmail(mDate));
    }
}
