/*
 * Turns an ElectronicJournal record into ESC/POS-style byte chunks for a receipt printer. The
 * output covers an optional header image, branch and order details, a line table, totals,
 * payments, taxes and EFT slips. It can also add a footer, an optional trailer image and, for sold
 * vouchers, one QR-coded voucher slip each. The constructor fixes the printer model, paper width
 * and flags, and getPrintData drives a single PrinterWriter from top to bottom. Each time an image
 * is inserted, the writer's buffered bytes are first flushed into the list, so the list order is
 * the print order.
 */
package com.zalvador.pos.peripherals.eposprinter.makers;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.inzziionline.models.vouchers.Voucher;
import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournal;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournalLine;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournalTicketType;
import com.zalvador.pos.dataservices.onlinepos.models.reports.PaymentMethod;
import com.zalvador.pos.dataservices.onlinepos.models.reports.TaxTotal;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter58mm;
import com.zalvador.pos.peripherals.eposprinter.writers.PrinterWriter80mm;
import com.zalvador.pos.peripherals.eposprinter.writers.Table;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.FilesUtils;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the printable form of one electronic journal entry; the output is a list of byte chunks
 * that must be sent to the printer in list order.
 */
public class PrintEJDataMaker implements PrintDataMaker<ElectronicJournal> {

    private final Context context;
    private final PrinterType printerType;
    private final PrinterWidth printerWidth;
    /**
     * Nominal paper width in millimetres handed to the writer: W57MM becomes 58 and every other
     * PrinterWidth becomes 80.
     */
    private final int width;
    private final int height;
    /**
     * When true, a large COPY banner is printed under the branch details.
     */
    private final boolean isCopy;
    /**
     * When true, each voucher sold on this ticket gets its own slip after the receipt, unless the
     * printer is a SUNMI cloud model.
     */
    private final boolean printVouchers;

    public PrintEJDataMaker(Context context, PrinterType printerType, PrinterWidth printerWidth, int height, boolean isCopy, boolean printVouchers) {
        this.context = context;
        this.printerType = printerType;
        this.printerWidth = printerWidth;
        // Example: PrinterWidth.W57MM gives width 58; an 80 mm setting, or any other value, gives
        // 80.
        width = printerWidth == PrinterWidth.W57MM ? 58 : 80;
        this.height = height;
        this.isCopy = isCopy;
        this.printVouchers = printVouchers;
    }

