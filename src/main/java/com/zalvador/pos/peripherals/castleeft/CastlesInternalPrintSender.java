/*
 * Turns a sale, a single voucher or a kitchen ticket into a list of printable lines, serializes
 * that list to JSON with Gson, and broadcasts it in an Intent with the action
 * "fi.seita.action.PRINT". Each public PrintWithOutPay overload only returns a Runnable; the
 * building, serializing and broadcasting all happen when that Runnable runs. Printable lines are
 * plain text with a font size, or image lines whose key names an Intent extra holding PNG bytes of
 * a QR code. The sale constructors collect sold vouchers into a list that the Runnable then reads
 * to attach one QR extra per voucher, so construction must come before the extras are added.
 */
package com.zalvador.pos.peripherals.castleeft;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.kitchen.KitchenItem;
import com.zalvador.pos.dataservices.kitchen.KitchenTicket;
import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournal;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournalLine;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournalTicketType;
import com.zalvador.pos.dataservices.onlinepos.models.reports.PaymentMethod;
import com.zalvador.pos.dataservices.onlinepos.models.reports.TaxTotal;
import com.zalvador.pos.dataservices.receipt.Receipt;
import com.zalvador.pos.dataservices.receipt.ReceiptItem;
import com.zalvador.pos.dataservices.receipt.ReceiptPaymentMethod;
import com.zalvador.pos.dataservices.receipt.ReceiptTaxTotal;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.localdata.models.voucher.Voucher;
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.utilities.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point for printing: each PrintWithOutPay overload returns a Runnable for its source type,
 * and the nested PrintReceipt constructors hold the layout for each source.
 */
public class CastlesInternalPrintSender {
    final Context context;

    public CastlesInternalPrintSender(Context context) {

        this.context = context;
    }

    /**
     * One printed row, serialized by Gson as an object with the fields text, fontSize and image. A
     * text row has image null; an image row has text null and image set to the name of an Intent
     * extra that carries the PNG bytes.
     */
    private static class PrintLine{
        public String text;
        public int fontSize;
        public String image;

        public PrintLine(String text)
        {
            this.text = text;
            // 24 is the default size used by every plain row; only the live-receipt header uses
            // the larger sizes 32 and 40.
            this.fontSize = 24;
            this.image = null;
        }

        public PrintLine(String text,int fontSize)
        {
            this.text = text;
            this.fontSize = fontSize;
            this.image = null;
        }
    }

    /**
     * Wrapper whose single field serializes as {"receipt":[...]} holding the rows in print order.
     * Each constructor fills the list from one source; the list is only appended to, never
     * reordered.
     */
    private static class PrintReceipt{
        public List<PrintLine> receipt;

