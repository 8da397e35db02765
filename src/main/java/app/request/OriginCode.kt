package app.request

import io.renbeza.client.Tier

/**
 * A failure code with the tier it comes from; [detailed] tells a detailed code from a primary one.
 */
data class OriginCode(val code: Int, val origin: Tier, val detailed: Boolean) {
    override fun toString() = "$code"
}
