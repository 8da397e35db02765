/*
 * Builds a card purchase request, optionally with cashback, and parses the purchase details that
 * the terminal returns at the end. The constructor validates and fixes every argument up front, so
 * args only lays them out behind symbol S in protocol order. The reply's JSON extra attributes are
 * mapped onto the nested Extra through Gson field names that all carry the PURCHASE_ prefix.
 * Because it is a full transaction, TransactionCmd gives it the long read timeout.
 */
package pl.jaldevan.integration.lib.nvp.commands.transactions;

import com.google.gson.annotations.SerializedName;

import pl.jaldevan.integration.lib.nvp.commands.CmdUtils;
import pl.jaldevan.integration.lib.protocol.ProtocolException;

public class PurchaseCmd extends TransactionCmd<PurchaseCmd.Extra> {
    private static final String SYMBOL = "S";

    private final String ecrId;
    private final String transactionId;
    private final Long brutto;
    private final Long netto;
    private final Long vat;
    private final String currency;
    private final Long cashback;
    private final Long maxCashback;

    /**
     * This is a plain purchase; the null cashback is turned into 0 by the two-argument
     * constructor.
     */
    public PurchaseCmd(Long amount) {
        this(amount, null);
    }

    /**
     * The checks run in order: the amount must not be negative, the amount goes through
     * CmdUtils.validateParameter, a null cashback becomes 0, the cashback must not be negative, it
     * must not exceed the amount, and then it goes through the same parameter check. No field is
     * assigned until all of them pass.
     */
    public PurchaseCmd(Long brutto, Long cashback) {
        if (brutto < 0) {
            throw new IllegalArgumentException("amount must not be negative");
        }
        CmdUtils.validateParameter("amount", brutto, true, Constants.MAX_AMOUNT_LENGTH);
        if (cashback == null) {
            cashback = 0L;
        }
        if (cashback < 0) {
            throw new IllegalArgumentException("cashback must not be negative");
        }
        // A cashback equal to the amount is allowed; for example, brutto 1000 with cashback 1000
        // passes, while cashback 1001 throws.
        if (cashback > brutto) {
            throw new IllegalArgumentException("cashback cannot be bigger than paid amount");
        }
        // Cashback is checked after defaulting, so a missing cashback is validated as 0.
        CmdUtils.validateParameter("cashback", cashback, false, Constants.MAX_AMOUNT_LENGTH);

        this.ecrId = CmdUtils.getEcrId();
        this.transactionId = Constants.TRANSACTION_ID;
        this.brutto = brutto;
        // Net equals gross and VAT is 0, so for brutto 1000 the request carries 1000, 1000 and 0.
        this.netto = brutto;
        this.vat = 0L;
        this.currency = Constants.CURRENCY;
        this.cashback = cashback;
        // The maximum cashback sent is the requested cashback itself; a cashback of 200 gives 200
        // in both slots.
        this.maxCashback = cashback;
    }

    @Override
    protected Object[] args() throws ProtocolException {
        // The terminal reads these fields by position. For new PurchaseCmd(1000L, 200L) this
        // yields S, the ECR id, 0001, 1000, 1000, 0, PLN, 200, 200.
        return new Object[]{SYMBOL, ecrId, transactionId, brutto, netto, vat, currency, cashback, maxCashback};
    }

    @Override
    protected Extra extra(String[] result) throws ProtocolException {
        // The attributes are read from data index 9. VoiceAuthComplCmd and GetLastTransactionCmd
        // also parse their purchase replies into this Extra.
        return CmdUtils.getExtraAttributesToClass(Extra.class, result, Constants.EXTRA_ATTRIBUTES_DATA_POSITION);
    }

    @Override
    public boolean isFullTransaction() {
        return true;
    }

    /**
     * Purchase details from the end reply's extra attributes. Every key starts with JSON_PREFIX,
     * and keys absent from the JSON leave their fields null.
     */
    public static class Extra {

        /**
         * GetLastTransactionCmd compares the first attribute key against this prefix to recognize
         * a purchase.
         */
        static final String JSON_PREFIX = "PURCHASE_";

