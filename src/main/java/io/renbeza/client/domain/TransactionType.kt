/*
 * Open set of transaction types: every value has a name and an unknown flag.
 */
package io.renbeza.client.domain

/**
 * The type of a transaction; [unknown] for types this client does not know by name (see
 * [TransactionTypes]).
 */
interface TransactionType {
    val name: String
    val unknown: Boolean
}
