/*
 * Implements the terminal protocol on top of QuamevanIO. Every frame built by write starts with a
 * command byte and the two-byte ECR id, followed by an optional payload. Simple commands only
 * write; poll, reconciliation and print then read one reply; purchase, refund and reversal write a
 * new-transaction message and stay in a read loop, dispatching frames to the listener until a
 * final result or an error. The connection must first be opened through connect().
 */
package se.quamevan.terminal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import se.quamevan.terminal.exception.QuamevanTransactionNotStartedException;
import se.quamevan.terminal.exception.OutOfPaperException;
import se.quamevan.terminal.exception.UnknownPrintError;
import se.quamevan.terminal.model.EndOfDayResponse;
import se.quamevan.terminal.model.QuamevanAdvice;
import se.quamevan.terminal.model.QuamevanString;
import se.quamevan.terminal.model.QuamevanTransactionResponse;
import se.quamevan.terminal.model.Query;
import se.quamevan.terminal.model.QueryResponse;
import se.quamevan.terminal.utils.TLVUtils;
import se.quamevan.terminal.utils.UtilsConstants;

public class QuamevanTerminalImpl implements QuamevanTerminal{

    /**
     * Sent big-endian right after the command byte in every frame built by write(byte, byte[]).
     */
    private short ecrId;
    /**
     * Stays 0 until setPrinterWidth; passed to each QuamevanTransactionResponse built here.
     */
    private int width;
    private QuamevanIO quamevanIO;

    /**
     * Keys used to look entries up in the TLV maps of advice and new-transaction-response frames.
     */
    private static final String PHASE = "";
    private static final String PHASE_TEXT = "";

    QuamevanTerminalImpl(short ecrId, QuamevanIO quamevanIO) {
        this.ecrId = ecrId;
        this.quamevanIO = quamevanIO;
    }

    @Override
    public void connect() throws IOException {
        quamevanIO.connect();
    }

    @Override
    public void ecrReady(String textPos, String textTitle, String encodedQrCode) throws IOException {
        String msg = new TransactionBuilder().text(textPos).bitmap(textTitle).qrCode(encodedQrCode).ecrReady();
        write(ECR_READY, msg);
    }

    @Override
    public void ecrReady() throws IOException {
        write(ECR_READY);
    }

    @Override
    public void ecrNotReady() throws IOException {
        write(ECR_NOT_READY);
    }

    @Override
    public void queryResponse(QueryResponse queryResponse) throws IOException {
        queryResponse(queryResponse, null);
    }

    @Override
    public void queryResponse(QueryResponse queryResponse, String terminalId) throws IOException {
        // The payload is the status byte followed by the terminal id encoded in
        // UtilsConstants.CHARSET, or the status byte alone when no id is given.
        byte[] b = terminalId == null ? null : terminalId.getBytes(UtilsConstants.CHARSET);
        byte[] r = new byte[b == null ? 1 : 1 + b.length];

        r[0] = queryResponse.value;

        if(b != null){
            System.arraycopy(b, 0, r,1, b.length);
        }

        write(QUERY_RESPONSE, r);
    }

    @Override
    public void purchase(long amount, long cashback, String txNo, QuamevanTransactionProgressListener listener) throws IOException {
        // Empty receipt numbers are rejected as well, not only null ones.
        if (txNo == null || txNo.isEmpty()) throw new IllegalArgumentException("receipt number may not be null");
        newTransaction(PAYMENT_TRANSACTION, amount, cashback, null, txNo, null, listener);
    }

    @Override
    public void purchase(long amount, long cashback, short terminalId, String txNo, QuamevanTransactionProgressListener listener) throws IOException {
        if (txNo == null || txNo.isEmpty()) throw new IllegalArgumentException("receipt number may not be null");
        newTransaction(PAYMENT_TRANSACTION, amount, cashback, terminalId, txNo, null, listener);
    }

    @Override
    public void refund(long amount, long cashback, String txNo, QuamevanTransactionProgressListener listener) throws IOException {
        if (txNo == null || txNo.isEmpty()) throw new IllegalArgumentException("receipt number may not be null");
        newTransaction(REFUND_TRANSACTION, amount, cashback, null, txNo, null, listener);
    }

    @Override
    public void refund(long amount, long cashback, short terminalId, String txNo, QuamevanTransactionProgressListener listener) throws IOException {
        if (txNo == null || txNo.isEmpty()) throw new IllegalArgumentException("receipt number may not be null");
        newTransaction(REFUND_TRANSACTION, amount, cashback, terminalId, txNo, null, listener);
    }


    @Override
    public void reversal(long amount, String txNo, QuamevanTransactionProgressListener listener) throws IOException {
        // Reversals send no cashback and, unlike purchase and refund, do not check txNo.
        newTransaction(CANCELLATION_TRANSACTION, amount, null, null, txNo, null, listener);
    }

