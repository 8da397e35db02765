/*
 * Turns one Receipt into the ordered byte chunks a receipt printer needs: an optional header
 * image, branch details, an optional QR link, order, table and customer blocks, an item table,
 * totals, payments, taxes, card-terminal text, trailer lines and an optional footer image. After
 * the receipt comes one extra slip with its own cut for each sold voucher, unless the printer is
 * one of the cloud types. A single PrinterWriter, chosen by paper width, buffers commands. Its
 * buffer is flushed into the result list before each image so the chunks stay in print order, and
 * getDataAndClose adds the last chunk. Failures while loading images or building the receipt QR
 * are logged and skipped; any other exception yields an empty list.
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
import com.zalvador.pos.dataservices.receipt.Receipt;
import com.zalvador.pos.dataservices.receipt.ReceiptItem;
import com.zalvador.pos.dataservices.receipt.ReceiptPaymentMethod;
import com.zalvador.pos.dataservices.receipt.ReceiptTaxTotal;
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
 * Keeps only fixed print options. getPrintData creates a new writer on each call, so one instance
 * can format any number of receipts with the same settings.
 */
public class PrintOrderDataMaker implements PrintDataMaker<Receipt>
{
    /**
     * Set to 58 when printerWidth is W57MM and to 80 for any other value. It is passed as the
     * width argument of the writer constructor.
     */
    private final int width;
    /**
     * When true, a COPY banner string is printed in font size 1 below the branch block, alongside
     * any proforma banner.
     */
    private final boolean isCopy;
    /**
     * Only honoured when no voucher slips are printed after the receipt; see the drawer kick at
     * the end of getPrintData.
     */
    private final boolean needToOpenDrawer;
    private final Context context;
    /**
     * Passed unchanged to whichever writer constructor is chosen.
     */
    private final int height;
    /**
     * Drives the charset, paper-cut and drawer-kick commands, adds extra feed for the 57mm cloud
     * types and suppresses voucher slips for all four cloud types.
     */
    private final PrinterType printerType;
    private final PrinterWidth printerWidth;

    public PrintOrderDataMaker(Context context, PrinterType printerType, PrinterWidth printerWidth, int height, boolean isCopy, boolean needToOpenDrawer)
    {
        this.printerType = printerType;
        this.printerWidth = printerWidth;
        // Any printerWidth other than W57MM, including null because == compares references, ends
        // up as 80.
        int width = 0;
        if (printerWidth == PrinterWidth.W57MM) {
            width = 58;
        } else {
            width = 80;
        }
        this.width = width;
        this.height = height;
        this.context = context;
        this.isCopy = isCopy;
        this.needToOpenDrawer = needToOpenDrawer;
    }

