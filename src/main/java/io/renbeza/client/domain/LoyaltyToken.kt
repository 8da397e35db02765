@file:JvmMultifileClass
@file:JvmName("DomainUtil")

package io.renbeza.client.domain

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