    @Override
    public List<byte[]> getPrintData(ElectronicJournal data) {
        // Chunks collect in print order; text segments come from getDataAndReset or
        // getDataAndClose, and image segments come from getImageByte.
        List<byte[]> dataLines = new ArrayList<byte[]>();
        try {
            // The writer class follows the same width test as the width field, so a 57 mm setting
            // always pairs PrinterWriter58mm with width 58.
            PrinterWriter writer = printerWidth == PrinterWidth.W57MM ? new PrinterWriter58mm(height, width) : new PrinterWriter80mm(height, width);
            // The character set is prepared before any text is written, so every printed string
            // uses the encoding for this printer model.
            writer.prepareCharset(printerType);

            writer.setAlignCenter();
            // Flushing here makes the charset and centre-alignment commands the first chunk, so
            // the header image chunks that follow are sent after them.
            dataLines.add(writer.getDataAndReset());
            try {
                // The header image URL comes from the branch configuration and is skipped when
                // null or empty; it is loaded over the network on each call.
                String ImageUrl = ConfigurationManager.getConfig().getBranch().PrintingHeaderImageUrl;
                if (ImageUrl != null && !ImageUrl.equals(""))  {
                    Drawable imageHeader = FilesUtils.LoadImageFromWebOperations(ImageUrl);
                    if (imageHeader!=null) {
                        dataLines.addAll(writer.getImageByte(imageHeader));
                    }
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }

            writer.setAlignLeft();
            writer.printLine();
            writer.printLineFeed();

            // Font size 0 is the base size; every later block that enlarges the font sets it back
            // to 0 afterwards.
            writer.setFontSize(0);
            if(data.Header!= null && !data.Header.equals("")) {
                writer.setAlignCenter();
                writer.print(data.Header);
                writer.printLineFeed();
            }
            writer.setAlignCenter();
            // Branch name, address and postal code with city always print; CoC number, phone and
            // email print only when they are non-blank after trimming.
            writer.print(data.BranchOfficeDetails.Name);
            writer.printLineFeed();
            if(data.BranchOfficeDetails.CocNumber != null && !data.BranchOfficeDetails.CocNumber.trim().equals("")) {
                writer.setAlignCenter();
                writer.print(data.BranchOfficeDetails.CocNumber);
                writer.printLineFeed();
            }
            writer.setAlignCenter();
            writer.print(data.BranchOfficeDetails.Address);
            writer.printLineFeed();
            writer.setAlignCenter();
            writer.print(data.BranchOfficeDetails.PostalCode + " " + data.BranchOfficeDetails.City);
            writer.printLineFeed();
            if(data.BranchOfficeDetails.Phone != null && !data.BranchOfficeDetails.Phone.trim().equals("")) {
                writer.setAlignCenter();
                writer.print(data.BranchOfficeDetails.Phone);
                writer.printLineFeed();
            }
            if(data.BranchOfficeDetails.Email != null && !data.BranchOfficeDetails.Email.trim().equals("")) {
                writer.setAlignCenter();
                writer.print(data.BranchOfficeDetails.Email);
                writer.printLineFeed();
            }

            // The COPY banner prints at font size 1 and is placed ahead of the proforma banner, so
            // a reprinted proforma shows both.
            if (isCopy) {
                String textString = PosApplication.appContext.getString(R.string.print_EJ_header_text_COPY);
                writer.setAlignCenter();
                writer.setFontSize(1);
                writer.print(textString);
                writer.printLineFeed();
                writer.setFontSize(0);
            }

            if (data.TicketType == ElectronicJournalTicketType.Proforma) {
                String textString = PosApplication.appContext.getString(R.string.print_EJ_header_text_PROFORMA);
                writer.setAlignCenter();
                writer.setFontSize(1);
                writer.print(textString);
                writer.printLineFeed();
                writer.setFontSize(0);
            }

            // Only delivery types other than Table and DirectSell get a banner with the type name
            // and a large order number.
            if(data.DeliveryType != DeliveryType.Table && data.DeliveryType != DeliveryType.DirectSell) {
                writer.printLineFeed();
                String textString = data.DeliveryType.toString();
                writer.setAlignCenter();
                writer.setFontSize(1);
                writer.print(textString);
                writer.printLineFeed();
                writer.setFontSize(0);

                // OrderNumber is preferred when it is set and non-zero; otherwise FastfoodNumber
                // is printed. Example: OrderNumber 0 with FastfoodNumber 17 prints 17 at font size
                // 3.
                if(data.OrderNumber != null && data.OrderNumber != 0) {
                    textString = String.valueOf(data.OrderNumber);
                    writer.setAlignCenter();
                    writer.setFontSize(3);
                    writer.print(textString);
                    writer.printLineFeed();
                    writer.setFontSize(0);
                } else{
                    textString = String.valueOf(data.FastfoodNumber);
                    writer.setAlignCenter();
                    writer.setFontSize(3);
                    writer.print(textString);
                    writer.printLineFeed();
                    writer.setFontSize(0);
                }
            }
            // A non-blank hold batch id prints at font size 3 so it stands out like the order
            // number.
            if(data.HoldBatchId != null && !data.HoldBatchId.trim().equals("")) {
                writer.setAlignCenter();
                writer.setFontSize(3);
                writer.print(data.HoldBatchId);
                writer.printLineFeed();
                writer.setFontSize(0);
            }
            // The receipt number line is left-aligned and printed only when the number is set and
            // non-zero.
            if(data.ReceiptNumber != null && data.ReceiptNumber != 0) {
                String textString = PosApplication.appContext.getString(R.string.print_EJ_header_text_Receipt) + data.ReceiptNumber;
                writer.setAlignLeft();
                writer.print(textString);
                writer.printLineFeed();
            }
            if(data.PbNumber != null && !data.PbNumber.trim().equals("")) {
                // The saved-on-table banner appears only when the ticket has no receipt number and
                // is not a proforma; the table number line below prints whenever PbNumber is
                // non-blank.
                if((data.ReceiptNumber == null || data.ReceiptNumber == 0) && data.TicketType != ElectronicJournalTicketType.Proforma) {
                    String textString = PosApplication.appContext.getString(R.string.print_EJ_header_text_SavedOnTable);
                    writer.setAlignCenter();
                    writer.setFontSize(1);
                    writer.print(textString);
                    writer.printLineFeed();
                    writer.setFontSize(0);
                }
                String textString = PosApplication.appContext.getString(R.string.print_EJ_header_text_Table) + data.PbNumber;
                writer.setAlignLeft();
                writer.print(textString);
                writer.printLineFeed();
            }
            // The customer block opens with a separator and an emphasized title; each customer
            // field follows, centred and emphasized, and only when it is non-blank.
            if(data.CustomerInfo != null) {
                writer.printLine();
                writer.printLineFeed();
                String textString = PosApplication.appContext.getString(R.string.dialog_EjreportViewer_reportText_titleOrderFromSeldatecOnline);
                writer.setAlignLeft();
                writer.setEmphasizedOn();
                writer.print(textString);
                writer.printLineFeed();
                writer.setEmphasizedOff();

                if(!data.CustomerInfo.getFullName().trim().equals("")) {
                    String customerNameString = data.CustomerInfo.getFullName();
                    writer.setAlignCenter();
                    writer.setEmphasizedOn();
                    writer.print(customerNameString);
                    writer.printLineFeed();
                    writer.setEmphasizedOff();
                }
                if(data.CustomerInfo.Email != null && !data.CustomerInfo.Email.trim().equals("")) {
                    String customerEmailString = data.CustomerInfo.Email;
                    writer.setAlignCenter();
                    writer.setEmphasizedOn();
                    writer.print(customerEmailString);
                    writer.printLineFeed();
                    writer.setEmphasizedOff();
                }
                if(data.CustomerInfo.Phone != null && !data.CustomerInfo.Phone.trim().equals("")) {
                    String customerPhoneString = data.CustomerInfo.Phone;
                    writer.setAlignCenter();
                    writer.setEmphasizedOn();
                    writer.print(customerPhoneString);
                    writer.printLineFeed();
                    writer.setEmphasizedOff();
                }
                if(!data.CustomerInfo.getFullAddress().trim().equals("")) {
                    String customerAddressString = data.CustomerInfo.getFullAddress();
                    writer.setAlignCenter();
                    writer.setEmphasizedOn();
                    writer.print(customerAddressString);
                    writer.printLineFeed();
                    writer.setEmphasizedOff();
                }
            }
            if (data.InvoiceInfo != null) {
                writer.printLine();
                writer.printLineFeed();
                String textString = PosApplication.appContext.getString(R.string.dialog_EjreportViewer_reportText_titleInvoiceInfo);
                writer.setAlignLeft();
                writer.setEmphasizedOn();
                writer.print(textString);
                writer.printLineFeed();
                writer.setEmphasizedOff();
                // When an invoice customer number exists it is wrapped in parentheses and appended
                // to the invoice name. Example: name "Shop" with number "42" prints "Shop (42)";
                // without a number it prints "Shop " with a trailing space.
                String custIdFormated = "";
                if (data.InvoiceInfo.InvoiceCustomerNumber != null && !data.InvoiceInfo.InvoiceCustomerNumber.trim().equals("")) {
                    custIdFormated = "(" + data.InvoiceInfo.InvoiceCustomerNumber+")";
                }

                if (data.InvoiceInfo.Name != null && !data.InvoiceInfo.Name.trim().equals("")) {
                    String customerInvoiceNameString = data.InvoiceInfo.Name + " " + custIdFormated;
                    writer.setAlignCenter();
                    writer.setEmphasizedOn();
                    writer.print(customerInvoiceNameString);
                    writer.printLineFeed();
                    writer.setEmphasizedOff();
                }
                if(!data.InvoiceInfo.getFullAddress().trim().equals("")) {
                    String customerAddressString = data.InvoiceInfo.getFullAddress();
                    writer.setAlignCenter();
                    writer.setEmphasizedOn();
                    writer.print(customerAddressString);
                    writer.printLineFeed();
                    writer.setEmphasizedOff();
                }
                if(data.InvoiceInfo.Email != null && !data.InvoiceInfo.Email.trim().equals("")) {
                    String invoiceEmailString = data.InvoiceInfo.Email;
                    writer.setAlignCenter();
                    writer.setEmphasizedOn();
                    writer.print(invoiceEmailString);
                    writer.printLineFeed();
                    writer.setEmphasizedOff();
                }
                if (data.InvoiceInfo.OrganisationNumber != null && !data.InvoiceInfo.OrganisationNumber.trim().equals("")) {
                    String customerInvoiceOrgNumberString = data.InvoiceInfo.OrganisationNumber;
                    writer.setAlignCenter();
                    writer.setEmphasizedOn();
                    writer.print(customerInvoiceOrgNumberString);
                    writer.printLineFeed();
                    writer.setEmphasizedOff();
                }

                if (data.InvoiceInfo.Comments != null && !data.InvoiceInfo.Comments.trim().equals("")) {
                    String customerInvoiceInvoiceCommentsString = data.InvoiceInfo.Comments;
                    writer.setAlignCenter();
                    writer.setEmphasizedOn();
                    writer.print(customerInvoiceInvoiceCommentsString);
                    writer.printLineFeed();
                    writer.setEmphasizedOff();
                }
            }

            writer.printLineFeed();
            writer.printLineFeed();
            writer.setAlignCenter();
            writer.printLine();
            writer.printLineFeed();
            // A three-column table (name, quantity, amount) collects every sales row and is
            // printed once after the loop at the table printing step.
            Table table = writer.initTable(3, new int[]{0, 3, 8}, 0, false);
            // Vouchers parsed from voucher-sale lines are kept here so the voucher slips can be
            // printed after the receipt is cut.
            List<Voucher> vouchers = new ArrayList();
            for (ElectronicJournalLine item : data.ElectronicJournalLines) {
                // PLU and correction lines share one rendering path; the other types handled are
                // Pora, printed as name and amount, and KPMessage, printed as name only. Lines of
                // any other DataType are left out.
                if (item.DataType == TransactionLineType.plu.getValue() || item.DataType == TransactionLineType.Correction.getValue()) {
                    if (item.DataType == TransactionLineType.Correction.getValue()) {
                        // A correction with no linked lines has nothing to refer to and prints
                        // nothing.
                        if (item.LinkedLines == null || item.LinkedLines.size() == 0) {
                            continue;
                        }
                        // Only the first linked line is checked. If it is a PLU, the correction
                        // name prints on its own row and the loop variable switches to that parent
                        // line. The parent's quantity, amount and children then print below it. A
                        // correction linked to anything else prints nothing.
                        ElectronicJournalLine keyParentLine = item.LinkedLines.get(0);
                        if (keyParentLine.DataType == TransactionLineType.plu.getValue()) {
                            table.AddNewLine(new String[] {item.DataName, "", ""},0);
                            item = keyParentLine;
                        } else {
                            continue;
                        }
                    }
                    // The main row shows quantity and amount; the amount is converted through
                    // floatValue before formatting.
                    table.AddNewLine(new String[] {item.DataName, NumberUtils.ConvertQuantityToString(item.Quantity), NumberUtils.ConvertAmountToString(item.Amount.floatValue())},0);
                    if (item.LinkedLines != null) {
                        // Linked lines are indented with "  -". Addons and discounts show an
                        // amount and modifiers show none. Only an addon's own discount children
                        // are rendered as a second level, and at the same indent.
                        for (ElectronicJournalLine subItem : item.LinkedLines) {
                            if (subItem.DataType == TransactionLineType.Addon.getValue()) {
                                table.AddNewLine(new String[] {"  -" + subItem.DataName, "", NumberUtils.ConvertAmountToString(subItem.Amount.floatValue())},0);
                                if (subItem.LinkedLines != null) {
                                    for (ElectronicJournalLine subItem2 : subItem.LinkedLines) {
                                        if (subItem2.DataType == TransactionLineType.Discount.getValue()) {
                                            table.AddNewLine(new String[] {"  -" + subItem2.DataName, "", NumberUtils.ConvertAmountToString(subItem2.Amount.floatValue())},0);
                                        }
                                    }
                                }
                            } else if (subItem.DataType == TransactionLineType.Modifier.getValue()) {
                                table.AddNewLine(new String[] {"  -" + subItem.DataName, "", ""},0);
                           } else if (subItem.DataType == TransactionLineType.Discount.getValue()) {
                                table.AddNewLine(new String[] {"  -" + subItem.DataName, "", NumberUtils.ConvertAmountToString(subItem.Amount.floatValue())},0);
                            }
                        }
                    }
                } else if (item.DataType == TransactionLineType.Pora.getValue()) {

                    // A Pora line tagged SELL_VOUCHER with non-blank metadata has that metadata
                    // parsed into a Voucher. The voucher name replaces the line name, and the
                    // voucher is queued for a slip.
                    if (item.DataRandom.equals("SELL_VOUCHER") && item.MetaData != null && !item.MetaData.trim().equals("")) {
                        Voucher voucher = EntityHelper.toObject(Voucher.class, item.MetaData);
                        if (voucher != null) {
                            table.AddNewLine(new String[] {voucher.getName(), "", NumberUtils.ConvertAmountToString(item.Amount.floatValue())},0);
                            vouchers.add(voucher);
                        } else {
                            table.AddNewLine(new String[] {item.DataName, "", NumberUtils.ConvertAmountToString(item.Amount.floatValue())},0);
                        }
                    } else {
                        table.AddNewLine(new String[] {item.DataName, "", NumberUtils.ConvertAmountToString(item.Amount.floatValue())},0);
                    }


                }
                else if (item.DataType == TransactionLineType.KPMessage.getValue()) {
                    table.AddNewLine(new String[] {item.DataName, "", ""},0);
                }
            }
            // Printing the table after the loop lets it lay out all collected rows together.
            writer.printTable(table);
            // A second discount, when it has a non-blank name, gets its own name-and-amount line
            // between separators.
            if (data.Discount2ndName != null && !data.Discount2ndName.trim().equals("")) {
                writer.setAlignCenter();
                writer.printLine();
                writer.printLineFeed();
                writer.setAlignCenter();
                writer.printInOneLine(data.Discount2ndName, NumberUtils.ConvertAmountToString(data.Discount2ndAmount), 0);
                writer.printLineFeed();
            }
            writer.setAlignCenter();
            writer.printLine();
            writer.printLineFeed();

            writer.setAlignCenter();
            writer.setFontSize(0);
            writer.setEmphasizedOn();
            // The total line prints SubTotal in emphasized text.
            writer.printInOneLine(PosApplication.appContext.getString(R.string.print_EJ_totals_text_Total), NumberUtils.ConvertAmountToString(data.SubTotal), 1);
            writer.setEmphasizedOff();
            writer.printLineFeed();

            writer.setAlignCenter();
            writer.setFontSize(0);
            writer.printLine();
            writer.printLineFeed();

            // Emphasis is switched on for every payment line and switched off only once after the
            // loop. An empty or null list prints no payment block.
            if (data.PaymentMethods != null && data.PaymentMethods.size() > 0) {
                for (PaymentMethod paymentMethod : data.PaymentMethods) {
                    writer.setAlignCenter();
                    writer.setFontSize(0);
                    writer.setEmphasizedOn();
                    writer.printInOneLine(paymentMethod.Name, NumberUtils.ConvertAmountToString(paymentMethod.Amount), 0);
                    writer.printLineFeed();
                }

                writer.setAlignCenter();
                writer.setFontSize(0);
                writer.setEmphasizedOff();
                writer.printLineFeed();
                writer.printLineFeed();
            }

            if (data.TaxTotals != null && data.TaxTotals.size() > 0) {
                // The tax summary has four columns and starts with a localized header row; each
                // TaxTotal then adds one row with its rate followed by a percent sign.
                Table table2 = writer.initTable(4, new int[]{0, 9, 10, 10}, 0, true);
                table2.AddNewLine(new String[] {
                        PosApplication.appContext.getString(R.string.print_EJ_taxes_text_TaxRate),
                        PosApplication.appContext.getString(R.string.print_EJ_taxes_text_Tax),
                        PosApplication.appContext.getString(R.string.print_EJ_taxes_text_Net),
                        PosApplication.appContext.getString(R.string.print_EJ_taxes_text_Gross)},0);
                for (TaxTotal taxTotal : data.TaxTotals) {
                    table2.AddNewLine(new String[] {
                            (taxTotal.TaxRate + "%"),
                            NumberUtils.ConvertAmountToString(taxTotal.AmountTax),
                            NumberUtils.ConvertAmountToString(taxTotal.AmountExTax),
                            NumberUtils.ConvertAmountToString(taxTotal.AmountNet)},0);
                }
                writer.printTable(table2);
                writer.setAlignCenter();
                writer.printLineFeed();
                writer.printLineFeed();
            }

            // Each EFT detail prints its tender and amount, then any printable terminal text, then
            // a separator line.
            if (data.EFTDetails != null && data.EFTDetails.size() > 0) {
                for (EFTDetail eftDetail : data.EFTDetails) {
                    writer.setAlignCenter();
                    writer.setFontSize(0);
                    writer.printInOneLine(eftDetail.TenderName, NumberUtils.ConvertAmountToString(eftDetail.Amount), 0);
                    writer.printLineFeed();
                    if (eftDetail.PrintableInfo != null && !eftDetail.PrintableInfo.trim().equals("")) {
                        // The terminal text is split on both CRLF and LF line endings, so each
                        // source line is printed and fed separately.
                        String[] lines = eftDetail.PrintableInfo.split("\\r?\\n");
                        for (String line : lines) {
                            writer.print(line);
                            writer.printLineFeed();
                        }
                    }
                    writer.printLine();
                    writer.printLineFeed();
                }
                writer.setAlignCenter();
                writer.setFontSize(0);
                writer.printLineFeed();
                writer.printLineFeed();
            }

            // Example: branch id 3, register 2 and transaction 1045 give "B3R2  #1045  " followed
            // by the clerk name.
            String textString2 = "B" + data.BranchOfficeDetails.BranchofficeId + "R" + data.Register + "  #" + data.TransactionNumber + "  " + data.ClerkName;
            writer.setAlignCenter();
            writer.print(textString2);
            writer.printLineFeed();

            // The day-of-week name comes before the formatted date and time of the journal entry.
            textString2 = DateTimeUtils.getDayOfWeek(data.Date) + " " + DateTimeUtils.getDateTimeAsString(data.Date);
            writer.setAlignCenter();
            writer.print(textString2);
            writer.printLineFeed();
            // The control unit serial and entry signature print only when present and non-blank.
            if (data.ControlUnitSerial != null && !data.ControlUnitSerial.trim().equals("")) {
                writer.setAlignCenter();
                writer.print(data.ControlUnitSerial);
                writer.printLineFeed();
            }
            if (data.ControlUnitEntrySignature != null && !data.ControlUnitEntrySignature.trim().equals("")) {
                writer.setAlignCenter();
                writer.print(data.ControlUnitEntrySignature);
                writer.printLineFeed();
            }
            // The footer is skipped when null or empty; unlike most fields here it is not trimmed
            // first.
            if(data.Footer!= null && !data.Footer.equals("")) {
                writer.setAlignCenter();
                writer.print(data.Footer);
                writer.printLineFeed();
            }
            writer.setAlignCenter();
            // The provided-by line always closes the receipt text, before any trailer image.
            writer.print(PosApplication.appContext.getString(R.string.global_providedBy));

            writer.printLineFeed();

            try {
                // The trailer image works like the header image. When it loads, the receipt text
                // so far is flushed into its own chunk first, so the image lands after the footer.
                // Any failure is only logged.
                String ImageUrl = ConfigurationManager.getConfig().getBranch().PrintingTrailerImageUrl;
                if (ImageUrl != null && !ImageUrl.equals(""))  {
                    Drawable imageTrailer = FilesUtils.LoadImageFromWebOperations(ImageUrl);
                    if (imageTrailer!=null) {
                        dataLines.add(writer.getDataAndReset());
                        dataLines.addAll(writer.getImageByte(imageTrailer));
                    }
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }

            // These feeds go into a fresh buffer when a trailer image was inserted, and otherwise
            // into the same buffer as the receipt text.
            writer.printLineFeed();
            writer.printLineFeed();
            writer.printLineFeed();

            // The SUNMI 57 mm cloud printers get three more feeds, six in total, before the cut.
            if(printerType == PrinterType.SUNMI_CloudPrinter_57mm_IP ||
                    printerType == PrinterType.SUNMI_CloudPrinter_57mm_BT) {
                writer.printLineFeed();
                writer.printLineFeed();
                writer.printLineFeed();
            }

            // The receipt is partially cut before any voucher slips, so each slip comes out as a
            // separate piece.
            writer.feedPaperCutPartial(printerType);

            if (printVouchers) {
                // SUNMI cloud printers get no voucher printouts
                vouchers = printerType == PrinterType.SUNMI_CloudPrinter_57mm_IP ||
                        printerType == PrinterType.SUNMI_CloudPrinter_57mm_BT ||
                        printerType == PrinterType.SUNMI_CloudPrinter_80mm_IP ||
                        printerType == PrinterType.SUNMI_CloudPrinter_80mm_BT ? new ArrayList<>() : vouchers;
                // The voucher list here is the one gathered from voucher-sale lines, or an empty
                // list for SUNMI cloud printers. Each voucher produces a slip framed by star
                // lines.
                for (Voucher voucher : vouchers) {
                    writer.setAlignCenter();
                    writer.setFontSize(0);
                    writer.setEmphasizedOn();
                    writer.printLineStars();
                    writer.setFontSize(0);
                    writer.setEmphasizedOff();

                    writer.printLineFeed();
                    writer.printLineFeed();
                    writer.printLineFeed();

                    //branch info
                    writer.setAlignCenter();
                    writer.setFontSize(1);
                    // Each slip repeats the branch name at font size 1 so the voucher can be read
                    // apart from the receipt.
                    writer.print(data.BranchOfficeDetails.Name);
                    writer.setFontSize(0);
                    writer.printLineFeed();
                    writer.printLineFeed();

                    //voucher info
                    writer.setAlignLeft();
                    // Validity dates come from the voucher as strings and have their milliseconds
                    // trimmed before printing.
                    writer.printInOneLine(PosApplication.appContext.getString(R.string.print_Voucher_header_text_ValidFromDate), DateTimeUtils.trimMillsFromStringDateTime(voucher.getValidFrom()), 0);
                    writer.printLineFeed();
                    writer.printLineFeed();

                    writer.setAlignLeft();
                    writer.printInOneLine(PosApplication.appContext.getString(R.string.print_Voucher_header_text_ValidToDate), DateTimeUtils.trimMillsFromStringDateTime(voucher.getValidUntil()), 0);
                    writer.printLineFeed();
                    writer.printLineFeed();

                    // The voucher amount is converted through floatValue and appended to the
                    // localized label.
                    String textString = PosApplication.appContext.getString(R.string.print_Voucher_header_text_Amount) + NumberUtils.ConvertAmountToString(voucher.getAmount().floatValue());
                    writer.setAlignLeft();
                    writer.print(textString);
                    writer.printLineFeed();
                    writer.printLineFeed();

                    writer.setAlignCenter();
                    writer.setFontSize(1);
                    writer.print(voucher.getName());
                    writer.setFontSize(0);

                    writer.printLineFeed();
                    // The branch Id from the configuration becomes the middle path segment of the
                    // voucher link.
                    String companyId = String.valueOf(ConfigurationManager.getConfig().getBranch().Id);
                    String code = voucher.getCode();
                    // The QR code encodes base URL + "/Voucher/" + branch id + "/" + voucher code.
                    // The voucher code is printed again below the QR code at font size 1.
                    writer.printQR(writer.getQRDataByte(RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineBaseUrl() + "/Voucher/" + companyId + "/" + code, 400));
                    writer.setAlignCenter();
                    writer.setFontSize(1);
                    writer.print(voucher.getCode());
                    writer.setFontSize(0);
                    writer.printLineFeed();
                    writer.printLineFeed();

                    writer.printLineFeed();
                    writer.setAlignCenter();
                    writer.print(PosApplication.appContext.getString(R.string.global_providedBy));
                    writer.printLineFeed();

                    writer.setAlignCenter();
                    writer.setFontSize(0);
                    writer.setEmphasizedOn();
                    writer.printLineStars();
                    writer.setFontSize(0);
                    writer.setEmphasizedOff();

                    writer.printLineFeed();
                    writer.printLineFeed();
                    writer.printLineFeed();

                    // Every voucher slip ends with its own partial cut.
                    writer.feedPaperCutPartial(printerType);
                }
            }
            // The final buffer holds everything written since the last flush, including the cuts
            // and all voucher slips.
            dataLines.add(writer.getDataAndClose());
        }
        catch(Exception ex){
            // Any exception outside the two image blocks discards every chunk built so far, and
            // the caller receives an empty list.
            return new ArrayList<>();
        }
        return  dataLines;
    }
}
