/*
 * Drives a Quamevan card terminal for payments, end-of-day reconciliation and slip printing. It
 * also turns receipts, electronic journals and kitchen tickets into lists of sized, aligned
 * QuamevanString lines for the terminal's printer. PayAmount and EndOfDay start their own threads
 * and report through callbacks, while the print methods return Runnables for the caller to run.
 * Every operation connects the one terminal created in the constructor and disconnects it in a
 * finally block. A single QuamevanListener collects transaction events, and PayAmount polls its
 * fields until a response, an error or a 200-second timeout ends the wait; PrintWithPay later
 * reads the response left behind.
 */
package com.zalvador.pos.peripherals.castleeft;

import android.content.Context;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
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
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.utilities.StringUtils;

import java.util.ArrayList;

import se.quamevan.terminal.QuamevanFactory;
import se.quamevan.terminal.QuamevanTerminal;
import se.quamevan.terminal.QuamevanTransactionProgressListener;
import se.quamevan.terminal.model.EndOfDayResponse;
import se.quamevan.terminal.model.QuamevanAdvice;
import se.quamevan.terminal.model.QuamevanString;
import se.quamevan.terminal.model.QuamevanTransactionResponse;
import se.quamevan.terminal.model.Query;

/**
 * Every operation connects and disconnects the same terminal object, and nothing in this class
 * orders operations that overlap. The listener fields are the only state that carries over from
 * one call to the next.
 */
public class Quamevan {

    /**
     * Set once in the constructor and reused by every method in this class.
     */
    QuamevanTerminal terminal;
    final String terminalAddress;
    final Context context;
    final QuamevanFactory factory;
    /**
     * Shared across payments. PayAmount clears its response and error fields before each
     * transaction but leaves its advice text as it was.
     */
    final QuamevanListener listener;

