package se.quamevan.terminal.tags;

/**
 * Transaction response tags
 */
public class TransactionResponseTags {
    /**
     * Error message if terminal failed to process command
     */
    public final static String ERROR_MESSAGE = "R0";
    /**
     * Transaction response ID
     */
    public final static String ID = "D2";
    /**
     * Type of transaction
     */
    public final static String TRANSACTION_TYPE = "T1";
    /**
     * Sale amount
     */
    public final static String SALE_AMOUNT = "SA";
    /**
     * Tip amount
     */
    public final static String TIP_AMOUNT = "DX";
    /**
     * Cashback amount
     */
    public final static String CASHBACK_AMOUNT = "CA";
    /**
     * Application identifier of the card application
     */
    public final static String APPLICATION_ID = "D1";
    /**
     * Human readable text representing application
     */
    public final static String APPLICATION_LABEL = "DP";
    /**
     * Data that identifies the contents of the terminal from Card Acceptor
     */
    public final static String TVR = "DO";
    /**
     * Indicates which functions or services the terminal authorizes for the transaction
     */
    public final static String AIP = "DK";
    /**
     * Application transaction counter
     */
    public final static String ATC_1 = "DL";
    /**
     * See ATC_1
     */
    public final static String ATC_2 = "DW";
    /**
     * Cardholder verification method of transaction
     */
    public final static String CVM = "DN";
    /**
     * ISO4217 currency code of transaction
     */
    public final static String CURRENCY = "D9";
    /**
     * CUSTOMER_RECEIPT with additional data for Transaction Forwarding,
     * stripped from Transaction Forwarding part {@link se.quamevan.terminal.tags.TransactionResponseTags#CUSTOMER_RECEIPT_ADDITION}
     */
    public final static String CUSTOMER_RECEIPT = "DA";
    /**
     * Additional data for Transaction Forwarding
     */
    public final static String CUSTOMER_RECEIPT_ADDITION = "XC";
    /**
     * MERCHANT_RECEIPT with additional data for Transaction Forwarding,
     * stripped from Transaction Forwarding part {@link se.quamevan.terminal.tags.TransactionResponseTags#MERCHANT_RECEIPT_ADDITION}
     */
    public final static String MERCHANT_RECEIPT = "DE";
    /**
     * Additional data for Transaction Forwarding
     */
    public final static String MERCHANT_RECEIPT_ADDITION = "XM";
    /**
     * Decision made by ECR from application and processing results
     * See {@link se.quamevan.terminal.tags.OutcomeValues}
     */
    public final static String OUTCOME = "DT";
    /**
     * Bit array with transaction result
     * See {@link se.quamevan.terminal.tags.TransactionResultValues}
     */
    public final static String OUTCOME_RESULT = "RT";
    /**
     * Authorization code from transaction processing from the card acquirer
     */
    public final static String AUTH_CODE = "D6";
    /**
     * Issuing card network of the card application used in the transaction
     */
    public final static String AUTHORIZER = "D7";
    /**
     * Merchant Category Code
     */
    public final static String MERCHANT_CATEGORY_CODE = "D0";
    /**
     * Archive reference number
     */
    public final static String ARCHIVE_ID = "D5";
    /**
     * End of day data containing batch number
     */
    public final static String BATCH_ID = "D8";
    /**
     * End of day data containing batch global unique identificator
     */
    public final static String BATCH_UUID = "BU";
    /**
     * Local time-signature of response
     */
    public final static String TIMESTAMP = "DJ";
    /**
     * Serial number of the terminal
     */
    public final static String TERMINALS_SERIAL_NUMBER = "DV";
    /**
     * Account type selected by cardholder for ALO cases
     */
    public final static String SERVICE_IDENTIFIER = "DI";
    /**
     * Which entry mode is used for obtaining card data
     */
    public final static String ENTRY_METHOD = "DR";
    /**
     * Country code
     */
    public final static String COUNTRY_CODE = "DQ";
    /**
     * See {@link se.quamevan.terminal.model.responses.GetDeviceInfoResponse#SUPPORTED_LANGUAGES} for mappings
     */
    public final static String LANG = "DS";
    /**
     * On EMV contact transactions only
     */
    public final static String TSI = "DU";
    /**
     * The card acceptor sends these two values(ACTION_CODE and RESPONSE_CODE) to the acquirer only when received from the issuer
     * For PAN_ENTRY cases acceptor provide these values
     * Issuer's authorization code is sent as RESPONSE_CODE or code representing the reason for transaction failure
     */
    public final static String ACTION_CODE = "D4";
    /**
     * See ACTION_CODE
     */
    public final static String RESPONSE_CODE = "DH";
    /**
     * Last action taken by the application during transaction processing
     */
    public final static String CID = "DM";
    /**
     * If not presented device will use its own receipt number
     */
    public final static String RECEIPT_NUM = "DG";
    /**
     * Reason associated with the response code or action code
     */
    public final static String REASON_CODE = "DF";
    /**
     * End of day data containing end of data response
     * list of {@link se.quamevan.terminal.tags.EndOfDayResponseTags}
     */
    public final static String END_OF_DAY_DATA = "TL";
    /**
     * End of day report VERSION
     */
    public final static String END_OF_DAY_VER = "TY";
    /**
     * Field 41
     */
    public final static String FIELD_41 = "DB";
    /**
     * Field 42
     */
    public final static String FIELD_42 = "DC";
    /**
     * Masked PAN string
     */
    public final static String MASKED_CARD_NUMBER = "DD";
    /**
     * Proprietary acquiring solution identifier,  will be shown only for some acquirers
     */
    public final static String ACQUIRER = "D3";
}
