/*
 * A checked exception carrying only a message, so every caller that can raise it must declare or
 * catch it.
 */
package pl.jaldevan.integration.lib.protocol;

/**
 * A frame cannot be built or does not follow the protocol (framing, token, type or data).
 */
public class ProtocolException extends Exception {

    public ProtocolException(String message) {
        super(message);
    }
}
