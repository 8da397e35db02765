package se.quamevan.terminal.tags;

/**
 * Command tags
 */
public class CommandTags {
    /**
     * Transaction command
     *
     * @see se.quamevan.terminal.tags.TransactionResponseTags
     */
    public final static byte TRANSACTION_RESPONSE = 'D';

    /**
     * Abort active transaction
     */
    public final static byte ABORT_TRANSACTION = 24;

    /**
     * Execute fallback transaction
     * <p>
     * See {@link se.quamevan.terminal.tags.TransactionResponseTags#OUTCOME}
     * in {@link se.quamevan.terminal.tags.TransactionResponseTags}
     */
    public final static byte FALLBACK = 25;

    /**
     * Acknowledge last transaction as printed
     *
     * @see se.quamevan.terminal.tags.NewTransactionTags
     */
    public final static byte ACKNOWLEDGE_AS_PRINTED = 'T';

    /**
     * Send advice command
     * <p>
     * See {@link se.quamevan.terminal.tags.AdviceTags}
     */
    public final static byte ADVICE = 'E';

    /**
     * Query transaction response. Optional, to be used when previous transaction response was not received for some reason
     *
     * @see se.quamevan.terminal.tags.QueryResponseTags
     */
    public final static byte QUERY = 'B';

    /**
     * Request for merchant list
     */
    public final static byte MERCHANT_LIST = 'g';

    /**
     * Request for device info
     */
    public final static byte DEVICE_INFO = -122;

    /**
     * Check for new software updates
     */
    public final static byte CHECK_UPDATE = -127;

    /**
     * Request to send device logs
     */
    public final static byte SEND_LOGS = -126;

    /**
     * Print receipt, for the same transaction as was previously sent
     */
    public final static byte PRINT = 'h';
    /**
     * Start new financial transaction, for response see {@link se.quamevan.terminal.tags.NewTransactionResponseTags}
     */
    public final static byte NEW_TRANSACTION = 'e';
    /**
     * Start End of day, for response see {@link se.quamevan.terminal.tags.EndOfDayResponseTags}
     */
    public final static byte END_OF_DAY = 'd';

    /**
     * Start End of day/Eod, for response see {@link se.quamevan.terminal.tags.EndOfDayResponseTags}
     */
    public final static byte END_OF_DAY_2 = -120;

    /**
     * Request to get the last EndOfDay result response, for response see {@link se.quamevan.terminal.tags.EndOfDayResponseTags}
     */
    public final static byte GET_LAST_END_OF_DAY_RESPONSE = -119;

    /**
     * Event for when ECR is ready to process commands from middleware, see {@link se.quamevan.terminal.tags.EventCodes} for error codes
     * <p>
     * Callback body format: {@link se.quamevan.terminal.tags.EventResponseTags}
     */
    public final static byte ECR_READY = 'f';

    /**
     * Event for when ECR is not ready to process commands from middleware, (reset, closing etc) see {@link se.quamevan.terminal.tags.EventCodes}
     * for error codes
     * <p>
     * Callback body format: {@link se.quamevan.terminal.tags.EventResponseTags}
     */
    public final static byte ECR_NOT_READY = 'g';

    /**
     * Poll most recently performed transaction
     * <p>
     * Will respond with {@link se.quamevan.terminal.model.responses.PollTransactionResponse} wrapped
     * in a {@link se.quamevan.terminal.model.responses.WrapperPollTransactionResponse}
     */
    public final static byte POLL_LAST_TRANSACTION = 'i';

    /**
     * Command bytes the terminal sends back as responses; each answers the request command of the
     * same name above. QUERY_RESPONSE, END_OF_DAY_RESPONSE, NEW_TRANSACTION_RESPONSE and
     * POLL_TRANSACTION_RESPONSE are distinct from every other code in this class.
     */
    public final static byte QUERY_RESPONSE = 'R';
    public final static byte END_OF_DAY_RESPONSE = 't';
    public final static byte NEW_TRANSACTION_RESPONSE = 'u';
    public final static byte POLL_TRANSACTION_RESPONSE = 'y';
    /**
     * Negative because bytes are signed in Java; the cast-free literal must stay within -128..127,
     * like DEVICE_INFO, CHECK_UPDATE, SEND_LOGS and the other negative codes here.
     */
    public final static byte SEND_LOGS_RESPONSE = -110;
}
