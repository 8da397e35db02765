@file:JvmMultifileClass
@file:JvmName("DomainUtil")

package io.renbeza.client.domain

import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.ShortLived
import io.renbeza.client.meta.RenbezaApp

operator fun Scheme.component1() = id

operator fun Scheme.component2() = name

/**
 * Destructuring order: token, scheme, partial PAN, AID.
 */
operator fun LoyaltyToken.component1() = token

operator fun LoyaltyToken.component2() = scheme

operator fun LoyaltyToken.component3() = partialPan

operator fun LoyaltyToken.component4() = aid

/**
 * The scheme name is optional and defaults to null.
 */
fun schemeOf(id: Int, name: String? = null) =
    Scheme(id, name.orEmpty())

/**
 * Represents the result of a successful loyalty detection and prepares the host system for a
 * [Payment.Type.LOYALTY] unless [Payment.cancel] cancels the loyalty. `token`
 * is valid for some time while depends on its type. A permanent and final `token` is of type [LoyaltyId].
 */
@ShortLived
interface LoyaltyToken : LoyaltyId {

    /**
     * A token, unique entity id and meant to be consumed once while specific for the [Integrator].
     * This token may be a [LoyaltyId] at some point during flow inside [Entity.result] stream.
     *
     * This token may or may not have the same `aid` and `partialPan` as the
     * [Transaction] referenced by the [Entity.parent] of the [Entity.result] stream.
     */
    val token: String

    /**
     * Kept as an alias for callers of the old name; it returns the same value as token.
     */
    @Deprecated(
        message = "As of 1.5.5, use token",
        replaceWith = ReplaceWith("token")
    )
    val id: String
        get() = token

    /** The network associated Application Identifier (`aid`). */
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.4.2", outcome = Outcome.NULL)
    val aid: Aid?

    /** Scheme corresponding to the [aid]. */
    val scheme: Scheme

    /**
     * The first 6 and the last 4 digits of the loyalty `token`, e.g. "123456XXXXXX7890" and
     * independent of the [aid] of the corresponding [Entity.parent].
     */
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.4.2", outcome = Outcome.NULL)
    val partialPan: String

    /**
     * Declared abstractly so every implementation must define its own equality and hash, keeping
     * the two consistent.
     */
    override fun equals(other: Any?): Boolean

    override fun hashCode(): Int

}
