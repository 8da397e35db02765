/*
 * Builds a refund request for a given amount and parses the refund details returned at the end.
 * The constructor validates the amount and fills the remaining slots with fixed values, and args
 * sends them behind symbol Z. Unlike PurchaseCmd, the argument list stops after the currency and
 * carries no cashback slots. The end reply's JSON extra attributes at index 9 map onto the nested
 * Extra, whose keys carry the REFUND_ prefix.
 */
package pl.jaldevan.integration.lib.nvp.commands.transactions;

import com.google.gson.annotations.SerializedName;

import pl.jaldevan.integration.lib.nvp.commands.CmdUtils;
import pl.jaldevan.integration.lib.protocol.ProtocolException;

public class RefundCmd extends TransactionCmd<RefundCmd.Extra> {
    private static final String SYMBOL = "Z";

    private final String ecrId;
    private final String transactionId;
    private final Long brutto;
    private final Long netto;
    private final Long vat;
    private final String currency;

    public RefundCmd(Long amount) {
        // A negative amount throws IllegalArgumentException before the CmdUtils check runs, and
        // nothing is assigned on failure.
        if (amount < 0) {
            throw new IllegalArgumentException("amount must not be negative");
        }
        CmdUtils.validateParameter("amount", amount, true, Constants.MAX_AMOUNT_LENGTH);

        this.ecrId = CmdUtils.getEcrId();
        this.transactionId = Constants.TRANSACTION_ID;
        this.brutto = amount;
        // Net equals gross and VAT is fixed at 0.
        this.netto = amount;
        this.vat = 0L;
        this.currency = Constants.CURRENCY;
    }

    @Override
    protected Object[] args() throws ProtocolException {
        // The terminal expects this positional layout; new RefundCmd(2500L) sends Z, the ECR id,
        // 0001, 2500, 2500, 0, PLN.
        return new Object[]{SYMBOL, ecrId, transactionId, brutto, netto, vat, currency};
    }

    @Override
    protected Extra extra(String[] result) throws ProtocolException {
        return CmdUtils.getExtraAttributesToClass(Extra.class, result, Constants.EXTRA_ATTRIBUTES_DATA_POSITION);
    }

    @Override
    public boolean isFullTransaction() {
        // Returning true selects the long read timeout in TransactionCmd.timeout.
        return true;
    }

    /**
     * Refund details from the end reply. Unlike the purchase Extra, it has no keys for DCC, DEC,
     * cashback, TC, ARQC, tip or voice authorization, and absent keys leave fields null.
     */
    public static class Extra {

        /**
         * GetLastTransactionCmd matches the first attribute key against this prefix to recognize a
         * refund.
         */
        static final String JSON_PREFIX = "REFUND_";

        @Override
        public String toString() {
            return "Extra{" +
                    "refundReferenceNumber='" + refundReferenceNumber + '\'' +
                    ", refundCid='" + refundCid + '\'' +
                    ", refundDba='" + refundDba + '\'' +
                    ", refundDbc='" + refundDbc + '\'' +
                    ", refundDbr='" + refundDbr + '\'' +
                    ", refundPan='" + refundPan + '\'' +
                    ", refundPem='" + refundPem + '\'' +
                    ", refundRdd='" + refundRdd + '\'' +
                    ", refundRed='" + refundRed + '\'' +
                    ", refundTsi='" + refundTsi + '\'' +
                    ", refundTvr='" + refundTvr + '\'' +
                    ", refundCardBrand='" + refundCardBrand + '\'' +
                    ", refundTid='" + refundTid + '\'' +
                    ", refundMid='" + refundMid + '\'' +
                    ", refundTimestamp='" + refundTimestamp + '\'' +
                    ", refundSignatureNeeded=" + refundSignatureNeeded +
                    ", refundApprovalCode='" + refundApprovalCode + '\'' +
                    ", refundCvmr='" + refundCvmr + '\'' +
                    ", refundAid='" + refundAid + '\'' +
                    ", refundDfn='" + refundDfn + '\'' +
                    ", refundAac='" + refundAac + '\'' +
                    ", refundAuthResultText='" + refundAuthResultText + '\'' +
                    ", refundTransactionType=" + refundTransactionType +
                    '}';
        }

        @SerializedName("REFUND_REFERENCE_NUMBER") public String refundReferenceNumber;
        @SerializedName("REFUND_CID") public String refundCid;
        @SerializedName("REFUND_DBA") public String refundDba;
        @SerializedName("REFUND_DBC") public String refundDbc;
        @SerializedName("REFUND_DBR") public String refundDbr;
        @SerializedName("REFUND_PAN") public String refundPan;
        @SerializedName("REFUND_PEM") public String refundPem;
        @SerializedName("REFUND_RDD") public String refundRdd;
        @SerializedName("REFUND_RED") public String refundRed;
        @SerializedName("REFUND_TSI") public String refundTsi;
        @SerializedName("REFUND_TVR") public String refundTvr;
        @SerializedName("REFUND_CARD_BRAND") public String refundCardBrand;
        @SerializedName("REFUND_TID") public String refundTid;
        @SerializedName("REFUND_MID") public String refundMid;
        @SerializedName("REFUND_TIMESTAMP") public String refundTimestamp;
        /**
         * A Boolean wrapper, so a missing flag reads as null rather than false.
         */
        @SerializedName("REFUND_SIGNATURE_NEEDED") public Boolean refundSignatureNeeded;
        @SerializedName("REFUND_APPROVAL_CODE") public String refundApprovalCode;
        @SerializedName("REFUND_CVMR") public String refundCvmr;
        @SerializedName("REFUND_AID") public String refundAid;
        @SerializedName("REFUND_DFN") public String refundDfn;
        @SerializedName("REFUND_AAC") public String refundAac;
        @SerializedName("REFUND_AUTH_RESULT_TEXT") public String refundAuthResultText;
        /**
         * Parsed into TransactionCmd.TransactionType; toString prints it without quotes, unlike
         * the string fields.
         */
        @SerializedName("REFUND_TRANSACTION_TYPE") public TransactionType refundTransactionType;
    }
}
