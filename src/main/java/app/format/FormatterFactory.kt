/*
 * Lets callers create a LocaleFormatter for a locale, given the one already cached for it or null.
 */
package app.format

import java.util.Locale

fun interface FormatterFactory {
    fun create(locale: Locale, old: LocaleFormatter?): LocaleFormatter
}
