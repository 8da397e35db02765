/*
 * A provider identified by a required id, with an optional display name.
 */
package io.renbeza.client.domain

/**
 * The payment service provider that issued a card token; [name] is null when not available.
 */
interface PaymentServiceProvider {
    val id: String
    val name: String?
}
