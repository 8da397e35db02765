/*
 * Lets java.util.Formatter render a log argument through a ValueFormatter, using the logger's
 * leveler, level and tag. formatTo checks for a collection with separators. Either each element or
 * the whole value then goes through formatValue, which converts, cuts, changes case and pads it
 * before writing.
 */
package app.log

import app.log2.ValueFormatter
import java.util.Formattable
import java.util.FormattableFlags
import java.util.Formatter

class FormattedLogArg
	(
	val leveler: Leveler,
	val level: Int,
	val tag: String,
	val converter: ValueFormatter, val value: Any?
) :
	Formattable {
	fun formatValue(
		value: Any?,
		f: Formatter,
		flags: Int,
		width: Int,
		precision: Int,
		index: Int?
	) {
		val lowerCase = flags and FormattableFlags.ALTERNATE == FormattableFlags.ALTERNATE
		var formatted = convertValue(
				this.converter, f.locale(), this.leveler, value, this.level, this.tag, lowerCase, index) ?: "null"
		if (precision != -1) {
			if (formatted.length >= precision) {
				// A value at least precision long keeps precision-1 characters plus a star, so
				// precision 5 turns "abcdefg" into "abcd*".
				formatted = formatted.substring(0, precision - 1) + '*'
			}
		}
		if (flags and FormattableFlags.UPPERCASE == FormattableFlags.UPPERCASE) {
			formatted = if (lowerCase)
				formatted.lowercase(f.locale()) else formatted.uppercase(f.locale())
		}
		val result = StringBuilder(formatted)
		val len = result.length
		// Spaces pad up to width, on the left unless the - flag is set, so width 6 turns "ab" into
		// "    ab".
		if (len < width) {
			val leftJustify = flags and FormattableFlags.LEFT_JUSTIFY == FormattableFlags.LEFT_JUSTIFY
			val padLen = width - len
			for (i in 0 until padLen)
				if (leftJustify) result.append(' ') else result.insert(0, ' ')
		}
		f.format("%s", result.toString())
	}

	override fun formatTo(f: Formatter, flags: Int, width: Int, precision: Int) {
		val seq = this.value as? Collection<*>
		if (seq != null) {
			// Each element is formatted alone, so width and precision apply per element; null
			// separators format the collection as one value.
			val seps = converter.collectionSeparators(f.locale(), seq)
			if (seps != null) {
				val (prefix, suffix, separator) = seps
				f.format("%s", prefix)
				for ((i, v) in seq.iterator().withIndex()) {
					if (i > 0)
						f.format("%s", separator)
					formatValue(v, f, flags, width, precision, i)
				}
				f.format("%s", suffix)
				return
			}
		}
		formatValue(this.value, f, flags, width, precision, null)
	}

	override fun toString(): String {
		return this.value?.toString() ?: "null"
	}
}
