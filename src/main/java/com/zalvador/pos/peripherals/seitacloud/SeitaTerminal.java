/*
 * Drives a cloud-connected payment terminal through PaymentRepo: it starts an end-of-day run, a
 * purchase or refund, an abort, or a print job, then polls the repository's tracker once a second
 * until a final status, an error status or a timeout. The tracker is keyed by a random UUID
 * signature sent with each request. Payment and end-of-day work runs on a new background thread
 * and reports through the callback interfaces. The print overloads instead return a Runnable that
 * the caller must run itself. Print jobs are built by the private PrintSeita builders, which turn
 * an electronic journal, an order receipt or a kitchen ticket into an ordered list of
 * TerminalString rows. The Signature field holds the UUID of the payment in progress, so
 * AbortTransaction can refer to it.
 */
package com.zalvador.pos.peripherals.seitacloud;

import android.app.Application;
import android.content.Context;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.kitchen.KitchenItem;
import com.zalvador.pos.dataservices.kitchen.KitchenTicket;
import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;
import com.zalvador.pos.dataservices.onlinepos.models.payment.PaymentRequest;
import com.zalvador.pos.dataservices.onlinepos.models.payment.PaymentTracker;
import com.zalvador.pos.dataservices.onlinepos.models.payment.PrintPaymentRequest;
import com.zalvador.pos.dataservices.onlinepos.models.payment.PrintPaymentStringRequest;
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
import com.zalvador.pos.repository.onlinepos.PaymentRepo;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.utilities.StringUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Each instance owns one PaymentRepo and one Signature slot. Two overlapping PayAmount calls on
 * the same instance therefore share that field, and the later call overwrites it.
 */
public class SeitaTerminal {
    final Context context;
    final Application application;
    /**
     * Created once in the constructor and used for every request and every tracker poll. All calls
     * through it block on get() inside the worker threads or the returned Runnables.
     */
    PaymentRepo paymentRepo;
    /**
     * UUID of the payment currently being polled, or null when there is none. PayAmount's worker
     * thread writes it and AbortTransaction's thread reads it, so it is the only link between an
     * abort and the payment it targets.
     */
    String Signature;

    public SeitaTerminal(Application application, Context context) {
        this.application = application;
        this.context = context;
        paymentRepo = new PaymentRepo(application);
    }

    /**
     * Result channel for EndOfDay, called on the background thread that EndOfDay starts, so UI
     * work must be posted elsewhere. The run ends in onSuccess or onFailure. An exception thrown
     * from onSuccess itself is caught by the same handler and also reaches onFailure.
     */
    public interface SeitaEODCallback{
        void onSuccess(SeitaEndOfDayResponse seitaEODResponse);
        void onFailure(Throwable error);
    }

    /**
     * Result channel for PayAmount, called on its worker thread. onAdvice can fire many times,
     * about once per poll, with the terminal's status text while the tracker reports Pending,
     * TransactionStart or TransactionInProgress. onSuccess or onFailure then ends the run.
     */
    public interface SeitaCallback{
        void onAdvice(String status);
        void onSuccess(SeitaTransactionResponse seitaTransaction);
        void onFailure(Throwable error);
    }

    /**
     * Starts an end-of-day run on the terminal named by tenderRandom and returns at once; the work
     * happens on a new thread. The request carries amount 0 and a fresh UUID signature, which is
     * the key for polling the tracker. Unlike PayAmount, this signature stays local and is not
     * stored in Signature, so AbortTransaction cannot refer to an end-of-day run.
     */
    public void EndOfDay(final String tenderRandom,final SeitaEODCallback callback){
        Thread th = new Thread(new Runnable() {
            public void run() {
                try {
                    PaymentRequest paymentRequest = new PaymentRequest();
                    paymentRequest.TenderRandom = tenderRandom;
                    paymentRequest.Amount = 0;
                    paymentRequest.Signature = UUID.randomUUID().toString();

                    // get() blocks this worker thread until the repository answers, and a failure
                    // inside the future surfaces as an exception that goes to onFailure. A null
                    // Boolean would throw a NullPointerException when unboxed in the check below,
                    // which also ends in onFailure.
                    Boolean result = paymentRepo.PostEndOfDay(paymentRequest).get();

                    if(!result){
                        throw new Exception("Unable to start EndOfDay");
                    }

                    // The limit is in milliseconds: 60000 ms is one minute. With the one-second
                    // sleep, the tracker is polled roughly sixty times before the timeout error
                    // below is thrown.
                    long secondsToWait = 60000;
                    long startMillis = System.currentTimeMillis();

                    while (System.currentTimeMillis() <= (startMillis + secondsToWait)){
                        // The sleep comes before each poll, so the first poll happens about one
                        // second after the request was accepted. An InterruptedException here
                        // leaves the loop and is reported through onFailure.
                        Thread.sleep(1000);
                        PaymentTracker paymentTracker = null;
                        try {
                            // Any error while reading the tracker is swallowed and treated like a
                            // missing tracker, so a failed read costs one poll. Only the overall
                            // deadline stops a run whose tracker never appears.
                            paymentTracker = paymentRepo.GetTracker(paymentRequest.Signature).get();
                        }catch (Exception ex){ }
                        if(paymentTracker == null) continue;

                        // Error statuses end the run, with the terminal's description as the
                        // message. Progress statuses, and any status not listed here, keep
                        // polling. Only EndOfDayComplete parses TerminalResponse and reports
                        // success. For example, a tracker that stays on TransactionComplete would
                        // keep polling until the minute runs out.
                        switch (paymentTracker.LastStatus) {
                            case AuthorizationError:
                            case Error:
                                throw new Exception(paymentTracker.LastStatusDescription);
                            case Pending:
                            case TransactionStart:
                        case TransactionInProgress:
                            break;
                        case EndOfDayComplete:
                            SeitaEndOfDayResponse result1 = SeitaEndOfDayResponse.toObject(paymentTracker.TerminalResponse);
                            callback.onSuccess(result1);
                            return;
                    }
                }
                // Reached only when the deadline passes without a final or error status.
                throw new Exception("Error while EndOfDay: Connection Timeout!");
            }catch(Exception ex){
                callback.onFailure(ex);
            }finally{

            }}
        });
        // The thread is neither kept nor joined, so the caller has no handle on it once it has
        // started.
        th.start();
    }

