/*
 * Open set of verification methods: every value has a name and an unknown flag.
 */
package io.renbeza.client.domain

/**
 * The cardholder verification method used; [unknown] for methods this client does not know by
 * name (see [TransactionCvms]).
 */
interface TransactionCvm {
    val name: String
    val unknown: Boolean
}
