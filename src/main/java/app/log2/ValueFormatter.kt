package app.log2

import java.util.Locale

fun interface ValueFormatter {
    fun format(locale: Locale, levelable: Levelable, level: Int, tag: String?, value: Any?, alternate: Boolean, index: Int?): String

    /**
     * Supplies the opening, closing and separator strings for a collection, or null to format it
     * whole; the default ignores locale and value.
     */
    fun collectionSeparators(locale: Locale, value: Collection<*>): Triple<String, String, String>? {
        return defaultSeparators
    }
}
