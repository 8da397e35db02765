/*
 * Every state gives its name, a finality flag and an unknown flag.
 */
package io.renbeza.client.domain

/**
 * The state of a transaction; [final] once it can change no more, [unknown] for states this
 * client does not know by name (see [TransactionStates]).
 */
interface TransactionState {
    val name: String
    val unknown: Boolean
    val final: Boolean
}
