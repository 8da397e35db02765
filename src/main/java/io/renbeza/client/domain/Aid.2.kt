@file:JvmMultifileClass
@file:JvmName("DomainUtil")

package io.renbeza.client.domain

/**
 * Destructuring order: AID value, name, scheme.
 */
operator fun Aid.component1() = aid

operator fun Aid.component2() = name

operator fun Aid.component3() = scheme
