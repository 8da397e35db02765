package se.quamevan.terminal.tags;

/**
 * Query tags
 */
public class QueryTags {
    /**
     * Allow fallback flag when terminal is not able to interpret the card chip (application), fallback swipe is enabled by setting this value to 1,
     * otherwise 0
     */
    public final static byte ALLOW_FALLBACK = 1;
    /**
     * Cardholder is allowed to use PIN-bypass when leaving enter PIN menu empty
     */
    public final static byte ALLOW_PIN_BYPASS = 2;
    /**
     * Terminal shall perform manual authorization.  Card shall be separately authorized
     */
    public final static byte PERFORM_MANUAL_AUTHORIZATION = 3;
}
