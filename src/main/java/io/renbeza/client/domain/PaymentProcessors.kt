package io.renbeza.client.domain

/**
 * @property terminalPrefix terminal id prefix that may uniquely identify it to be one of the processors.
 * @property posReferenceNumberMaxSize Maximum length of the order number.
 */
enum class PaymentProcessors(val terminalPrefix: String, val posReferenceNumberMaxSize: Int = 32) : PaymentProcessor {

    /**
     * Prefixes are matched as terminal id starts in declaration order, so the first matching entry
     * wins.
     */
    ELAVON("ELVN"),
    NETS("ZPY", 18),
    /**
     * A maximum of zero leaves no room for an order number.
     */
    PAYCORE("PYCR", posReferenceNumberMaxSize = 0),
    PEP("PEP0"),
    POST_FINANCE("PSTF"),
    RAPYD("VLTR"),
    SIA("SIA0"),
    SWEDBANK("SWDB", 23);

    final override var unknown: Boolean = false
        private set

}
