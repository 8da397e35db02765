/*
 * Lays out a Z or X sales report as printer byte chunks, in a fixed top-to-bottom order. A first
 * chunk holds the charset setup and centre alignment. A second chunk holds the rest: the branch
 * contact block, the report date, the Z counter or X label, the period and registers, and total
 * sales. It then holds one optional table for each non-empty section: payment methods,
 * departments, taxes, discounts, paid in/out and corrections. These are followed by the
 * always-printed totals and grand total tables, optional invoice payment methods and a partial
 * cut. The department loop also sums quantities into the sold-articles line of the totals table.
 * Any exception yields an empty list instead of partial data.
 */
package com.zalvador.pos.peripherals.eposprinter.makers;

import android.content.Context;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.dataservices.backoffice.models.reports.CorrectionSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.DepartmentSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.DiscountSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.PluTaxSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.PoraSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.Register;
import com.zalvador.pos.dataservices.backoffice.models.reports.TenderSale;
import com.zalvador.pos.dataservices.backoffice.models.reports.ZReport;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter58mm;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter80mm;
import com.zalvador.pos.peripherals.eposprinter.writers.Table;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class PrintZReportDataMaker implements PrintDataMaker<ZReport> {

    private final Context context;
    private final PrinterType printerType;
    private final PrinterWidth printerWidth;
    private final int width;
    private final int height;
    /**
     * True prints the Z label with the report's ZCount value. False prints only the X report
     * label, with no counter.
     */
    private final boolean isZReport;

    public PrintZReportDataMaker(Context context, PrinterType printerType, PrinterWidth printerWidth, int height, boolean isZReport) {
        this.context = context;
        this.printerType = printerType;
        this.printerWidth = printerWidth;
        // Paper width in millimetres for the writer: 58 for W57MM, otherwise 80.
        this.width = printerWidth == PrinterWidth.W57MM ? 58 : 80;
        this.height = height;
        this.isZReport = isZReport;
    }

    @Override
    public List<byte[]> getPrintData(ZReport zReport) {
        List<byte[]> printData = new ArrayList<>();

        try {
            PrinterWriter printerWriter;

            if (printerWidth == PrinterWidth.W57MM) {
                printerWriter = new PrinterWriter58mm(height, width);
            } else {
                printerWriter = new PrinterWriter80mm(height, width);
            }

            // Here the charset preparation comes before the first drain, so both it and the centre
            // alignment go into the list's first element.
            printerWriter.prepareCharset(printerType);
            printerWriter.setAlignCenter();
            printData.add(printerWriter.getDataAndReset());

            printerWriter.setAlignLeft();
            printerWriter.printLine();
            printerWriter.printLineFeed();
            printerWriter.setFontSize(0);
            printerWriter.setAlignCenter();

            // Name, Address, PostalCode and City are printed without checks. A null Branchoffice
            // or Details object throws and ends in the empty-list return.
            printerWriter.print(zReport.Branchoffice.Name);
            printerWriter.printLineFeed();

            // CocNumber, Phone and Email are optional. Each is skipped when null, empty or
            // whitespace only, so a missing value leaves no blank line.
            if (zReport.Branchoffice.CocNumber != null && !zReport.Branchoffice.CocNumber.trim().equals("")) {
                printerWriter.setAlignCenter();
                printerWriter.print(zReport.Branchoffice.CocNumber);
                printerWriter.printLineFeed();
            }
            printerWriter.setAlignCenter();
            printerWriter.print(zReport.Branchoffice.Address);
            printerWriter.printLineFeed();
            printerWriter.setAlignCenter();
            printerWriter.print(zReport.Branchoffice.PostalCode + " " + zReport.Branchoffice.City);
            printerWriter.printLineFeed();

            if (zReport.Branchoffice.Phone != null && !zReport.Branchoffice.Phone.trim().equals("")) {
                printerWriter.setAlignCenter();
                printerWriter.print(zReport.Branchoffice.Phone);
                printerWriter.printLineFeed();
            }

            if (zReport.Branchoffice.Email != null && !zReport.Branchoffice.Email.trim().equals("")) {
                printerWriter.setAlignCenter();
                printerWriter.print(zReport.Branchoffice.Email);
                printerWriter.printLineFeed();
            }
            printerWriter.setAlignCenter();
            printerWriter.printLine();
            printerWriter.printLineFeed();
            printerWriter.setAlignLeft();
            // Only the report date line is emphasized; emphasis is switched off straight after so
            // the later lines print normally.
            printerWriter.setEmphasizedOn();
            printerWriter.printInOneLine(PosApplication.appContext.getString(R.string.print_ZReport_header_text_ReportDate), DateTimeUtils.trimMillsFromStringDateTime(zReport.Details.Created), 0);
            printerWriter.printLineFeed();
            printerWriter.setEmphasizedOff();

            // The Z variant shows the label and counter on one line via printInOneLine. The X
            // variant prints its label alone.
            if (isZReport) {
                printerWriter.setAlignLeft();
                printerWriter.printInOneLine(PosApplication.appContext.getString(R.string.print_ZReport_header_text_ZReport), String.valueOf(zReport.Details.ZCount), 0);
                printerWriter.printLineFeed();
            } else {
                printerWriter.setAlignLeft();
                printerWriter.print(PosApplication.appContext.getString(R.string.print_ZReport_header_text_XReport));
                printerWriter.printLineFeed();
            }
            printerWriter.setAlignLeft();
            printerWriter.printInOneLine(PosApplication.appContext.getString(R.string.print_ZReport_header_text_FromDate), DateTimeUtils.trimMillsFromStringDateTime(zReport.Details.From), 0);
            printerWriter.printLineFeed();
            printerWriter.setAlignLeft();
            printerWriter.printInOneLine(PosApplication.appContext.getString(R.string.print_ZReport_header_text_ToDate), DateTimeUtils.trimMillsFromStringDateTime(zReport.Details.To), 0);
            printerWriter.printLineFeed();

            // One line per register: the left part is the label, the register number and a
            // trailing space, and the right part is the register name. Example: number 3 and name
            // Bar print the label followed by "3 " and then "Bar". A null list throws, which
            // empties the result.
            for (Register register : zReport.Details.RegistersInReport) {
                printerWriter.setAlignLeft();
                printerWriter.printInOneLine(PosApplication.appContext.getString(R.string.print_ZReport_header_text_POSNumber) + register.Number + " ", register.Name, 0);
                printerWriter.printLineFeed();
            }

            printerWriter.setAlignCenter();
            printerWriter.printLine();
            printerWriter.printLineFeed();
            printerWriter.setAlignLeft();
            // Total sales are printed on every report, before any of the optional sections.
            printerWriter.printInOneLine(PosApplication.appContext.getString(R.string.print_ZReport_header_text_TotalSales), NumberUtils.ConvertAmountToString(zReport.Details.TotalSales), 0);
            printerWriter.printLineFeed();

            // Every optional section follows the same pattern. It is skipped entirely when its
            // list is null or empty; otherwise it starts with a blank line and a centred rule,
            // then prints a header row plus one row per entry.
            if(zReport.PaymentMethods != null && zReport.PaymentMethods.size() > 0) {
                printerWriter.printLineFeed();
                printerWriter.setAlignCenter();
                printerWriter.printLine();
                printerWriter.printLineFeed();
                // Three-column layout shared by the name/quantity/amount sections, with the header
                // row added first so it prints above the data rows.
                Table table = printerWriter.initTable(3, new int[]{0, 5, 10}, 0, true);

                table.AddNewLine(new String[]{
                        PosApplication.appContext.getString(R.string.print_ZReport_paymentMethods_text_PaymentMethods),
                        PosApplication.appContext.getString(R.string.print_ZReport_paymentMethods_text_Qnt),
                        PosApplication.appContext.getString(R.string.print_ZReport_paymentMethods_text_Amount)
                }, 0);

                for (TenderSale tenderMethod : zReport.PaymentMethods) {
                    table.AddNewLine(new String[]{
                            tenderMethod.Name,
                            NumberUtils.ConvertQuantityToString(tenderMethod.Quantity),
                            NumberUtils.ConvertAmountToString(tenderMethod.Amount)
                    }, 0);
                }

                printerWriter.printTable(table);

            }

            // Running total for the "sold articles" footer row. Only department quantities feed
            // it, so it stays 0 when there are no department sales. Being a float, long fractional
            // sums may show rounding.
            float totalQuantitySold = 0;

            if (zReport.DepartmentSales != null && zReport.DepartmentSales.size() > 0) {
                printerWriter.printLineFeed();
                printerWriter.setAlignCenter();
                printerWriter.printLine();
                printerWriter.printLineFeed();
                Table table = printerWriter.initTable(3, new int[]{0, 5, 10}, 0, true);

                table.AddNewLine(new String[]{
                        PosApplication.appContext.getString(R.string.print_ZReport_departmentSales_text_DepartmentSales),
                        PosApplication.appContext.getString(R.string.print_ZReport_departmentSales_text_Qnt),
                        PosApplication.appContext.getString(R.string.print_ZReport_departmentSales_text_Amount)
                }, 0);

                for (DepartmentSale department : zReport.DepartmentSales) {
                    // Example: departments with quantities 2 and 3.5 leave 5.5 here, which the
                    // footer prints through ConvertQuantityToString.
                    totalQuantitySold += department.Quantity;
                    table.AddNewLine(new String[]{
                            department.Name,
                            NumberUtils.ConvertQuantityToString(department.Quantity),
                            NumberUtils.ConvertAmountToString(department.AmountNet)
                    }, 0);
                }

                printerWriter.printTable(table);
            }

            if (zReport.PluTaxSales != null && zReport.PluTaxSales.size() > 0) {
                printerWriter.printLineFeed();
                printerWriter.setAlignCenter();
                printerWriter.printLine();
                printerWriter.printLineFeed();
                // Four-column tax table. Each row lists the rate with a percent sign (a TaxRate of
                // 21 prints "21%"), then AmountTax, AmountNet and AmountExTax in the second to
                // fourth columns, matching the header order.
                Table table = printerWriter.initTable(4, new int[]{0, 8, 8, 8}, 0, true);

                table.AddNewLine(new String[]{
                        PosApplication.appContext.getString(R.string.print_ZReport_taxes_text_Taxes),
                        PosApplication.appContext.getString(R.string.print_ZReport_taxes_text_Tax),
                        PosApplication.appContext.getString(R.string.print_ZReport_taxes_text_Gross),
                        PosApplication.appContext.getString(R.string.print_ZReport_taxes_text_Net),
                }, 0);

                for (PluTaxSale pluTaxSale : zReport.PluTaxSales) {
                    table.AddNewLine(new String[]{
                            pluTaxSale.TaxRate + "%",
                            NumberUtils.ConvertAmountToString(pluTaxSale.AmountTax),
                            NumberUtils.ConvertAmountToString(pluTaxSale.AmountNet),
                            NumberUtils.ConvertAmountToString(pluTaxSale.AmountExTax)
                    }, 0);
                }

                printerWriter.printTable(table);
            }

            if (zReport.Discounts != null && zReport.Discounts.size() > 0) {
                printerWriter.printLineFeed();
                printerWriter.setAlignCenter();
                printerWriter.printLine();
                printerWriter.printLineFeed();
                Table table = printerWriter.initTable(3, new int[]{0, 5, 10}, 0, true);

                table.AddNewLine(new String[]{
                        PosApplication.appContext.getString(R.string.print_ZReport_discounts_text_Discounts),
                        PosApplication.appContext.getString(R.string.print_ZReport_discounts_text_Qnt),
                        PosApplication.appContext.getString(R.string.print_ZReport_discounts_text_Amount)
                }, 0);

                for (DiscountSale discountItem : zReport.Discounts) {
                    table.AddNewLine(new String[]{
                            discountItem.Name,
                            NumberUtils.ConvertQuantityToString(discountItem.Quantity),
                            NumberUtils.ConvertAmountToString(discountItem.Amount)
                    }, 0);
                }

                printerWriter.printTable(table);
            }

            if (zReport.PoraMethods != null && zReport.PoraMethods.size() > 0) {
                printerWriter.printLineFeed();
                printerWriter.setAlignCenter();
                printerWriter.printLine();
                printerWriter.printLineFeed();
                // Paid in/out entries carry no quantity, so this is the only two-column optional
                // section. Each row holds the name and amount.
                Table table = printerWriter.initTable(2, new int[]{0, 10}, 0, true);

                table.AddNewLine(new String[]{
                        PosApplication.appContext.getString(R.string.print_ZReport_pora_text_PaidInOut),
                        PosApplication.appContext.getString(R.string.print_ZReport_pora_text_Amount),

                }, 0);

                for (PoraSale poraItem : zReport.PoraMethods) {
                    table.AddNewLine(new String[]{
                            poraItem.Name,
                            NumberUtils.ConvertAmountToString(poraItem.Amount)
                    }, 0);
                }

                printerWriter.printTable(table);
            }

            if (zReport.Corrections != null && zReport.Corrections.size() > 0) {
                printerWriter.printLineFeed();
                printerWriter.setAlignCenter();
                printerWriter.printLine();
                printerWriter.printLineFeed();

                Table table = printerWriter.initTable(3, new int[]{0, 5, 10}, 0, true);

                table.AddNewLine(new String[]{
                        PosApplication.appContext.getString(R.string.print_ZReport_corrections_text_Corrections),
                        PosApplication.appContext.getString(R.string.print_ZReport_corrections_text_Qnt),
                        PosApplication.appContext.getString(R.string.print_ZReport_corrections_text_Amount)
                }, 0);

                for (CorrectionSale correctionItem : zReport.Corrections) {
                    table.AddNewLine(new String[]{
                            correctionItem.Name,
                            NumberUtils.ConvertQuantityToString(correctionItem.Quantity),
                            NumberUtils.ConvertAmountToString(correctionItem.Amount)
                    }, 0);
                }

                printerWriter.printTable(table);
            }

            printerWriter.printLineFeed();
            printerWriter.setAlignCenter();
            printerWriter.printLine();
            printerWriter.printLineFeed();

            // The totals table is always printed. Empty strings fill unused cells, so every row
            // keeps three cells under the blank, quantity and amount header.
            Table table = printerWriter.initTable(3, new int[]{0, 5, 10}, 0, true);

            table.AddNewLine(new String[]{
                    "",
                    PosApplication.appContext.getString(R.string.print_ZReport_footer_text_Qnt),
                    PosApplication.appContext.getString(R.string.print_ZReport_footer_text_Amount)
            }, 0);

            // Uses the sum built in the department loop, so this row depends on that loop having
            // run first.
            table.AddNewLine(new String[]{
                    PosApplication.appContext.getString(R.string.print_ZReport_footer_text_SoldArticles),
                    NumberUtils.ConvertQuantityToString(totalQuantitySold),
                    ""
            }, 0);
            table.AddNewLine(new String[]{PosApplication.appContext.getString(R.string.print_ZReport_footer_text_ReceiptsPrinted),
                    String.valueOf(zReport.Details.ReceiptsPrinted),
                    ""
            }, 0);
            table.AddNewLine(new String[]{
                    PosApplication.appContext.getString(R.string.print_ZReport_footer_text_DrawerOpenings),
                    String.valueOf(zReport.Details.DrawerOpenings),
                    ""
            }, 0);
            table.AddNewLine(new String[]{
                    PosApplication.appContext.getString(R.string.print_ZReport_footer_text_ReceiptsCopyPrinted),
                    String.valueOf(zReport.Details.ReceiptsCopyPrinted),
                    ""
            }, 0);
            // The open tables and open orders rows are the only totals rows that fill both the
            // count and the amount cells.
            table.AddNewLine(new String[]{
                    PosApplication.appContext.getString(R.string.print_ZReport_footer_text_OpenTables),
                    String.valueOf(zReport.Details.OpenTablesCount),
                    NumberUtils.ConvertAmountToString(zReport.Details.OpenTablesAmount)
            }, 0);

            table.AddNewLine(new String[]{
                    PosApplication.appContext.getString(R.string.print_ZReport_footer_text_OpenOrders),
                    String.valueOf(zReport.Details.OpenOrdersCount),
                    NumberUtils.ConvertAmountToString(zReport.Details.OpenOrdersAmount)
            }, 0);

            printerWriter.printTable(table);

            printerWriter.printLineFeed();
            printerWriter.setAlignCenter();
            printerWriter.printLine();
            printerWriter.printLineFeed();

            // Reuses the table variable for the grand totals. Of all the tables in this method,
            // this is the only one created with false as the last initTable argument.
            table = printerWriter.initTable(2, new int[]{0, 10}, 0, false);

            // The first grand total line is net of refunds. Example: GrandTotalSales 1000.00 and
            // GrandTotalRefund 50.00 print 950.00. The refund and gross sales lines follow with
            // the raw values.
            table.AddNewLine(new String[]{
                    PosApplication.appContext.getString(R.string.print_ZReport_footer_text_GrandTotal),
                    NumberUtils.ConvertAmountToString(zReport.Details.GrandTotalSales.subtract(zReport.Details.GrandTotalRefund))
            }, 0);
            table.AddNewLine(new String[]{
                    PosApplication.appContext.getString(R.string.print_ZReport_footer_text_GrandTotalRefund),
                    NumberUtils.ConvertAmountToString(zReport.Details.GrandTotalRefund),
            }, 0);
            table.AddNewLine(new String[]{
                    PosApplication.appContext.getString(R.string.print_ZReport_footer_text_GrandTotalSales),
                    NumberUtils.ConvertAmountToString(zReport.Details.GrandTotalSales),
            }, 0);

            printerWriter.printTable(table);

            // Invoice payment methods need a non-null Invoice as well as a non-empty list. The
            // table reuses the three-column layout with invoice-specific header strings.
            if (zReport.Invoice != null && zReport.Invoice.PaymentMethods != null && zReport.Invoice.PaymentMethods.size() > 0) {
                printerWriter.printLineFeed();
                printerWriter.setAlignCenter();
                printerWriter.printLine();
                printerWriter.printLineFeed();
                table = printerWriter.initTable(3, new int[]{0, 5, 10}, 0, true);

                table.AddNewLine(new String[]{
                        PosApplication.appContext.getString(R.string.print_ZReport_paymentMethods_text_InvoicePaymentMethods),
                        PosApplication.appContext.getString(R.string.print_ZReport_paymentMethods_text_InvoiceQnt),
                        PosApplication.appContext.getString(R.string.print_ZReport_paymentMethods_text_InvoiceAmount)
                }, 0);

                for (TenderSale tenderMethod : zReport.Invoice.PaymentMethods) {
                    table.AddNewLine(new String[]{
                            tenderMethod.Name,
                            NumberUtils.ConvertQuantityToString(tenderMethod.Quantity),
                            NumberUtils.ConvertAmountToString(tenderMethod.Amount)
                    }, 0);
                }

                printerWriter.printTable(table);

            }

            // Three feeds before the cut on every printer type; no model gets extra feeds in this
            // report.
            printerWriter.printLineFeed();
            printerWriter.printLineFeed();
            printerWriter.printLineFeed();
            printerWriter.feedPaperCutPartial(printerType);
            // Everything after the first drain becomes the second and last element of the list.
            printData.add(printerWriter.getDataAndClose());
        } catch (Exception ignored) {
            // Any failure, typically a null nested field, discards both chunks, so nothing partial
            // reaches the printer.
            return new ArrayList<>();
        }

        return printData;
    }
}