    @Override
    public void reversal(long amount, String txNo, short terminalId, QuamevanTransactionProgressListener listener) throws IOException {
        newTransaction(CANCELLATION_TRANSACTION, amount, null, terminalId, txNo, null, listener);
    }

    /**
     * Blocks the caller: the message is written, then read(listener) loops on this thread until a
     * final frame or a failure, and every failure reaches the listener rather than the caller.
     * Every caller here passes null for archiveId.
     */
    private void newTransaction(char type, Long amount, Long cashback, Short terminalId, String txNo, String archiveId, QuamevanTransactionProgressListener listener) throws IOException{
        String msg = new TransactionBuilder().transactionType(type).amount(amount).cashback(cashback)
                .merchant(terminalId).receiptNumber(txNo).stan(archiveId).newTransaction();
        write(NEW_TRANSACTION, msg);

        Logger.log("QuamevanTerminal", "transaction: " + msg);

        read(listener);
    }

    @Override
    public void acknowledgeAsPrinted(String archiveId) throws IOException {
        // The archive id is placed in the message through the receipt-number field.
        write(ACKNOWLADGE_AS_PRINTED, new TransactionBuilder().receiptNumber(archiveId).acknowledgeAsPrinted());
    }

    @Override
    public QuamevanTransactionResponse pollLastTransaction() throws IOException {
        // The payload is the single byte DONT_PRINT_REPORTS; the reply is read with plain blocking
        // reads, without a reachability check.
        write(POLL_LAST_TRANSACTION, new byte[] { DONT_PRINT_REPORTS });

        byte[] data = quamevanIO.read();

        return new QuamevanTransactionResponse(data, width);
    }

    @Override
    public EndOfDayResponse reconciliation(boolean includeTotal) throws IOException {
        // Sends a bare three-byte header with no payload.
        write(END_OF_DAY, new byte[] { });

        byte[] data = quamevanIO.read();
        return new EndOfDayResponse(data);
    }

    /**
     * Dispatches on the first byte of each frame. Only a transaction response, an unknown type or
     * an exception leaves the loop; queries, start confirmations, start errors and advices keep it
     * reading. Any exception, including one thrown by a listener method or the index error from an
     * empty frame, ends in onError, so nothing is thrown to purchase, refund or reversal.
     */
    private void read(QuamevanTransactionProgressListener quamevanTransactionProgressListener){

        byte[] data = null;
        try{
            while(true) {
                 data = quamevanIO.read();

                byte type = data[0];

                switch (type) {
                    case TRANSACTION_RESPONSE: {
                        quamevanTransactionProgressListener.onCompleted(new QuamevanTransactionResponse(data, width));
                        return;
                    }
                    case QUERY: {
                            quamevanTransactionProgressListener.onQuery(parseToQuery(data));
                        break;
                    }
                    case NEW_TRANSACTION_RESPONSE: {

                        String errorCode = parseNewTransactionResponse(data);
                        // A missing or empty error code means the transaction started; otherwise
                        // onError is reported and the loop still waits for further frames.
                        if (errorCode == null || errorCode.isEmpty()) {
                            quamevanTransactionProgressListener.onStart();
                        } else {
                            quamevanTransactionProgressListener.onError(new QuamevanTransactionNotStartedException(errorCode));
                        }
                        break;
                    }
                    case ADVICE:
                        // Advices whose phase cannot be turned into a QuamevanAdvice are skipped,
                        // so the transaction keeps running.
                        try {
                            quamevanTransactionProgressListener.onAdvice(parseAdviceStatus(data));
                        } catch (Exception e) {
                            // advices that cannot be parsed are ignored
                        }
                        break;
                    default:
                        // The byte is sign-extended before formatting: 0x5a prints as 0x5a, but
                        // 0x80 prints as 0xffffff80.
                        quamevanTransactionProgressListener.onError(new IllegalStateException("transaction process terminated, unknown code returned: 0x" + Integer.toHexString(type)));
                        return;
                }
            }
        }catch (Exception e){
            quamevanTransactionProgressListener.onError(e);
        }
    }

    private QuamevanAdvice parseAdviceStatus(byte[] data) {
        Map<String, String> tlvMap = TLVUtils.tlvToMap(data);
        return QuamevanAdvice.valueOf(tlvMap.get(PHASE));
    }

    private Query parseToQuery(byte[] data){

        // The query code sits at index 3 of the frame; any code not listed throws
        // IllegalArgumentException, which read() hands to onError, ending the loop.
        byte query = data[3];

        switch (query){
            case ALLOW_FALLBACK:
                return Query.AllowFallback;
            case ALLOW_PIN_BYPASS:
                return Query.AllowPinBypass;
            case PERFORM_MANUAL_AUTHORIZATION:
                return Query.PerformManualAuthorization;
            default:
                throw new IllegalArgumentException("unknown query returned");
        }



    }

    private String parseNewTransactionResponse(byte[] data){
        Map<String, String> map = TLVUtils.tlvToMap(data);

        return map.get(PHASE_TEXT);
    }

