/*
 * Holds string keys that name receipt fields, grouped by receipt section: header, merchant,
 * transaction, card, EMV data, amounts, footer and custom fields.
 */
package se.quamevan.terminal;

/**
 * Every key is a public static final String, a compile-time constant that callers inline, so a
 * changed value takes effect in a caller only after that caller is recompiled.
 */
public class ReceiptConstants {

        /* Receipt header */
        public static final String RECEIPT_TYPE = "receipt_type";

        /* Merchant info */
        public static final String MERCHANT_ID = "merchant_id";

        /* Transaction info */
        public static final String TRANSACTION_DATE = "date";
        public static final String TRANSACTION_TIME = "time";
        public static final String TRANSACTION_ARCHIVE_ID = "archive_id";
        public static final String TRANSACTION_TYPE = "transaction_type";
        public static final String TRANSACTION_RESULT = "transaction_result";
        public static final String TRANSACTION_AUTH = "authorization_no";

        /* Card info */
        public static final String CARD_PAN = "masked_pan";
        public static final String CARD_AID = "";
        public static final String CARD_BRAND_NAME = "brand_name";
        public static final String CARD_APPLICATION_LABEL = "application_label";
        public static final String CARD_CONTACTLESS = "contactless";
        public static final String CARD_ENTRY_MODE = "entry_mode";

        /* EMV data */
        public static final String TRANSACTION_TVR = "";
        public static final String TRANSACTION_TSI = "";
        public static final String TRANSACTION_CVM = "";
        public static final String TRANSACTION_TC = "";

        /* Amounts */
        public static final String AMOUNT_TOTAL = "amount";
        public static final String AMOUNT_CASHBACK = "incl_withdraw";
        public static final String AMOUNT_EXTRA = "";

        /* Receipt footer */
        public static final String SIGNATURE = "signature";
        public static final String SIGNATURE_ID = "";
        public static final String SIGNATURE_APPROVAL = "approval";

        /* Custom receipt fields */
        public static final String RECEIPT_HEADER = "header";
        public static final String RECEIPT_FOOTER = "footer";
        public static final String RECEIPT_NUM= "receipt_number";

    }
