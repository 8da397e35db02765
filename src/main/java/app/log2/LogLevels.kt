/*
 * Describes a numeric level scale with its bounds and conversion between level numbers and names.
 */
package app.log2

interface LogLevels {
    val min: Int
    val max: Int
    val noLevel: Int get() = Int.MIN_VALUE

    fun parseLevel(name: String, defaultLevel: Int? = noLevel): Int?
    fun formatLevel(level: Int, pad: Boolean = false): String?
}
