/*
 * A checked exception whose message is the error code exactly as given, so getMessage returns that
 * code.
 */
package se.quamevan.terminal.exception;

/**
 * The terminal answered a new transaction with an error code instead of starting it.
 */
public class QuamevanTransactionNotStartedException extends Exception {

    public QuamevanTransactionNotStartedException(String errorCode) {
        super(errorCode);
    }
}
