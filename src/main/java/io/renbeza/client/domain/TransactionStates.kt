/*
 * Finality is fixed per constant, and only PROCESSING is non-final. unknown is false for all of
 * them, since each is known by name.
 */
package io.renbeza.client.domain

/**
 * The transaction states this client knows; the receipt templates name the same states
 * (app.format.Status).
 */
enum class TransactionStates(final override val final: Boolean) : TransactionState {
    PROCESSING(false),
    COMPLETED(true),
    DECLINED(true),
    REJECTED(true),
    CANCELLED(true),
    FAILED(true),
    ;

    final override val unknown: Boolean get() = false
}
