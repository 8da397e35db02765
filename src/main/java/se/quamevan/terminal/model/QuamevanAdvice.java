/*
 * Each constant carries one public, mutable text, shared by every holder of that constant.
 */
package se.quamevan.terminal.model;

/*
Terminal advice codes
 */
public enum QuamevanAdvice {
    WAITING_CARD,
    CARD_INSERTED,
    FALLBACK,
    LANGUAGE_SEL,
    APP_SEL,
    PIN_ENTRY,
    RETRY_PIN,
    WRONG_PIN,
    AUTHORIZATION,
    PIN_BLOCKED,
    REMOVE_CARD;

    public String text;
}
