/*
 * BatchType wraps one uppercase hex digit. The Types companion interns instances in a
 * ConcurrentHashMap, so each digit maps to a single shared object, and every factory path ends in
 * of(Char).
 */
package io.renbeza.client.domain

import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.RenbezaApp
import java.util.concurrent.ConcurrentHashMap

@Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "1.5.0")
class BatchType private constructor(val type: Char) {

    /**
     * Value of the single hex digit: 'A' gives 10, '7' gives 7.
     */
    val ordinal: Int = Character.digit(type, 16)

    companion object Types {

        private val instances = ConcurrentHashMap<Char, BatchType>(16, 1.0f)

        // Only the first character of the hex form is used: 26 gives "1a", hence '1', and 10 gives
        // 'A'.
        @JvmStatic
        fun of(type: Int): BatchType = of(Integer.toHexString(type)[0])

        @JvmStatic
        fun of(type: String?): BatchType? = type?.takeIf(String::isNotBlank)?.let { of(it[0]) }

        @JvmStatic
        fun of(type: Char): BatchType {
            // Lowercase a to f are folded to uppercase so that 'a' and 'A' share one instance, and
            // any other character throws IllegalArgumentException.
            val t = when (type) {
                in '0'..'9', in 'A'..'F' -> type
                in 'a'..'f' -> type.uppercaseChar()
                else -> throw IllegalArgumentException("!$type")
            }
            return instances.getOrPut(t) { BatchType(t) }
        }

    }

    override fun equals(other: Any?): Boolean {
        return if (other !is BatchType) {
            false
        } else if (other === this) {
            true
        } else {
            type == other.type
        }
    }

    override fun hashCode() = type.hashCode()

    override fun toString(): String = type.toString()

}
