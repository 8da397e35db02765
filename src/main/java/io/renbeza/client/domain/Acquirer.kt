@file:JvmMultifileClass
@file:JvmName("DomainUtil")

package io.renbeza.client.domain

/**
 * Payment acquirer.
 */
interface Acquirer {

    /**
     * TMS acquirer identifier.
     */
    val id: String

    /**
     * Retailer acquirer name.
     */
    val name: String

    /**
     * Underlying payment processor.
     */
    val processor: PaymentProcessor

}

/**
 * Destructuring order: id, name, processor, whose own parts are name and unknown.
 */
operator fun Acquirer.component1() = id

operator fun Acquirer.component2() = name

operator fun Acquirer.component3() = processor

operator fun PaymentProcessor.component1() = name

operator fun PaymentProcessor.component2() = unknown
