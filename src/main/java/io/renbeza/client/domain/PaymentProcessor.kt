/*
 * Open set of processors: every value gives a name, and unknown marks those outside this client's
 * list.
 */
package io.renbeza.client.domain

/**
 * The processor behind an acquirer; [unknown] is set for processors this client does not know by
 * name (see [PaymentProcessors]).
 */
interface PaymentProcessor {
    val name: String
    val unknown: Boolean
}
