/*
 * Holds one country code and builds the platform's Locale, Currency and display name from it. The
 * companion maps every ISO code once, and of looks there first, so known codes share one instance
 * while others get a fresh Country. Equality uses only the code.
 */
package io.renbeza.client.domain

import java.util.Currency
import java.util.Locale
import java.util.TreeMap

/**
 * A country by its ISO 3166 alpha-2 code, for store addresses and the locales outputs use.
 */
class Country private constructor(val code: String) {

    /**
     * A locale of this country: in [language] when given, else in the first language the platform
     * has for it.
     */
    @JvmOverloads
    fun locale(language: String? = null): Locale =
        if (language != null) Locale(language, code)
        else Locale.getAvailableLocales().firstOrNull { it.country == code && it.variant.isEmpty() && it.script.isEmpty() }
            ?: Locale("", code)

    /** The currency of this country, or null when it has none. */
    fun currency(): Currency? = try {
        // Currency.getInstance throws IllegalArgumentException for a country it does not support
        // and returns null for one without a currency, so both cases end as null.
        Currency.getInstance(Locale("", code))
    } catch (e: IllegalArgumentException) {
        null
    }

    /** The country name in [locale] (the default locale when null). */
    fun forDisplayCountry(locale: Locale?): String = Locale("", code).getDisplayCountry(locale ?: Locale.getDefault())

    override fun equals(other: Any?) = other is Country && code == other.code

    override fun hashCode() = code.hashCode()

    override fun toString() = code

    companion object {
        /** Every ISO country by its code, case-insensitively. */
        @JvmField
        val Countries: Map<String, Country> = TreeMap<String, Country>(String.CASE_INSENSITIVE_ORDER).apply {
            // Keyed with String.CASE_INSENSITIVE_ORDER, so Countries["dk"] and Countries["DK"]
            // give the same instance.
            Locale.getISOCountries().forEach { put(it, Country(it)) }
        }

        /** The country of [code]; a code that is no ISO country still gives a country of that code. */
        @JvmStatic
        fun of(code: String): Country = Countries[code.trim()] ?: Country(code.trim().uppercase(Locale.US))

        /** The country of [locale], or null when the locale names no ISO country. */
        @JvmStatic
        operator fun get(locale: Locale): Country? = Countries[locale.country]

        /**
         * Declared after Countries because companion properties initialise in order, and of reads
         * that map.
         */
        @JvmField
        val Denmark = of("DK")
    }
}