    @Override
    public void abortTransaction() throws IOException {
        // Writes an empty frame: just the four-byte zero length, with neither a command byte nor
        // the ECR id.
        quamevanIO.write(new byte[] { });
    }

    private void write(byte cmd) throws IOException {
        write(cmd, (byte[]) null);
    }

    private void write(byte cmd, String data) throws IOException {
        write(cmd, data.getBytes(UtilsConstants.CHARSET));
    }

    private void write(byte cmd, byte[] data) throws IOException {
        // Layout is command, ECR id big-endian, then payload. With cmd 'f' (0x66), ecrId 1 and no
        // data, the buffer holds 66 00 01 and QuamevanIO sends 00 00 00 03 66 00 01.
        ByteBuffer bb = ByteBuffer.allocate(data != null ? data.length + 3 : 3).put(cmd).putShort(ecrId);

        if (data != null) {
            bb.put(data);
        }
        quamevanIO.write(bb);
    }

    @Override
    public void disconnect() {
        quamevanIO.close();
    }

    @Override
    public void print(List<QuamevanString> quamevanStrings, boolean waitForResponse) throws IOException, OutOfPaperException, UnknownPrintError {
        // The payload is the wait flag and the string count, then for each string its size,
        // alignment and len followed by its data.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);

        baos.write(waitForResponse ? WAIT_AFTER_PRINT : DONT_WAIT_AFTER_PRINT);
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so 300 strings would be
        // announced as 44.
        baos.write(quamevanStrings.size());

        for(QuamevanString quamevanString : quamevanStrings){
            baos.write(quamevanString.size);
            baos.write(quamevanString.alignment);
            baos.write(quamevanString.len);
            baos.write(quamevanString.data);
        }

        write(PRINT, baos.toByteArray());

        // Read through the reachability-checking path, so a reachable terminal is waited on
        // without limit.
        byte[] result = quamevanIO.readPrinterResponse();

        // The status byte is at index 3; a missing reply, a reply under four bytes or any status
        // other than PRINT_OK raises UnknownPrintError.
        if(result == null || result.length < 4) throw new UnknownPrintError();


        if(result[3] == UNKNOWN_PRINT_ERROR ) throw new UnknownPrintError();
        else if(result[3] != PRINT_OK) throw new UnknownPrintError();

    }

    @Override
    public void setPrinterWidth(int width) {
        this.width = width;
    }

    /**
     * Command bytes written first in each outgoing frame.
     */
    private static final byte QUERY_RESPONSE = 'R';

    private static final byte NEW_TRANSACTION = 'e';

    private static final byte POLL_LAST_TRANSACTION = 'i';

    private static final byte END_OF_DAY = 'd';

    private static final byte ECR_READY = 'f';

    private static final byte ECR_NOT_READY = 'g';       

    private static final byte ADVICE = 'E';

    private static final byte PRINT = 'h';
    private static final byte PRINT_RESPONSE = 'x';

    /**
     * Status values read at index 3 of the print reply.
     */
    private static final byte PRINT_OK = 0x00;
    private static final byte OUT_OF_PAPER = 0x01;
    private static final byte UNKNOWN_PRINT_ERROR = 0x09;

    /**
     * First payload byte of a print command.
     */
    private static final byte WAIT_AFTER_PRINT = 0x01;
    private static final byte DONT_WAIT_AFTER_PRINT = 0x00;

    private static final byte PRINT_REPORTS = 1;
    private static final byte DONT_PRINT_REPORTS = 0;

    private static final byte ABORT_TRANSACTION = 0x18;

    private static final byte FALLBACK = 0x19;

    private static final byte QUERY = (byte) 'B';
    /**
     * Query codes read at index 3 of a query frame.
     */
    private static final byte ALLOW_FALLBACK = 01;
    private static final byte ALLOW_PIN_BYPASS = 02;
    private static final byte PERFORM_MANUAL_AUTHORIZATION = 03;            

    private static final byte MERCHANT_LIST = 0x67;

    /**
     * Transaction type characters handed to TransactionBuilder.
     */
    private static final char PAYMENT_TRANSACTION = 'P';
    private static final char REFUND_TRANSACTION = 'R';
    private static final char CANCELLATION_TRANSACTION = 'C';
    private static final char FALLBACK_TO_MAGSTRIPE_TRANSACTION = 'F';
    private static final char MANUAL_CARD_NUMBER_ENTRY_TRANSACTION = 'M';

    /**
     * Incoming frame types matched against byte 0.
     */
    private static final byte TRANSACTION_RESPONSE = 'D';

    private static final byte NEW_TRANSACTION_RESPONSE = 'u';

    private static final byte POLL_TRANSACTION_RESPONSE = 'y';

    private static final byte END_OF_DAY_RESPONSE = 't';

    private static final byte ACKNOWLADGE_AS_PRINTED = 'T';
}
