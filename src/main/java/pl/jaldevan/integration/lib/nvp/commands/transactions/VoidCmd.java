package pl.jaldevan.integration.lib.nvp.commands.transactions;

import com.google.gson.annotations.SerializedName;

import pl.jaldevan.integration.lib.nvp.commands.CmdUtils;
import pl.jaldevan.integration.lib.protocol.ProtocolException;

/**
 * A void request that sends only the reference number of the transaction being voided; the amount
 * fields are fixed placeholders rather than values the caller supplies.
 */
public class VoidCmd extends TransactionCmd<VoidCmd.Extra> {

    private static final String SYMBOL = "U";

    /**
     * Read once, when the command is constructed, so a later change to the ECR id does not affect
     * a command that has already been built.
     */
    private final String ecrId = CmdUtils.getEcrId();

    /**
     * [1-10] chars
     */
    private final Long voidRefNumber;
    private final Long brutto;
    private final Long netto;
    private final Long vat;
    /**
     * 3 chars
     */
    private final String currency;

    /**
     * @param voidRefNumber reference number of the transaction to void
     */
    public VoidCmd(
            Long voidRefNumber
    ) {
        this.voidRefNumber = voidRefNumber;
        // All three amounts are zero because the reference number alone identifies what gets
        // voided, so netto and vat simply copy brutto.
        this.brutto = 0L;
        this.netto = brutto;
        this.vat = netto;
        // Currency is fixed and is not taken from the caller.
        this.currency = "PLN";
    }

    /**
     * The order of this array is the wire order of the fields, with the symbol first, so
     * reordering it changes the frame that gets sent.
     */
    @Override
    protected Object[] args() throws ProtocolException {
        return new Object[] {
                SYMBOL,
                ecrId,
                voidRefNumber,
                brutto,
                netto,
                vat,
                currency
        };
    }

    /**
     * Extra attributes are read from the response starting at the offset passed here, so changing
     * that number shifts every field of Extra.
     */
    @Override
    protected Extra extra(String[] actualDataParts) throws ProtocolException {
        return CmdUtils.getExtraAttributesToClass(Extra.class, actualDataParts, 9);
    }

    /**
     * A void counts as a full transaction, not a partial step.
     */
    @Override
    public boolean isFullTransaction() {
        return true;
    }

    /**
     * Fields are bound by their VOID_-prefixed serialized names, so renaming a field in Java has
     * no effect, but changing JSON_PREFIX breaks every mapping.
     */
    public static class Extra {

        static final String JSON_PREFIX = "VOID_";
        /**
         * K [1-60] chars max.
         * the response of the host to the void
         */
        @SerializedName(JSON_PREFIX + "HOST_RESPONSE")
        public String voidHostResponse;

        /**
         * K [1-12] chars
         * void amount
         */
        @SerializedName(JSON_PREFIX + "AMOUNT")
        public String voidAmount;

        /**
         * status of the void: approved or declined
         */
        @SerializedName(JSON_PREFIX + "STATUS")
        public Extra.Status voidStatus;

        /**
         * K [1-10] chars
         * transaction ID in POS (required in case of canceling the operation)
         */
        @SerializedName(JSON_PREFIX + "ORIGINAL_ID")
        public String voidOriginalId;

        /**
         * K [1-8] chars
         * the transaction ID in the system of the payment assurance company
         */
        @SerializedName(JSON_PREFIX + "TRANSACTION_ID")
        public String voidTransactionId;

        /**
         * K [8] chars
         * * is the TID (Terminal ID) number - from the PAC
         */
        @SerializedName(JSON_PREFIX + "TID")
        public String voidTid;

        /**
         * K [15] chars
         * * is the MID (Merchant ID) -- from the PAC
         */
        @SerializedName(JSON_PREFIX + "MID")
        public String voidMid;

        /**
         * K [1-16] chars
         * * the symbol of the card brand
         */
        @SerializedName(JSON_PREFIX + "CARD_BRAND")
        public String voidCardBrand;

        /**
         * K [1-12] chars
         * cash amount (only for DEBIT)
         */
        @SerializedName(JSON_PREFIX + "CASHBACK")
        public String voidCashback;

        /**
         * K [10]
         * the timestamp of the transaction execution
         */
        @SerializedName(JSON_PREFIX + "TIMESTAMP")
        public String voidTimestamp;

        /**
         * K [6] chars
         * the code of authorization of the transaction by PAC
         */
        @SerializedName(JSON_PREFIX + "APPROVAL_CODE")
        public String voidApprovalCode;

        /**
         * K [1-19] chars
         * the card number (PAN)
         */
        @SerializedName(JSON_PREFIX + "PAN")
        public String voidPan;

        /**
         * K [1-16] chars
         * the application identifier (AID)
         */
        @SerializedName(JSON_PREFIX + "AID")
        public String voidAid;

        /**
         * K [1-16] chars
         * company-dependent payment assurance
         */
        @SerializedName(JSON_PREFIX + "DFN")
        public String voidDfn;

        /**
         * K [1] char
         * type of the original transaction
         */
        @SerializedName(JSON_PREFIX + "ORIGINAL_TRANSACTION_TYPE")
        public TransactionCmd.TransactionType voidOriginalTransactionType;

        @Override
        public String toString() {
            return "Extra{" +
                    "voidHostResponse='" + voidHostResponse + '\'' +
                    ", voidAmount='" + voidAmount + '\'' +
                    ", voidStatus=" + voidStatus +
                    ", voidOriginalId='" + voidOriginalId + '\'' +
                    ", voidTransactionId='" + voidTransactionId + '\'' +
                    ", voidTid='" + voidTid + '\'' +
                    ", voidMid='" + voidMid + '\'' +
                    ", voidCardBrand='" + voidCardBrand + '\'' +
                    ", voidCashback='" + voidCashback + '\'' +
                    ", voidTimestamp='" + voidTimestamp + '\'' +
                    ", voidApprovalCode='" + voidApprovalCode + '\'' +
                    ", voidPan='" + voidPan + '\'' +
                    ", voidAid='" + voidAid + '\'' +
                    ", voidDfn='" + voidDfn + '\'' +
                    ", voidOriginalTransactionType=" + voidOriginalTransactionType +
                    '}';
        }

        /**
         * Any value other than these two cannot be mapped onto this enum.
         */
        public enum Status {
            APPROVED,
            DECLINED
        }
    }
}
