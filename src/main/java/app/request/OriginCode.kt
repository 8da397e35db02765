/*
 * Pairs a failure code with its tier and a flag marking detailed codes, and offers constructors
 * for primary and detailed codes under the FailureCode name.
 */
package app.request

import io.renbeza.client.Tier

/**
 * A failure code with the tier it comes from; [detailed] tells a detailed code from a primary one.
 */
data class OriginCode(val code: Int, val origin: Tier, val detailed: Boolean) {
    /**
     * Prints only the number, while data-class equality also compares tier and flag, so two codes
     * that print alike can still be unequal.
     */
    override fun toString() = "$code"

    /** The code's number, as the code history and the failure mapper read it. */
    val value: Int get() = code

    /** The tier the code comes from. */
    val tier: Tier get() = origin

    val isDetailed: Boolean get() = detailed
}

/** The failure quarantine's, code history's and failure mapper's name for a code with its tier. */
typealias FailureCode = OriginCode

/** The primary failure [code] from [origin]. */
fun ofCode(code: Int, origin: Tier = Tier.LOCAL): FailureCode = OriginCode(code, origin, false)

/** The detailed failure [code] from [origin]; null when there is none. */
fun ofNullableCode(code: Int?, origin: Tier = Tier.LOCAL): FailureCode? = code?.let { OriginCode(it, origin, true) }
