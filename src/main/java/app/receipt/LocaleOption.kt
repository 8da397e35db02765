/*
 * Locale-valued trait parsed from a language tag, accepting underscores as separators (en_GB
 * becomes en-GB) and rejecting blank tags.
 */
package app.receipt

import java.util.Locale

class LocaleOption(languageTag: String) : Trait("locale", 5), Valued<Locale> {
    val locale: Locale
    init {
        if (languageTag.isBlank()) throw IllegalArgumentException()
        locale = Locale.forLanguageTag(languageTag.replace("_", "-"))
    }
    override val value get() = locale
    override fun toString() = "${super.toString()}=$locale"
}
