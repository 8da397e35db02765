/*
 * Two known types, PURCHASE and REFUND, each reporting unknown as false.
 */
package io.renbeza.client.domain

/**
 * The transaction types this client knows.
 */
enum class TransactionTypes : TransactionType {
    PURCHASE,
    REFUND,
    ;

    final override val unknown: Boolean get() = false
}
