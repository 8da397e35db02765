package app.timing

/**Calls [callback] with each set bit of [value], lowest first, and its position.
 * @return the position at which [callback] returned `true`, else the last position tried,
 * `-1` if no bit is set, or `-2` if [value] is `null`. **/
fun firstSetBitIndex(value: Int?, callback: (/*bit: */Int, /*position: */Int) -> Boolean): Int {
    // A null value is reported as -2 so callers can tell it apart from "no bit set" (-1).
    value ?: return -2
    var remaining: Int = value
    var consumed: Int
    var bitPosition = -1
    // lowestOneBit returns 0 when no bits remain, and Int.MIN_VALUE for bit 31, which is negative,
    // so bit 31 is never passed to the callback.
    while (Integer.lowestOneBit(remaining).also { consumed = it } > 0) {
        bitPosition = Integer.numberOfTrailingZeros(consumed)
        if (callback(consumed, bitPosition)) {
            return bitPosition
        }
        // Clears the bit just reported; e.g. 0b1010 gives bit 2 at position 1, then bit 8 at
        // position 3.
        remaining = remaining and consumed.inv()
    }

    return bitPosition
}

/**
 * The first flag becomes the highest bit: (true, false, true) gives 0b101 = 5. More than 32 flags
 * shift the earliest ones out.
 */
fun bitsToInt(vararg bits: Boolean): Int {
    var intValue = 0
    for (i in bits.indices) {
        if (i > 0) intValue = intValue shl 1
        if (bits[i]) intValue = intValue or 1
    }
    return intValue
}

fun formatBinary(value: Int?, width: Int = 8, prefix: String = ""): String {
    value ?: return ""
    return prefix + Integer.toBinaryString(value).padStart(width, '0')
}

fun formatBinary(prefix: String, vararg bits: Boolean): String {
    return formatBinary(bits, prefix)
}

/**
 * Pads to one digit per flag so leading false flags still show, e.g. (false, true) gives "01".
 */
fun formatBinary(bits: BooleanArray, prefix: String = ""): String {
    return prefix + Integer.toBinaryString(bitsToInt(*bits))
        .padStart(bits.size, '0')
}
fun hasAllFlags(value: Int?, mask: Int): Boolean {
    // A zero mask or a zero value never matches, even though (0 and 0) == 0 would.
    return value != null && value != 0
            && mask != 0
            && (value and mask) == mask
}

fun formatNonZeroBinary(value: Int?, width: Int = 8, prefix: String = ""): String? {
    // Returns null rather than an all-zero string when the value is 0 or null.
    return value?.takeIf { value != 0 }
        ?.let { prefix + Integer.toBinaryString(it).padStart(width, '0') }
}

fun toBinaryString(vararg bits: Boolean): String {
    return Integer.toBinaryString(bitsToInt(*bits))
        .padStart(bits.size, '0')
}

fun formatNonZeroBinary(bits: BooleanArray?, prefix: String = ""): String? {
    return bits?.takeIf { bitsToInt(*bits) != 0 }
        ?.let { prefix + Integer.toBinaryString(bitsToInt(*bits)).padStart(bits.size, '0') }
}

fun hasAnyFlag(value: Int?, mask: Int): Boolean {
    return value != null && value != 0
            && mask != 0 // no need to do math with 0
            && (value and mask) != 0
}

fun setFlags(value: Int?, mask: Int): Int {
    // A null value is treated as 0, so the result is just the mask.
    return if (value == null) mask else value or mask // note "0 or bits" = bits
}

fun clearFlags(value: Int?, mask: Int): Int {
    return if (value == null) 0 else value and mask.inv()
}
