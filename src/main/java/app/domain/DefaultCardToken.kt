/*
 * Card token tied to a payment service provider, equal on provider and token text, with optional
 * case-insensitive comparison.
 */
package app.domain

import io.renbeza.client.domain.CardToken
import io.renbeza.client.domain.PaymentServiceProvider
import java.util.Locale

class DefaultCardToken(
    override val token: String,
    val providerKind: PaymentServiceProviderImpl
): CardToken {
    override val provider: PaymentServiceProvider get() = providerKind
    override fun equals(other: Any?, ignoreCase: Boolean) = when {
        other !is DefaultCardToken -> false
        this === other -> true
        else -> providerKind == other.providerKind && token.equals(other.token, ignoreCase)
    }
    override fun equals(other: Any?) = equals(other, false)
    /**
     * Lowercasing keeps the hash consistent with both case-sensitive and case-insensitive
     * equality.
     */
    override fun hashCode() = token.lowercase(Locale.US).hashCode()
    override fun toString() = "$token:$providerKind"
}
