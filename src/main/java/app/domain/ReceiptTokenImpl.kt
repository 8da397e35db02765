/*
 * Holds a receipt token and its scheme. Tokens compare ignoring case, and the hash uses the
 * US-locale uppercase token, so tokens differing only in case hash alike.
 */
package app.domain

import io.renbeza.client.domain.ReceiptToken
import io.renbeza.client.domain.Scheme

import java.util.Locale
import java.util.Objects

class ReceiptTokenImpl(override val token: String, override val scheme: Scheme): ReceiptToken
{
    override fun equals(other: Any?): Boolean {
        return if(other is ReceiptTokenImpl)
            this === other || scheme == other.scheme && token.equals(other.token, true)
        else false
    }

    override fun hashCode(): Int = Objects.hash(token.uppercase(Locale.US), scheme)

    override fun toString(): String = "$token-$scheme"
}
