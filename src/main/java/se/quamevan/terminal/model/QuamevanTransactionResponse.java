/*
 * Decodes a TLV-encoded transaction result into final fields, all set in one constructor pass.
 * Two-letter tags become raw string fields, and a few map to enums: the outcome to approved,
 * declined or cancelled, and the verification and entry codes to their methods. Customer and
 * merchant receipts arrive as JSON split over a main and a spare tag. getReceiptJson joins each
 * pair, and ReceiptUtils then turns it into a receipt map and lines. The receipt JSON also decides
 * the transaction type and whether a merchant receipt is required.
 */
package se.quamevan.terminal.model;

import java.util.List;
import java.util.Map;

import se.quamevan.terminal.utils.ReceiptUtils;
import se.quamevan.terminal.utils.TLVUtils;
import se.quamevan.terminal.json.JSONObject;

public class QuamevanTransactionResponse {
    public enum TransactionResult {Approved, Declined, Cancelled}

    public enum CardholderVerificationMethod {PIN, Signature, None}

    public enum CardEntryMethod {Chip, Magstripe, Keyed, Contactless, Fallback}

    public enum TransactionType {Purchase, Refund, Cancellation, None}

    /**
     * Text values of tag DN, matched case-sensitively in the constructor.
     */
    private static final String CVM_PIN = "pin";

    private static final String CVM_SIGNATURE = "signature";
    /**
     * Values of outcome tag DT that decide the result; any other value counts as declined.
     */
    private static final String CANCELLED = "CANCELLED";
    private static final String TC = "TC";

    private static final String ARQC = "ARQC";
    private static final String ARPC = "ARPC";

    /**
     * Text values of entry tag DR; both contactless codes map to Contactless.
     */
    private static final String ENTRY_METHOD_CHIP = "chip";
    private static final String ENTRY_METHOD_FALLBACK = "fallback";
    private static final String ENTRY_METHOD_KEYED = "key";
    private static final String ENTRY_METHOD_MAG = "mg";
    private static final String ENTRY_METHOD_CONTACTLESS = "cless";
    private static final String ENTRY_METHOD_CONTACTLESS_MAG = "cless_mg";

    /**
     * Keys looked for in the customer receipt JSON to set the transaction type; the refund key is
     * also checked in the merchant receipt JSON.
     */
    private static final String TRANSACTION_TYPE_PURCHASE = "purchase";
    private static final String TRANSACTION_TYPE_CANCELLATION = "cancellation";
    private static final String TRANSACTION_TYPE_REFUND = "refund";

    public final String merchantCategoryCode;
    public final String applicationId;
    public final String id;
    public final String acquirer;
    public final String actionCode;
    public final String archiveId;
    public final String authCode;
    public final String authorizer;
    public final String batchId;
    public final String currency;

    public final String field41;
    public final String field42;
    public final String maskedCardNumber;
    public final String reasonCode;
    public final String receiptNum;
    public final String responseCode;


    public final String serviceIdentifier;
    public final String timestamp;
    public final String aip;
    public final String atc1;
    public final String cid;
    public final String tvr;
    public final String applicationLabel;
    public final String countryCode;
    public final String lang;
    public final String outcome;
    public final String tsi;
    public final String terminalsSerialNumber;
    public final String atc2;

    public final CardholderVerificationMethod cvm;
    public final TransactionResult result;
    /**
     * Receipt lists and maps are null when the matching receipt tag is absent or empty.
     */
    public final List<ReceiptString> customerReceipt;
    public final List<ReceiptString> merchantReceipt;
    public final CardEntryMethod entryMethod;
    public final TransactionType transactionType;
    public final Map<String, ReceiptString> customerReceiptMap;
    public final Map<String, ReceiptString> merchantReceiptMap;
    public final boolean isMerchantReceiptRequired;