    /**
     * Asks the backend, on a new thread, to abort the payment whose UUID is in Signature. It
     * returns silently when no payment is in progress. Any failure, including a false result, is
     * caught and dropped, so the caller gets no feedback. The running PayAmount loop only sees the
     * abort through the tracker statuses it polls, and Signature is left as it is here.
     */
    public void AbortTransaction(){
        Thread th = new Thread(new Runnable() {
            public void run() {
                try {
                    if(Signature == null) return;
                    Boolean result = paymentRepo.PostAbortTransaction(Signature).get();

                    if(!result){
                        throw new Exception("Unable to abort transaction");
                    }
            }catch(Exception ex){
            }finally{}}
        });
        th.start();
    }

    /**
     * Starts a card payment of Amount on the terminal named by tenderRandom and returns at once.
     * The sign picks the operation: a negative amount becomes a refund of its absolute value,
     * while zero or a positive amount is a purchase. For example, -12.50 posts a refund of 12.50
     * and 12.50 posts a purchase of 12.50.
     */
    public void PayAmount(final String tenderRandom,final float Amount,final SeitaCallback callback){
        Thread th = new Thread(new Runnable() {
            public void run() {
                try {
                    PaymentRequest paymentRequest = new PaymentRequest();
                    paymentRequest.TenderRandom = tenderRandom;
                    paymentRequest.Amount = Math.abs(Amount);
                    paymentRequest.Signature = UUID.randomUUID().toString();
                    // Published before the request is posted, so AbortTransaction can target this
                    // payment while it is still starting. It is cleared again after onSuccess or
                    // after onFailure.
                    Signature = paymentRequest.Signature;

                    Boolean result;

                    // Both branches post the same request object, so the tracker key is the same
                    // whichever endpoint is chosen. A false answer from either gives the same
                    // "Unable to start payment" failure.
                    if(Amount < 0) {
                        result = paymentRepo.PostRefund(paymentRequest).get();
                        if(!result){
                            throw new Exception("Unable to start payment");
                        }
                    }
                    else {
                        result = paymentRepo.PostPurchase(paymentRequest).get();
                        if(!result){
                            throw new Exception("Unable to start payment");
                        }
                    }

                    // 200000 ms gives a payment 200 seconds, about 200 polls, against one minute
                    // for end-of-day and print jobs.
                    long secondsToWait = 200000;
                    long startMillis = System.currentTimeMillis();

                    while (System.currentTimeMillis() <= (startMillis + secondsToWait)){
                        Thread.sleep(1000);
                        PaymentTracker paymentTracker = null;
                        try {
                            paymentTracker = paymentRepo.GetTracker(paymentRequest.Signature).get();
                        }catch (Exception ex){ }
                        if(paymentTracker == null) continue;

                        // Unlike EndOfDay, each progress status forwards LastStatusDescription to
                        // onAdvice on every poll, so the same text can arrive repeatedly. Statuses
                        // not listed, such as EndOfDayComplete or PrintComplete, are ignored and
                        // polling continues.
                        switch (paymentTracker.LastStatus) {
                            case AuthorizationError:
                            case Error:
                                // The tracker's error description becomes the message of the
                                // exception handed to onFailure.
                                throw new Exception(paymentTracker.LastStatusDescription);
                            case Pending:
                            case TransactionStart:
                        case TransactionInProgress:
                            callback.onAdvice(paymentTracker.LastStatusDescription);
                            break;
                        case TransactionComplete:
                            // Success parses TerminalResponse and hands it to the caller.
                            // Signature is cleared only after onSuccess returns, and from then on
                            // AbortTransaction returns without posting anything.
                            SeitaTransactionResponse result1 = SeitaTransactionResponse.toObject(paymentTracker.TerminalResponse);
                            callback.onSuccess(result1);
                            Signature = null;
                            return;
                    }
                }
                throw new Exception("Error while Pay: Connection Timeout!");
            }catch(Exception ex){
                // Start failures, error statuses, the timeout and interruptions all land here.
                // Signature is reset after onFailure returns.
                callback.onFailure(ex);
                Signature = null;
            }finally{

            }}
        });
        th.start();
    }

