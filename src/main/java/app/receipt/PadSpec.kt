/*
 * Pad character and width, parsed from text whose first character is the pad and whose remainder
 * is the width.
 */
package app.receipt

class PadSpec(val pad: Char, val width: Int) {
    override fun toString() = "$pad=$width"
    class Factory {
        fun create(pad: Char, width: Int) = PadSpec(pad, width)
        /**
         * "*12" gives pad * and width 12; a bad width throws NumberFormatException unchanged, and
         * other failures are wrapped.
         */
        fun parse(padAndWidth: String): PadSpec = try {
            PadSpec(padAndWidth[0], padAndWidth.drop(1).toInt())
        } catch (e: IllegalArgumentException) {
            throw e
        } catch (e: Exception) {
            throw IllegalArgumentException(padAndWidth, e)
        }
    }
    companion object {
        @JvmField
        val FACTORY = Factory()
        @JvmStatic
        fun of(pad: Char, width: Int) = PadSpec.FACTORY.create(pad, width)
        @JvmStatic
        fun parse(padAndWidth: String) = PadSpec.FACTORY.parse(padAndWidth)
    }
}