    /**
     * charactersPerLine is passed on to ReceiptUtils to lay out both receipts; tags missing from
     * the TLV leave their string fields null.
     */
    public QuamevanTransactionResponse(byte[] tlv, int charactersPerLine) {
        Map<String, String> map = TLVUtils.tlvToMap(tlv);

        merchantCategoryCode = map.get("D0");
        applicationId = map.get("D1");
        id = map.get("D2");
        acquirer = map.get("D3");
        actionCode = map.get("D4");
        archiveId = map.get("D5");
        authCode = map.get("D6");
        authorizer = map.get("D7");
        batchId = map.get("D8");
        currency = map.get("D9");
        outcome = map.get("DT");
        field41 = map.get("DB");
        field42 = map.get("DC");
        maskedCardNumber = map.get("DD");
        reasonCode = map.get("DF");
        receiptNum = map.get("DG");
        responseCode = map.get("DH");
        serviceIdentifier = map.get("DI");
        timestamp = map.get("DJ");
        aip = map.get("DK");
        atc1 = map.get("DL");
        cid = map.get("DM");
        tvr = map.get("DO");
        applicationLabel = map.get("DP");
        countryCode = map.get("DQ");
        lang = map.get("DS");
        tsi = map.get("DU");
        terminalsSerialNumber = map.get("DV");
        atc2 = map.get("DW");

        // DT must be present, since switching on a null string throws NullPointerException; "TC"
        // gives Approved, "CANCELLED" gives Cancelled, and any other value, such as "ARQC", gives
        // Declined.
        switch (outcome) {
            case CANCELLED:
                result = TransactionResult.Cancelled;
                break;
            case TC:
                result = TransactionResult.Approved;
                break;
            default:
                result = TransactionResult.Declined;
        }

        // A missing DN becomes an empty string so the switch cannot fail on null; "pin" gives PIN,
        // "signature" gives Signature, and anything else, including "PIN", gives None.
        switch (map.containsKey("DN") ? map.get("DN") : "") {
            case CVM_SIGNATURE:
                cvm = CardholderVerificationMethod.Signature;
                break;
            case CVM_PIN:
                cvm = CardholderVerificationMethod.PIN;
                break;
            default:
                cvm = CardholderVerificationMethod.None;
        }

        // Missing, unknown or "fallback" codes all give Fallback; "cless" and "cless_mg" both give
        // Contactless.
        switch (map.containsKey("DR") ? map.get("DR") : "") {
            case ENTRY_METHOD_CHIP:
                entryMethod = CardEntryMethod.Chip;
                break;
            case ENTRY_METHOD_FALLBACK:
                entryMethod = CardEntryMethod.Fallback;
                break;
            case ENTRY_METHOD_CONTACTLESS:
            case ENTRY_METHOD_CONTACTLESS_MAG:
                entryMethod = CardEntryMethod.Contactless;
                break;
            case ENTRY_METHOD_KEYED:
                entryMethod = CardEntryMethod.Keyed;
                break;
            case ENTRY_METHOD_MAG:
                entryMethod = CardEntryMethod.Magstripe;
                break;
            default:
                entryMethod = CardEntryMethod.Fallback;
                break;
        }

        // The customer receipt JSON comes from DA with XC appended.
        JSONObject receiptJson = getReceiptJson(map,"DA", "XC");
        if (receiptJson == null) {
            transactionType = TransactionType.None;
        } else if(receiptJson.has(TRANSACTION_TYPE_PURCHASE)) {
            transactionType = TransactionType.Purchase;
        } else if(receiptJson.has(TRANSACTION_TYPE_REFUND)) {
            transactionType = TransactionType.Refund;
        } else if(receiptJson.has(TRANSACTION_TYPE_CANCELLATION)) {
            transactionType = TransactionType.Cancellation;
        } else {
            transactionType = TransactionType.None;
        }

        if(receiptJson != null) {
            // The last flag is false for the customer copy and true for the merchant copy; the
            // language comes from tag DS.
            customerReceiptMap = ReceiptUtils.parseToReceiptMap(receiptJson, this.lang, false);
            customerReceipt = ReceiptUtils.parseToReceipt(customerReceiptMap, false, charactersPerLine);
        } else {
            customerReceiptMap = null;
            customerReceipt = null;
        }

        // receiptJson is reused, so from here on it holds the merchant receipt JSON built from DE
        // plus XM.
        receiptJson = getReceiptJson(map,"DE", "XM");
        if(receiptJson != null) {
            merchantReceiptMap = ReceiptUtils.parseToReceiptMap(receiptJson, this.lang, true);
            merchantReceipt = ReceiptUtils.parseToReceipt(merchantReceiptMap, true, charactersPerLine);
        } else {
            merchantReceiptMap = null;
            merchantReceipt = null;
        }

        // Reads the merchant JSON, not the customer one, so a refund key only in the customer
        // receipt does not require a merchant receipt.
        isMerchantReceiptRequired = cvm == CardholderVerificationMethod.Signature
                || (receiptJson != null && receiptJson.has(TRANSACTION_TYPE_REFUND));
    }