    /**
     * Builds a print job for an electronic journal and returns it as a Runnable without starting
     * it; the caller chooses the thread. run() blocks on the repository and sleeps between polls
     * for up to about a minute, so running it on the UI thread would freeze it. showAsCopy adds
     * the copy banner to the printout.
     */
    public Runnable Print(final String tenderRandom, ElectronicJournal EJ, boolean showAsCopy) {
        return new Runnable() {
            public void run() {
                try {
                    PrintPaymentRequest printRequest = new PrintPaymentRequest();
                    printRequest.TenderRandom = tenderRandom;
                    printRequest.Amount = 0;
                    printRequest.Signature = UUID.randomUUID().toString();
                    // Each TerminalString row becomes a PrintPaymentStringRequest built from its
                    // text size, alignment, length and data. The rows keep the order that
                    // PrintSeita built.
                    printRequest.Receipt = new ArrayList();
                    for(TerminalString string : PrintSeita(EJ, null, showAsCopy)) {
                        PrintPaymentStringRequest paymentStringRequest = new PrintPaymentStringRequest(string.TextSize, string.Alignment, string.Len, string.Data);
                        printRequest.Receipt.add(paymentStringRequest);
                    }

                    // A print job uses the same tracker mechanism as payments. Its fresh UUID
                    // signature is the key polled below, and its amount is 0.
                    Boolean result =  paymentRepo.PostPrint(printRequest).get();

                    if(!result){
                        throw new Exception("Unable to start cloud print");
                    }

                    long secondsToWait = 60000;
                    long startMillis = System.currentTimeMillis();

                    while (System.currentTimeMillis() <= (startMillis + secondsToWait)){
                        Thread.sleep(1000);
                        PaymentTracker paymentTracker = null;
                        try {
                            paymentTracker = paymentRepo.GetTracker(printRequest.Signature).get();
                        }catch (Exception ex){ }
                        if(paymentTracker == null) continue;

                        // Only error statuses and PrintComplete matter here. Every other status,
                        // including the progress ones, just waits for the next poll.
                        switch (paymentTracker.LastStatus) {
                            case AuthorizationError:
                            case Error:
                                throw new Exception(paymentTracker.LastStatusDescription);
                            case PrintComplete:
                                return;
                        }
                    }
                    throw new Exception("Error while cloud print: Connection Timeout!");
                }catch(Exception ex){
                    // Any failure, including one thrown while building the lines, is only written
                    // to the stack trace. A successful print and a failed one look the same to
                    // whoever ran the Runnable.
                    ex.printStackTrace();
                }finally{

            }}
        };
    }

    /**
     * Same flow as the journal overload, but the lines come from an order receipt and there is no
     * copy option.
     */
    public Runnable Print(final String tenderRandom, Receipt receipt){
        return new Runnable() {
            public void run() {
                try {
                    PrintPaymentRequest printRequest = new PrintPaymentRequest();
                    printRequest.TenderRandom = tenderRandom;
                    printRequest.Amount = 0;
                    printRequest.Signature = UUID.randomUUID().toString();
                    printRequest.Receipt = new ArrayList();
                    for(TerminalString string : PrintSeita(receipt, null)) {
                        PrintPaymentStringRequest paymentStringRequest = new PrintPaymentStringRequest(string.TextSize, string.Alignment, string.Len, string.Data);
                        printRequest.Receipt.add(paymentStringRequest);
                    }

                    Boolean result =  paymentRepo.PostPrint(printRequest).get();

                    if(!result){
                        throw new Exception("Unable to start cloud print");
                    }

                    long secondsToWait = 60000;
                    long startMillis = System.currentTimeMillis();

                    while (System.currentTimeMillis() <= (startMillis + secondsToWait)){
                        Thread.sleep(1000);
                        PaymentTracker paymentTracker = null;
                        try {
                            paymentTracker = paymentRepo.GetTracker(printRequest.Signature).get();
                        }catch (Exception ex){ }
                        if(paymentTracker == null) continue;

                        switch (paymentTracker.LastStatus) {
                            case AuthorizationError:
                            case Error:
                                throw new Exception(paymentTracker.LastStatusDescription);
                            case PrintComplete:
                                return;
                        }
                    }
                    throw new Exception("Error while cloud print: Connection Timeout!");
                }catch(Exception ex){
                    ex.printStackTrace();
                }finally{

                }}
        };
    }

    /**
     * Same flow again, this time for a kitchen ticket, whose rows carry quantities and names but
     * no prices.
     */
    public Runnable Print(final String tenderRandom, KitchenTicket kitchenTicket){
        return new Runnable() {
            public void run() {
                try {
                    PrintPaymentRequest printRequest = new PrintPaymentRequest();
                    printRequest.TenderRandom = tenderRandom;
                    printRequest.Amount = 0;
                    printRequest.Signature = UUID.randomUUID().toString();
                    printRequest.Receipt = new ArrayList();
                    for(TerminalString string : PrintSeita(kitchenTicket)) {
                        PrintPaymentStringRequest paymentStringRequest = new PrintPaymentStringRequest(string.TextSize, string.Alignment, string.Len, string.Data);
                        printRequest.Receipt.add(paymentStringRequest);
                    }

                    Boolean result =  paymentRepo.PostPrint(printRequest).get();

                    if(!result){
                        throw new Exception("Unable to start cloud print");
                    }

                    long secondsToWait = 60000;
                    long startMillis = System.currentTimeMillis();

                    while (System.currentTimeMillis() <= (startMillis + secondsToWait)){
                        Thread.sleep(1000);
                        PaymentTracker paymentTracker = null;
                        try {
                            paymentTracker = paymentRepo.GetTracker(printRequest.Signature).get();
                        }catch (Exception ex){ }
                        if(paymentTracker == null) continue;

                        switch (paymentTracker.LastStatus) {
                            case AuthorizationError:
                            case Error:
                                throw new Exception(paymentTracker.LastStatusDescription);
                            case PrintComplete:
                                return;
                        }
                    }
                    throw new Exception("Error while cloud print: Connection Timeout!");
                }catch(Exception ex){
                    ex.printStackTrace();
                }finally{

                }}
        };
    }