    @Override
    public ArrayList<byte[]> getPrintData(Receipt receipt)
    {
        // Chunks are printed in list order. Writer output and image bytes are appended separately,
        // so flush timing decides where each image lands.
        ArrayList<byte[]> byteList = new ArrayList<>();
        try
        {
            // Uses the same W57MM test as the constructor, so the writer class and the stored
            // width always agree.
            PrinterWriter posPrinterWriter = printerWidth == PrinterWidth.W57MM ?
                    new PrinterWriter58mm(height, width) :
                    new PrinterWriter80mm(height, width);

            // The centre-alignment command is flushed as its own first chunk, so it is sent before
            // any header image bytes.
            posPrinterWriter.setAlignCenter();
            byteList.add(posPrinterWriter.getDataAndReset());

            // The charset command stays in the writer buffer until the next flush. In byteList it
            // therefore follows the header image chunks, which are added directly.
            posPrinterWriter.prepareCharset(printerType);
            try
            {
                // A null or empty URL skips the download. Any exception while reading the config
                // or loading the image is caught below, and the receipt prints without a header
                // image.
                String imageUrl = ConfigurationManager.getConfig().getBranch().PrintingHeaderImageUrl;
                if (imageUrl != null && !imageUrl.equals(""))
                {
                    Drawable imageDrawable =  FilesUtils.LoadImageFromWebOperations(imageUrl);
                    // A null drawable is treated as no image rather than an error.
                    if(imageDrawable != null )
                        byteList.addAll(posPrinterWriter.getImageByte(imageDrawable));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            posPrinterWriter.setAlignLeft();
            posPrinterWriter.printLine();
            posPrinterWriter.printLineFeed();

            // Font size is reset to 0 before the text blocks. Each later banner raises it and sets
            // it back to 0 afterwards.
            posPrinterWriter.setFontSize(0);
            // Unlike the branch fields below, Header is not trimmed, so a header of only spaces
            // still prints.
            if(receipt.Header != null && !receipt.Header.equals(""))
            {
                posPrinterWriter.setAlignCenter();
                posPrinterWriter.print(receipt.Header);
                posPrinterWriter.printLineFeed();
            }
            posPrinterWriter.setAlignCenter();
            // Name, Address, PostalCode and City are printed without null checks, so
            // BranchOfficeDetails must be set. A null postal code or city is concatenated as the
            // text null.
            posPrinterWriter.print(receipt.BranchOfficeDetails.Name);
            posPrinterWriter.printLineFeed();

            // Optional branch fields are trimmed, and a blank value skips its whole line.
            if(receipt.BranchOfficeDetails.CocNumber != null && !receipt.BranchOfficeDetails.CocNumber.trim().equals(""))
            {
                posPrinterWriter.setAlignCenter();
                posPrinterWriter.print(receipt.BranchOfficeDetails.CocNumber);
                posPrinterWriter.printLineFeed();
            }
            posPrinterWriter.setAlignCenter();
            posPrinterWriter.print(receipt.BranchOfficeDetails.Address);
            posPrinterWriter.printLineFeed();
            posPrinterWriter.setAlignCenter();
            posPrinterWriter.print(receipt.BranchOfficeDetails.PostalCode + " " + receipt.BranchOfficeDetails.City);
            posPrinterWriter.printLineFeed();

            if(receipt.BranchOfficeDetails.Phone != null && !receipt.BranchOfficeDetails.Phone.trim().equals(""))
            {
                posPrinterWriter.setAlignCenter();
                posPrinterWriter.print(receipt.BranchOfficeDetails.Phone);
                posPrinterWriter.printLineFeed();
            }

            if(receipt.BranchOfficeDetails.Email != null && !receipt.BranchOfficeDetails.Email.trim().equals(""))
            {
                posPrinterWriter.setAlignCenter();
                posPrinterWriter.print(receipt.BranchOfficeDetails.Email);
                posPrinterWriter.printLineFeed();
            }

            try
            {
                // Printed only when the config flag is on and the receipt has a non-zero number.
                // An exception anywhere in this block is caught and logged. Text already buffered
                // before the failure, such as the scan prompt, stays in the output.
                if((ConfigurationManager.getConfig().getPrintOrderQROnReceipt()) && (receipt.ReceiptNumber != null) && (receipt.ReceiptNumber != 0))
                {
                    posPrinterWriter.setAlignCenter();
                    posPrinterWriter.setFontSize(1);
                    posPrinterWriter.print(PosApplication.appContext.getString(R.string.global_scan_for_more));
                    posPrinterWriter.setFontSize(0);
                    posPrinterWriter.printLineFeed();

                    // The link has the form
                    // base/Receipt/branchId/registerNumber/receiptNumber/marking. For example,
                    // branch 12, register 3 and receipt 1045 give base/Receipt/12/3/1045/ followed
                    // by the marking.
                    String branchofficeId = String.valueOf(ConfigurationManager.getConfig().getBranch().Id);
                    String registerNumber = String.valueOf(ConfigurationManager.getConfig().getRegister().Number);
                    String receiptNumber = String.valueOf(receipt.ReceiptNumber);
                    String receiptMarking = String.valueOf(receipt.ReceiptMarking);

                    posPrinterWriter.printQR(posPrinterWriter.getQRDataByte(RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineBaseUrl()+ "/Receipt/"+branchofficeId+"/"+registerNumber+"/"+receiptNumber+"/"+receiptMarking, 400));
                }
            }
            catch (Exception exc)
            {
                exc.printStackTrace();
            }

            // Both the COPY and the proforma banner can print on the same receipt, in that order.
            if(isCopy)
            {
                String orderText = PosApplication.appContext.getString(R.string.print_order_header_text_COPY);
                posPrinterWriter.setAlignCenter();
                posPrinterWriter.setFontSize(1);
                posPrinterWriter.print(orderText);
                posPrinterWriter.printLineFeed();
                posPrinterWriter.setFontSize(0);
            }

            if(receipt.isProforma())
            {
                String orderText = PosApplication.appContext.getString(R.string.print_order_header_text_PROFORMA);
                posPrinterWriter.setAlignCenter();
                posPrinterWriter.setFontSize(1);
                posPrinterWriter.print(orderText);
                posPrinterWriter.printLineFeed();
                posPrinterWriter.setFontSize(0);
            }

            // Types other than Table and DirectSell get a banner with the enum's toString and a
            // large number in font size 3. DeliveryType is dereferenced here, so it must not be
            // null.
            if(receipt.DeliveryType != DeliveryType.Table && receipt.DeliveryType != DeliveryType.DirectSell)
            {
                posPrinterWriter.printLineFeed();
                String deliveryTypeText = receipt.DeliveryType.toString();

                posPrinterWriter.setAlignCenter();
                posPrinterWriter.setFontSize(1);
                posPrinterWriter.print(deliveryTypeText);
                posPrinterWriter.printLineFeed();
                posPrinterWriter.setFontSize(0);
                // OrderNumber wins when it is set and non-zero. Otherwise FastfoodNumber is used,
                // so OrderNumber 0 with FastfoodNumber 57 prints 57.
                if(receipt.OrderNumber != null && receipt.OrderNumber != 0)
                {
                    String ordernumberText = String.valueOf(receipt.OrderNumber);
                    posPrinterWriter.setAlignCenter();
                    posPrinterWriter.setFontSize(3);
                    posPrinterWriter.print(ordernumberText);
                    posPrinterWriter.printLineFeed();
                    posPrinterWriter.setFontSize(0);
                }
                else{
                    String ordernumberText = String.valueOf(receipt.FastfoodNumber);
                    posPrinterWriter.setAlignCenter();
                    posPrinterWriter.setFontSize(3);
                    posPrinterWriter.print(ordernumberText);
                    posPrinterWriter.printLineFeed();
                    posPrinterWriter.setFontSize(0);
                }
            }

            // A non-blank hold batch id is printed in the largest size used here, font size 3.
            if(receipt.HoldBatchId != null && !receipt.HoldBatchId.trim().equals(""))
            {
                posPrinterWriter.setAlignCenter();
                posPrinterWriter.setFontSize(3);
                posPrinterWriter.print(receipt.HoldBatchId);
                posPrinterWriter.printLineFeed();
                posPrinterWriter.setFontSize(0);
            }

            // A null or zero receipt number prints no receipt line. This is the same test that
            // gates the QR code above.
            if(receipt.ReceiptNumber != null && receipt.ReceiptNumber != 0)
            {
                String receiptNumberText = PosApplication.appContext.getString(R.string.print_order_header_text_Receipt) + receipt.ReceiptNumber;
                posPrinterWriter.setAlignLeft();
                posPrinterWriter.print(receiptNumberText);
                posPrinterWriter.printLineFeed();
            }
            if (receipt.PbNumber != null && !receipt.PbNumber.trim().equals(""))
            {
                // The saved-on-table banner appears only for an unnumbered, non-proforma receipt
                // that has a table number. A proforma or numbered receipt shows just the table
                // line.
                if((receipt.ReceiptNumber == null || receipt.ReceiptNumber == 0) && !receipt.isProforma())
                {
                    String orderText = PosApplication.appContext.getString(R.string.print_order_header_text_SavedOnTable);
                    posPrinterWriter.setAlignCenter();
                    posPrinterWriter.setFontSize(1);
                    posPrinterWriter.print(orderText);
                    posPrinterWriter.printLineFeed();
                    posPrinterWriter.setFontSize(0);
                }
                String tableNoText = PosApplication.appContext.getString(R.string.print_order_header_text_Table) + receipt.PbNumber;
                posPrinterWriter.setAlignLeft();
                posPrinterWriter.print(tableNoText);
                posPrinterWriter.printLineFeed();
            }

            // getFullName and getFullAddress are trimmed without a null check, so they must return
            // non-null strings. Email and phone are optional and checked for null and blank.
            if (receipt.CustomerInfo != null)
            {
                posPrinterWriter.printLine();
                posPrinterWriter.printLineFeed();
                String customerInfoHeader = PosApplication.appContext.getString(R.string.dialog_EjreportViewer_reportText_titleOrderFromSeldatecOnline);
                posPrinterWriter.setAlignLeft();
                posPrinterWriter.setEmphasizedOn();
                posPrinterWriter.print(customerInfoHeader);
                posPrinterWriter.printLineFeed();
                posPrinterWriter.setEmphasizedOff();

                if(!receipt.CustomerInfo.getFullName().trim().equals(""))
                {
                    String customerNameText = receipt.CustomerInfo.getFullName();
                    posPrinterWriter.setAlignCenter();
                    posPrinterWriter.setEmphasizedOn();
                    posPrinterWriter.print(customerNameText);
                    posPrinterWriter.printLineFeed();
                    posPrinterWriter.setEmphasizedOff();
                }

                if(receipt.CustomerInfo.Email != null && !receipt.CustomerInfo.Email.trim().equals(""))
                {
                    String customerEmailText = receipt.CustomerInfo.Email;
                    posPrinterWriter.setAlignCenter();
                    posPrinterWriter.setEmphasizedOn();
                    posPrinterWriter.print(customerEmailText);
                    posPrinterWriter.printLineFeed();
                    posPrinterWriter.setEmphasizedOff();
                }

                if(receipt.CustomerInfo.Phone != null && !receipt.CustomerInfo.Phone.trim().equals(""))
                {
                    String customerPhoneText = receipt.CustomerInfo.Phone;
                    posPrinterWriter.setAlignCenter();
                    posPrinterWriter.setEmphasizedOn();
                    posPrinterWriter.print(customerPhoneText);
                    posPrinterWriter.printLineFeed();
                    posPrinterWriter.setEmphasizedOff();
                }

                if(!receipt.CustomerInfo.getFullAddress().trim().equals(""))
                {
                    String customerAddressText = receipt.CustomerInfo.getFullAddress();
                    posPrinterWriter.setAlignCenter();
                    posPrinterWriter.setEmphasizedOn();
                    posPrinterWriter.print(customerAddressText);
                    posPrinterWriter.printLineFeed();
                    posPrinterWriter.setEmphasizedOff();
                }
            }

            posPrinterWriter.printLineFeed();
            posPrinterWriter.printLineFeed();
            posPrinterWriter.setAlignCenter();
            posPrinterWriter.printLine();
            posPrinterWriter.printLineFeed();
            // print items content
            Table table = posPrinterWriter.initTable(3, new int[]{ 0, 3, 8 }, 0, false);

            // Vouchers parsed from sold-voucher lines are kept here so a separate slip can be
            // printed for each after the receipt is cut.
            List<Voucher> lstVoucher = new ArrayList<>();
            // Only plu, Correction, Pora and KPMessage lines are printed at top level. A top-level
            // line of any other type, such as a bare discount, produces no row.
            for (ReceiptItem item: receipt.ReceiptItems)
            {
                if (item.DataType == TransactionLineType.plu.getValue() || item.DataType == TransactionLineType.Correction.getValue())
                {
                    ReceiptItem pluItemToPrint = item;
                    // A correction prints its own name alone, then its first linked item as if it
                    // were a plu line, with that item's modifiers. It is dropped entirely when it
                    // has no linked items or its first linked item is not a plu. Any further
                    // linked items are ignored.
                    if (pluItemToPrint.DataType == TransactionLineType.Correction.getValue()) {
                        if(pluItemToPrint.LinkedReceiptItems == null || pluItemToPrint.LinkedReceiptItems.size() == 0)
                        {
                            continue;
                        }
                        ReceiptItem correctionLinesPlu =  pluItemToPrint.LinkedReceiptItems.get(0);
                        if (correctionLinesPlu.DataType != TransactionLineType.plu.getValue()) {
                            continue;
                        }
                        table.AddNewLine(new String[]{pluItemToPrint.DataName, "",""}, 0);
                        pluItemToPrint = correctionLinesPlu;
                    }

                    // Amount is read with floatValue, so every printed line must carry a non-null
                    // Amount.
                    table.AddNewLine(new String[]{pluItemToPrint.DataName, NumberUtils.ConvertQuantityToString(pluItemToPrint.Quantity), NumberUtils.ConvertAmountToString(pluItemToPrint.Amount.floatValue())}, 0);
                    // A null linked list means the plu has no modifiers. An empty list simply runs
                    // the loop zero times.
                    if(pluItemToPrint.LinkedReceiptItems == null) continue;

                    for (ReceiptItem modifierItem: pluItemToPrint.LinkedReceiptItems)
                    {
                        // Addons print with their amount and with their own discount lines beneath
                        // them. Plain modifiers print only a name, direct discounts print with
                        // their amount, and other linked types are skipped. Every nested row uses
                        // the same two-space dash prefix, so addon discounts do not get a deeper
                        // indent.
                        if(modifierItem.DataType == TransactionLineType.Addon.getValue())
                        {
                            table.AddNewLine(new String[]{"  -" + modifierItem.DataName, "",NumberUtils.ConvertAmountToString(modifierItem.Amount.floatValue())}, 0);
                            if (modifierItem.LinkedReceiptItems != null)
                            {
                                for (ReceiptItem discountOfTheAddonModifierItem : modifierItem.LinkedReceiptItems)
                                {
                                    if (discountOfTheAddonModifierItem.DataType == TransactionLineType.Discount.getValue())
                                    {
                                        table.AddNewLine(new String[]{"  -" + discountOfTheAddonModifierItem.DataName, "", NumberUtils.ConvertAmountToString(discountOfTheAddonModifierItem.Amount.floatValue())}, 0);
                                    }
                                }
                            }
                        }
                        else if(modifierItem.DataType == TransactionLineType.Modifier.getValue())
                        {
                            table.AddNewLine(new String[]{"  -" + modifierItem.DataName, "",""}, 0);
                        }
                        else if(modifierItem.DataType == TransactionLineType.Discount.getValue())
                        {
                            table.AddNewLine(new String[]{"  -" + modifierItem.DataName, "",NumberUtils.ConvertAmountToString(modifierItem.Amount.floatValue())}, 0);
                        }
                    }
                }
                else if (item.DataType == TransactionLineType.Pora.getValue())
                {
                    // DataRandom is compared before the metadata is checked, so Pora lines need a
                    // non-null DataRandom. A sold voucher whose JSON parses prints the voucher
                    // name and queues a slip. If parsing returns null, the line falls back to
                    // DataName and no slip is made.
                    if(item.DataRandom.equals("SELL_VOUCHER") && (item.MetaData != null && !item.MetaData.trim().equals("")))
                    {
                        Voucher jsonVoucher = EntityHelper.toObject(Voucher.class, item.MetaData);

                        if (jsonVoucher != null)
                        {
                            table.AddNewLine(new String[]{jsonVoucher.getName(), "", NumberUtils.ConvertAmountToString(item.Amount.floatValue())}, 0);
                            lstVoucher.add(jsonVoucher);
                        }
                        else
                        {
                            table.AddNewLine(new String[]{item.DataName, "", NumberUtils.ConvertAmountToString(item.Amount.floatValue())}, 0);
                        }
                    }
                    else
                    {
                        table.AddNewLine(new String[]{item.DataName, "",NumberUtils.ConvertAmountToString(item.Amount.floatValue())}, 0);
                    }
                }
                else if (item.DataType == TransactionLineType.KPMessage.getValue())
                {
                    // Kitchen-message lines show only their text, with empty quantity and amount
                    // columns.
                    table.AddNewLine(new String[]{item.DataName, "",""}, 0);
                }
            }
            posPrinterWriter.printTable(table);

            // A second-level discount, when named, prints between its own separator and the total.
            // Its amount must be non-null.
            if(receipt.Discount2ndName != null && !receipt.Discount2ndName.trim().equals(""))
            {
                posPrinterWriter.setAlignCenter();
                posPrinterWriter.printLine();
                posPrinterWriter.printLineFeed();
                posPrinterWriter.setAlignCenter();
                posPrinterWriter.printInOneLine(receipt.Discount2ndName, NumberUtils.ConvertAmountToString(receipt.Discount2ndAmount.floatValue()), 0);
                posPrinterWriter.printLineFeed();
            }

            posPrinterWriter.setAlignCenter();
            posPrinterWriter.printLine();
            posPrinterWriter.printLineFeed();
            posPrinterWriter.setAlignCenter();
            posPrinterWriter.setFontSize(0);
            posPrinterWriter.setEmphasizedOn();
            // The bold total line uses SubTotal, not a sum of the printed rows.
            posPrinterWriter.printInOneLine(PosApplication.appContext.getString(R.string.print_order_totals_text_Total), NumberUtils.ConvertAmountToString(receipt.SubTotal.floatValue()), 0);
            posPrinterWriter.setEmphasizedOff();
            posPrinterWriter.printLineFeed();
            posPrinterWriter.setAlignCenter();
            posPrinterWriter.setFontSize(0);
            posPrinterWriter.printLine();
            posPrinterWriter.printLineFeed();

            // Emphasis is switched on for every payment line and switched off only once after the
            // loop, so all payment lines print emphasized. Their amounts are passed as they are,
            // without floatValue.
            if (receipt.PaymentMethods != null && receipt.PaymentMethods.size() > 0)
            {
                for (ReceiptPaymentMethod item: receipt.PaymentMethods)
                {
                    posPrinterWriter.setAlignCenter();
                    posPrinterWriter.setFontSize(0);
                    posPrinterWriter.setEmphasizedOn();
                    posPrinterWriter.printInOneLine(item.Name, NumberUtils.ConvertAmountToString(item.Amount), 0);
                    posPrinterWriter.printLineFeed();
                }
                posPrinterWriter.setAlignCenter();
                posPrinterWriter.setFontSize(0);
                posPrinterWriter.setEmphasizedOff();
                posPrinterWriter.printLineFeed();
                posPrinterWriter.printLineFeed();
            }
            if (receipt.TaxTotals != null && receipt.TaxTotals.size() > 0)
            {
                // A header row is followed by one row per tax rate. Each row shows the rate with a
                // percent sign appended, then three amounts in the same column order as the header
                // strings.
                Table taxtable = posPrinterWriter.initTable(4, new int[]{ 0, 9, 10, 10 }, 0, true);
                taxtable.AddNewLine(new String[]{PosApplication.appContext.getString(R.string.print_order_taxes_text_TaxRate), PosApplication.appContext.getString(R.string.print_order_taxes_text_Tax), PosApplication.appContext.getString(R.string.print_order_taxes_text_Net), PosApplication.appContext.getString(R.string.print_order_taxes_text_Gross)}, 0);

                for (ReceiptTaxTotal item: receipt.TaxTotals)
                {
                    taxtable.AddNewLine(new String[]{item.TaxRate + "%", NumberUtils.ConvertAmountToString(item.AmountTax.floatValue()), NumberUtils.ConvertAmountToString(item.AmountExTax.floatValue()), NumberUtils.ConvertAmountToString(item.AmountNet.floatValue())}, 0);
                }
                posPrinterWriter.printTable(taxtable);
                posPrinterWriter.setAlignCenter();
                posPrinterWriter.printLineFeed();
                posPrinterWriter.printLineFeed();
            }

            // For each tender, the amount line is printed first. PrintableInfo is then split on LF
            // or CRLF, so the text A, CRLF, B prints as two lines, A and B. A separator follows
            // each tender.
            if (receipt.EFTDetails != null && receipt.EFTDetails.size() > 0)
            {
                for (EFTDetail item: receipt.EFTDetails)
                {
                    posPrinterWriter.setAlignCenter();
                    posPrinterWriter.setFontSize(0);
                    posPrinterWriter.printInOneLine(item.TenderName, NumberUtils.ConvertAmountToString(item.Amount), 0);
                    posPrinterWriter.printLineFeed();

                    if(item.PrintableInfo != null && !item.PrintableInfo.trim().equals(""))
                    {
                        String[] lines = item.PrintableInfo.split("\\r?\\n");
                        for(String line : lines)
                        {
                            posPrinterWriter.print(line);
                            posPrinterWriter.printLineFeed();
                        }
                    }
                    posPrinterWriter.printLine();
                    posPrinterWriter.printLineFeed();
                }
                posPrinterWriter.setAlignCenter();
                posPrinterWriter.setFontSize(0);
                posPrinterWriter.printLineFeed();
                posPrinterWriter.printLineFeed();
            }

            // Builds an identity line. For example, branch 7, register 2 and transaction 881 give
            // B7R2  #881 followed by two spaces and the clerk name.
            String Line2 = "B" + receipt.BranchOfficeDetails.BranchofficeId + "R" + receipt.Register + "  #" + receipt.TransactionNumber + "  " + receipt.ClerkName;
            posPrinterWriter.setAlignCenter();
            posPrinterWriter.print(Line2);
            posPrinterWriter.printLineFeed();

            // The day-of-week and date strings both come from DateTimeUtils for the same receipt
            // date.
            String Line3 = DateTimeUtils.getDayOfWeek(receipt.Date) + " " +  DateTimeUtils.getDateTimeAsString(receipt.Date);
            posPrinterWriter.setAlignCenter();
            posPrinterWriter.print(Line3);
            posPrinterWriter.printLineFeed();

            if(receipt.ControlUnitSerial != null && !receipt.ControlUnitSerial.trim().equals(""))
            {
                posPrinterWriter.setAlignCenter();
                posPrinterWriter.print(receipt.ControlUnitSerial);
                posPrinterWriter.printLineFeed();
            }
            // The footer is checked like the header: null or empty skips it, but spaces alone
            // still print.
            if(receipt.Footer != null && !receipt.Footer.equals(""))
            {
                posPrinterWriter.setAlignCenter();
                posPrinterWriter.print(receipt.Footer);
                posPrinterWriter.printLineFeed();
            }
            posPrinterWriter.setAlignCenter();
            // The provided-by line is always printed, whether or not there is a footer.
            String powerByText = PosApplication.appContext.getString(R.string.global_providedBy);
            posPrinterWriter.print(powerByText);
            posPrinterWriter.printLineFeed();

            try
            {
                // The text buffered so far is flushed before the footer image is added to
                // byteList, so the image lands after that text. A failure here is logged and
                // ignored.
                String imageFooterURL = ConfigurationManager.getConfig().getBranch().PrintingTrailerImageUrl;
                if (imageFooterURL != null && !imageFooterURL.equals(""))
                {
                    Drawable imageFooterDrawable = FilesUtils.LoadImageFromWebOperations(imageFooterURL);
                    if (imageFooterDrawable != null)
                    {
                        byteList.add(posPrinterWriter.getDataAndReset());
                        byteList.addAll(posPrinterWriter.getImageByte(imageFooterDrawable));
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Three feeds go before the cut. The 57mm cloud types get three more.
            posPrinterWriter.printLineFeed();
            posPrinterWriter.printLineFeed();
            posPrinterWriter.printLineFeed();

            if (printerType == PrinterType.SUNMI_CloudPrinter_57mm_IP || printerType == PrinterType.SUNMI_CloudPrinter_57mm_BT)
            {
                posPrinterWriter.printLineFeed();
                posPrinterWriter.printLineFeed();
                posPrinterWriter.printLineFeed();
            }

            // This cut ends the receipt itself. Each voucher slip below gets its own feed and cut.
            posPrinterWriter.feedPaperCutPartial(printerType);

            // For all four cloud printer types the queued vouchers are discarded. Their rows stay
            // in the item table, no slips print, and the drawer-kick check below can pass.
            if (printerType == PrinterType.SUNMI_CloudPrinter_57mm_IP || printerType == PrinterType.SUNMI_CloudPrinter_57mm_BT || printerType == PrinterType.SUNMI_CloudPrinter_80mm_IP || printerType == PrinterType.SUNMI_CloudPrinter_80mm_BT)
            {
                lstVoucher = new ArrayList<>();
            }
            // Each slip contains a star line, branch name, validity dates, amount, voucher name, a
            // QR code for base/Voucher/branchId/code, the code in text, the provided-by line, a
            // closing star line and its own cut.
            for (Voucher item: lstVoucher)
            {
                posPrinterWriter.setAlignCenter();
                posPrinterWriter.setFontSize(0);
                posPrinterWriter.setEmphasizedOn();
                posPrinterWriter.printLineStars();
                posPrinterWriter.setFontSize(0);
                posPrinterWriter.setEmphasizedOff();
                posPrinterWriter.printLineFeed();
                posPrinterWriter.printLineFeed();
                posPrinterWriter.printLineFeed();

                posPrinterWriter.setAlignCenter();
                posPrinterWriter.setFontSize(1);
                posPrinterWriter.print(receipt.BranchOfficeDetails.Name);
                posPrinterWriter.setFontSize(0);
                posPrinterWriter.printLineFeed();
                posPrinterWriter.printLineFeed();

                posPrinterWriter.setAlignLeft();
                // Validity dates pass through DateTimeUtils before printing. getValidFrom,
                // getValidUntil, getAmount and getCode are all used, so a parsed voucher needs
                // every one of them set.
                posPrinterWriter.printInOneLine(PosApplication.appContext.getString(R.string.print_Voucher_header_text_ValidFromDate), DateTimeUtils.trimMillsFromStringDateTime(item.getValidFrom()), 0);
                posPrinterWriter.printLineFeed();
                posPrinterWriter.printLineFeed();

                posPrinterWriter.setAlignLeft();
                posPrinterWriter.printInOneLine(PosApplication.appContext.getString(R.string.print_Voucher_header_text_ValidToDate), DateTimeUtils.trimMillsFromStringDateTime(item.getValidUntil()), 0);
                posPrinterWriter.printLineFeed();
                posPrinterWriter.printLineFeed();

                String voucherHeaderText = PosApplication.appContext.getString(R.string.print_Voucher_header_text_Amount) + NumberUtils.ConvertAmountToString(item.getAmount().floatValue());
                posPrinterWriter.setAlignLeft();
                posPrinterWriter.print(voucherHeaderText);
                posPrinterWriter.printLineFeed();
                posPrinterWriter.printLineFeed();

                posPrinterWriter.setAlignCenter();
                posPrinterWriter.setFontSize(1);
                posPrinterWriter.print(item.getName());
                posPrinterWriter.setFontSize(0);
                posPrinterWriter.printLineFeed();

                // Unlike the receipt QR, this config read and QR build are not wrapped in their
                // own try. A failure here drops the whole print.
                String branchofficeId = String.valueOf(ConfigurationManager.getConfig().getBranch().Id);
                String voucherCode = item.getCode();

                posPrinterWriter.printQR(posPrinterWriter.getQRDataByte(RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineBaseUrl()+ "/Voucher/"+branchofficeId+"/"+voucherCode, 400));

                posPrinterWriter.setAlignCenter();
                posPrinterWriter.setFontSize(1);
                posPrinterWriter.print(item.getCode());
                posPrinterWriter.setFontSize(0);
                posPrinterWriter.printLineFeed();
                posPrinterWriter.printLineFeed();
                posPrinterWriter.printLineFeed();

                posPrinterWriter.setAlignCenter();
                String providedBy = PosApplication.appContext.getString(R.string.global_providedBy);
                posPrinterWriter.print(providedBy);
                posPrinterWriter.printLineFeed();

                posPrinterWriter.setAlignCenter();
                posPrinterWriter.setFontSize(0);
                posPrinterWriter.setEmphasizedOn();
                posPrinterWriter.printLineStars();
                posPrinterWriter.setFontSize(0);
                posPrinterWriter.setEmphasizedOff();

                posPrinterWriter.printLineFeed();
                posPrinterWriter.printLineFeed();
                posPrinterWriter.printLineFeed();

                posPrinterWriter.feedPaperCutPartial(printerType);
            }

            // An open-drawer request is ignored whenever at least one voucher slip was printed. On
            // the cloud types the list is always empty here, so the kick goes through.
            if (lstVoucher.size() == 0 && needToOpenDrawer)
            {
                posPrinterWriter.drawerKick(printerType);
            }

            // The final chunk holds everything since the last flush, including the cuts, voucher
            // slips and drawer kick, and the writer is closed.
            byteList.add(posPrinterWriter.getDataAndClose());

            return byteList;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Any exception outside the guarded image and QR blocks drops the whole print. The caller
        // then gets an empty list, and the exception is logged.
        return new ArrayList<>();
    }
}
