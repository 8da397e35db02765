/*
 * Callbacks run on the thread inside purchase, refund or reversal. onCompleted always ends that
 * exchange; onError ends it too, except when the transaction did not start.
 */
package se.quamevan.terminal;

import se.quamevan.terminal.model.QuamevanAdvice;
import se.quamevan.terminal.model.QuamevanTransactionResponse;
import se.quamevan.terminal.model.Query;

public interface QuamevanTransactionProgressListener {
    /**
     * Called once the terminal has accepted the new transaction.
     */
    void onStart();
    void onQuery(Query query);
    void onAdvice(QuamevanAdvice adviceStatus);
    void onCompleted(QuamevanTransactionResponse quamevanTransactionResponse);
    void onError(Exception e);
}
