/*
 * Pairs the token text with the card scheme of the receipt it names.
 */
package io.renbeza.client.domain

/**
 * Identifies the receipt of a transaction, for getting it again.
 */
interface ReceiptToken {
    val token: String
    val scheme: Scheme
}