    @Override
    public String toString() {
        // Prints the raw fields plus cvm and entryMethod; result, transactionType, the receipt
        // maps and the merchant-receipt flag are left out.
        return "QuamevanTransactionResponse{" +
                "merchantCategoryCode='" + merchantCategoryCode + '\'' +
                "\n, applicationId='" + applicationId + '\'' +
                "\n, id='" + id + '\'' +
                "\n, acquirer='" + acquirer + '\'' +
                "\n, actionCode='" + actionCode + '\'' +
                "\n, archiveId='" + archiveId + '\'' +
                "\n, authCode='" + authCode + '\'' +
                "\n, authorizer='" + authorizer + '\'' +
                "\n, batchId='" + batchId + '\'' +
                "\n, currency='" + currency + '\'' +
                "\n, customerReceipt='" + customerReceipt + '\'' +
                "\n, field41='" + field41 + '\'' +
                "\n, field42='" + field42 + '\'' +
                "\n, maskedCardNumber='" + maskedCardNumber + '\'' +
                "\n, merchantReceipt='" + merchantReceipt + '\'' +
                "\n, reasonCode='" + reasonCode + '\'' +
                "\n, receiptNum='" + receiptNum + '\'' +
                "\n, responseCode='" + responseCode + '\'' +
                "\n, serviceIdentifier='" + serviceIdentifier + '\'' +
                "\n, timestamp='" + timestamp + '\'' +
                "\n, aip='" + aip + '\'' +
                "\n, atc1='" + atc1 + '\'' +
                "\n, cid='" + cid + '\'' +
                "\n, cvm='" + cvm + '\'' +
                "\n, tvr='" + tvr + '\'' +
                "\n, applicationLabel='" + applicationLabel + '\'' +
                "\n, countryCode='" + countryCode + '\'' +
                "\n, entryMethod='" + entryMethod + '\'' +
                "\n, lang='" + lang + '\'' +
                "\n, outcome='" + outcome + '\'' +
                "\n, tsi='" + tsi + '\'' +
                "\n, terminalsSerialNumber='" + terminalsSerialNumber + '\'' +
                "\n, atc2='" + atc2 + '\'' +
                "\n}";
    }

    /**
     * True only when DT was "TC".
     */
    public boolean isApproved() { return result == TransactionResult.Approved; }

    /**
     * Returns null when the main tag is missing or empty, ignoring the spare tag; otherwise the
     * spare text is appended as is, so the main tag holds the start of the JSON and the spare tag
     * its continuation, e.g. {"refund": plus {}} parses as {"refund":{}}.
     */
    private JSONObject getReceiptJson(Map<String, String> map, String mainKey, String spareKey) {
        String json = map.get(mainKey);
        if(null != json && !json.isEmpty()) {
            String spareData = map.get(spareKey);
            if (null != spareData) {
                json = json + spareData;
            }
            return new JSONObject(json);
        }

        return null;
    }

    /**
     * Getter for the public field of the same name.
     */
    public boolean isMerchantReceiptRequired() {
        return isMerchantReceiptRequired;
    }
}
