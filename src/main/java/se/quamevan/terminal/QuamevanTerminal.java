/*
 * Defines what an ECR can ask of a payment terminal: connect, announce readiness, run purchase,
 * refund and reversal with progress reported to a listener, answer queries, poll the last
 * transaction, reconcile, print and disconnect. In QuamevanTerminalImpl every call other than
 * connect, disconnect and setPrinterWidth needs a connected socket.
 */
package se.quamevan.terminal;

import java.io.IOException;
import java.util.List;

import se.quamevan.terminal.exception.OutOfPaperException;
import se.quamevan.terminal.exception.UnknownPrintError;
import se.quamevan.terminal.model.EndOfDayResponse;
import se.quamevan.terminal.model.QuamevanString;
import se.quamevan.terminal.model.QuamevanTransactionResponse;
import se.quamevan.terminal.model.QueryResponse;

public interface QuamevanTerminal {

    void connect() throws IOException;
    void ecrReady(String textPos, String textTitle, String encodedQrCode) throws IOException;
    void ecrReady() throws IOException;
    void ecrNotReady() throws IOException;

    void queryResponse(QueryResponse queryResponse) throws IOException;
    void queryResponse(QueryResponse queryResponse, String terminalId) throws IOException;

    /**
     * Overloads taking a short terminalId pass it to the transaction message as the merchant; the
     * overloads without it pass null there.
     */
    void purchase(long amount, long cashback, String txNo, QuamevanTransactionProgressListener listener) throws IOException;
    void purchase(long amount, long cashback, short terminalId, String txNo, QuamevanTransactionProgressListener listener) throws IOException;
    void refund(long amount, long cashback, String txNo, QuamevanTransactionProgressListener listener) throws IOException;
    void refund(long amount, long cashback, short terminalId, String txNo, QuamevanTransactionProgressListener listener) throws IOException;
    void reversal(long amount, String txNo, QuamevanTransactionProgressListener listener) throws IOException;
    void reversal(long amount, String txNo, short terminalId, QuamevanTransactionProgressListener listener) throws IOException;
    void acknowledgeAsPrinted(String archiveId) throws IOException;

    /**
     * Sends a poll and returns the terminal's single reply frame, parsed with the current printer
     * width.
     */
    QuamevanTransactionResponse pollLastTransaction() throws IOException;

    EndOfDayResponse reconciliation(boolean includeTotal) throws IOException;

    /**
     * Abort the current transaction
     * @throws IOException
     */
    void abortTransaction() throws IOException;
    void disconnect();
    void print(List<QuamevanString> quamevanStrings, boolean includeTotal) throws IOException, OutOfPaperException, UnknownPrintError;

    /**
     * The stored width is used each time a transaction response is built.
     */
    void setPrinterWidth(int width);
}
