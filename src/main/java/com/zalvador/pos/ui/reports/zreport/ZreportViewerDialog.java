/*
 * Shows one Z or X sales report in a full-screen dialog as generated HTML and can send the same
 * report to the cash printer. The arguments bundle carries a Z counter, the report as JSON and the
 * Z/X flag; onCreate reads them back, and onViewCreated either renders the passed report at once
 * (counter -1) or asks ZReportRepo for the report of the configured branch and that counter,
 * rendering it in the success callback. fillView builds the whole page as one HTML string, loads
 * it into tvContent and records the shown report in currentReport, which is what the Print button
 * sends. Printing runs on the ThreadPoolManager pool, where PrintZReportDataMaker turns the report
 * into byte chunks that go to the printer between connect and disconnect.
 */
package com.zalvador.pos.ui.reports.zreport;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.configuration.models.PrinterKind;
import com.zalvador.pos.databinding.DialogZreportViewerBinding;
import com.zalvador.pos.dataservices.backoffice.models.reports.CorrectionSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.DepartmentSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.DiscountSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.PluTaxSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.PoraSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.Register;
import com.zalvador.pos.dataservices.backoffice.models.reports.TenderSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.ZReport;
import com.zalvador.pos.peripherals.eposprinter.Printer;
import com.zalvador.pos.peripherals.eposprinter.ThreadPoolManager;
import com.zalvador.pos.peripherals.eposprinter.makers.PrintZReportDataMaker;
import com.zalvador.pos.repository.backoffice.reports.ZReportRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;

/**
 * Lifecycle order matters here: onCreate fills the fields from the arguments, onCreateView creates
 * binding, and only then does onViewCreated start rendering, because fillView writes into
 * binding.tvContent.
 */
public class ZreportViewerDialog extends BaseDialog {
    /**
     * Null until onCreateView inflates the layout; fillView and the click listeners depend on it
     * being set.
     */
    private DialogZreportViewerBinding binding = null;
    /**
     * Keys of the arguments bundle, shared by newInstance, which writes them, and onCreate, which
     * reads them back.
     */
    private static final String ARG_ZCounter = "ARG_ZCounter";
    private static final String ARG_Report = "ARG_Report";
    private static final String ARG_IsZReport = "ARG_IsZReport";
    private ZReportRepo zReportRepo;
    private TenderRepository tenderRepository;
    /**
     * Either a Z counter to load from the repository, or -1 meaning the report field is shown as
     * given.
     */
    private int mZCounter;
    /**
     * Report parsed from the JSON argument; null when newInstance got no report.
     */
    private ZReport report;
    /**
     * Chooses between the Z header row, which shows ZCount, and the X header row, and is also
     * handed to PrintZReportDataMaker so the printout matches the screen.
     */
    private boolean isZReport;
    /**
     * The report last passed to fillView; the Print button reads it, so it stays null and printing
     * does nothing until a report has been rendered.
     */
    ZReport currentReport = null;

