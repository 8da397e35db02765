@file:JvmMultifileClass
@file:JvmName("DomainUtil")

package io.renbeza.client.domain

/**
 * Destructuring order: token, then provider, whose own parts are id and name.
 */
operator fun CardToken.component1() = token

operator fun CardToken.component2() = provider

operator fun PaymentServiceProvider.component1() = id

operator fun PaymentServiceProvider.component2() = name