        @Override
        public String toString() {
            return "Extra{" +
                    "purchaseReferenceNumber='" + purchaseReferenceNumber + '\'' +
                    ", purchaseCid='" + purchaseCid + '\'' +
                    ", purchaseDba='" + purchaseDba + '\'' +
                    ", purchaseIsDcc=" + purchaseIsDcc +
                    ", purchaseDbc='" + purchaseDbc + '\'' +
                    ", purchaseDbr='" + purchaseDbr + '\'' +
                    ", purchaseDec='" + purchaseDec + '\'' +
                    ", purchasePan='" + purchasePan + '\'' +
                    ", purchasePem='" + purchasePem + '\'' +
                    ", purchaseRdd='" + purchaseRdd + '\'' +
                    ", purchaseRed='" + purchaseRed + '\'' +
                    ", purchaseTsi='" + purchaseTsi + '\'' +
                    ", purchaseTvr='" + purchaseTvr + '\'' +
                    ", purchaseCardBrand='" + purchaseCardBrand + '\'' +
                    ", purchaseTid='" + purchaseTid + '\'' +
                    ", purchaseMid='" + purchaseMid + '\'' +
                    ", purchaseCashback='" + purchaseCashback + '\'' +
                    ", purchaseTimestamp='" + purchaseTimestamp + '\'' +
                    ", purchaseSignatureNeeded=" + purchaseSignatureNeeded +
                    ", purchaseApprovalCode='" + purchaseApprovalCode + '\'' +
                    ", purchaseCvmr='" + purchaseCvmr + '\'' +
                    ", purchaseAid='" + purchaseAid + '\'' +
                    ", purchaseDfn='" + purchaseDfn + '\'' +
                    ", purchaseTc='" + purchaseTc + '\'' +
                    ", purchaseArqc='" + purchaseArqc + '\'' +
                    ", purchaseAac='" + purchaseAac + '\'' +
                    ", purchaseAuthResultText='" + purchaseAuthResultText + '\'' +
                    ", purchaseTransactionType='" + purchaseTransactionType + '\'' +
                    ", purchaseVoiceAuthNumber='" + purchaseVoiceAuthNumber + '\'' +
                    ", purchaseTip='" + purchaseTip + '\'' +
                    '}';
        }

        @SerializedName("PURCHASE_REFERENCE_NUMBER") public String purchaseReferenceNumber;
        @SerializedName("PURCHASE_CID") public String purchaseCid;
        @SerializedName("PURCHASE_DBA") public String purchaseDba;
        /**
         * A Boolean wrapper, so an absent flag stays null instead of reading as false.
         */
        @SerializedName("PURCHASE_IS_DCC") public Boolean purchaseIsDcc;
        @SerializedName("PURCHASE_DBC") public String purchaseDbc;
        @SerializedName("PURCHASE_DBR") public String purchaseDbr;
        @SerializedName("PURCHASE_DEC") public String purchaseDec;
        @SerializedName("PURCHASE_PAN") public String purchasePan;
        @SerializedName("PURCHASE_PEM") public String purchasePem;
        @SerializedName("PURCHASE_RDD") public String purchaseRdd;
        @SerializedName("PURCHASE_RED") public String purchaseRed;
        @SerializedName("PURCHASE_TSI") public String purchaseTsi;
        @SerializedName("PURCHASE_TVR") public String purchaseTvr;
        @SerializedName("PURCHASE_CARD_BRAND") public String purchaseCardBrand;
        @SerializedName("PURCHASE_TID") public String purchaseTid;
        @SerializedName("PURCHASE_MID") public String purchaseMid;
        @SerializedName("PURCHASE_CASHBACK") public String purchaseCashback;
        @SerializedName("PURCHASE_TIMESTAMP") public String purchaseTimestamp;
        @SerializedName("PURCHASE_SIGNATURE_NEEDED") public Boolean purchaseSignatureNeeded;
        @SerializedName("PURCHASE_APPROVAL_CODE") public String purchaseApprovalCode;
        @SerializedName("PURCHASE_CVMR") public String purchaseCvmr;
        @SerializedName("PURCHASE_AID") public String purchaseAid;
        @SerializedName("PURCHASE_DFN") public String purchaseDfn;
        @SerializedName("PURCHASE_TC") public String purchaseTc;
        @SerializedName("PURCHASE_ARQC") public String purchaseArqc;
        @SerializedName("PURCHASE_AAC") public String purchaseAac;
        @SerializedName("PURCHASE_AUTH_RESULT_TEXT") public String purchaseAuthResultText;
        /**
         * Parsed into the TransactionType enum declared in TransactionCmd rather than kept as
         * text.
         */
        @SerializedName("PURCHASE_TRANSACTION_TYPE") public TransactionType purchaseTransactionType;
        @SerializedName("PURCHASE_VOICE_AUTH_NUMBER") public String purchaseVoiceAuthNumber;
        @SerializedName("PURCHASE_TIP") public String purchaseTip;
    }
}