    /**
     * zCounter, the report (as JSON) and isZReport travel in the arguments bundle, so they are
     * restored when the system re-creates the fragment. Pass -1 as zCounter to show the given
     * report instead of loading one.
     */
    public static ZreportViewerDialog newInstance(int zCounter, ZReport report, boolean isZReport) {
        ZreportViewerDialog fragment = new ZreportViewerDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_ZCounter, zCounter);
        // A missing report is stored as a null string, which onCreate turns back into a null
        // report instead of trying to parse it.
        args.putString(ARG_Report, report != null ? EntityHelper.toJson(report) : null);
        args.putBoolean(ARG_IsZReport, isZReport);
        fragment.setArguments(args);
        return fragment;
    }

    public static final String ZREPORT_VIEWER_REQUEST_TAG = "ZREPORT_VIEWER_REQUEST_TAG";
    public static final String ZREPORT_VIEWER_REQUEST_CODE = "27000";
    public static final String ZREPORT_VIEWER_RESULT_KEY = "ZREPORT_VIEWER_RESULT_KEY";
    public static final String ZREPORT_VIEWER_MODEL_RESULT_KEY = "ZREPORT_VIEWER_MODEL_RESULT_KEY";

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog from the base class gets a custom window animation style before it is shown;
        // everything else about the window is left as the base creates it.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle the fields keep their Java defaults (counter 0, no report,
        // false), so onViewCreated would then ask the repository for counter 0.
        if (getArguments() != null) {
            mZCounter = getArguments().getInt(ARG_ZCounter);
            String reportJson = getArguments().getString(ARG_Report);
            // The report is rebuilt from its JSON text here, so the shown report comes from the
            // serialized form and not from the object the caller passed.
            report = reportJson != null ? EntityHelper.toObject(ZReport.class, reportJson) : null;
            isZReport = getArguments().getBoolean(ARG_IsZReport);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the dialog fragment adds the returned root view itself.
        binding = DataBindingUtil.inflate(
                inflater, R.layout.dialog_zreport_viewer, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root's minimum size is set to the full display size in pixels, which stretches the
        // dialog to cover the screen.
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        binding.getRoot().setMinimumWidth(screenWidth);
        binding.getRoot().setMinimumHeight(screenHeight);
        // Both repositories are built on the Application so they do not hold on to the activity.
        zReportRepo = new ZReportRepo(requireActivity().getApplication());
        tenderRepository = new TenderRepository(requireActivity().getApplication());
        // -1 means the report was passed in directly instead of being loaded by its Z counter
        if (mZCounter == -1) {
            fillView(report);
        } else {
            readZReport(mZCounter);
        }

        // The lambda reads currentReport when the button is clicked, not when the listener is set,
        // so it prints whatever fillView stored last, and nothing while the load is still pending.
        binding.btPrint.setOnClickListener(v -> print(currentReport));
        binding.btClose.setOnClickListener(v -> dismiss());
    }


    /**
     * Leaves silently in three cases: no report rendered yet, no printer of kind Cash in the
     * configuration, or a cash printer whose address is blank after trimming. Only the first Cash
     * printer in the configured list is used.
     */
    private void print(ZReport zReport) {
        if(zReport == null) {
            return;
        }

        ConfigurationPrinter cashPrinter = ConfigurationManager.getConfig().getPrinters().stream()
                .filter(it -> it.getPrinterKind() == PrinterKind.Cash)
                .findFirst()
                .orElse(null);

        if(cashPrinter == null || cashPrinter.getPrinterAddress().trim().equals(""))
        {
            return;
        }

        // Called on the UI thread so that a detached fragment throws IllegalStateException here,
        // before any task is queued. The application context is kept for the pool thread, so the
        // job still prints and disconnects when the dialog is closed meanwhile.
        Context context = requireContext().getApplicationContext();
        // Everything inside runs on a pool thread, off the UI thread, so it must not touch binding
        // or the fragment; it uses only the captured context, printer config, report and flag.
        ThreadPoolManager.getInstance().executeTask(() -> {
            try {

                // The maker is built fresh for each print with the printer's type and width, the
                // fixed value 255 and the Z/X flag.
                PrintZReportDataMaker printZReportDataMaker = new PrintZReportDataMaker(
                        context,
                        cashPrinter.getPrinterType(),
                        cashPrinter.getPrinterWidth(),
                        255,
                        isZReport);
                // getPrintData returns the report as a list of byte arrays; they are sent in list
                // order, one sendData call each.
                ArrayList<byte[]> printData = (ArrayList<byte[]>)printZReportDataMaker.getPrintData(zReport);

                Printer printer = Printer.getInstance(cashPrinter);

                // The inner finally disconnects even when a sendData call throws, and the outer
                // catch then receives that exception.
                try {
                    printer.connect(context);
                    for(byte[] data : printData)
                    {
                        printer.sendData(data);
                    }
                } finally {
                    printer.disconnect(context);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Builds one XHTML page holding a single table of four columns, 163, 143, 128 and 105pt wide,
     * for 539pt in all. Wider cells span columns: 306pt is 163 + 143 with colspan 2, and 434pt is
     * 163 + 143 + 128 with colspan 3. The tax block instead uses 178 + 128 + 128 + 105, which
     * again sums to 539pt, so every section lines up with the same overall width.
     */
    private void fillView(ZReport data) {
        // Recorded first, so the Print button sends exactly the report being rendered here.
        currentReport = data;
        StringBuilder sb = new StringBuilder();
        // Page head and stylesheet: s1 is the regular 10pt text style and s2 the bold one used for
        // section headings and totals.
        sb.append("<!DOCTYPE  html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3" +
                ".org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3" +
                ".org/1999/xhtml\" xml:lang=\"en\" lang=\"en\"><head><meta http-equiv=\"Content-Type\" " +
                "content=\"text/html; charset=utf-8\"/><Title>file_1651746821935</Title><style type=\"text/css\"> " +
                "* " +
                "{margin:0; " +
                "padding:0; " +
                "text-indent:0; " +
                "}" +
                ".s1 { color: black; font-family:Arial, sans-serif; font-style: normal; font-weight: normal; " +
                "text-decoration: none; font-size: 10pt; " +
                "}" +
                ".s2 { color: black; font-family:Arial, sans-serif; font-style: normal; font-weight: bold; " +
                "text-decoration: none; font-size: 10pt; " +
                "}" +
                "table, tbody {vertical-align: top; overflow: visible; " +
                "}" +
                "</style></head><body><table style=\"border-collapse:collapse;margin-top:5.34646pt;margin-left: auto;margin-right: auto\" " +
                "cellspacing=\"0\"><tr style=\"height:17pt\"><td style=\"width:163pt\">");

        //Header
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">" +
                htmlText(data.Branchoffice.Name) + "</p>");
        sb.append("</td></tr>");

        // Chamber of commerce number, phone and email rows appear only when the value is non-null
        // and not blank; name, address and postal line are always written.
        if(data.Branchoffice.CocNumber != null && !data.Branchoffice.CocNumber.trim().equals(""))
        {
            sb.append("<tr style=\"height:17pt\"><td style=\"width:163pt\">");
            sb.append("<p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">" +
                    htmlText(data.Branchoffice.CocNumber) + "</p>");
            sb.append("</td></tr>");
        }

        if(data.Branchoffice.Phone != null && !data.Branchoffice.Phone.trim().equals(""))
        {
            sb.append("<tr style=\"height:17pt\"><td style=\"width:163pt\">");
            sb.append("<p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">" +
                    htmlText(data.Branchoffice.Phone) + "</p>");
            sb.append("</td></tr>");
        }

        if(data.Branchoffice.Email != null && !data.Branchoffice.Email.trim().equals(""))
        {
            sb.append("<tr style=\"height:17pt\"><td style=\"width:163pt\">");
            sb.append("<p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">" +
                    htmlText(data.Branchoffice.Email) + "</p>");
            sb.append("</td></tr>");
        }

        sb.append("<tr style=\"height:17pt\"><td style=\"width:163pt\">");
        sb.append("<p class=\"s1\" style=\"padding-top: 5pt;text-indent: 0pt;line-height: 10pt;text-align: left;\">" +
                htmlText(data.Branchoffice.Address) + "</p>");
        sb.append("</td></tr>");
        // The bottom border of this row and the top border of the next row together draw the
        // divider between the branch block and the report details.
        sb.append("<tr style=\"height:27pt\"><td style=\"width:163pt;border-bottom-style:solid;border-bottom-width:1pt\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">" +
                htmlText(data.Branchoffice.PostalCode) + " " +
                htmlText(data.Branchoffice.City) + "</p>");
        sb.append("</td></tr>");
        sb.append("<tr style=\"height:16pt\"><td " +
                "style=\"width:163pt;border-top-style:solid;border-top-width:1pt\">");
        sb.append("<p class=\"s1\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Header_ReportDate) + "</p>");
        // Empty cells holding a line break fill the two middle columns so the date lands in the
        // right-hand column; the same padding pattern recurs in the rows below.
        sb.append("</td><td style=\"width:143pt;border-top-style:solid;border-top-width:1pt\"><p style=\"text-indent: " +
                "0pt;text-align: left;\"><br/></p></td><td style=\"width:128pt;border-top-style:solid;border-top-width:1pt\"><p " +
                "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td style=\"width:105pt;border-top-style:solid;border-top-width:1pt\">");
        // Only the date part of the creation timestamp is shown, as DateTimeUtils trims the time
        // away.
        sb.append("<p class=\"s1\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">"
                + htmlText(DateTimeUtils.trimTimeFromStringDateTime(data.Details.Created)) + "</p>");
        sb.append("</td></tr>");

        // A Z report shows its ZCount on the right; an X report gets the X label with an empty
        // right-hand cell instead.
        if(this.isZReport)
        {
            sb.append("<tr style=\"height:12pt\"><td style=\"width:163pt\">");
            sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                    + getResources().getString(R.string.dialog_ZreportViewer_reportText_Header_ZReport) + "</p>");
            sb.append("</td><td style=\"width:143pt\"><p style=\"text-indent: " +
                    "0pt;text-align: left;\"><br/></p></td><td style=\"width:128pt\"><p " +
                    "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td style=\"width:105pt\">");
            sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">"
                    + data.Details.ZCount + "</p>");
            sb.append("</td></tr>");
        }
        else
        {
            sb.append("<tr style=\"height:12pt\"><td style=\"width:163pt\">");
            sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                    + getResources().getString(R.string.dialog_ZreportViewer_reportText_Header_XReport) + "</p>");
            sb.append("</td><td style=\"width:143pt\"><p style=\"text-indent: " +
                    "0pt;text-align: left;\"><br/></p></td><td style=\"width:128pt\"><p " +
                    "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td style=\"width:105pt\"><p " +
                    "class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\"> </p></td></tr>");
        }

        sb.append("<tr style=\"height:12pt\"><td style=\"width:163pt\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Header_From) + "</p>");
        sb.append("</td><td style=\"width:143pt\"><p style=\"text-indent: " +
                "0pt;text-align: left;\"><br/></p></td><td style=\"width:128pt\"><p " +
                "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td style=\"width:105pt\">");
        // From and To are reformatted through DateTimeUtils before being escaped.
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" +
                htmlText(DateTimeUtils.trimAndReplaceStringDateTime(data.Details.From)) + "</p>");
        sb.append("</td></tr>");
        sb.append("<tr style=\"height:12pt\"><td style=\"width:163pt\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Header_To) + "</p>");
        sb.append("</td><td style=\"width:143pt\"><p style=\"text-indent: " +
                "0pt;text-align: left;\"><br/></p></td><td style=\"width:128pt\"><p " +
                "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td style=\"width:105pt\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" +
                htmlText(DateTimeUtils.trimAndReplaceStringDateTime(data.Details.To)) + "</p>");
        sb.append("</td></tr>");

        // Each register writes two rows, its name and then the POS number row with a bottom
        // border; a null register list writes no rows.
        if(data.Details.RegistersInReport != null)
            for (Register register : data.Details.RegistersInReport) {
                sb.append("<tr style=\"height:12pt\"><td style=\"width:163pt\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">" + htmlText(register.Name) + "</p>");
                sb.append("</td><td style=\"width:143pt\"><p style=\"text-indent: " +
                        "0pt;text-align: left;\"><br/></p></td><td style=\"width:128pt\"><p " +
                        "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td style=\"width:105pt\"><p " +
                        "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td></tr><tr style=\"height:16pt\"><td " +
                        "style=\"width:163pt;border-bottom-style:solid;border-bottom-width:1pt\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                        + getResources().getString(R.string.dialog_ZreportViewer_reportText_Header_POSNumber) + "</p>");
                sb.append("</td><td style=\"width:143pt;border-bottom-style:solid;border-bottom-width:1pt\"><p " +
                        "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td " +
                        "style=\"width:128pt;border-bottom-style:solid;border-bottom-width:1pt\"><p " +
                        "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td style=\"width:105pt;border-bottom-style:solid;border-bottom-width:1pt\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + htmlText(register.Number) + "</p>");
                sb.append("</td></tr>");
            }

        //Total sales
        sb.append("<tr style=\"height:19pt\"><td style=\"width:163pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Header_TotalSales) + "</p>");
        sb.append("</td><td style=\"width:143pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\"><p " +
                "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td " +
                "style=\"width:128pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\"><p " +
                "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td " +
                "style=\"width:105pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: right;\">" +
                NumberUtils.ConvertAmountToString(data.Details.TotalSales) + "</p>");
        sb.append("</td></tr>");

        //Payment methods
        sb.append("<tr style=\"height:16pt\"><td style=\"width:306pt;border-top-style:solid;border-top-width:1pt\" colspan=\"2\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_PaymentMethods_PaymentMethods) + "</p>");
        sb.append("</td><td style=\"width:128pt;border-top-style:solid;border-top-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_PaymentMethods_Quantity) + "</p>");
        sb.append("</td><td style=\"width:105pt;border-top-style:solid;border-top-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_PaymentMethods_Amount) + "</p>");
        sb.append("</td></tr>");

        // Each list below (payment methods, departments, taxes, discounts, paid in/out,
        // corrections) is skipped when null, so its section then shows only its heading row.
        if(data.PaymentMethods != null)
            for (TenderSale tenderSale : data.PaymentMethods) {
                sb.append("<tr style=\"height:16pt\"><td style=\"width:306pt\" colspan=\"2\">");

                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">" + htmlText(tenderSale.Name) + "</p>");
                sb.append("</td><td style=\"width:128pt\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertQuantityToString(tenderSale.Quantity) +  "</p>");
                sb.append("</td><td style=\"width:105pt\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertAmountToString(tenderSale.Amount) +  "</p>");
                sb.append("</td></tr>");
            }

        //Department sales
        sb.append("<tr style=\"height:16pt\"><td style=\"width:306pt;border-top-style:solid;border-top-width:1pt\" colspan=\"2\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_DepartmentSales_DepartmentSales) + "</p>");
        sb.append("</td><td style=\"width:128pt;border-top-style:solid;border-top-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_DepartmentSales_Quantity) + "</p>");
        sb.append("</td><td style=\"width:105pt;border-top-style:solid;border-top-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_DepartmentSales_Amount) + "</p>");
        sb.append("</td></tr>");

        // Sum of department quantities, later printed as sold articles; for departments with
        // quantities 2 and 3.5 it ends at 5.5. Only department sales add to it, and it stays 0
        // when the list is null.
        float totalQuantity = 0;
        if(data.DepartmentSales != null)
        {
            for (DepartmentSale sale : data.DepartmentSales) {
                totalQuantity += sale.Quantity;
                sb.append("<tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\">");

                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">" + htmlText(sale.Name) + "</p>");
                sb.append("</td><td style=\"width:128pt\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertQuantityToString(sale.Quantity) + "</p>");
                sb.append("</td><td style=\"width:105pt\">");
                // The department amount column shows AmountNet.
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertAmountToString(sale.AmountNet) + "</p>");
                sb.append("</td></tr>");

            }
        }

        //TaxRate sales
        sb.append("<tr style=\"height:16pt\"><td style=\"width:178pt;border-top-style:solid;border-top-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_PluTaxSales_Taxes) + "</p>");
        sb.append("</td><td style=\"width:128pt;border-top-style:solid;border-top-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_PluTaxSales_Tax) + "</p>");
        sb.append("</td><td style=\"width:128pt;border-top-style:solid;border-top-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_PluTaxSales_ExTax) + "</p>");
        sb.append("</td><td style=\"width:105pt;border-top-style:solid;border-top-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_PluTaxSales_InTax) + "</p>");
        sb.append("</td></tr>");

        if(data.PluTaxSales != null)
            for (PluTaxSale taxRateSale : data.PluTaxSales) {
                sb.append("<tr style=\"height:12pt\"><td style=\"width:178pt\">");
                // The rate is appended as is followed by a percent sign, so a TaxRate of 21
                // renders as 21%; it does not pass through htmlText.
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">" + taxRateSale.TaxRate +"%</p>");
                sb.append("</td><td style=\"width:128pt\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertAmountToString(taxRateSale.AmountTax) + "</p>");
                sb.append("</td><td style=\"width:128pt\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertAmountToString(taxRateSale.AmountExTax) +"</p>");
                sb.append("</td><td style=\"width:105pt\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertAmountToString(taxRateSale.AmountNet) + "</p>");
                sb.append("</td></tr>");
            }

        //Discounts
        sb.append("<tr style=\"height:19pt\"><td style=\"width:306pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\" colspan=\"2\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Discounts_Discounts) + "</p>");
        sb.append("</td><td style=\"width:128pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: right;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Discounts_Quantity) + "</p>");
        sb.append("</td><td style=\"width:105pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: right;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Discounts_Amount) + "</p>");
        sb.append("</td></tr>");

        if(data.Discounts != null)
            for (DiscountSale discountSale : data.Discounts) {
                sb.append("<tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">" + htmlText(discountSale.Name) + "</p>");
                sb.append("</td><td style=\"width:128pt\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertQuantityToString(discountSale.Quantity) + "</p>");
                sb.append("</td><td style=\"width:105pt\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertAmountToString(discountSale.Amount) + "</p>");
                sb.append("</td></tr>");
            }

        //Paid in / paid out
        sb.append("<tr style=\"height:19pt\"><td style=\"width:163pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_PoraMethods_PaidInOut) + "</p>");
        sb.append("</td><td style=\"width:143pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\"><p " +
                "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td " +
                "style=\"width:128pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\"><p " +
                "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td " +
                "style=\"width:105pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: right;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_PoraMethods_Amount) + "</p>");
        sb.append("</td></tr>");


        if(data.PoraMethods != null)
        {
            for (PoraSale poraSale : data.PoraMethods) {
                sb.append("<tr style=\"height:16pt\"><td style=\"width:163pt;border-bottom-style:solid;border-bottom-width:1pt\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">" + htmlText(poraSale.Name) + "</p>");
                sb.append("</td><td style=\"width:143pt;border-bottom-style:solid;border-bottom-width:1pt\"><p " +
                        "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td " +
                        "style=\"width:128pt;border-bottom-style:solid;border-bottom-width:1pt\"><p " +
                        "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td style=\"width:105pt;border-bottom-style:solid;border-bottom-width:1pt\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertAmountToString(poraSale.Amount) +  "</p>");
                sb.append("</td></tr>");
            }
        }

        //Corrections
        sb.append("<tr style=\"height:19pt\"><td style=\"width:306pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\" colspan=\"2\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Corrections_Corrections) + "</p>");
        sb.append("</td><td style=\"width:128pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: right;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Corrections_Quantity) + "</p>");
        sb.append("</td><td style=\"width:105pt;border-top-style:solid;border-top-width:1pt;border-bottom-style:solid;border-bottom-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;text-align: right;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Corrections_Amount) + "</p>");
        sb.append("</td></tr>");

        if(data.Corrections != null)
            for (CorrectionSale correctionSale : data.Corrections) {
                sb.append("<tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">" + htmlText(correctionSale.Name) + "</p>");
                sb.append("</td><td style=\"width:128pt\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertQuantityToString(correctionSale.Quantity) + "</p>");
                sb.append("</td><td style=\"width:105pt\">");
                sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertAmountToString(correctionSale.Amount) + "</p>");
                sb.append("</td></tr>");
            }

        // Footer heading row: the first cell stays empty, and only the quantity and amount labels
        // are printed.
        sb.append("<tr style=\"height:16pt\"><td style=\"width:306pt;border-top-style:solid;border-top-width:1pt\" colspan=\"2\">");
        sb.append("<p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td " +
                "style=\"width:128pt;border-top-style:solid;border-top-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_Quantity) + "</p>");
        sb.append("</td><td style=\"width:105pt;border-top-style:solid;border-top-width:1pt\">");
        sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_Amount) + "</p>");
        sb.append("</td></tr>");

        sb.append("<tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_SoldArticles) + "</p>");
        sb.append("</td><td style=\"width:128pt\">");
        // Sold articles shows the totalQuantity summed in the department loop, not a value taken
        // from the report details.
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertQuantityToString(totalQuantity) + "</p>");
        sb.append("</td><td style=\"width:105pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td></tr><tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_ReceiptsPrinted) + "</p>");
        sb.append("</td><td style=\"width:128pt\">");
        // Counters from the details are appended directly, without number formatting or htmlText.
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + data.Details.ReceiptsPrinted + "</p>");
        sb.append("</td><td style=\"width:105pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td></tr><tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_DrawerOpenings) + "</p>");
        sb.append("</td><td style=\"width:128pt\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + data.Details.DrawerOpenings + "</p>");
        sb.append("</td><td style=\"width:105pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td></tr><tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_ReceiptsCopyPrinted) + "</p>");
        sb.append("</td><td style=\"width:128pt\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + data.Details.ReceiptsCopyPrinted + "</p>");
        sb.append("</td><td style=\"width:105pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td></tr><tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_OpenTables) + "</p>");
        sb.append("</td><td style=\"width:128pt\">");
        // Open tables and open orders each show a count in the quantity column and a formatted
        // amount in the amount column.
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + data.Details.OpenTablesCount + "</p>");
        sb.append("</td><td style=\"width:105pt\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" +
                NumberUtils.ConvertAmountToString(data.Details.OpenTablesAmount) + "</p>");
        sb.append("</td></tr><tr style=\"height:16pt\"><td style=\"width:306pt\" colspan=\"2\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_OpenOrders) + "</p>");
        sb.append("</td><td style=\"width:128pt\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + data.Details.OpenOrdersCount + "</p>");
        sb.append("</td><td style=\"width:105pt\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" +
                NumberUtils.ConvertAmountToString(data.Details.OpenOrdersAmount) + "</p>");
        // The tip label spans three columns (434pt), so only the amount column is left beside it.
        sb.append("</td></tr><tr style=\"height:12pt\"><td " +
                "style=\"width:434pt;border-bottom-style:solid;border-bottom-width:1pt\" colspan=\"3\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                + getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_TipAmount) + "</p>");
        sb.append("</td><td style=\"width:105pt;border-bottom-style:solid;border-bottom-width:1pt\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" +
                NumberUtils.ConvertAmountToString(data.Details.TipAmount) + "</p>");
        sb.append("</td></tr><tr style=\"height:16pt\"><td style=\"width:306pt;border-top-style:solid;border-top-width:1pt\" colspan=\"2\">");
        sb.append("<p class=\"s1\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">" +
               getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_GrandTotal) + "</p>");
        sb.append("</td><td style=\"width:128pt;border-top-style:solid;border-top-width:1pt\"><p " +
                "style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td " +
                "style=\"width:105pt;border-top-style:solid;border-top-width:1pt\">");
        // Grand total is sales minus refunds: GrandTotalSales 1000.00 and GrandTotalRefund 50.00
        // show 950.00. The two parts follow on their own rows.
        sb.append("<p class=\"s1\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">" +
                NumberUtils.ConvertAmountToString(data.Details.GrandTotalSales.subtract(data.Details.GrandTotalRefund)) + "</p>");
        sb.append("</td></tr><tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">" +
                getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_GrandTotalRefund) +"</p>");
        sb.append("</td><td style=\"width:128pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td style=\"width:105pt\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertAmountToString(data.Details.GrandTotalRefund) + "</p>");
        sb.append("</td></tr><tr style=\"height:12pt\"><td style=\"width:306pt\" colspan=\"2\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 10pt;text-align: left;\">" +
               getResources().getString(R.string.dialog_ZreportViewer_reportText_Footer_GrandTotalSales) + "</p>");
        sb.append("</td><td style=\"width:128pt\"><p style=\"text-indent: 0pt;text-align: left;\"><br/></p></td><td style=\"width:105pt\">");
        sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 10pt;text-align: right;\">" +
                NumberUtils.ConvertAmountToString(data.Details.GrandTotalSales) + "</p></td></tr>");


        //Payment methods of invoice
        if(data.Invoice != null)
        {
            sb.append("<tr style=\"height:16pt\"><td style=\"width:306pt;border-top-style:solid;border-top-width:1pt\" colspan=\"2\">");
            sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: left;\">"
                    + getResources().getString(R.string.dialog_ZreportViewer_reportText_PaymentMethods_InvoicePaymentMethods) + "</p>");
            sb.append("</td><td style=\"width:128pt;border-top-style:solid;border-top-width:1pt\">");
            sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">"
                    + getResources().getString(R.string.dialog_ZreportViewer_reportText_PaymentMethods_InvoiceQuantity) + "</p>");
            sb.append("</td><td style=\"width:105pt;border-top-style:solid;border-top-width:1pt\">");
            sb.append("<p class=\"s2\" style=\"padding-top: 3pt;text-indent: 0pt;line-height: 11pt;text-align: right;\">"
                    + getResources().getString(R.string.dialog_ZreportViewer_reportText_PaymentMethods_InvoiceAmount) + "</p>");
            sb.append("</td></tr>");

            if(data.Invoice.PaymentMethods != null)
                for (TenderSale tenderSale : data.Invoice.PaymentMethods) {
                    sb.append("<tr style=\"height:16pt\"><td style=\"width:306pt\" colspan=\"2\">");

                    sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: left;\">" + htmlText(tenderSale.Name) + "</p>");
                    sb.append("</td><td style=\"width:128pt\">");
                    sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertQuantityToString(tenderSale.Quantity) +  "</p>");
                    sb.append("</td><td style=\"width:105pt\">");
                    sb.append("<p class=\"s1\" style=\"text-indent: 0pt;line-height: 11pt;text-align: right;\">" + NumberUtils.ConvertAmountToString(tenderSale.Amount) +  "</p>");
                    sb.append("</td></tr>");
                }
        }

        //Footer
        sb.append("</table></body></html>");
        String summary = sb.toString();
        // Sending the page as base64 keeps characters in the markup, such as the % after each tax
        // rate or # in data, from being read as URL escapes by loadData. getBytes uses the
        // platform default charset, which on Android is UTF-8, matching the meta tag.
        String encodedHtml = Base64.encodeToString(summary.getBytes(), Base64.NO_PADDING);
        binding.tvContent.loadData(encodedHtml, "text/html", "base64");
        // The page can be taller than the screen, so vertical scrolling is turned on for the
        // content view.
        binding.tvContent.setVerticalScrollBarEnabled(true);
    }

    /**
     * Turns any value into text with String.valueOf and escapes it for HTML, so numbers become
     * their decimal text and a null value renders as the word null rather than throwing.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Asks the repository for the report of the configured branch Id and this counter; the result
     * arrives only through the callback, and only the success path renders anything.
     */
    private void readZReport(int zCounter) {
        zReportRepo.GetDetail(ConfigurationManager.getConfig().getBranch().Id, zCounter,
                new SingleItemOfDataCallback<ZReport>() {
                    @Override
                    public void onSuccess(ZReport data) {
                        // fillView touches binding and resources, so this callback must run on the
                        // UI thread, and a report that comes after the dialog was closed is dropped.
                        if (!isAdded()) return;
                        fillView(data);
                    }

                    // On failure nothing is rendered and currentReport stays null, so the Print
                    // button keeps doing nothing.
                    @Override
                    public void onFailure(Throwable ex) {
                    }
                });
    }

}
