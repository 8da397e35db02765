@file:JvmMultifileClass
@file:JvmName("DomainUtil")

package io.renbeza.client.domain

import io.renbeza.client.meta.ShortLived
import kotlin.ReplaceWith

/**
 * Derived card payment credential. The interpretation and application of this token is payment processor specific.
 */
@ShortLived
interface CardToken {

    /**
     * @see provider
     */
    @Deprecated("As of 1.5.6, use provider", ReplaceWith("provider"))
    val paymentServiceProvider: PaymentServiceProvider
        get() = provider

    /**
     * Gets the payment services Provider for this token.
     * @return the provider.
     */
    val provider: PaymentServiceProvider

    /**
     * Gets the token.
     * @return the token.
     */
    val token: String

    override fun equals(other: Any?): Boolean

    /**
     * Like equals, but lets the caller choose whether letter case is ignored.
     */
    fun equals(other: Any?, ignoreCase: Boolean): Boolean

    /**
     * Must stay consistent with the case-sensitive equals.
     */
    override fun hashCode(): Int

}

/**
 * Destructuring order: token, then provider, whose own parts are id and name.
 */
operator fun CardToken.component1() = token

operator fun CardToken.component2() = provider

operator fun PaymentServiceProvider.component1() = id

operator fun PaymentServiceProvider.component2() = name
