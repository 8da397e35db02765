/*
 * A checked exception, so callers of mapToBitmap must catch or declare it; the cause may be null.
 */
package com.zalvador.pos;

/**
 * A payment card picture that PaymentCardReader could not read.
 */
public class PaymentCardReaderException extends Exception {
    public PaymentCardReaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