    /**
     * Turns an electronic journal into printable rows in a fixed order. That order is: shop
     * header; copy, proforma, receipt and table banners; an optional customer block; item lines;
     * the second discount; the total; payment methods; tax totals; EFT details; then the
     * identifier and date footer. ej, its BranchOfficeDetails and its ElectronicJournalLines must
     * be non-null, or a NullPointerException follows. Any failure is rethrown as a plain
     * Exception.
     */
    private ArrayList<TerminalString> PrintSeita(ElectronicJournal ej, SeitaTransactionResponse seitaTransactionResponse, boolean showCopy) throws Exception {
        ArrayList<TerminalString> receipt = new ArrayList<TerminalString>();
        try {
            String line = "";

            // Header and Footer are checked against "" without trimming, so a value of only spaces
            // still prints. The contact fields below are trimmed before their check.
            if(ej.Header != null && !ej.Header.equals("")){
                line = ej.Header;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            // Name and address are printed unconditionally. A null PostalCode or City appears as
            // the word null in the joined line, because string concatenation renders null that
            // way.
            line = ej.BranchOfficeDetails.Name;
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            if (ej.BranchOfficeDetails.CocNumber != null && !ej.BranchOfficeDetails.CocNumber.trim().equals("")) {
                line = ej.BranchOfficeDetails.CocNumber;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            line = ej.BranchOfficeDetails.Address;
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

            line = ej.BranchOfficeDetails.PostalCode + " " + ej.BranchOfficeDetails.City;
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

            if (ej.BranchOfficeDetails.Phone != null && !ej.BranchOfficeDetails.Phone.trim().equals("")) {
                line = ej.BranchOfficeDetails.Phone;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            if (ej.BranchOfficeDetails.Email != null && !ej.BranchOfficeDetails.Email.trim().equals("")) {
                line = ej.BranchOfficeDetails.Email;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            // Banners use the Large size, while the body text is Medium. The copy and proforma
            // banners can both appear on one printout.
            if (showCopy) {
                line = PosApplication.appContext.getString(R.string.print_EJ_header_text_COPY);
                receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
            }

            if (ej.TicketType == ElectronicJournalTicketType.Proforma) {
                line = PosApplication.appContext.getString(R.string.print_EJ_header_text_PROFORMA);
                receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
            }

            // ReceiptNumber is boxed: both null and 0 skip this line.
            if (ej.ReceiptNumber != null && ej.ReceiptNumber != 0) {
                line = PosApplication.appContext.getString(R.string.print_EJ_header_text_Receipt) + ej.ReceiptNumber;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            // A non-blank table number always prints. The extra "saved on table" banner appears
            // only when there is no receipt number and the ticket is not a proforma. For example,
            // ReceiptNumber 0, a non-proforma TicketType and PbNumber "12" give the banner
            // followed by the table line.
            if (ej.PbNumber != null && !ej.PbNumber.trim().equals("")) {

                if ((ej.ReceiptNumber == null || ej.ReceiptNumber == 0)
                        && ej.TicketType != ElectronicJournalTicketType.Proforma) {
                    line = PosApplication.appContext.getString(R.string.print_EJ_header_text_SavedOnTable);
                    receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
                }

                line = PosApplication.appContext.getString(R.string.print_EJ_header_text_Table) + ej.PbNumber;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            // getFullName() and getFullAddress() are trimmed without a null check, so a null from
            // either would throw. Email and Phone are null-checked before use.
            if (ej.CustomerInfo != null) {
                line = "------------------------------";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

                line = PosApplication.appContext.getString(R.string.dialog_EjreportViewer_reportText_titleOrderFromSeldatecOnline);
                receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));

                if (!ej.CustomerInfo.getFullName().trim().equals("")) {
                    line = ej.CustomerInfo.getFullName();
                    receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
                }
                if (ej.CustomerInfo.Email != null && !ej.CustomerInfo.Email.trim().equals("")) {
                    line = ej.CustomerInfo.Email;
                    receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
                }
                if (ej.CustomerInfo.Phone != null && !ej.CustomerInfo.Phone.trim().equals("")) {
                    line = ej.CustomerInfo.Phone;
                    receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
                }
                if (!ej.CustomerInfo.getFullAddress().trim().equals("")) {
                    line = ej.CustomerInfo.getFullAddress();
                    receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
                }
            }

            line = "------------------------------";
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

            // Both holders are reset at the start of every PLU or correction line, so nothing
            // carries over from one journal line to the next.
            ElectronicJournalLine linkedLine = null;
            String linkedlineName = null;
            for (ElectronicJournalLine jl : ej.ElectronicJournalLines) {

                // Only PLU, correction and Pora lines print. Every other DataType at the top level
                // is skipped without output.
                if(jl.DataType == TransactionLineType.plu.getValue() || jl.DataType == TransactionLineType.Correction.getValue()){

                    linkedLine = null;
                    linkedlineName = null;

                    // A correction prints its own name, then the corrected PLU line it links to
                    if(jl.DataType == TransactionLineType.Correction.getValue()){
                        // Only the first linked line is used. A correction with no linked lines,
                        // or whose first linked line is not a PLU, prints nothing at all.
                        if(jl.LinkedLines == null || jl.LinkedLines.size() == 0) continue;
                        linkedLine = jl.LinkedLines.get(0);
                        linkedlineName = jl.DataName;
                        // From here on, jl is the corrected PLU line. Its quantity, price, amount
                        // and sub-lines are printed under the correction's name.
                        jl = linkedLine;
                        if(jl.DataType != TransactionLineType.plu.getValue()) continue;
                        receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Left, linkedlineName));
                    }

                    String qty = NumberUtils.ConvertQuantityToString(jl.Quantity);
                    String receiptName = jl.DataName;
                    // StringUtils.wrap may insert newlines. The text before the first newline
                    // fills the 12-character name column, and everything after it goes to one
                    // continuation row. A name with no newline after wrapping stays on a single
                    // row.
                    receiptName = StringUtils.wrap(receiptName, 12);
                    String receiptName2 = "";
                    if(receiptName.contains("\n")){
                        receiptName2 = receiptName.substring(receiptName.indexOf("\n")+1);
                        receiptName = receiptName.substring(0, receiptName.indexOf("\n"));
                    }
                    String price = NumberUtils.ConvertAmountToString(jl.Price);
                    String amount = NumberUtils.ConvertAmountToString(jl.Amount);
                    // The columns are 3, 12, 6 and 6 characters wide, joined by one, one and two
                    // spaces: 31 characters plus the line separator from %n. For example, quantity
                    // "2", name "Cola", price "2.50" and amount "5.00" give "2   Cola
                    // 2.50    5.00". A longer value is not cut; it pushes the later columns to the
                    // right.
                    line = String.format("%-3s %-12s %6s  %6s%n", qty, receiptName, price, amount);
                    receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                    if(!receiptName2.trim().equals("")){
                        // The empty first field plus its space indents four characters, so the
                        // rest of the name starts under the name column. The text is padded to 26
                        // characters and followed by one space, again 31 in all, with no line
                        // separator.
                        line = String.format("%-3s %-26s ", "", receiptName2);
                        receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                    }

               // Sub-lines of the PLU are handled by type. An add-on prints name and amount, plus
               // any discounts linked to it one level deeper. A modifier prints its name only, and
               // a discount prints name and amount. Other linked types, and anything nested
               // deeper, are not printed.
               if (jl.LinkedLines != null) {
                        for (ElectronicJournalLine subjl : jl.LinkedLines) {
                            if (subjl.DataType == TransactionLineType.Addon.getValue()) {
                                // The "%-23s %6s" rows are 30 characters wide, with the name
                                // left-justified in 23 and the amount right-justified in 6. For
                                // example, "Extra cheese" with "0.50" gives the name padded to 23,
                                // a space, then "  0.50".
                                line = String.format("%-23s %6s%n", subjl.DataName, NumberUtils.ConvertAmountToString(subjl.Amount));
                                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

                                if (subjl.LinkedLines != null) {
                                    for (ElectronicJournalLine subsujl : subjl.LinkedLines) {
                                        if (subsujl.DataType == TransactionLineType.Discount.getValue()) {
                                            line = String.format("%-23s %6s%n", subsujl.DataName, NumberUtils.ConvertAmountToString(subsujl.Amount));
                                            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                                        }
                                    }
                                }
                            }
                            else if (subjl.DataType == TransactionLineType.Modifier.getValue()) {
                                line = subjl.DataName;
                                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                            }
                            else if (subjl.DataType == TransactionLineType.Discount.getValue()) {
                                line = String.format("%-23s %6s%n", subjl.DataName, NumberUtils.ConvertAmountToString(subjl.Amount));
                                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                            }
                        }
                    }
                }else if(jl.DataType == TransactionLineType.Pora.getValue()){
                    line = String.format("%-23s %6s%n", jl.DataName, NumberUtils.ConvertAmountToString(jl.Amount));
                    receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                }

            }

            // The order-level second discount prints only when its name is non-blank, whatever its
            // amount. A blank row separates it from the items.
            if (ej.Discount2ndName != null && !ej.Discount2ndName.trim().equals("")) {
                line = "";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                line = String.format("%-23s %6s%n", ej.Discount2ndName, NumberUtils.ConvertAmountToString(ej.Discount2ndAmount));
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            line = "------------------------------";
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            line = "";
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

            // The label "Total" is fixed text, unlike the banners, which come from string
            // resources. The amount printed is SubTotal.
            line = String.format("%-23s %6s%n", "Total", NumberUtils.ConvertAmountToString(ej.SubTotal));
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

            line = "------------------------------";
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

            // This section and the two after it print only when their list is non-null and
            // non-empty. Each one ends with two blank rows.
            if (ej.PaymentMethods != null && ej.PaymentMethods.size() > 0) {
                for (PaymentMethod pm : ej.PaymentMethods) {
                    line = String.format("%-23s %6s%n", pm.Name, NumberUtils.ConvertAmountToString(pm.Amount));
                    receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                }
                line = "";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                line = "";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            if (ej.TaxTotals != null && ej.TaxTotals.size() > 0) {
                for (TaxTotal at : ej.TaxTotals) {
                    // The label is the tax rate with a percent sign appended; how the rate itself
                    // renders depends on its numeric type. The tax amount is right-justified
                    // beside it.
                    line = String.format("%-23s %6s%n", (at.TaxRate + "%"), NumberUtils.ConvertAmountToString(at.AmountTax));
                    receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                }
                line = "";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                line = "";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            if (ej.EFTDetails != null && ej.EFTDetails.size() > 0) {
                for (EFTDetail ed : ej.EFTDetails) {
                    line = String.format("%-23s %6s%n", ed.TenderName, NumberUtils.ConvertAmountToString(ed.Amount));
                    receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

                    if (ed.PrintableInfo != null && !ed.PrintableInfo.trim().equals("")) {
                        // PrintableInfo may hold several lines. Splitting on \r?\n accepts both
                        // CRLF and LF breaks, and each piece becomes its own centred row. In this
                        // journal layout, a divider follows each EFT entry.
                        for (String pl : ed.PrintableInfo.split("\\r?\\n")) {
                            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, pl));
                        }
                    }

                    line = "------------------------------";
                    receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                }
                line = "";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                line = "";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            // Identifier line: for example, branch 3, register 1 and transaction 42 give "B3R1
            // #42  " followed by the clerk name. A null field prints as the word null.
            line = "B" + ej.BranchOfficeDetails.BranchofficeId + "R" + ej.Register + "  #" + ej.TransactionNumber + "  " + ej.ClerkName;
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            // Both the day name and the date-time text are derived from ej.Date through
            // DateTimeUtils.
            line = DateTimeUtils.getDayOfWeek(ej.Date) + " " + DateTimeUtils.getDateTimeAsString(ej.Date);
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            // The control-unit serial and entry signature each print only when non-blank. The
            // Receipt builder prints the serial but has no signature row.
            if (ej.ControlUnitSerial != null && !ej.ControlUnitSerial.trim().equals("")) {
                line = ej.ControlUnitSerial;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }
            if (ej.ControlUnitEntrySignature != null && !ej.ControlUnitEntrySignature.trim().equals("")) {
                line = ej.ControlUnitEntrySignature;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }
            if(ej.Footer != null && !ej.Footer.equals("")){
                line = ej.Footer;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }
            // The provided-by line and two blank rows always close the printout, after the
            // optional footer.
            line = PosApplication.appContext.getString(R.string.global_providedBy);
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            line = "";
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            line = "";
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

        } catch (Exception ex) {
           // Rethrowing as a new Exception keeps the message but drops the original type and stack
           // trace. A NullPointerException without a message arrives here with a null message.
           throw new Exception(ex.getMessage());
        }
        return receipt;
    }

    /**
     * Builds the rows for an order receipt in the same order and formats as the journal builder.
     * The differences are: no copy banner; a proforma banner based on isProforma(); a delivery
     * block for orders other than Table and DirectSell; a hold batch id; left-aligned EFT details
     * with no divider after each entry; and no control-unit signature row. orderReceipt, its
     * BranchOfficeDetails and its ReceiptItems must be non-null.
     */
    private ArrayList<TerminalString> PrintSeita(Receipt orderReceipt, SeitaTransactionResponse seitaTransactionResponse) throws Exception {
        ArrayList<TerminalString> receipt = new ArrayList<TerminalString>();
        try {
            String line = "";

            if(orderReceipt.Header != null && !orderReceipt.Header.equals("")){
                line = orderReceipt.Header;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            line = orderReceipt.BranchOfficeDetails.Name;
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            if (orderReceipt.BranchOfficeDetails.CocNumber != null && !orderReceipt.BranchOfficeDetails.CocNumber.trim().equals("")) {
                line = orderReceipt.BranchOfficeDetails.CocNumber;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            line = orderReceipt.BranchOfficeDetails.Address;
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

            line = orderReceipt.BranchOfficeDetails.PostalCode + " " + orderReceipt.BranchOfficeDetails.City;
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

            if (orderReceipt.BranchOfficeDetails.Phone != null && !orderReceipt.BranchOfficeDetails.Phone.trim().equals("")) {
                line = orderReceipt.BranchOfficeDetails.Phone;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            if (orderReceipt.BranchOfficeDetails.Email != null && !orderReceipt.BranchOfficeDetails.Email.trim().equals("")) {
                line = orderReceipt.BranchOfficeDetails.Email;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            if (orderReceipt.isProforma()) {
                line = PosApplication.appContext.getString(R.string.print_order_header_text_PROFORMA);
                receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
            }

            // Delivery orders show the DeliveryType's toString in large text, then the order
            // number. When the order number is null or 0, the fast-food number is shown instead. A
            // null DeliveryType passes both comparisons and then fails on toString, and that
            // failure is rethrown as a plain Exception.
            if (orderReceipt.DeliveryType != DeliveryType.Table && orderReceipt.DeliveryType != DeliveryType.DirectSell) {
                line = orderReceipt.DeliveryType.toString();
                receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
                if(orderReceipt.OrderNumber != null && orderReceipt.OrderNumber != 0){
                    line = String.valueOf(orderReceipt.OrderNumber);
                    receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
                }else{
                    line = String.valueOf(orderReceipt.FastfoodNumber);
                    receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
                }
            }

            // A non-blank HoldBatchId prints in large text; String.valueOf leaves the String
            // unchanged.
            if (orderReceipt.HoldBatchId != null && !orderReceipt.HoldBatchId.trim().equals("")) {
                line = String.valueOf(orderReceipt.HoldBatchId);
                receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
            }

            if (orderReceipt.ReceiptNumber != null && orderReceipt.ReceiptNumber != 0) {
                line = PosApplication.appContext.getString(R.string.print_EJ_header_text_Receipt) + orderReceipt.ReceiptNumber;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            if (orderReceipt.PbNumber != null && !orderReceipt.PbNumber.trim().equals("")) {

                // Same table rule as the journal builder, with isProforma() in place of the
                // TicketType check.
                if ((orderReceipt.ReceiptNumber == null || orderReceipt.ReceiptNumber == 0) && !orderReceipt.isProforma()) {
                    line = PosApplication.appContext.getString(R.string.print_EJ_header_text_SavedOnTable);
                    receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
                }

                line = PosApplication.appContext.getString(R.string.print_EJ_header_text_Table) + orderReceipt.PbNumber;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            if (orderReceipt.CustomerInfo != null) {
                line = "------------------------------";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

                line = PosApplication.appContext.getString(R.string.dialog_EjreportViewer_reportText_titleOrderFromSeldatecOnline);
                receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));

                if (!orderReceipt.CustomerInfo.getFullName().trim().equals("")) {
                    line = orderReceipt.CustomerInfo.getFullName();
                    receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
                }
                if (orderReceipt.CustomerInfo.Email != null && !orderReceipt.CustomerInfo.Email.trim().equals("")) {
                    line = orderReceipt.CustomerInfo.Email;
                    receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
                }
                if (orderReceipt.CustomerInfo.Phone != null && !orderReceipt.CustomerInfo.Phone.trim().equals("")) {
                    line = orderReceipt.CustomerInfo.Phone;
                    receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
                }
                if (!orderReceipt.CustomerInfo.getFullAddress().trim().equals("")) {
                    line = orderReceipt.CustomerInfo.getFullAddress();
                    receipt.add(new TerminalString(TerminalString.Size.Large, TerminalString.Align.Center, line));
                }
            }

            line = "------------------------------";
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

            ReceiptItem linkedLine = null;
            String linkedlineName = null;
            // Item lines follow the same PLU, correction, add-on, modifier and discount rules as
            // the journal builder, using LinkedReceiptItems for the links.
            for (ReceiptItem jl : orderReceipt.ReceiptItems) {

                if(jl.DataType == TransactionLineType.plu.getValue() || jl.DataType == TransactionLineType.Correction.getValue()){

                    linkedLine = null;
                    linkedlineName = null;

                    // A correction prints its own name, then the corrected PLU line it links to
                    if(jl.DataType == TransactionLineType.Correction.getValue()){
                        if(jl.LinkedReceiptItems == null || jl.LinkedReceiptItems.size() == 0) continue;
                        linkedLine = jl.LinkedReceiptItems.get(0);
                        linkedlineName = jl.DataName;
                        jl = linkedLine;
                        if(jl.DataType != TransactionLineType.plu.getValue()) continue;
                        receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Left, linkedlineName));
                    }

                    String qty = NumberUtils.ConvertQuantityToString(jl.Quantity);
                    String receiptName = jl.DataName;
                    receiptName = StringUtils.wrap(receiptName, 12);
                    String receiptName2 = "";
                    if(receiptName.contains("\n")){
                        receiptName2 = receiptName.substring(receiptName.indexOf("\n")+1);
                        receiptName = receiptName.substring(0, receiptName.indexOf("\n"));
                    }
                    String price = NumberUtils.ConvertAmountToString(jl.Price);
                    String amount = NumberUtils.ConvertAmountToString(jl.Amount);
                    line = String.format("%-3s %-12s %6s  %6s%n", qty, receiptName, price, amount);
                    receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                    if(!receiptName2.trim().equals("")){
                        line = String.format("%-3s %-26s ", "", receiptName2);
                        receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                    }

                    if (jl.LinkedReceiptItems != null) {
                        for (ReceiptItem subjl : jl.LinkedReceiptItems) {
                            if (subjl.DataType == TransactionLineType.Addon.getValue()) {
                                line = String.format("%-23s %6s%n", subjl.DataName, NumberUtils.ConvertAmountToString(subjl.Amount));
                                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

                                if (subjl.LinkedReceiptItems  != null) {
                                    for (ReceiptItem subsujl : subjl.LinkedReceiptItems) {
                                        if (subsujl.DataType == TransactionLineType.Discount.getValue()) {
                                            line = String.format("%-23s %6s%n", subsujl.DataName, NumberUtils.ConvertAmountToString(subsujl.Amount));
                                            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                                        }
                                    }
                                }
                            }
                            else if (subjl.DataType == TransactionLineType.Modifier.getValue()) {
                                line = subjl.DataName;
                                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                            }
                            else if (subjl.DataType == TransactionLineType.Discount.getValue()) {
                                line = String.format("%-23s %6s%n", subjl.DataName, NumberUtils.ConvertAmountToString(subjl.Amount));
                                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                            }
                        }
                    }
                }else if(jl.DataType == TransactionLineType.Pora.getValue()){
                    line = String.format("%-23s %6s%n", jl.DataName, NumberUtils.ConvertAmountToString(jl.Amount));
                    receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                }

            }

            if (orderReceipt.Discount2ndName != null && !orderReceipt.Discount2ndName.trim().equals("")) {
                line = "";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                line = String.format("%-23s %6s%n", orderReceipt.Discount2ndName, NumberUtils.ConvertAmountToString(orderReceipt.Discount2ndAmount));
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            line = "------------------------------";
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            line = "";
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

            line = String.format("%-23s %6s%n", "Total", NumberUtils.ConvertAmountToString(orderReceipt.SubTotal));
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

            line = "------------------------------";
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

            if (orderReceipt.PaymentMethods != null && orderReceipt.PaymentMethods.size() > 0) {
                for (ReceiptPaymentMethod pm : orderReceipt.PaymentMethods) {
                    line = String.format("%-23s %6s%n", pm.Name, NumberUtils.ConvertAmountToString(pm.Amount));
                    receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                }
                line = "";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                line = "";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            if (orderReceipt.TaxTotals != null && orderReceipt.TaxTotals.size() > 0) {
                for (ReceiptTaxTotal at : orderReceipt.TaxTotals) {
                    line = String.format("%-23s %6s%n", (at.TaxRate + "%"), NumberUtils.ConvertAmountToString(at.AmountTax));
                    receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                }
                line = "";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                line = "";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            if (orderReceipt.EFTDetails != null && orderReceipt.EFTDetails.size() > 0) {
                for (EFTDetail ed : orderReceipt.EFTDetails) {
                    line = String.format("%-23s %6s%n", ed.TenderName, NumberUtils.ConvertAmountToString(ed.Amount));
                    receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

                    if (ed.PrintableInfo != null && !ed.PrintableInfo.trim().equals("")) {
                        for (String pl : ed.PrintableInfo.split("\\r?\\n")) {
                            // Here the EFT detail lines are left-aligned, and no divider follows
                            // each entry.
                            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Left, pl));
                        }
                    }
                }
                line = "";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                line = "";
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            line = "B" + orderReceipt.BranchOfficeDetails.BranchofficeId + "R" + orderReceipt.Register + "  #" + orderReceipt.TransactionNumber + "  " + orderReceipt.ClerkName;
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            line = DateTimeUtils.getDayOfWeek(orderReceipt.Date) + " " + DateTimeUtils.getDateTimeAsString(orderReceipt.Date);
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            // This layout prints the control-unit serial when it is non-blank, but no entry
            // signature.
            if (orderReceipt.ControlUnitSerial != null && !orderReceipt.ControlUnitSerial.trim().equals("")) {
                line = orderReceipt.ControlUnitSerial;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }

            if(orderReceipt.Footer != null && !orderReceipt.Footer.equals("")){
                line = orderReceipt.Footer;
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            }
            line = PosApplication.appContext.getString(R.string.global_providedBy);
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            line = "";
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            line = "";
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));

        } catch (Exception ex) {
            throw new Exception(ex.getMessage());
        }
        return receipt;
    }

    /**
     * Builds a kitchen ticket from a header of KP number, date, receipt number, register and
     * clerk, then a Q/item column header. One row follows per PLU item, with quantity and name
     * only. Non-PLU items are skipped, and no linked or sub-lines are printed. KitchenItems must
     * be non-null, and any failure is rethrown as a plain Exception carrying the original message.
     */
    private ArrayList<TerminalString> PrintSeita(KitchenTicket kitchenTicket) throws Exception {
        ArrayList<TerminalString> receipt = new ArrayList<TerminalString>();
        try {
            // These header labels are fixed text, not string resources. A null value prints as the
            // word null through string concatenation.
            String line = "KP : " + kitchenTicket.KPNumber;
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            line = "Date : " + DateTimeUtils.getDateTimeAsString(kitchenTicket.Date);
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            line = "Receipt NO:" + kitchenTicket.ReceiptNumber;
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            line = "------------------------------";
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            // Register and clerk rows are left-aligned, while the other header rows are centred.
            line = "Register NO: " + kitchenTicket.Register;
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Left, line));
            line = "Clerk: " + kitchenTicket.ClerkName;
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Left, line));
            line = "------------------------------";
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            // The column header reuses the item row format with blank price and amount, so "Q" and
            // "item" sit over the quantity and name columns.
            line = String.format("%-3s %-12s %6s  %6s%n", "Q", "item", " ", " ");
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
            for (KitchenItem item : kitchenTicket.KitchenItems) {
                if(item.DataType != TransactionLineType.plu.getValue()) continue;
                String qty = NumberUtils.ConvertQuantityToString(item.Quantity);
                String receiptName = item.DataName;
                receiptName = StringUtils.wrap(receiptName, 12);
                String receiptName2 = "";
                if(receiptName.contains("\n")){
                    receiptName2 = receiptName.substring(receiptName.indexOf("\n")+1);
                    receiptName = receiptName.substring(0, receiptName.indexOf("\n"));
                }

                // The empty price and amount values still pad to six characters each, so the row
                // keeps the 31-character width of receipt item rows.
                line = String.format("%-3s %-12s %6s  %6s%n", qty, receiptName, "", "");
                receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                if(!receiptName2.trim().equals("")){
                    line = String.format("%-3s %-26s ", "", receiptName2);
                    receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
                }
            }
            line = "------------------------------";
            receipt.add(new TerminalString(TerminalString.Size.Medium, TerminalString.Align.Center, line));
        } catch (Exception ex) {
            throw new Exception(ex.getMessage());
        }
        return receipt;
    }
}