        public PrintReceipt(){
            receipt = new ArrayList<PrintLine>();
        }
        /**
         * Builds the layout for an electronic journal entry, in this order: shop header, reprint
         * and proforma markers, order and table info, customer block, item lines, second discount,
         * total, payments, taxes, card details, transaction line, footer, then one voucher slip
         * per entry in vouchers. The vouchers list is used for both input and output: vouchers
         * sold on Pora lines are appended to it, and every entry in it, including any the caller
         * added before, gets a slip at the end.
         */
        public PrintReceipt(ElectronicJournal eJ, boolean asCopy, List<Voucher> vouchers){
            receipt = new ArrayList<PrintLine>();

            // Header is tested against "" without trimming, unlike the branch fields below, so a
            // header made only of spaces still prints.
            if(eJ.Header != null && !eJ.Header.equals("")){
                String header = eJ.Header;
                receipt.add(new PrintLine(header));
            }

            // BranchOfficeDetails is dereferenced with no null check, so the journal must carry
            // branch details. Name and Address are added even when empty.
            String branchOfficeName = eJ.BranchOfficeDetails.Name;
                receipt.add(new PrintLine(branchOfficeName));

            if(eJ.BranchOfficeDetails.CocNumber != null && !eJ.BranchOfficeDetails.CocNumber.trim().equals("")){
                String bocNumber = eJ.BranchOfficeDetails.CocNumber;
                receipt.add(new PrintLine(bocNumber));
            }

            String branchOfficeAddress = eJ.BranchOfficeDetails.Address;
            receipt.add(new PrintLine(branchOfficeAddress));

            // String concatenation writes a null postal code or city as the word null, so a
            // missing part still takes up a line.
            String branchOfficePosCode = eJ.BranchOfficeDetails.PostalCode + " " + eJ.BranchOfficeDetails.City;
            receipt.add(new PrintLine(branchOfficePosCode));

            if(eJ.BranchOfficeDetails.Phone != null && !eJ.BranchOfficeDetails.Phone.trim().equals("")){
                String phone = eJ.BranchOfficeDetails.Phone;
                receipt.add(new PrintLine(phone));
            }

            if(eJ.BranchOfficeDetails.Email != null && !eJ.BranchOfficeDetails.Email.trim().equals("")){
                String email = eJ.BranchOfficeDetails.Email;
                receipt.add(new PrintLine(email));
            }

            // asCopy only adds the localized copy marker; every other row is the same as on the
            // first print.
            if(asCopy){
                String copyText = PosApplication.appContext.getString(R.string.print_EJ_header_text_COPY);
                receipt.add(new PrintLine(copyText));
            }

            // The marker follows the journal's ticket type, whereas the live-receipt constructor
            // asks the receipt through isProforma().
            if(eJ.TicketType == ElectronicJournalTicketType.Proforma){
                String proformaText = PosApplication.appContext.getString(R.string.print_EJ_header_text_PROFORMA);
                receipt.add(new PrintLine(proformaText));
            }
            // Table and DirectSell orders print no order-type line. Any other type prints its enum
            // name, then a number: OrderNumber when it is set and non-zero, otherwise
            // FastfoodNumber. For example, OrderNumber 0 and FastfoodNumber 17 print the type name
            // and then 17.
            if(eJ.DeliveryType != DeliveryType.Table && eJ.DeliveryType != DeliveryType.DirectSell){
                String deliveryType = eJ.DeliveryType.toString();
                receipt.add(new PrintLine(deliveryType));
                // The null test comes first because comparing the boxed number with 0 unboxes it,
                // and unboxing null would throw a NullPointerException.
                if(eJ.OrderNumber != null && eJ.OrderNumber != 0){
                    String orderNum = String.valueOf(eJ.OrderNumber);
                    receipt.add(new PrintLine(orderNum));
                }
                else{
                    String fastOrderNum = String.valueOf(eJ.FastfoodNumber);
                    receipt.add(new PrintLine(fastOrderNum));
                }
            }
            // HoldBatchId is already a String, so String.valueOf hands back the same text; the row
            // is skipped only when the id is null or blank.
            if(eJ.HoldBatchId != null && !eJ.HoldBatchId.trim().equals("")){
                String holdBatch = String.valueOf(eJ.HoldBatchId);
                receipt.add(new PrintLine(holdBatch));
            }

            // A receipt number of 0 counts the same as a missing one: no receipt row is printed.
            if(eJ.ReceiptNumber != null && eJ.ReceiptNumber != 0){
                String receiptLine = PosApplication.appContext.getString(R.string.print_EJ_header_text_Receipt) + eJ.ReceiptNumber;
                receipt.add(new PrintLine(receiptLine));
            }

            // With a table number present, the saved-on-table label goes above the table row only
            // when there is no receipt number and the ticket is not proforma. A proforma or
            // numbered receipt shows the table row by itself.
            if(eJ.PbNumber != null && !eJ.PbNumber.trim().equals("")){
                if(eJ.ReceiptNumber == null || eJ.ReceiptNumber == 0){
                    if(eJ.TicketType != ElectronicJournalTicketType.Proforma){
                        String savedOnTableText = PosApplication.appContext.getString(R.string.print_EJ_header_text_SavedOnTable);
                        receipt.add(new PrintLine(savedOnTableText));
                    }
                }
                String tableLine = PosApplication.appContext.getString(R.string.print_EJ_header_text_Table) + eJ.PbNumber;
                receipt.add(new PrintLine(tableLine));
            }

            // The presence of CustomerInfo alone decides whether the online-order title prints.
            // getFullName and getFullAddress are trimmed without a null check, so they must return
            // non-null strings.
            if(eJ.CustomerInfo != null){
                String titleorderFromSeldatecOnline = PosApplication.appContext.getString(R.string.dialog_EjreportViewer_reportText_titleOrderFromSeldatecOnline);
                receipt.add(new PrintLine(titleorderFromSeldatecOnline));
                if(!eJ.CustomerInfo.getFullName().trim().equals("")){
                    String customerFullName = eJ.CustomerInfo.getFullName();
                    receipt.add(new PrintLine(customerFullName));
                }
                if(eJ.CustomerInfo.Email != null && !eJ.CustomerInfo.Email.trim().equals("")){
                    String customerEmail = eJ.CustomerInfo.Email;
                    receipt.add(new PrintLine(customerEmail));
                }
                if(eJ.CustomerInfo.Phone != null && !eJ.CustomerInfo.Phone.trim().equals("")){
                    String customerPhone = eJ.CustomerInfo.Phone;
                    receipt.add(new PrintLine(customerPhone));
                }
                if(!eJ.CustomerInfo.getFullAddress().trim().equals("")){
                    String customerFullAddress = eJ.CustomerInfo.getFullAddress();
                    receipt.add(new PrintLine(customerFullAddress));
                }
            }
            // The 30-character rule sets the visual width that the column formats below are laid
            // out against.
            receipt.add(new PrintLine("------------------------------"));

            // Top-level lines are dispatched by DataType. Only plu, Correction, Pora and KPMessage
            // print. Addon, Modifier and Discount rows print only when they are reached through a
            // plu's LinkedLines, and any other type is skipped without output.
            for (ElectronicJournalLine line1 : eJ.ElectronicJournalLines)
            {
                if (line1.DataType == TransactionLineType.plu.getValue() || line1.DataType ==  TransactionLineType.Correction.getValue())
                {
                    ElectronicJournalLine pluLine = line1;
                    // A correction prints its own name, then the quantity and amounts of the
                    // original plu it links to as its first linked line. If it has no linked
                    // lines, or the first one is not a plu, the continue skips it completely, its
                    // name included, because nothing has been added yet.
                    if (line1.DataType == TransactionLineType.Correction.getValue())
                    {
                        if (line1.LinkedLines == null || line1.LinkedLines.size() == 0)
                            continue;
                        ElectronicJournalLine orgLine = line1.LinkedLines.get(0);
                        if (orgLine.DataType != TransactionLineType.plu.getValue())
                            continue;
                        String pluName = line1.DataName;
                        receipt.add(new PrintLine(pluName));
                        pluLine = orgLine;
                    }
                    String itemQuantity =  NumberUtils.ConvertQuantityToString(pluLine.Quantity);
                    // The text up to the first "\n" in the wrapped result goes into the 12-wide
                    // name column, and everything after that first break goes onto one
                    // continuation row. A name without a break gives no continuation row.
                    String itemName = StringUtils.wrap(pluLine.DataName,12);
                    String extraItemName = "";

                    if(itemName.contains("\n")){
                        extraItemName =itemName.substring( itemName.indexOf("\n")+1);
                        itemName= itemName.substring(0, itemName.indexOf("\n"));
                    }

                    String itemPrice = NumberUtils.ConvertAmountToString(pluLine.Price);
                    String itemAmount = NumberUtils.ConvertAmountToString(pluLine.Amount);
                    // The columns are quantity (3, left-aligned), a space, name (12, left), a
                    // space, price (6, right), two spaces, amount (6, right), for at least 31
                    // characters plus the line separator from %n. Widths are minimums: an amount
                    // string longer than six characters pushes the line wider instead of being
                    // cut. Formatted rows end in a line separator, while plain rows such as
                    // headers do not.
                    String formatted = String.format("%-3s %-12s %6s  %6s%n",itemQuantity, itemName,itemPrice,itemAmount);

                    receipt.add(new PrintLine(formatted));

                    if(!extraItemName.trim().equals("")){
                        // The continuation row starts with an empty 3-wide column and a space, so
                        // the rest of the name sits under the name column. It is padded to 26 and
                        // ends in a space, with no %n.
                        formatted = String.format("%-3s %-26s ","", extraItemName);
                        receipt.add(new PrintLine(formatted));
                    }

                    // Linked lines print under their plu. An Addon prints name and amount,
                    // followed by any Discount lines linked to that addon. A Modifier prints its
                    // name only. A Discount prints name and amount. Other linked types produce
                    // nothing.
                    if(pluLine.LinkedLines != null){
                        for (ElectronicJournalLine elp : pluLine.LinkedLines) {
                            if(elp.DataType == TransactionLineType.Addon.getValue()){
                                String addonName = elp.DataName;
                                String addonAmount = NumberUtils.ConvertAmountToString(elp.Amount);
                                // Label left in 23 characters, a space, then the amount
                                // right-aligned in 6, for a 30-character row when both fit.
                                String addonLine = String.format("%-23s %6s%n",addonName,addonAmount);
                                receipt.add(new PrintLine(addonLine));
                                if(elp.LinkedLines  != null){
                                    for (ElectronicJournalLine addonLinkedLine : elp.LinkedLines) {
                                        if(addonLinkedLine.DataType ==  TransactionLineType.Discount.getValue()){
                                            String addonDiscountName = addonLinkedLine.DataName;
                                            String addonDiscountAmount = NumberUtils.ConvertAmountToString(addonLinkedLine.Amount);
                                            String addonDiscountLine = String.format("%-23s %6s%n",addonDiscountName,addonDiscountAmount);
                                            receipt.add(new PrintLine(addonDiscountLine));
                                        }
                                    }
                                }
                            }
                            else if(elp.DataType == TransactionLineType.Modifier.getValue()){
                                String addonName = elp.DataName;
                                receipt.add(new PrintLine(addonName));
                            }
                            else if(elp.DataType == TransactionLineType.Discount.getValue()){
                                String discountName = elp.DataName;
                                String discountAmount = NumberUtils.ConvertAmountToString(elp.Amount);
                                String discountLine = String.format("%-23s %6s%n",discountName,discountAmount);
                                receipt.add(new PrintLine(discountLine));
                            }
                        }
                    }
                }
                else if(line1.DataType == TransactionLineType.Pora.getValue()){
                    String lineText = "";
                    if(line1.DataRandom.equals("SELL_VOUCHER") && line1.MetaData != null && !line1.MetaData.trim().equals("")){
                        // The MetaData JSON is turned into a Voucher. When that works, the
                        // voucher's own name replaces DataName and the voucher is appended to the
                        // shared list, which later makes both a slip and, in the Runnable, a QR
                        // extra.
                        Voucher v = EntityHelper.toObject(Voucher.class,line1.MetaData );
                        if(v != null){
                            lineText = String.format("%-23s %6s%n",v.getName(),NumberUtils.ConvertAmountToString(line1.Amount));
                            receipt.add(new PrintLine(lineText));
                            vouchers.add(v);
                        }
                        else{
                            // When the metadata cannot be parsed the line falls back to its
                            // DataName and no voucher slip is made.
                            lineText = String.format("%-23s %6s%n",line1.DataName,NumberUtils.ConvertAmountToString(line1.Amount));
                            receipt.add(new PrintLine(lineText));
                            continue;
                        }
                    }
                    else{
                        lineText = String.format("%-23s %6s%n",line1.DataName,NumberUtils.ConvertAmountToString(line1.Amount));
                        receipt.add(new PrintLine(lineText));
                    }

                }
                else if(line1.DataType == TransactionLineType.KPMessage.getValue()){

                    // Kitchen messages have no quantity or price, so they get the whole
                    // 26-character name column, indented 4 spaces to line up with item names.
                    String itemName = StringUtils.wrap(line1.DataName,26);
                    String extraItemName = "";

                    if(itemName.contains("\n")){
                        extraItemName =itemName.substring( itemName.indexOf("\n")+1);
                        itemName= itemName.substring(0, itemName.indexOf("\n"));
                    }
                    String formatted = String.format("%-3s %-26s ","", itemName);
                    receipt.add(new PrintLine(formatted));

                    if(!extraItemName.trim().equals("")){
                        formatted = String.format("%-3s %-26s ","", extraItemName);
                        receipt.add(new PrintLine(formatted));
                    }
                }
            }
            // The second discount prints after all item lines, with a blank row before it, and
            // only when it has a non-blank name; its amount is not checked.
            if(eJ.Discount2ndName != null && !eJ.Discount2ndName.trim().equals("")){
                receipt.add(new PrintLine(""));
                String formatted = String.format("%-23s %6s%n",eJ.Discount2ndName,NumberUtils.ConvertAmountToString(eJ.Discount2ndAmount));
                receipt.add(new PrintLine(formatted));
            }
            receipt.add(new PrintLine("------------------------------"));
            receipt.add(new PrintLine(""));

            // The "Total" label is a fixed literal and not a localized resource, and the amount
            // printed beside it is the SubTotal field.
            String totalName = "Total";
            String totalAmount = NumberUtils.ConvertAmountToString(eJ.SubTotal);
            String totalLine = String.format("%-23s %6s%n",totalName,totalAmount);
            receipt.add(new PrintLine(totalLine));

            receipt.add(new PrintLine("------------------------------"));

            // Each payment method is one label-amount row. The two blank rows after them appear
            // only when at least one method exists, so a journal with no payments does not leave a
            // gap.
            if(eJ.PaymentMethods != null && eJ.PaymentMethods.size() > 0){
                for (PaymentMethod m : eJ.PaymentMethods) {
                    String methodName = m.Name;
                    String methodAmount = NumberUtils.ConvertAmountToString(m.Amount);
                    String methodLine = String.format("%-23s %6s%n",methodName,methodAmount);
                    receipt.add(new PrintLine(methodLine));
                }
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
            }

            if(eJ.TaxTotals != null && eJ.TaxTotals.size() > 0){
                for (TaxTotal h : eJ.TaxTotals) {
                    // The rate's own string form is followed by a percent sign and used as the
                    // label, with the tax amount right-aligned beside it.
                    String taxrate = h.TaxRate +"%";
                    String tax = NumberUtils.ConvertAmountToString(h.AmountTax);
                    String methodLine = String.format("%-23s %6s%n",taxrate,tax);
                    receipt.add(new PrintLine(methodLine));
                }
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
            }

            // Each card or EFT tender prints its name and amount, then any PrintableInfo one row
            // per line, then a 30-dash rule after that tender. The live-receipt constructor leaves
            // out this per-tender rule.
            if(eJ.EFTDetails != null && eJ.EFTDetails.size() > 0){
                for (EFTDetail d : eJ.EFTDetails) {
                    String tenderHeader = d.TenderName;
                    String amount = NumberUtils.ConvertAmountToString(d.Amount);
                    String line = String.format("%-23s %6s%n",tenderHeader,amount);
                    receipt.add(new PrintLine(line));
                    if(d.PrintableInfo != null && !d.PrintableInfo.trim().equals("")){
                        // The regex accepts both \n and \r\n endings. String.split drops trailing
                        // empty strings, so a final newline in PrintableInfo does not add a blank
                        // row.
                        String[] lines = d.PrintableInfo.split("\\r?\\n");
                        for (String s : lines) {
                            receipt.add(new PrintLine(s));
                        }
                    }
                    receipt.add(new PrintLine("------------------------------"));
                }
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
            }


            // Compact transaction id: branch id after B, register after R, the transaction number
            // after #, then the clerk name. Branch 3, register 2 and transaction 145 give "B3R2
            // #145" followed by the clerk.
            String transactionDetails = "B" + eJ.BranchOfficeDetails.BranchofficeId + "R" + eJ.Register + "  #" + eJ.TransactionNumber + "  " + eJ.ClerkName;
            receipt.add(new PrintLine(transactionDetails));
            // Weekday and formatted date time share one row, both derived from the same Date
            // value.
            String day = DateTimeUtils.getDayOfWeek(eJ.Date);
            String date = DateTimeUtils.getDateTimeAsString(eJ.Date);
            receipt.add(new PrintLine(day + " " + date));

            // Serial and entry signature each print only when non-blank. The live-receipt
            // constructor prints the serial but has no signature row.
            if(eJ.ControlUnitSerial != null && !eJ.ControlUnitSerial.trim().equals("")){
                String serial = eJ.ControlUnitSerial;
                receipt.add(new PrintLine(serial));
            }

            if(eJ.ControlUnitEntrySignature != null && !eJ.ControlUnitEntrySignature.trim().equals("")){
                String signature = eJ.ControlUnitEntrySignature;
                receipt.add(new PrintLine(signature));
            }

            // Like the header, the footer is compared to "" without trimming.
            if(eJ.Footer != null && !eJ.Footer.equals("")){
                String footer = eJ.Footer;
                receipt.add(new PrintLine(footer));
            }


            // The localized provided-by line closes the main receipt, followed by two blank rows
            // before any voucher slips.
            String iinzzii = PosApplication.appContext.getString(R.string.global_providedBy);
            receipt.add(new PrintLine(iinzzii));
            receipt.add(new PrintLine(""));
            receipt.add(new PrintLine(""));

            // One slip per voucher, framed by asterisk rules. It shows branch name, valid-from,
            // valid-until, amount, voucher name, an image row, the code in text and the
            // provided-by line.
            for (Voucher v : vouchers) {
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine("******************************"));
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
                String branchOfficeName2 = eJ.BranchOfficeDetails.Name;
                receipt.add(new PrintLine(branchOfficeName2));

                receipt.add(new PrintLine(""));
                String validfromName = PosApplication.appContext.getString(R.string.print_Voucher_header_text_ValidFromDate);
                String validfrom = DateTimeUtils.trimMillsFromStringDateTime(v.getValidFrom());
                // The date string is right-aligned in a 6-wide minimum field. A longer date string
                // just extends the row past 30 characters.
                String validfromLine = String.format("%-23s %6s%n", validfromName, validfrom);
                receipt.add(new PrintLine(validfromLine));
                receipt.add(new PrintLine(""));

                String validtoName = PosApplication.appContext.getString(R.string.print_Voucher_header_text_ValidToDate);
                String validto = DateTimeUtils.trimMillsFromStringDateTime(v.getValidUntil());
                String validtoLine = String.format("%-23s %6s%n", validtoName, validto);
                receipt.add(new PrintLine(validtoLine));
                receipt.add(new PrintLine(""));

                String voucherAmountname = PosApplication.appContext.getString(R.string.print_Voucher_header_text_Amount);
                String voucherAmountstr = NumberUtils.ConvertAmountToString(v.getAmount());
                String voucherAmountLine = String.format("%-23s %6s%n", voucherAmountname, voucherAmountstr);

                receipt.add(new PrintLine(voucherAmountLine));
                receipt.add(new PrintLine(""));
                String voucherName =  v.getName();
                receipt.add(new PrintLine(voucherName));
                receipt.add(new PrintLine(""));
                try {
                    if (v.getCode() != null && !v.getCode().trim().equals("")) {
                        // The image key "gc" plus the code matches the Intent extra name that
                        // PrintWithOutPay attaches the voucher QR under. No image row is added
                        // when the code is null or blank.
                        PrintLine pl = new PrintLine(null);
                        pl.image = "gc" + v.getCode();
                        pl.text = null;
                        receipt.add( pl);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                // The code text row is added whether or not an image row was, so a voucher without
                // a code still gets a row here.
                String voucherCode =  v.getCode();
                receipt.add(new PrintLine(voucherCode));
                receipt.add(new PrintLine(""));

                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
                String seldatec = PosApplication.appContext.getString(R.string.global_providedBy);
                receipt.add(new PrintLine(seldatec));
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine("******************************"));
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
            }
        }
        /**
         * Builds the live-receipt layout. It has the same section order as the journal version,
         * but with a narrower grid: an 11-wide name column and 22-wide labels, giving 30-character
         * rows that match the rule line. It adds an optional order-QR block with larger fonts.
         * Vouchers sold on Pora lines are appended to the vouchers list the same way, and every
         * voucher in the list gets a slip at the end.
         */
        public PrintReceipt(Receipt r, List<Voucher> vouchers){
            receipt = new ArrayList<PrintLine>();

            if(r.Header != null && !r.Header.equals("")){
                String header = r.Header;
                receipt.add(new PrintLine(header));
            }

            String branchOfficeName = r.BranchOfficeDetails.Name;
            receipt.add(new PrintLine(branchOfficeName));

            if(r.BranchOfficeDetails.CocNumber != null && !r.BranchOfficeDetails.CocNumber.trim().equals("")){
                String bocNumber = r.BranchOfficeDetails.CocNumber;
                receipt.add(new PrintLine(bocNumber));
            }

            String branchOfficeAddress = r.BranchOfficeDetails.Address;
            receipt.add(new PrintLine(branchOfficeAddress));

            String branchOfficePosCode = r.BranchOfficeDetails.PostalCode + " " + r.BranchOfficeDetails.City;
            receipt.add(new PrintLine(branchOfficePosCode));

            if(r.BranchOfficeDetails.Phone != null && !r.BranchOfficeDetails.Phone.trim().equals("")){
                String phone = r.BranchOfficeDetails.Phone;
                receipt.add(new PrintLine(phone));
            }

            if(r.BranchOfficeDetails.Email != null && !r.BranchOfficeDetails.Email.trim().equals("")){
                String email = r.BranchOfficeDetails.Email;
                receipt.add(new PrintLine(email));
            }

            try {
                // The QR block needs both the configuration flag and a non-zero receipt number.
                // PrintWithOutPay(Receipt) checks the same two conditions before attaching the
                // "qr" extra, which keeps this image row and its bytes together. Any exception,
                // including a missing configuration, only skips the block.
                if (ConfigurationManager.getConfig().getPrintOrderQROnReceipt() && r.ReceiptNumber != null && r.ReceiptNumber != 0) {
                    String scanForMire = PosApplication.appContext.getString(R.string.global_scan_for_more);
                    // The prompt is wrapped at 25 characters because it prints at font size 32. It
                    // becomes at most two rows: the text up to the first break, then everything
                    // after it.
                    String scanForMireextra = StringUtils.wrap(scanForMire,25);
                    String scanForMireextrastring = "";

                    if(scanForMireextra.contains("\n")){
                        scanForMireextrastring =scanForMireextra.substring( scanForMireextra.indexOf("\n")+1);
                        scanForMireextra= scanForMireextra.substring(0, scanForMireextra.indexOf("\n"));

                        PrintLine scanlinskud1 = new PrintLine(scanForMireextra, 32);
                        receipt.add(scanlinskud1);
                        PrintLine scanlinskud2 = new PrintLine(scanForMireextrastring, 32);
                        receipt.add(scanlinskud2);
                    }
                    else{
                        PrintLine scanlinskud = new PrintLine(scanForMireextra, 32);
                        receipt.add(scanlinskud);
                    }

                    // The fixed key "qr" names the Intent extra that holds the receipt's QR code
                    // PNG.
                    PrintLine pl = new PrintLine(null);
                    pl.image = "qr";
                    pl.text = null;
                    receipt.add(pl);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            if(r.isProforma()){
                String proformaText = PosApplication.appContext.getString(R.string.print_order_header_text_PROFORMA);
                // Proforma and order-type markers print at 32, and the order or fastfood number at
                // 40, so they stand out on the live receipt. The journal version prints them all
                // at the default 24.
                receipt.add(new PrintLine(proformaText,32));
            }
            if(r.DeliveryType != DeliveryType.Table && r.DeliveryType != DeliveryType.DirectSell){
                String deliveryType = r.DeliveryType.toString();
                receipt.add(new PrintLine(deliveryType,32));
                if(r.OrderNumber != null && r.OrderNumber != 0){
                    String orderNum = String.valueOf(r.OrderNumber);
                    receipt.add(new PrintLine(orderNum,40));
                }
                else{
                    String fastOrderNum = String.valueOf(r.FastfoodNumber);
                    receipt.add(new PrintLine(fastOrderNum,40));
                }
            }
            if(r.HoldBatchId != null && !r.HoldBatchId.trim().equals("")){
                String holdBatch = String.valueOf(r.HoldBatchId);
                receipt.add(new PrintLine(holdBatch,40));
            }

            // The receipt-number row stays at the default font size, and it is skipped when the
            // number is null or 0.
            if(r.ReceiptNumber != null && r.ReceiptNumber != 0){
                String receiptLine = PosApplication.appContext.getString(R.string.print_EJ_header_text_Receipt) + r.ReceiptNumber;
                receipt.add(new PrintLine(receiptLine));
            }

            // Same table rule as the journal version, except that proforma status comes from
            // r.isProforma() here.
            if(r.PbNumber != null && !r.PbNumber.trim().equals("")){
                if(r.ReceiptNumber == null || r.ReceiptNumber == 0){
                    if(!r.isProforma()){
                        String savedOnTableText = PosApplication.appContext.getString(R.string.print_EJ_header_text_SavedOnTable);
                        receipt.add(new PrintLine(savedOnTableText));
                    }
                }
                String tableLine = PosApplication.appContext.getString(R.string.print_EJ_header_text_Table) + r.PbNumber;
                receipt.add(new PrintLine(tableLine));
            }


            // Here the customer block has its own rule line above it, separating it from the order
            // header.
            if(r.CustomerInfo != null){
                receipt.add(new PrintLine("------------------------------"));
                String titleorderFromSeldatecOnline = PosApplication.appContext.getString(R.string.dialog_EjreportViewer_reportText_titleOrderFromSeldatecOnline);
                receipt.add(new PrintLine(titleorderFromSeldatecOnline));
                if(!r.CustomerInfo.getFullName().trim().equals("")){
                    String customerFullName = r.CustomerInfo.getFullName();
                    receipt.add(new PrintLine(customerFullName));
                }
                if(r.CustomerInfo.Email != null && !r.CustomerInfo.Email.trim().equals("")){
                    String customerEmail = r.CustomerInfo.Email;
                    receipt.add(new PrintLine(customerEmail));
                }
                if(r.CustomerInfo.Phone != null && !r.CustomerInfo.Phone.trim().equals("")){
                    String customerPhone = r.CustomerInfo.Phone;
                    receipt.add(new PrintLine(customerPhone));
                }
                if(!r.CustomerInfo.getFullAddress().trim().equals("")){
                    String customerFullAddress = r.CustomerInfo.getFullAddress();
                    receipt.add(new PrintLine(customerFullAddress));
                }
            }
            receipt.add(new PrintLine("------------------------------"));

            for (ReceiptItem line1 : r.ReceiptItems)
            {
                if (line1.DataType == TransactionLineType.plu.getValue() || line1.DataType ==  TransactionLineType.Correction.getValue())
                {
                    ReceiptItem pluLine = line1;
                    if (line1.DataType == TransactionLineType.Correction.getValue())
                    {
                        // A correction without linked items, or whose first linked item is not a
                        // plu, is skipped before any row is added.
                        if (line1.LinkedReceiptItems == null || line1.LinkedReceiptItems.size() == 0)
                            continue;
                        ReceiptItem orgLine = line1.LinkedReceiptItems.get(0);
                        if (orgLine.DataType != TransactionLineType.plu.getValue())
                            continue;
                        String pluName = line1.DataName;
                        receipt.add(new PrintLine(pluName));
                        pluLine = orgLine;
                    }
                    String itemQuantity =  NumberUtils.ConvertQuantityToString(pluLine.Quantity);
                    // Width 11 keeps the item row at exactly 30 characters: 3 + 1 + 11 + 1 + 6 + 2
                    // + 6.
                    String itemName = StringUtils.wrap(pluLine.DataName,11);
                    String extraItemName = "";

                    if(itemName.contains("\n")){
                        extraItemName =itemName.substring( itemName.indexOf("\n")+1);
                        itemName= itemName.substring(0, itemName.indexOf("\n"));
                    }

                    String itemPrice = NumberUtils.ConvertAmountToString(pluLine.Price);
                    String itemAmount = NumberUtils.ConvertAmountToString(pluLine.Amount);

                    // An empty string fills the quantity column on the continuation row so that
                    // the rest of the name lines up under the name column.
                    String extraspace = "";
                    String formatted2 = String.format("%-3s %-11s %6s  %6s%n",itemQuantity, itemName,itemPrice,itemAmount);

                    receipt.add(new PrintLine(formatted2));

                    if(!extraItemName.trim().equals("")){
                        // The continuation row is 3 + 1 + 25 + 1 = 30 characters, the same width
                        // as the rule line.
                        formatted2 = String.format("%-3s %-25s ",extraspace, extraItemName);
                        receipt.add(new PrintLine(formatted2));
                    }

                    if(pluLine.LinkedReceiptItems != null){
                        for (ReceiptItem elp : pluLine.LinkedReceiptItems) {
                            if(elp.DataType == TransactionLineType.Addon.getValue()){
                                String addonName = elp.DataName;
                                String addonAmount = NumberUtils.ConvertAmountToString(elp.Amount);
                                // A 22-wide label plus a space plus a 6-wide amount gives 29
                                // characters, one less than the item row.
                                String addonLine = String.format("%-22s %6s%n",addonName,addonAmount);
                                receipt.add(new PrintLine(addonLine));
                                if(elp.LinkedReceiptItems  != null){
                                    for (ReceiptItem addonLinkedLine : elp.LinkedReceiptItems) {
                                        if(addonLinkedLine.DataType ==  TransactionLineType.Discount.getValue()){
                                            String addonDiscountName = addonLinkedLine.DataName;
                                            String addonDiscountAmount = NumberUtils.ConvertAmountToString(addonLinkedLine.Amount);
                                            String addonDiscountLine = String.format("%-22s %6s%n",addonDiscountName,addonDiscountAmount);
                                            receipt.add(new PrintLine(addonDiscountLine));
                                        }
                                    }
                                }
                            }
                            else if(elp.DataType == TransactionLineType.Modifier.getValue()){
                                String addonName = elp.DataName;
                                receipt.add(new PrintLine(addonName));
                            }
                            else if(elp.DataType == TransactionLineType.Discount.getValue()){
                                String discountName = elp.DataName;
                                String discountAmount = NumberUtils.ConvertAmountToString(elp.Amount);
                                String discountLine = String.format("%-22s %6s%n",discountName,discountAmount);
                                receipt.add(new PrintLine(discountLine));
                            }
                        }
                    }
                }
                else if(line1.DataType == TransactionLineType.Pora.getValue()){
                    String lineText = "";
                    // Same voucher-sale detection as the journal version. A parsed voucher joins
                    // the shared list and gets a slip and a QR extra, while unparseable metadata
                    // falls back to DataName.
                    if(line1.DataRandom.equals("SELL_VOUCHER") && line1.MetaData != null && !line1.MetaData.trim().equals("")){
                        Voucher v = EntityHelper.toObject(Voucher.class,line1.MetaData );
                        if(v != null){
                            lineText = String.format("%-22s %6s%n",v.getName(),NumberUtils.ConvertAmountToString(line1.Amount));
                            receipt.add(new PrintLine(lineText));
                            vouchers.add(v);
                        }
                        else{
                            lineText = String.format("%-22s %6s%n",line1.DataName,NumberUtils.ConvertAmountToString(line1.Amount));
                            receipt.add(new PrintLine(lineText));
                            continue;
                        }
                    }
                    else{
                        lineText = String.format("%-22s %6s%n",line1.DataName,NumberUtils.ConvertAmountToString(line1.Amount));
                        receipt.add(new PrintLine(lineText));
                    }

                }
                else if(line1.DataType == TransactionLineType.KPMessage.getValue()){

                    // Kitchen messages wrap at 25 here to fit the narrower live-receipt grid.
                    String itemName = StringUtils.wrap(line1.DataName,25);
                    String extraItemName = "";

                    if(itemName.contains("\n")){
                        extraItemName =itemName.substring( itemName.indexOf("\n")+1);
                        itemName= itemName.substring(0, itemName.indexOf("\n"));
                    }
                    String formatted = String.format("%-3s %-25s ","", itemName);
                    receipt.add(new PrintLine(formatted));

                    if(!extraItemName.trim().equals("")){
                        formatted = String.format("%-3s %-25s ","", extraItemName);
                        receipt.add(new PrintLine(formatted));
                    }
                }
            }
            if(r.Discount2ndName != null && !r.Discount2ndName.trim().equals("")){
                receipt.add(new PrintLine(""));
                String formatted = String.format("%-22s %6s%n",r.Discount2ndName,NumberUtils.ConvertAmountToString(r.Discount2ndAmount));
                receipt.add(new PrintLine(formatted));
            }
            receipt.add(new PrintLine("------------------------------"));
            receipt.add(new PrintLine(""));

            String totalName = "Total";
            String totalAmount = NumberUtils.ConvertAmountToString(r.SubTotal);
            String totalLine = String.format("%-22s %6s%n",totalName,totalAmount);
            receipt.add(new PrintLine(totalLine));

            receipt.add(new PrintLine("------------------------------"));

            if(r.PaymentMethods != null && r.PaymentMethods.size() > 0){
                for (ReceiptPaymentMethod m : r.PaymentMethods) {
                    String methodName = m.Name;
                    String methodAmount = NumberUtils.ConvertAmountToString(m.Amount);
                    String methodLine = String.format("%-22s %6s%n",methodName,methodAmount);
                    receipt.add(new PrintLine(methodLine));
                }
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
            }

            if(r.TaxTotals != null && r.TaxTotals.size() > 0){
                for (ReceiptTaxTotal h : r.TaxTotals) {
                    String taxrate = h.TaxRate +"%";
                    String tax = NumberUtils.ConvertAmountToString(h.AmountTax);
                    String methodLine = String.format("%-22s %6s%n",taxrate,tax);
                    receipt.add(new PrintLine(methodLine));
                }
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
            }

            // Unlike the journal layout, tenders here follow one another with no rule between
            // them, and the two blank rows come after the last one.
            if(r.EFTDetails != null && r.EFTDetails.size() > 0){
                for (EFTDetail d : r.EFTDetails) {
                    String tenderHeader = d.TenderName;
                    String amount = NumberUtils.ConvertAmountToString(d.Amount);
                    String line = String.format("%-22s %6s%n",tenderHeader,amount);
                    receipt.add(new PrintLine(line));
                    if(d.PrintableInfo != null && !d.PrintableInfo.trim().equals("")){
                        String[] lines = d.PrintableInfo.split("\\r?\\n");
                        for (String s : lines) {
                            receipt.add(new PrintLine(s));
                        }
                    }
                }
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
            }


            // The same compact branch, register, transaction and clerk row as the journal version.
            String transactionDetails = "B" + r.BranchOfficeDetails.BranchofficeId + "R" + r.Register + "  #" + r.TransactionNumber + "  " + r.ClerkName;
            receipt.add(new PrintLine(transactionDetails));
            String day = DateTimeUtils.getDayOfWeek(r.Date);
            String date = DateTimeUtils.getDateTimeAsString(r.Date);
            receipt.add(new PrintLine(day + " " + date));

            // Only the control-unit serial prints here; this layout has no entry-signature row.
            if(r.ControlUnitSerial != null && !r.ControlUnitSerial.trim().equals("")){
                String serial = r.ControlUnitSerial;
                receipt.add(new PrintLine(serial));
            }

            if(r.Footer != null && !r.Footer.equals("")){
                String footer = r.Footer;
                receipt.add(new PrintLine(footer));
            }


            String iinzzii = PosApplication.appContext.getString(R.string.global_providedBy);
            receipt.add(new PrintLine(iinzzii));
            receipt.add(new PrintLine(""));
            receipt.add(new PrintLine(""));

            // Same slip layout as the journal version, with 22-wide labels. The image key is still
            // "gc" plus the voucher code.
            for (Voucher v : vouchers) {
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine("******************************"));
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
                String branchOfficeName2 = r.BranchOfficeDetails.Name;
                receipt.add(new PrintLine(branchOfficeName2));

                receipt.add(new PrintLine(""));
                String validfromName = PosApplication.appContext.getString(R.string.print_Voucher_header_text_ValidFromDate);
                String validfrom = DateTimeUtils.trimMillsFromStringDateTime(v.getValidFrom());
                String validfromLine = String.format("%-22s %6s%n", validfromName, validfrom);
                receipt.add(new PrintLine(validfromLine));
                receipt.add(new PrintLine(""));

                String validtoName = PosApplication.appContext.getString(R.string.print_Voucher_header_text_ValidToDate);
                String validto = DateTimeUtils.trimMillsFromStringDateTime(v.getValidUntil());
                String validtoLine = String.format("%-22s %6s%n", validtoName, validto);
                receipt.add(new PrintLine(validtoLine));
                receipt.add(new PrintLine(""));

                String voucherAmountname = PosApplication.appContext.getString(R.string.print_Voucher_header_text_Amount);
                String voucherAmountstr = NumberUtils.ConvertAmountToString(v.getAmount());
                String voucherAmountLine = String.format("%-22s %6s%n", voucherAmountname, voucherAmountstr);

                receipt.add(new PrintLine(voucherAmountLine));
                receipt.add(new PrintLine(""));
                String voucherName =  v.getName();
                receipt.add(new PrintLine(voucherName));
                receipt.add(new PrintLine(""));
                try {
                    if (v.getCode() != null && !v.getCode().trim().equals("")) {
                        PrintLine pl = new PrintLine(null);
                        pl.image = "gc" + v.getCode();
                        pl.text = null;
                        receipt.add( pl);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                String voucherCode =  v.getCode();
                receipt.add(new PrintLine(voucherCode));
                receipt.add(new PrintLine(""));

                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
                String seldatec = PosApplication.appContext.getString(R.string.global_providedBy);
                receipt.add(new PrintLine(seldatec));
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine("******************************"));
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
                receipt.add(new PrintLine(""));
            }
        }
        /**
         * Builds a standalone voucher slip with no sale around it. The image key here is the fixed
         * "qr", which matches the single extra that PrintWithOutPay(Voucher, String) attaches, and
         * not "gc" plus the code.
         */
        public PrintReceipt(Voucher v, String branchOfficeName){
            receipt = new ArrayList<PrintLine>();
            receipt.add(new PrintLine(""));
            receipt.add(new PrintLine(""));
            receipt.add(new PrintLine("******************************"));
            receipt.add(new PrintLine(""));
            receipt.add(new PrintLine(""));
            // The branch name is passed in by the caller instead of being read from a receipt.
            receipt.add(new PrintLine(branchOfficeName));

            receipt.add(new PrintLine(""));
            String validfromName = PosApplication.appContext.getString(R.string.print_Voucher_header_text_ValidFromDate);
            String validfrom = DateTimeUtils.trimMillsFromStringDateTime(v.getValidFrom());
            // Labels here use the 23-wide journal grid.
            String validfromLine = String.format("%-23s %6s%n", validfromName, validfrom);
            receipt.add(new PrintLine(validfromLine));
            receipt.add(new PrintLine(""));

            String validtoName = PosApplication.appContext.getString(R.string.print_Voucher_header_text_ValidToDate);
            String validto = DateTimeUtils.trimMillsFromStringDateTime(v.getValidUntil());
            String validtoLine = String.format("%-23s %6s%n", validtoName, validto);
            receipt.add(new PrintLine(validtoLine));
            receipt.add(new PrintLine(""));

            String voucherAmountname = PosApplication.appContext.getString(R.string.print_Voucher_header_text_Amount);
            String voucherAmountstr = NumberUtils.ConvertAmountToString(v.getAmount());
            String voucherAmountLine = String.format("%-23s %6s%n", voucherAmountname, voucherAmountstr);

            receipt.add(new PrintLine(voucherAmountLine));
            receipt.add(new PrintLine(""));
            String voucherName =  v.getName();
            receipt.add(new PrintLine(voucherName));
            receipt.add(new PrintLine(""));
            try {
                // The image row appears only for a non-blank code, which is the same test the
                // Runnable uses before generating the QR bytes.
                if (v.getCode() != null && !v.getCode().trim().equals("")) {
                    PrintLine pl = new PrintLine(null);
                    pl.image = "qr";
                    pl.text = null;
                    receipt.add( pl);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            String voucherCode =  v.getCode();
            receipt.add(new PrintLine(voucherCode));
            receipt.add(new PrintLine(""));

            receipt.add(new PrintLine(""));
            receipt.add(new PrintLine(""));
            String seldatec = PosApplication.appContext.getString(R.string.global_providedBy);
            receipt.add(new PrintLine(seldatec));
            receipt.add(new PrintLine(""));
            receipt.add(new PrintLine("******************************"));
            receipt.add(new PrintLine(""));
            receipt.add(new PrintLine(""));
            receipt.add(new PrintLine(""));
        }
        /**
         * Builds a kitchen ticket: KP number, date, receipt number, register and clerk, then a
         * column header and the items. Only plu lines and kitchen messages print. Linked addons,
         * modifiers, discounts and corrections are left out, and no prices are shown.
         */
        public PrintReceipt(KitchenTicket kp){
            receipt = new ArrayList<PrintLine>();
            // The labels in this layout are fixed English literals, unlike the localized resources
            // used on receipts.
            String kpnum = "KP : " +kp.KPNumber;
            receipt.add(new PrintLine(kpnum));

            String date = "Date : " + DateTimeUtils.getDateTimeAsString(kp.Date);
            receipt.add(new PrintLine(date));

            String receiptNum = "Receipt NO:" +kp.ReceiptNumber;
            receipt.add(new PrintLine(receiptNum));

            receipt.add(new PrintLine("------------------------------"));

            String Register = "Register NO: "+ kp.Register;
            receipt.add(new PrintLine(Register));
            String Clerk  = "Clerk: "+ kp.ClerkName;
            receipt.add(new PrintLine(Clerk));
            receipt.add(new PrintLine("------------------------------"));

            // The header row uses the same 31-character grid as the item rows: Q in the 3-wide
            // quantity column, item in the 12-wide name column, and blank price and amount
            // columns.
            String header = String.format("%-3s %-12s %6s  %6s%n","Q","item",
                    " "," ");
            receipt.add(new PrintLine(header));

            for (KitchenItem line1 : kp.KitchenItems)
            {
                if(line1.DataType == TransactionLineType.plu.getValue()){
                    String itemQuantity =  NumberUtils.ConvertQuantityToString(line1.Quantity);
                    String itemName = StringUtils.wrap(line1.DataName,12);
                    String extraItemName = "";

                    if(itemName.contains("\n")){
                        extraItemName =itemName.substring( itemName.indexOf("\n")+1);
                        itemName= itemName.substring(0, itemName.indexOf("\n"));
                    }

                    // Price and amount are empty strings, so their columns are padded with spaces
                    // and the quantity and name keep the same positions as on a receipt.
                    String itemPrice = "";
                    String itemAmount = "";
                    String formatted = String.format("%-3s %-12s %6s  %6s%n",itemQuantity, itemName,itemPrice,itemAmount);

                    receipt.add(new PrintLine(formatted));

                    if(!extraItemName.trim().equals("")){
                        formatted = String.format("%-3s %-26s ","", extraItemName);
                        receipt.add(new PrintLine(formatted));
                    }

                }
                else if(line1.DataType == TransactionLineType.KPMessage.getValue()){

                    // Messages take the 26-wide span from the name column to the end of the row,
                    // with any overflow on one continuation row.
                    String itemName = StringUtils.wrap(line1.DataName,26);
                    String extraItemName = "";

                    if(itemName.contains("\n")){
                        extraItemName =itemName.substring( itemName.indexOf("\n")+1);
                        itemName= itemName.substring(0, itemName.indexOf("\n"));
                    }
                    String formatted = String.format("%-3s %-26s ","", itemName);
                    receipt.add(new PrintLine(formatted));

                    if(!extraItemName.trim().equals("")){
                        formatted = String.format("%-3s %-26s ","", extraItemName);
                        receipt.add(new PrintLine(formatted));
                    }
                }
            }

            receipt.add(new PrintLine("------------------------------"));
        }
    }

    private static class FormattedReceipt{
        public FormattedReceiptItem report_type;
        public FormattedReceiptItem user;
        public FormattedReceiptItem time;
        public FormattedReceiptItem serial;
        public FormattedReceiptItem end_of_report;
    }
    private static class FormattedReceiptItem{
        public String title;
        public String value;
    }





    /**
     * Returns a Runnable that prints an electronic journal entry when it runs; calling this method
     * prints nothing. It builds the layout, serializes it, and puts it in a print broadcast with
     * the extras "Receipt" (the JSON) and "Type" ("json"). When printVouchers is true it also adds
     * one QR PNG per sold voucher. Any exception inside run is caught and printed to the stack
     * trace, so the caller gets no sign of failure.
     */
    public Runnable PrintWithOutPay(final ElectronicJournal eJ ,boolean asCopy, boolean printVouchers){
        {
            return new Runnable() {
                public void run() {
                    try {

                        // Starts empty so that the constructor fills it with exactly the vouchers
                        // sold on this journal entry.
                        final List<Voucher> vouchers = new ArrayList<Voucher>();

                        // This must run before the voucher loop, because the constructor is what
                        // fills the vouchers list that the loop reads.
                        PrintReceipt pr = new PrintReceipt(eJ,asCopy,vouchers);

                        // serializeNulls keeps text:null and image:null in the JSON, so every row
                        // has all three fields. disableInnerClassSerialization leaves out only
                        // non-static inner classes, and PrintReceipt and PrintLine are static
                        // nested classes, so they are still serialized.
                        Gson gson = new GsonBuilder().disableInnerClassSerialization().serializeNulls().create();
                        String jsonRequestString =  gson.toJson(pr);
                        Intent printIntent = new Intent("fi.seita.action.PRINT");
                        printIntent.putExtra("Receipt", jsonRequestString);
                        printIntent.putExtra("Type", "json");

                        // When printVouchers is false the voucher slips and their image rows are
                        // still in the JSON; only the PNG extras are left out.
                        if(printVouchers){
                            for (Voucher v: vouchers){
                                byte[] qrCodeBytes = null;
                                try{
                                    if (v.getCode() != null && !v.getCode().trim().equals("")) {
                                        String voucherCode = v.getCode();
                                        String branchOfficeId = String.valueOf(ConfigurationManager.getConfig().getBranch().Id);

                                        // The QR encodes the online base URL followed by
                                        // /Voucher/, the configured branch id, a slash and the
                                        // code. Branch 12 with code ABC gives base/Voucher/12/ABC.
                                        // The image is 200 by 200 pixels.
                                        Bitmap qrCodeBitmap = QRHelper.generateQRCode(RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineBaseUrl() + "/Voucher/" + branchOfficeId + "/" + voucherCode, 200, 200);
                                        qrCodeBytes = QRHelper.convertToPNGBytes(qrCodeBitmap);
                                    }}catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                // The extra name "gc" plus the code matches the image key written
                                // in the slip. A blank code, or a failed generation, stores null
                                // under that name.
                                printIntent.putExtra("gc"+v.getCode(),qrCodeBytes);
                            }

                        }
                        // The broadcast goes out through the application context, not through the
                        // context stored in this class.
                        PosApplication.appContext.sendBroadcast(printIntent);
                    }
                    catch ( Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    /**
     * Returns a Runnable that prints a live receipt. Along with the JSON it attaches the order QR
     * under "qr" when configured, and one QR under "gc" plus the code for each sold voucher. For
     * vouchers there is no flag here: their QR bytes are always attempted.
     */
    public Runnable PrintWithOutPay(final Receipt r )
    {
        return new Runnable() {
            public void run() {
                try {
                    final List<Voucher> vouchers = new ArrayList<Voucher>();

                    PrintReceipt pr = new PrintReceipt(r,vouchers);

                    Gson gson = new GsonBuilder().disableInnerClassSerialization().serializeNulls().create();
                    String jsonRequestString =  gson.toJson(pr);
                    byte[] qrCodeBytes = null;
                    try{
                        // These conditions match the ones that add the "qr" image row in the
                        // constructor, so the row and its bytes are produced together.
                        if(ConfigurationManager.getConfig().getPrintOrderQROnReceipt()==true){
                            if (r.ReceiptNumber != null && r.ReceiptNumber != 0) {
                                String branchOfficeId = String.valueOf(ConfigurationManager.getConfig().getBranch().Id);
                                String winddowId = String.valueOf(r.Register);
                                String orderId = String.valueOf(r.ReceiptNumber);
                                String zNumber = String.valueOf(r.ReceiptMarking);
                                // The receipt QR encodes base/Receipt/ followed by branch id,
                                // register, receipt number and ReceiptMarking, separated by
                                // slashes. Branch 12, register 2, receipt 45 and marking 7 give
                                // base/Receipt/12/2/45/7.
                                Bitmap qrCodeBitmap = QRHelper.generateQRCode(RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineBaseUrl() + "/Receipt/" + branchOfficeId + "/" + winddowId + "/" + orderId + "/" + zNumber, 200, 200);

                                qrCodeBytes = QRHelper.convertToPNGBytes(qrCodeBitmap);
                            }}
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    Intent printIntent = new Intent("fi.seita.action.PRINT");
                    printIntent.putExtra("Receipt", jsonRequestString);
                    printIntent.putExtra("Type", "json");

                    // The "qr" extra is added only when bytes were made, so a disabled flag or a
                    // failed generation just leaves it out.
                    if(qrCodeBytes != null)
                        printIntent.putExtra("qr",qrCodeBytes);

                    for (Voucher v: vouchers){
                        // Reset for each voucher so that a voucher whose QR fails does not get the
                        // previous voucher's bytes, or the receipt QR's bytes.
                        qrCodeBytes = null;
                        try{
                            if (v.getCode() != null && !v.getCode().trim().equals("")) {
                                String voucherCode = v.getCode();
                                String branchOfficeId = String.valueOf(ConfigurationManager.getConfig().getBranch().Id);
                                Bitmap qrCodeBitmap = QRHelper.generateQRCode(RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineBaseUrl() + "/Voucher/" + branchOfficeId + "/" + voucherCode, 200, 200);
                                qrCodeBytes = QRHelper.convertToPNGBytes(qrCodeBitmap);
                            }}catch (Exception ex){
                            ex.printStackTrace();
                        }
                        printIntent.putExtra("gc"+v.getCode(),qrCodeBytes);
                    }

                    PosApplication.appContext.sendBroadcast(printIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Returns a Runnable that prints one voucher slip with its QR. The bytes go under "qr", the
     * key written by the standalone-slip constructor, and the URL follows the same
     * /Voucher/branch/code form as the sale printouts.
     */
    public Runnable PrintWithOutPay(final Voucher printVoucher,final String branchofficeName)
    {
        return new Runnable() {
            public void run() {
                try {
                    PrintReceipt pr = new PrintReceipt(printVoucher,branchofficeName);

                    Gson gson = new GsonBuilder().disableInnerClassSerialization().serializeNulls().create();
                    String jsonRequestString =  gson.toJson(pr);
                    byte[] qrCodeBytes = null;
                    try{
                        if (printVoucher.getCode() != null && !printVoucher.getCode().trim().equals("")) {
                            String voucherCode = printVoucher.getCode();
                            String branchOfficeId = String.valueOf(ConfigurationManager.getConfig().getBranch().Id);
                            Bitmap qrCodeBitmap = QRHelper.generateQRCode(RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineBaseUrl() + "/Voucher/" + branchOfficeId + "/" + voucherCode, 200, 200);

                            qrCodeBytes = QRHelper.convertToPNGBytes(qrCodeBitmap);
                        }}catch (Exception ex){
                        ex.printStackTrace();
                    }
                    Intent printIntent = new Intent("fi.seita.action.PRINT");
                    printIntent.putExtra("Receipt", jsonRequestString);
                    printIntent.putExtra("Type", "json");

                    // For a blank code neither the image row nor the "qr" extra exists, so the
                    // slip prints only the code text.
                    if(qrCodeBytes != null)
                        printIntent.putExtra("qr",qrCodeBytes);

                    PosApplication.appContext.sendBroadcast(printIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Returns a Runnable that prints a kitchen ticket. It is the simplest path: layout, JSON,
     * broadcast, with no image extras because the kitchen layout has no image rows.
     */
    public Runnable PrintWithOutPay(final KitchenTicket kt)
    {
        return new Runnable() {
            public void run() {
                try {
                    PrintReceipt pr = new PrintReceipt(kt);

                    Gson gson = new GsonBuilder().disableInnerClassSerialization().serializeNulls().create();
                    String jsonRequestString =  gson.toJson(pr);
                    Intent printIntent = new Intent("fi.seita.action.PRINT");
                    printIntent.putExtra("Receipt", jsonRequestString);
                    printIntent.putExtra("Type", "json");
                    PosApplication.appContext.sendBroadcast(printIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }
}
