package se.quamevan.terminal;

/**
 * Builds tag-length-value messages. Each field is a 2-char tag, a 3-digit decimal length, and then
 * the value. Fields left null are omitted entirely.
 */
class TransactionBuilder {

    private static final String JSON = "J";

    private static final String VERSION = "T2";
    private static final String TRANSACTIONTYPE = "T1";
    private static final String AMOUNT = "A1";
    private static final String CASHBACK = "A2";
    private static final String RECEIPT_NUMBER = "R1";
    private static final String STAN = "R2";
    private static final String FORMAT = "R3";
    private static final String MERCHANT = "M1";

    private static final String BITMAP = "B2";
    private static final String TEXT = "B1";
    private static final String QR_CODE = "B3";

    private String transactionType;
    private Long amount;
    private Long cashback;
    private String receiptNumber;
    private String stan;
    private Short merchant;
    private String version = "0204";
    private String text;
    private String qrCode;
    private String bitmap;

    /**
     * Identifier for the type of the transaction
     * @param type the type code
     * @return builder
     */
    TransactionBuilder transactionType(char type) {
        this.transactionType = String.valueOf(type);
        return this;
    }

    /**
     * Amount of the transaction
     * @param amount the whole amount
     * @return builder
     */
    TransactionBuilder amount(Long amount) {
        this.amount = amount;
        return this;
    }

    /**
     * Cashback of the transaction
     * @param cashback the amount
     * @return builder
     */
    TransactionBuilder cashback(Long cashback) {
        this.cashback = cashback;
        return this;
    }

    /**
     * The receipt number to use.
     * @param receiptNumber the receipt number
     * @return builder
     */
    TransactionBuilder receiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
        return this;
    }

    /**
     * System Trace Audit Number of the transaction.
     * @param stan the trace number
     * @return builder
     */
    TransactionBuilder stan(String stan) {
        this.stan = stan;
        return this;
    }

    /**
     * The merchant code of the merchant making the transaction
     * @param merchant the merchant code
     * @return builder
     */
    TransactionBuilder merchant(Short merchant) {
        this.merchant = merchant;
        return this;
    }

    TransactionBuilder text(String text) {
        this.text = text;
        return this;
    }

    TransactionBuilder bitmap(String bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    TransactionBuilder qrCode(String qrCode) {
        this.qrCode = qrCode;
        return this;
    }

    /**
     * Convenience method for building the buffer to send
     * @return the data in the message
     */
    String newTransaction() {
        // The order of the fields is fixed here: version, type, amounts, numbers, merchant,
        // format. The format field is always sent as "J".
        StringBuilder buffer = new StringBuilder();
        append(buffer, VERSION, version);
        append(buffer, TRANSACTIONTYPE, transactionType);
        append(buffer, AMOUNT, amount);
        append(buffer, CASHBACK, cashback);
        append(buffer, RECEIPT_NUMBER, receiptNumber);
        append(buffer, STAN, stan);
        append(buffer, MERCHANT, merchant);
        append(buffer, FORMAT, JSON);
        return buffer.toString();
    }

    String acknowledgeAsPrinted() {
        StringBuilder buffer = new StringBuilder();
        append(buffer, RECEIPT_NUMBER, receiptNumber);
        return buffer.toString();
    }

    String ecrReady() {
        StringBuilder buffer = new StringBuilder();
        append(buffer, TEXT, text);
        append(buffer, BITMAP, bitmap);
        append(buffer, QR_CODE, qrCode);

        return buffer.toString();
    }


    private void append(StringBuilder buffer, String tag, String string) {
        if (string == null) {
            return;
        }
        buffer.append(tag);
        // The length pads to three digits, so "12345" becomes "005". Values of 1000 characters or
        // more produce a longer length field that a 3-digit reader would misparse. The length
        // counts chars, not encoded bytes, so the two differ for non-ASCII text in UTF-8.
        buffer.append(String.format("%03d", string.length()));
        buffer.append(string);
    }

    private void append(StringBuilder buffer, String tag, Long value) {
        if (value == null) {
            return;
        }
        // The number is sent as decimal text; for example, amount 2500 becomes "A1" + "004" +
        // "2500".
        append(buffer, tag, Long.toString(value));
    }

    private void append(StringBuilder buffer, String tag, Short value) {
        if (value == null) {
            return;
        }
        append(buffer, tag, Short.toString(value));
    }

}
