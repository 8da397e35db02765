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