    /**
     * Builds the factory and the listener before asking for the terminal. If the factory cannot
     * supply a terminal for the address, the exception leaves the constructor and no object is
     * created.
     */
    public Quamevan(Context context, String terminalAddress) throws Exception {
        this.context = context;
        this.terminalAddress = terminalAddress;

        factory = new QuamevanFactory();
        listener = new QuamevanListener();

        try {
            // The short value 1 and the address go to the factory unchanged. The catch takes
            // Throwable, so Errors are caught here as well, and whatever is caught is rethrown
            // below as a plain Exception.
            terminal = factory.getTerminal((short) 1,terminalAddress);
        }
        catch (Throwable ex)
        {
            // The new Exception carries only the message text, and the original throwable is not
            // attached as its cause.
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * Returns at once, because the reconciliation runs on a new thread. The callback methods are
     * called on that thread, so any Android view work inside them has to be posted to the main
     * thread.
     */
    public void EndOfDay(CastleEODCallback callback)
    {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {

                    terminal.connect();

                    // The true argument is passed unchanged. A null response is treated as a
                    // failure below and is never passed to onSuccess.
                    EndOfDayResponse endOfDayResponse = terminal.reconciliation(true);

                    if(endOfDayResponse!=null){
                        // If onSuccess itself throws, the catch below also calls onFailure with
                        // that exception, so one callback object can receive both calls.
                        callback.onSuccess(endOfDayResponse);
                    } else {
                        callback.onFailure(new Exception("Failed!"));
                    }

                } catch (Exception ex){
                    callback.onFailure(ex);
                }
                finally{
                    // Runs after success, after failure and after the null-response case, and it
                    // also runs when connect itself threw.
                    terminal.disconnect();
                }
            }});
        thread.start();
    }

    /**
     * The sign of Amount chooses the transaction: negative values refund, while zero and positive
     * values purchase, and the terminal always receives the magnitude. For example, -1250 becomes
     * refund(1250, ...) and 1250 becomes purchase(1250, ...), with no scaling. The call returns at
     * once, and the callbacks run on the new thread.
     */
    public void PayAmount(int Amount, CastleCallback castleCallback)
    {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {

                    terminal.connect();

                    // Both fields must be cleared before the transaction starts. Otherwise a
                    // response or error left by an earlier payment would end the polling loop on
                    // its first pass and report the old result.
                    listener.quamevanTransactionResponse = null;
                    listener.e = null;
                    if(Amount < 0){
                        // Math.abs(Integer.MIN_VALUE) is still Integer.MIN_VALUE, so that single
                        // input reaches refund as a negative number. The 0 and "001" arguments are
                        // the same on every call.
                        terminal.refund(Math.abs(Amount), 0,"001", listener);
                    }else {
                        terminal.purchase(Math.abs(Amount), 0,"001", listener);
                    }
                    // Read after purchase or refund has returned, so the 200-second limit counts
                    // from that moment, not from connect.
                    long timeTimeOut= System.currentTimeMillis();

                    // The loop polls the shared listener and does not sleep between checks. It
                    // ends when the listener holds a transaction response, when the terminal has
                    // reported an error, or when more than 200000 ms (200 seconds) have passed,
                    // and an error or a timeout reaches castleCallback.onFailure as an Exception.
                    while(true){
                        // The timeout is tested before the listener fields. A response that
                        // arrives after the limit has passed is therefore ignored, and the call
                        // fails.
                        if( System.currentTimeMillis() > timeTimeOut + 200000){
                            throw new Exception("Error while Pay: Connection Timeout!");
                        }

                        // Checked before the response, so when the terminal has reported both an
                        // error and a completed response, onFailure wins.
                        if(listener.e != null){
                            throw listener.e;
                        }

                        // stateOfTerminal starts as "Waiting", and every assignment in the
                        // listener gives it a non-null string. This test therefore always passes,
                        // and onAdvice is called on each pass of the loop, repeating the same text
                        // until the state changes. The first text a caller sees can be the last
                        // state of an earlier payment.
                        if(listener.stateOfTerminal != null) {
                            castleCallback.onAdvice(listener.stateOfTerminal);
                        }

                        // The listener is the one instance created in the constructor and shared
                        // by all calls. Its response is cleared before each transaction starts.
                        if(listener.quamevanTransactionResponse != null){
                            break;
                        }

                    }

                    // Called whether or not the terminal approved the transaction, so the callback
                    // has to check approval in the response itself. As in EndOfDay, an exception
                    // thrown by onSuccess is also passed to onFailure.
                    castleCallback.onSuccess(listener.quamevanTransactionResponse);

                    boolean approved = listener.quamevanTransactionResponse.isApproved();

                } catch (Exception ex){
                    castleCallback.onFailure(ex);
                }
                finally{
                    // Runs on every path, including the timeout, when no response has arrived.
                    terminal.disconnect();
                }
            }});
        thread.start();
    }

    /**
     * Returns a Runnable and does not start it, so the caller chooses the thread. The printed slip
     * uses whatever transaction response the shared listener currently holds, which means the
     * latest payment made through this object, or none if that payment did not complete.
     */
    public Runnable PrintWithPay(Receipt receipt, CastlePrintCallback callback){
        return new Runnable() {
            @Override
            public void run() {
                try {
                    terminal.connect();
                    // The lines are built after connect. A receipt with missing required fields
                    // therefore fails while the terminal is connected, and the finally block still
                    // disconnects it.
                    ArrayList<QuamevanString> quamevanReceipt = PrintQuamevan(receipt,listener.quamevanTransactionResponse);
                    terminal.print(quamevanReceipt, false);
                    // onSuccess only ever receives true. Failures come only through onFailure.
                    callback.onSuccess(true);
                } catch (Exception ex){
                    callback.onFailure(ex);
                }
                finally{
                    terminal.disconnect();
                }
            }
        };
    }

    /**
     * Takes no callback, unlike PrintWithPay. Any error, whether from building the lines or from
     * the terminal, is only written by printStackTrace, and the caller is not told. The isCopy
     * flag only decides whether the copy banner appears in the header.
     */
    public Runnable PrintWithOutPay(ElectronicJournal journal, boolean isCopy) {

        return new Runnable() {
            @Override
            public void run() {
                try {
                    terminal.connect();
                    // No transaction response is passed for journal slips.
                    ArrayList<QuamevanString> quamevanReceipt = PrintQuamevan(journal,null, isCopy);
                    terminal.print(quamevanReceipt, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    terminal.disconnect();
                }
            }
        };
    }

    /**
     * Same connect, build, print and disconnect pattern as the journal overload, using the Receipt
     * layout and no transaction response.
     */
    public Runnable PrintWithOutPay(Receipt receipt){

        return new Runnable() {
            @Override
            public void run() {
                try {
                    terminal.connect();
                    ArrayList<QuamevanString> quamevanReceipt = PrintQuamevan(receipt,null);
                    terminal.print(quamevanReceipt, false);
                } catch (Exception ex){
                    ex.printStackTrace();
                }
                finally{
                    terminal.disconnect();
                }
            }
        };
    }

    /**
     * Uses the kitchen layout, which has no prices, totals or branch details. As with the other
     * overloads, errors are only printed as a stack trace.
     */
    public Runnable PrintWithOutPay(KitchenTicket kitchenTicket){

        return new Runnable() {
            @Override
            public void run() {
                try {
                    terminal.connect();
                    ArrayList<QuamevanString> quamevanReceipt = PrintQuamevan(kitchenTicket);
                    terminal.print(quamevanReceipt, false);
                } catch (Exception ex){
                    ex.printStackTrace();
                }
                finally{
                    terminal.disconnect();
                }
            }
        };
    }

    /**
     * Lays out the slip from top to bottom: header, branch block, banners, order and table
     * numbers, customer block, items, second discount, total, payments, taxes, EFT details,
     * identity and date lines, control unit fields, footer and the provided-by line.
     * BranchOfficeDetails and ElectronicJournalLines must be non-null. A null there throws, and
     * the catch rethrows it as a plain Exception that keeps only its message.
     */
    private ArrayList<QuamevanString> PrintQuamevan(ElectronicJournal journal,QuamevanTransactionResponse mQuamevanTransactionResponse, boolean isCopy) throws  Exception{
        ArrayList<QuamevanString> lines = new ArrayList<>();
        try {

            // The header check uses equals("") without trim, so a header made only of spaces still
            // prints. The optional branch fields below are trimmed before their empty test.
            if(journal.Header!=null && !journal.Header.equals("")) {
                String Header = journal.Header;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, Header));
            }

            // Name and Address are added without a null or empty check, unlike the optional fields
            // around them.
            String CompanyName = journal.BranchOfficeDetails.Name;
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, CompanyName));
            if(journal.BranchOfficeDetails.CocNumber!=null && !journal.BranchOfficeDetails.CocNumber.trim().equals("")) {
                String CocNumber = journal.BranchOfficeDetails.CocNumber;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, CocNumber));
            }
            String CompanyAddress = journal.BranchOfficeDetails.Address;
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, CompanyAddress));
            // Joined with one space. A null PostalCode or City therefore shows as the text "null"
            // on the slip, because of Java string concatenation.
            String CompanyZip = journal.BranchOfficeDetails.PostalCode + " " + journal.BranchOfficeDetails.City;
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, CompanyZip));
            if(journal.BranchOfficeDetails.Phone!=null && !journal.BranchOfficeDetails.Phone.trim().equals("")) {
                String CompanyPhone = journal.BranchOfficeDetails.Phone;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, CompanyPhone));
            }
            if(journal.BranchOfficeDetails.Email!=null && !journal.BranchOfficeDetails.Email.trim().equals("")) {
                String CompanyEmail = journal.BranchOfficeDetails.Email;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, CompanyEmail));
            }
            // The copy banner comes only from the isCopy argument. The Proforma banner comes from
            // TicketType, and both banners can print on the same slip.
            if(isCopy) {
                String CopyText = PosApplication.appContext.getString(R.string.print_EJ_header_text_COPY);
                lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, CopyText));
            }
            if(journal.TicketType == ElectronicJournalTicketType.Proforma) {
                String CopyText = PosApplication.appContext.getString(R.string.print_EJ_header_text_PROFORMA);
                lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, CopyText));
            }
            // Table and DirectSell orders get no order-type lines. Every other DeliveryType prints
            // its toString() and FastfoodNumber in Large size, even when FastfoodNumber is zero.
            // For a null DeliveryType both comparisons are true, so toString() throws.
            if(journal.DeliveryType!=DeliveryType.Table && journal.DeliveryType!=DeliveryType.DirectSell) {
                String orderType = journal.DeliveryType.toString();

                lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, orderType));
                String orderNumber = String.valueOf(journal.FastfoodNumber);

                lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, orderNumber));
            }

            // A null id, or one made only of spaces, leaves this line out.
            if(journal.HoldBatchId!=null && !journal.HoldBatchId.trim().equals("")){
                String HoldBatchId = String.valueOf(journal.HoldBatchId);
                lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, HoldBatchId));
            }

            // ReceiptNumber is a boxed number, and both null and 0 mean there is no number, so the
            // line is left out. Otherwise the resource text is followed directly by the number,
            // with no separator added between them.
            if(journal.ReceiptNumber!=null && journal.ReceiptNumber!=0) {
                String ReceiptNumber = PosApplication.appContext.getString(R.string.print_EJ_header_text_Receipt) + journal.ReceiptNumber;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ReceiptNumber));
            }

            if(journal.PbNumber!=null && !journal.PbNumber.trim().equals("")) {
                // The saved-on-table banner prints only when three things hold: a table number
                // exists, no receipt number is set, and the ticket is not Proforma. The table line
                // itself prints whenever PbNumber is non-blank.
                if((journal.ReceiptNumber == null || journal.ReceiptNumber == 0) && journal.TicketType != ElectronicJournalTicketType.Proforma) {
                    String CopyText = PosApplication.appContext.getString(R.string.print_EJ_header_text_SavedOnTable);
                    lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, CopyText));
                }
                String PBNumber = PosApplication.appContext.getString(R.string.print_EJ_header_text_Table) + journal.PbNumber;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, PBNumber));
            }
            // Once CustomerInfo exists, the separator and title always print, even if every
            // customer field is blank. getFullName() and getFullAddress() are trimmed without a
            // null check, so they must return non-null strings.
            if(journal.CustomerInfo!=null) {
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, "------------------------------"));

                String Title = PosApplication.appContext.getString(R.string.dialog_EjreportViewer_reportText_titleOrderFromSeldatecOnline);
                lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, Title));
                if (!journal.CustomerInfo.getFullName().trim().equals("")) {
                    String Name = journal.CustomerInfo.getFullName();
                    lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, Name));
                }
                if (journal.CustomerInfo.Email != null && !journal.CustomerInfo.Email.trim().equals("")) {
                    String Email = journal.CustomerInfo.Email;
                    lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, Email));
                }
                if (journal.CustomerInfo.Phone != null && !journal.CustomerInfo.Phone.trim().equals("")) {
                    String Phone = journal.CustomerInfo.Phone;
                    lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, Phone));
                }
                if (!journal.CustomerInfo.getFullAddress().trim().equals("")) {
                    String FullAddress = journal.CustomerInfo.getFullAddress();
                    lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, FullAddress));
                }
            }

            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, "------------------------------"));
            // Only plu, Correction, Pora and KPMessage lines print, and top-level lines of any
            // other DataType are skipped. Add-ons, modifiers and discounts appear only through the
            // LinkedLines of an item.
            for (ElectronicJournalLine line : journal.ElectronicJournalLines) {
                if (line.DataType == TransactionLineType.plu.getValue() || line.DataType == TransactionLineType.Correction.getValue()) {
                    // A Correction prints its own name as a left-aligned line and then prints its
                    // first linked line as an ordinary item. A Correction with no links, or whose
                    // first link is not a plu, leaves nothing on the slip.
                    if (line.DataType == TransactionLineType.Correction.getValue()) {
                        if (line.LinkedLines == null || line.LinkedLines.size() == 0) {
                            continue;
                        }

                        ElectronicJournalLine correctionItem = line.LinkedLines.get(0);
                        if (correctionItem.DataType != TransactionLineType.plu.getValue()) {
                            continue;
                        } else {
                            String CorrectionText = line.DataName;

                            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Left, CorrectionText));
                            // Reassigning the loop variable changes only this pass, and the
                            // for-each still moves on to the next journal line afterwards. Links
                            // after the first one on the Correction are not printed.
                            line = correctionItem;
                        }
                    }

                    String ItemQantity = NumberUtils.ConvertQuantityToString(line.Quantity);
                    String DataName;
                    String NextName = "";
                    String DataPrice;
                    String DataAmount;

                    // Names are wrapped to 12 columns to fit the item column, and only the first
                    // newline splits the text. The first piece goes on the item row, and
                    // everything after it, including any further newlines, becomes NextName and
                    // prints as one string on the next line.
                    String printReadyItemName = StringUtils.wrap(line.DataName, 12);
                    if (printReadyItemName.contains("\n")) {
                        DataName = printReadyItemName.substring(0, printReadyItemName.indexOf("\n"));
                        NextName = printReadyItemName.substring(printReadyItemName.indexOf("\n") + 1);
                    } else {
                        DataName = printReadyItemName;
                    }


                    // Price and Amount are converted with floatValue() before formatting, so both
                    // must be non-null for every plu line.
                    DataPrice = NumberUtils.ConvertAmountToString(line.Price.floatValue());
                    DataAmount = NumberUtils.ConvertAmountToString(line.Amount.floatValue());

                    // The columns are 3, 12, 6 and 6 characters wide, with one or two spaces
                    // between them, for 31 characters before the %n line separator. If the
                    // quantity converts to "2", the name is "Cola", the price "2.50" and the
                    // amount "5.00", the row reads "2   Cola           2.50    5.00". A value
                    // wider than its column is not cut; it pushes the columns to its right further
                    // along.
                    String receiptLine = String.format("%-3s %-12s %6s  %6s%n", ItemQantity, DataName, DataPrice, DataAmount);
                    lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, receiptLine));
                    if (!NextName.trim().equals("")) {
                        // The empty 3-wide quantity column plus a space indents the continuation
                        // so it starts under the name.
                        String receiptLineLong = String.format("%-3s %-26s ", "", NextName);
                        lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, receiptLineLong));
                    }
                    // Linked lines print in list order. An Addon prints with its amount, followed
                    // by its own linked Discounts. A Modifier prints its name with no amount, and
                    // a Discount prints with its amount. Other linked types are skipped, and so
                    // are discounts nested under anything but an Addon.
                    if (line.LinkedLines != null) {
                        for (ElectronicJournalLine lineAddon : line.LinkedLines) {
                            if (lineAddon.DataType == TransactionLineType.Addon.getValue()) {
                                // The 23-wide name, one space and the 6-wide amount make 30
                                // characters. A name longer than 23 characters pushes the amount
                                // to the right instead of being cut.
                                String dataLine = String.format("%-23s %6s%n", lineAddon.DataName, NumberUtils.ConvertAmountToString(lineAddon.Amount.floatValue()));
                                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, dataLine));
                                if (lineAddon.LinkedLines != null) {
                                    for (ElectronicJournalLine lineDiscount : lineAddon.LinkedLines) {
                                        if (lineDiscount.DataType == TransactionLineType.Discount.getValue()) {
                                            String discountLine = String.format("%-23s %6s%n", lineDiscount.DataName, NumberUtils.ConvertAmountToString(lineDiscount.Amount.floatValue()));
                                            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, discountLine));
                                        }
                                    }
                                }
                            } else if (lineAddon.DataType == TransactionLineType.Modifier.getValue()) {
                                String modifierName = lineAddon.DataName;

                                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, modifierName));
                            } else if (lineAddon.DataType == TransactionLineType.Discount.getValue()) {
                                String dataLine = String.format("%-23s %6s%n", lineAddon.DataName, NumberUtils.ConvertAmountToString(lineAddon.Amount.floatValue()));
                                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, dataLine));
                            }
                        }
                    }

                } else if (line.DataType == TransactionLineType.Pora.getValue()) {
                    // Pora lines print only a name and an amount, without the quantity or price
                    // columns.
                    String receiptLine = String.format("%-23s %6s%n", line.DataName, NumberUtils.ConvertAmountToString(line.Amount.floatValue()));
                    lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, receiptLine));
                } else if (line.DataType == TransactionLineType.KPMessage.getValue()) {
                    String DataName = "";
                    String NextName = "";

                    // Messages wrap at 26 characters, the width of the continuation name column,
                    // and print left-aligned, unlike item rows.
                    String printReadyItemName = StringUtils.wrap(line.DataName, 26);
                    if (printReadyItemName.contains("\n")) {
                        DataName = printReadyItemName.substring(0, printReadyItemName.indexOf("\n"));
                        NextName = printReadyItemName.substring(printReadyItemName.indexOf("\n") + 1);
                    } else {
                        DataName = printReadyItemName;
                    }
                    String receiptLine = String.format("%-3s %-26s ", "", DataName);
                    lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Left, receiptLine));
                    if (!NextName.trim().equals("")) {
                        String receiptLineLong = String.format("%-3s %-26s ", "", NextName);
                        lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Left, receiptLineLong));
                    }
                }
            }
            // The second discount follows the items after a blank line. Discount2ndAmount goes
            // straight to the converter here, while the Receipt layout calls floatValue() on its
            // own field.
            if(journal.Discount2ndName!=null && !journal.Discount2ndName.trim().equals("")) {
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
                String amountLine = String.format("%-23s %6s%n", journal.Discount2ndName, NumberUtils.ConvertAmountToString(journal.Discount2ndAmount));
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, amountLine));
            }
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, "------------------------------"));
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));

            String totalLine = String.format("%-23s %6s%n", "Total", NumberUtils.ConvertAmountToString(journal.SubTotal));
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, totalLine));

            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, "------------------------------"));

            // Each section of payments, taxes or EFT details ends with two blank lines. A null or
            // empty list leaves out both the section and its blank lines.
            if (journal.PaymentMethods != null && journal.PaymentMethods.size() > 0) {
                for (PaymentMethod method : journal.PaymentMethods) {
                    String pmLine = String.format("%-23s %6s%n", method.Name, NumberUtils.ConvertAmountToString(method.Amount));
                    lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, pmLine));
                }
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
            }

            if (journal.TaxTotals != null && journal.TaxTotals.size() > 0) {
                for (TaxTotal taxTotal : journal.TaxTotals) {
                    // The rate's own string form is followed by "%", so a TaxRate whose string
                    // form is 21 prints as 21%.
                    String taxLine = String.format("%-23s %6s%n", taxTotal.TaxRate + "%", NumberUtils.ConvertAmountToString(taxTotal.AmountTax));
                    lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, taxLine));
                }
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
            }

            if (journal.EFTDetails != null && journal.EFTDetails.size() > 0) {
                for (EFTDetail eftDetail : journal.EFTDetails) {
                    String eftLine = String.format("%-23s %6s%n", eftDetail.TenderName, NumberUtils.ConvertAmountToString(eftDetail.Amount));
                    lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, eftLine));
                    if (eftDetail.PrintableInfo != null && !eftDetail.PrintableInfo.trim().equals("")) {
                        // PrintableInfo is split on LF or CRLF line ends, and each piece becomes
                        // its own centered line. split drops trailing empty pieces but keeps blank
                        // lines inside the text. A separator then closes each EFT entry.
                        String[] splittedEftString = eftDetail.PrintableInfo.split("\\r?\\n");
                        for (String eftString : splittedEftString) {
                            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, eftString));
                        }
                    }
                    lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, "------------------------------"));
                }
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
            }

            // For branch id 3, register 2 and transaction 1045, the line reads "B3R2  #1045  "
            // followed by the clerk name.
            String infoLine = "B" + journal.BranchOfficeDetails.BranchofficeId + "R" + journal.Register + "  #" + journal.TransactionNumber + "  " + journal.ClerkName;
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, infoLine));

            // The weekday and the date-time string come from two separate helpers and are joined
            // by one space.
            String infoLine2 = DateTimeUtils.getDayOfWeek(journal.Date) + " " + DateTimeUtils.getDateTimeAsString(journal.Date);
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, infoLine2));

            // The serial and the entry signature each print only when non-blank. The Receipt
            // layout prints the serial but not the signature.
            if(journal.ControlUnitSerial!=null && !journal.ControlUnitSerial.trim().equals("")) {
                String ControlUnitSerial = journal.ControlUnitSerial;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ControlUnitSerial));
            }
            if(journal.ControlUnitEntrySignature!=null && !journal.ControlUnitEntrySignature.trim().equals("")) {
                String ControlUnitEntrySignature = journal.ControlUnitEntrySignature;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ControlUnitEntrySignature));
            }

            if(journal.Footer!=null && !journal.Footer.equals("")) {
                String Footer = journal.Footer;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, Footer));
            }

            // The provided-by text and two blank lines always end a journal slip built without
            // error.
            String PoweredBy = PosApplication.appContext.getString(R.string.global_providedBy);
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, PoweredBy));

            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));

            return lines;
        }
        catch (Exception ex){
            // Any exception from the layout, such as a null required field, is rethrown as a plain
            // Exception that keeps only its message.
            throw new Exception(ex.getMessage());
        }

    }

    /**
     * Uses the same layout as the journal version, with these differences: there is no copy
     * banner, Proforma comes from isProforma(), EFT info lines are left-aligned with no separator
     * after each entry, and no control unit signature prints. BranchOfficeDetails and ReceiptItems
     * must be non-null.
     */
    private ArrayList<QuamevanString> PrintQuamevan(Receipt receipt,QuamevanTransactionResponse mQuamevanTransactionResponse) throws  Exception{
        ArrayList<QuamevanString> lines = new ArrayList<>();
        try {

            if(receipt.Header!=null && !receipt.Header.equals("")) {
                String Header = receipt.Header;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, Header));
            }

            String CompanyName = receipt.BranchOfficeDetails.Name;
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, CompanyName));
            if(receipt.BranchOfficeDetails.CocNumber!=null && !receipt.BranchOfficeDetails.CocNumber.trim().equals("")) {
                String CocNumber = receipt.BranchOfficeDetails.CocNumber;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, CocNumber));
            }
            String CompanyAddress = receipt.BranchOfficeDetails.Address;
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, CompanyAddress));
            String CompanyZip = receipt.BranchOfficeDetails.PostalCode + " " + receipt.BranchOfficeDetails.City;
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, CompanyZip));
            if(receipt.BranchOfficeDetails.Phone!=null && !receipt.BranchOfficeDetails.Phone.trim().equals("")) {
                String CompanyPhone = receipt.BranchOfficeDetails.Phone;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, CompanyPhone));
            }
            if(receipt.BranchOfficeDetails.Email!=null && !receipt.BranchOfficeDetails.Email.trim().equals("")) {
                String CompanyEmail = receipt.BranchOfficeDetails.Email;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, CompanyEmail));
            }
            if(receipt.isProforma()) {
                String CopyText = PosApplication.appContext.getString(R.string.print_order_header_text_PROFORMA);
                lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, CopyText));
            }
            if(receipt.DeliveryType!=DeliveryType.Table && receipt.DeliveryType!=DeliveryType.DirectSell) {
                String orderType = receipt.DeliveryType.toString();
                lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, orderType));
                // The order number is OrderNumber when it is non-null and non-zero, and
                // FastfoodNumber otherwise. Exactly one order number line therefore prints for
                // orders that are neither Table nor DirectSell.
                if(receipt.OrderNumber!=null && receipt.OrderNumber!=0) {
                    String orderNumber = String.valueOf(receipt.OrderNumber);
                    lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, orderNumber));
                } else {
                    String orderNumber = String.valueOf(receipt.FastfoodNumber);
                    lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, orderNumber));
                }
            }

            if(receipt.HoldBatchId!=null && !receipt.HoldBatchId.trim().equals("")){
                String HoldBatchId = String.valueOf(receipt.HoldBatchId);
                lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, HoldBatchId));
            }

            if(receipt.ReceiptNumber!=null && receipt.ReceiptNumber!=0) {
                String ReceiptNumber = PosApplication.appContext.getString(R.string.print_EJ_header_text_Receipt) + receipt.ReceiptNumber;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ReceiptNumber));
            }

            if(receipt.PbNumber!=null && !receipt.PbNumber.trim().equals("")) {
                // Same banner rule as the journal slip, using isProforma() in place of TicketType.
                if((receipt.ReceiptNumber == null || receipt.ReceiptNumber == 0) && !receipt.isProforma()) {
                    String CopyText = PosApplication.appContext.getString(R.string.print_EJ_header_text_SavedOnTable);
                    lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, CopyText));
                }
                String PBNumber = PosApplication.appContext.getString(R.string.print_EJ_header_text_Table) + receipt.PbNumber;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, PBNumber));
            }
            if(receipt.CustomerInfo!=null) {
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, "------------------------------"));

                String Title = PosApplication.appContext.getString(R.string.dialog_EjreportViewer_reportText_titleOrderFromSeldatecOnline);
                lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, Title));
                if (!receipt.CustomerInfo.getFullName().trim().equals("")) {
                    String Name = receipt.CustomerInfo.getFullName();
                    lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, Name));
                }
                if (receipt.CustomerInfo.Email != null && !receipt.CustomerInfo.Email.trim().equals("")) {
                    String Email = receipt.CustomerInfo.Email;
                    lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, Email));
                }
                if (receipt.CustomerInfo.Phone != null && !receipt.CustomerInfo.Phone.trim().equals("")) {
                    String Phone = receipt.CustomerInfo.Phone;
                    lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, Phone));
                }
                if (!receipt.CustomerInfo.getFullAddress().trim().equals("")) {
                    String FullAddress = receipt.CustomerInfo.getFullAddress();
                    lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, FullAddress));
                }
            }

            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, "------------------------------"));
            // An empty ReceiptItems list leaves only the separators, total and later sections on
            // the slip.
            for (ReceiptItem receiptItem : receipt.ReceiptItems) {
                if (receiptItem.DataType == TransactionLineType.plu.getValue() || receiptItem.DataType == TransactionLineType.Correction.getValue()) {
                    if (receiptItem.DataType == TransactionLineType.Correction.getValue()) {
                        if (receiptItem.LinkedReceiptItems == null || receiptItem.LinkedReceiptItems.size() == 0) {
                            continue;
                        }

                        ReceiptItem correctionItem = receiptItem.LinkedReceiptItems.get(0);
                        if (correctionItem.DataType != TransactionLineType.plu.getValue()) {
                            continue;
                        } else {
                            String CorrectionText = receiptItem.DataName;

                            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Left, CorrectionText));
                            // As in the journal layout, the first linked item replaces the
                            // correction for this pass only, and the loop then continues with the
                            // next receipt item.
                            receiptItem = correctionItem;
                        }
                    }

                    String ItemQantity = NumberUtils.ConvertQuantityToString(receiptItem.Quantity);
                    String DataName;
                    String NextName = "";
                    String DataPrice;
                    String DataAmount;

                    String printReadyItemName = StringUtils.wrap(receiptItem.DataName, 12);
                    if (printReadyItemName.contains("\n")) {
                        DataName = printReadyItemName.substring(0, printReadyItemName.indexOf("\n"));
                        NextName = printReadyItemName.substring(printReadyItemName.indexOf("\n") + 1);
                    } else {
                        DataName = printReadyItemName;
                    }


                    DataPrice = NumberUtils.ConvertAmountToString(receiptItem.Price.floatValue());
                    DataAmount = NumberUtils.ConvertAmountToString(receiptItem.Amount.floatValue());

                    String receiptLine = String.format("%-3s %-12s %6s  %6s%n", ItemQantity, DataName, DataPrice, DataAmount);
                    lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, receiptLine));
                    if (!NextName.trim().equals("")) {
                        String receiptLineLong = String.format("%-3s %-26s ", "", NextName);
                        lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, receiptLineLong));
                    }
                    // When LinkedReceiptItems is null, only the item row and its continuation
                    // print.
                    if (receiptItem.LinkedReceiptItems != null) {
                        for (ReceiptItem lineAddon : receiptItem.LinkedReceiptItems) {
                            if (lineAddon.DataType == TransactionLineType.Addon.getValue()) {
                                String dataLine = String.format("%-23s %6s%n", lineAddon.DataName, NumberUtils.ConvertAmountToString(lineAddon.Amount.floatValue()));
                                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, dataLine));
                                if (lineAddon.LinkedReceiptItems != null) {
                                    for (ReceiptItem lineDiscount : lineAddon.LinkedReceiptItems) {
                                        if (lineDiscount.DataType == TransactionLineType.Discount.getValue()) {
                                            String discountLine = String.format("%-23s %6s%n", lineDiscount.DataName, NumberUtils.ConvertAmountToString(lineDiscount.Amount.floatValue()));
                                            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, discountLine));
                                        }
                                    }
                                }
                            } else if (lineAddon.DataType == TransactionLineType.Modifier.getValue()) {
                                String modifierName = lineAddon.DataName;

                                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, modifierName));
                            } else if (lineAddon.DataType == TransactionLineType.Discount.getValue()) {
                                String dataLine = String.format("%-23s %6s%n", lineAddon.DataName, NumberUtils.ConvertAmountToString(lineAddon.Amount.floatValue()));
                                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, dataLine));
                            }
                        }
                    }

                } else if (receiptItem.DataType == TransactionLineType.Pora.getValue()) {
                    String receiptLine = String.format("%-23s %6s%n", receiptItem.DataName, NumberUtils.ConvertAmountToString(receiptItem.Amount.floatValue()));
                    lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, receiptLine));
                } else if (receiptItem.DataType == TransactionLineType.KPMessage.getValue()) {
                    String DataName = "";
                    String NextName = "";

                    String printReadyItemName = StringUtils.wrap(receiptItem.DataName, 26);
                    if (printReadyItemName.contains("\n")) {
                        DataName = printReadyItemName.substring(0, printReadyItemName.indexOf("\n"));
                        NextName = printReadyItemName.substring(printReadyItemName.indexOf("\n") + 1);
                    } else {
                        DataName = printReadyItemName;
                    }
                    String receiptLine = String.format("%-3s %-26s ", "", DataName);
                    lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Left, receiptLine));
                    if (!NextName.trim().equals("")) {
                        String receiptLineLong = String.format("%-3s %-26s ", "", NextName);
                        lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Left, receiptLineLong));
                    }
                }
            }
            if(receipt.Discount2ndName!=null && !receipt.Discount2ndName.trim().equals("")) {
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
                // floatValue() is called on Discount2ndAmount, so it must be set whenever
                // Discount2ndName is non-blank.
                String amountLine = String.format("%-23s %6s%n", receipt.Discount2ndName, NumberUtils.ConvertAmountToString(receipt.Discount2ndAmount.floatValue()));
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, amountLine));
            }
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, "------------------------------"));
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));

            // SubTotal is read with floatValue() and must be non-null.
            String totalLine = String.format("%-23s %6s%n", "Total", NumberUtils.ConvertAmountToString(receipt.SubTotal.floatValue()));
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, totalLine));

            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, "------------------------------"));

            if (receipt.PaymentMethods != null && receipt.PaymentMethods.size() > 0) {
                for (ReceiptPaymentMethod method : receipt.PaymentMethods) {
                    String pmLine = String.format("%-23s %6s%n", method.Name, NumberUtils.ConvertAmountToString(method.Amount));
                    lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, pmLine));
                }
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
            }

            if (receipt.TaxTotals != null && receipt.TaxTotals.size() > 0) {
                for (ReceiptTaxTotal taxTotal : receipt.TaxTotals) {
                    String taxLine = String.format("%-23s %6s%n", taxTotal.TaxRate + "%", NumberUtils.ConvertAmountToString(taxTotal.AmountTax.floatValue()));
                    lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, taxLine));
                }
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
            }

            if (receipt.EFTDetails != null && receipt.EFTDetails.size() > 0) {
                for (EFTDetail eftDetail : receipt.EFTDetails) {
                    String eftLine = String.format("%-23s %6s%n", eftDetail.TenderName, NumberUtils.ConvertAmountToString(eftDetail.Amount));
                    lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, eftLine));
                    if (eftDetail.PrintableInfo != null && !eftDetail.PrintableInfo.trim().equals("")) {
                        String[] splittedEftString = eftDetail.PrintableInfo.split("\\r?\\n");
                        for (String eftString : splittedEftString) {
                            // EFT info lines are left-aligned here, and no separator follows each
                            // EFT entry.
                            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Left, eftString));
                        }
                    }
                }
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
            }

            String infoLine = "B" + receipt.BranchOfficeDetails.BranchofficeId + "R" + receipt.Register + "  #" + receipt.TransactionNumber + "  " + receipt.ClerkName;
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, infoLine));

            String infoLine2 = DateTimeUtils.getDayOfWeek(receipt.Date) + " " + DateTimeUtils.getDateTimeAsString(receipt.Date);
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, infoLine2));

            if(receipt.ControlUnitSerial!=null && !receipt.ControlUnitSerial.trim().equals("")) {
                String ControlUnitSerial = receipt.ControlUnitSerial;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ControlUnitSerial));
            }

            if(receipt.Footer!=null && !receipt.Footer.equals("")) {
                String Footer = receipt.Footer;
                lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, Footer));
            }

            String PoweredBy = PosApplication.appContext.getString(R.string.global_providedBy);
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, PoweredBy));

            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ""));

            return lines;
        }
        catch (Exception ex){
            throw new Exception(ex.getMessage());
        }

    }

    /**
     * Builds a kitchen ticket in this order: number and date header, order type and FastfoodNumber
     * for orders that are neither Table nor DirectSell, receipt number, register and clerk, a
     * column header, then the plu items and KPMessage lines. KitchenItems must be non-null.
     * Failures are rethrown as a plain Exception that keeps only the message.
     */
    private ArrayList<QuamevanString> PrintQuamevan(KitchenTicket kitchenTicket) throws  Exception{
        ArrayList<QuamevanString> lines = new ArrayList<>();
        try {

            // KPNumber, ReceiptNumber, Register and ClerkName are concatenated without checks, so
            // a null value prints as the text "null". Unlike the receipt layouts, there is no zero
            // test on ReceiptNumber.
            String orderNumber = "KP : " + kitchenTicket.KPNumber;
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, orderNumber));
            String infoLine2 = "Date : " + DateTimeUtils.getDateTimeAsString(kitchenTicket.Date);

            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, infoLine2));
            if(kitchenTicket.DeliveryType!=DeliveryType.Table && kitchenTicket.DeliveryType!=DeliveryType.DirectSell) {
                String orderType = kitchenTicket.DeliveryType.toString();

                lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, orderType));
                String orderNumberDelivery = String.valueOf(kitchenTicket.FastfoodNumber);

                lines.add(new QuamevanString(QuamevanString.Size.Large, QuamevanString.Align.Center, orderNumberDelivery));
            }

            String ReceiptNumber = "Receipt NO:" + kitchenTicket.ReceiptNumber;
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, ReceiptNumber));

            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, "------------------------------"));

            String registerNumber = "Register NO: " + kitchenTicket.Register;
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Left, registerNumber));

            String clerk = "Clerk: " + kitchenTicket.ClerkName;
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Left, clerk));

            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, "------------------------------"));

            // The column header reuses the item row format with blank price and amount columns, so
            // Q and item line up over the rows below it.
            String receiptLine = String.format("%-3s %-12s %6s  %6s%n", "Q", "item", " ", " ");
            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, receiptLine));

            // Only top-level plu and KPMessage items print, and other types are skipped.
            for (KitchenItem kitchenItem : kitchenTicket.KitchenItems) {
                if (kitchenItem.DataType == TransactionLineType.plu.getValue()) {
                    String ItemQantity = NumberUtils.ConvertQuantityToString(kitchenItem.Quantity);
                    String DataName;
                    String NextName = "";
                    // The empty price and amount still fill their 6-wide columns with spaces, so
                    // each item row keeps the same 31-character width as the header row.
                    String DataPrice = "";
                    String DataAmount = "";

                    String printReadyItemName = StringUtils.wrap(kitchenItem.DataName, 12);
                    if (printReadyItemName.contains("\n")) {
                        DataName = printReadyItemName.substring(0, printReadyItemName.indexOf("\n"));
                        NextName = printReadyItemName.substring(printReadyItemName.indexOf("\n") + 1);
                    } else {
                        DataName = printReadyItemName;
                    }

                    receiptLine = String.format("%-3s %-12s %6s  %6s%n", ItemQantity, DataName, DataPrice, DataAmount);
                    lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, receiptLine));
                    if (!NextName.trim().equals("")) {
                        String receiptLineLong = String.format("%-3s %-26s ", "", NextName);
                        lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, receiptLineLong));
                    }

                } else if (kitchenItem.DataType == TransactionLineType.KPMessage.getValue()) {
                    String DataName = "";
                    String NextName = "";

                    String printReadyItemName = StringUtils.wrap(kitchenItem.DataName, 26);
                    if (printReadyItemName.contains("\n")) {
                        DataName = printReadyItemName.substring(0, printReadyItemName.indexOf("\n"));
                        NextName = printReadyItemName.substring(printReadyItemName.indexOf("\n") + 1);
                    } else {
                        DataName = printReadyItemName;
                    }
                    receiptLine = String.format("%-3s %-26s ", "", DataName);
                    lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Left, receiptLine));
                    if (!NextName.trim().equals("")) {
                        String receiptLineLong = String.format("%-3s %-26s ", "", NextName);
                        lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Left, receiptLineLong));
                    }
                }
            }

            lines.add(new QuamevanString(QuamevanString.Size.Medium, QuamevanString.Align.Center, "------------------------------"));
            return lines;
        }
        catch (Exception ex){
            throw new Exception(ex.getMessage());
        }

    }

    /**
     * Both methods run on the thread started by EndOfDay. onFailure receives either the thrown
     * exception or an Exception with the message "Failed!" when the response was null.
     */
    public interface CastleEODCallback {
        void onSuccess(EndOfDayResponse EOD);
        void onFailure(Throwable err);
    }

    /**
     * Used only by PrintWithPay, whose onSuccess is always called with true.
     */
    public interface CastlePrintCallback{
        void onSuccess(boolean result);
        void onFailure(Throwable throwable);
    }

    /**
     * onAdvice can arrive many times before either of the other two methods is called. It carries
     * the listener's state text, not the library's advice value.
     */
    public interface CastleCallback {
        void onSuccess(QuamevanTransactionResponse transactionResponse);
        void onAdvice(String Advice);
        void onFailure(Throwable throwable);
    }

    /**
     * A non-static inner class, so the listener holds a reference to its Quamevan instance. Its
     * fields are package-private, so PayAmount reads them directly while the terminal library
     * writes them through these callbacks.
     */
    public class QuamevanListener implements QuamevanTransactionProgressListener {
        QuamevanAdvice quamevanAdvice;
        QuamevanTransactionResponse quamevanTransactionResponse;
        String message;
        /**
         * This is the text reported before any advice arrives. It is not reset between payments.
         */
        String stateOfTerminal = "Waiting";

        /**
         * Transaction start is not tracked, so this method does nothing.
         */
        @Override
        public void onStart() {

        }

        @Override
        public void onAdvice(QuamevanAdvice quamevanAdvice) {
            try{
                this.quamevanAdvice = quamevanAdvice;
                //Then when we have an Advice, we create a string to show in the interface.
                if(quamevanAdvice != null){
                    // Each listed advice value becomes its own constant name as text; for example,
                    // PIN_ENTRY becomes "PIN_ENTRY". Any other value becomes "Unknown".
                    switch (quamevanAdvice) {
                        case WAITING_CARD:
                            stateOfTerminal = "WAITING_CARD";
                            break;
                        case CARD_INSERTED:
                            stateOfTerminal = "CARD_INSERTED";
                            break;
                        case FALLBACK:
                            stateOfTerminal = "FALLBACK";
                            break;
                        case LANGUAGE_SEL:
                            stateOfTerminal = "LANGUAGE_SEL";
                            break;
                        case APP_SEL:
                            stateOfTerminal = "APP_SEL";
                            break;
                        case PIN_ENTRY:
                            stateOfTerminal = "PIN_ENTRY";
                            break;
                        case RETRY_PIN:
                            stateOfTerminal = "RETRY_PIN";
                            break;
                        case WRONG_PIN:
                            stateOfTerminal = "WRONG_PIN";
                            break;
                        case AUTHORIZATION:
                            stateOfTerminal = "AUTHORIZATION";
                            break;
                        case PIN_BLOCKED:
                            stateOfTerminal = "PIN_BLOCKED";
                            break;
                        case REMOVE_CARD:
                            stateOfTerminal = "REMOVE_CARD";
                            break;
                        default:
                            stateOfTerminal = "Unknown";
                    }
                } else {
                    stateOfTerminal = "terminal return null advice info";
                    // message starts as null, so the first note appended to it reads "null"
                    // followed by the note text.
                    message = message + "terminal return null advice info";
                }
            }catch (Exception e){
                // A failure while mapping becomes state text made of the exception message
                // followed by "GeneralTryADV". It reaches the caller through
                // CastleCallback.onAdvice instead of escaping into the terminal library.
                stateOfTerminal = e.getMessage()+"GeneralTryADV";
                message = message + e.getMessage()+"GeneralTryADV";
            }
        }

        /**
         * Terminal queries are not answered; the method returns without doing anything.
         */
        @Override
        public void onQuery(Query query) {

        }

        /**
         * Stores the last error the terminal reported. PayAmount reads it and stops polling
         * when it is set.
         */
        Exception e;

        @Override
        public void onError(Exception exception) {
            // Only the latest error is kept, and PayAmount clears it before each transaction.
            e = exception;
        }

        @Override
        public void onCompleted(QuamevanTransactionResponse quamevanTransactionResponse) {
            // Setting this ends the polling loop in PayAmount, unless an error is also set,
            // because the error is checked first.
            this.quamevanTransactionResponse = quamevanTransactionResponse;
        }
    }
}
