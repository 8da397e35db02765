/*
 * A ValueFormatter that ignores locale, level, tag, flag and index, and returns the text of the
 * mapped list or of the value.
 */
package app.logging

import app.log2.Levelable
import app.log2.ValueFormatter
import java.util.Locale

/**
 * Formats a value as the list [mapper] makes of it (an array's items, for example); a value the
 * mapper gives no list for is formatted as it is.
 */
class ListConvertingFormatter(private val mapper: (Any?) -> List<*>?) : ValueFormatter {

    /**
     * A null value with no list gives "null", since toString is defined on a null receiver.
     */
    override fun format(locale: Locale, levelable: Levelable, level: Int, tag: String?, value: Any?, alternate: Boolean, index: Int?): String =
        (mapper(value) ?: value).toString()
}
