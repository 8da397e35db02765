/*
 * Formats dates, times, numbers, percentages and minor-unit money amounts for one locale by
 * wrapping JDK DateFormat and NumberFormat objects. The constructors turn patterns, style
 * constants or ready formatters into two DateFormat objects and apply an optional time zone to
 * them. Currency output takes a currency format for the locale, then swaps the locale's own symbol
 * for a code, a symbol or nothing, as a display mode decides. A companion cache keyed by locale
 * holds one formatter per locale, which a factory may reuse or replace.
 */
package app.format

import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.pow

/**
 * A null defaultCountry becomes "dk", and displayCurrency supplies the display mode whenever a
 * call passes none.
 */
open class LocaleFormatter @JvmOverloads constructor(
    val locale: Locale,
    val dateFormatter: DateFormat,
    val timeFormatter: DateFormat,
    defaultCountry: String? = null,
    val timeZone: TimeZone? = null,
    val displayCurrency: Indexed = Indexed { 1 }
) {
    // A null pattern, or one SimpleDateFormat rejects, falls back to MEDIUM dates and SHORT times.
    @JvmOverloads
    constructor(
        locale: Locale, datePattern: String? = null, timePattern: String? = null,
        defaultCountry: String? = null, timeZone: TimeZone? = null, displayCurrency: Indexed
    ) : this(
        locale, createDateFormat(locale, datePattern),
        createTimeFormat(locale, timePattern), defaultCountry, timeZone, displayCurrency
    )

    @JvmOverloads
    constructor(
        locale: Locale, dateFormat: Int, timeFormat: Int = DateFormat.SHORT, defaultCountry: String? = null,
        timeZone: TimeZone? = null, displayCurrency: Indexed
    ) : this(
        locale, createDateFormat(locale, dateFormat),
        createTimeFormat(locale, timeFormat), defaultCountry, timeZone, displayCurrency
    )

    // The Int display mode overloads wrap the value in an Indexed that yields it, or 1 when it is
    // null.
    @JvmOverloads
    constructor(
        locale: Locale, dateFormat: Int, timeFormat: Int = DateFormat.SHORT, defaultCountry: String? = null,
        timeZone: TimeZone? = null, displayCurrency: Int? = null
    ) : this(
        locale, dateFormat, timeFormat, defaultCountry, timeZone,
        Indexed { displayCurrency ?: 1 }
    )

    @JvmOverloads
    constructor(
        locale: Locale, datePattern: String? = null, timePattern: String? = null,
        defaultCountry: String? = null, timeZone: TimeZone? = null, displayCurrency: Int? = null
    ) : this(
        locale, datePattern, timePattern, defaultCountry, timeZone,
        Indexed { displayCurrency ?: 1 }
    )

    // The given instances are used as they are, so setting a time zone below also changes the
    // caller's objects.
    @JvmOverloads
    constructor(
        locale: Locale, dateFormatter: SimpleDateFormat, timeFormatter: SimpleDateFormat,
        defaultCountry: String? = null, timeZone: TimeZone? = null, displayCurrency: Int? = null
    ) : this(
        locale, dateFormatter, timeFormatter, defaultCountry, timeZone,
        Indexed { displayCurrency ?: 1 }
    )

    private val defaultCountry = defaultCountry ?: "dk"

    init {
        if (timeZone != null) {
            dateFormatter.timeZone = timeZone
            timeFormatter.timeZone = timeZone
        }
    }

    // These lazies take no lock; callers synchronize on the resulting format object instead.
    private val numberFormatLazy = lazy(LazyThreadSafetyMode.NONE) { NumberFormat.getNumberInstance(locale) }
    val numberFormat get() = numberFormatLazy.value

    private val percentFormatLazy =
        lazy(LazyThreadSafetyMode.NONE) {
            NumberFormat.getPercentInstance(locale).apply {
                minimumFractionDigits = 2
                maximumFractionDigits = 2
            }
        }
    val percentFormat get() = percentFormatLazy.value
    private val datePatternLazy = lazy(LazyThreadSafetyMode.NONE) { patternOf(dateFormatter) }
    val datePattern get() = datePatternLazy.value
    private val timePatternLazy = lazy(LazyThreadSafetyMode.NONE) { patternOf(timeFormatter) }
    val timePattern get() = timePatternLazy.value

    interface Timed {
        val time: Long
    }

    // The value is in minor units, so 12345 with USD means 123.45; a null displayMode defers to
    // the formatter's mode.
    interface MonetaryAmount {
        val currency: Currency
        val value: Long
        fun displayMode(): Int? = null
    }

    // Only SimpleDateFormat exposes its pattern
    private fun patternOf(dateFormat: DateFormat): String? = (dateFormat as? SimpleDateFormat)?.toPattern()

    // Each call locks its formatter because JDK format instances keep mutable state and are not
    // thread-safe.
    open fun formatDate(time: Long): String = synchronized(dateFormatter) { dateFormatter.format(time) }
    open fun formatTime(time: Long): String = synchronized(timeFormatter) { timeFormatter.format(time) }
    open fun formatNumber(number: Long): String = synchronized(numberFormat) { numberFormat.format(number) }
    open fun formatCurrency(monetaryValueInMinorUnit: Long, currency: Currency): String =
        formatCurrencyWith(monetaryValueInMinorUnit, currency, null)

    // Trace for 12345 USD in en_US with mode 1: text is "$123.45", symbol "USD", standardSymbol
    // "$"; replacing gives " USD 123.45", and whitespace folding plus trim return "USD 123.45".
    open fun formatCurrencyWith(monetaryValueInMinorUnit: Long, currency: Currency, displayCurrency: Int?): String {
        val locale = localeWithCountry()
        val value = monetaryValueInMinorUnit
        val fractionDigits = currency.defaultFractionDigits
        val nf = NumberFormat.getCurrencyInstance(locale).apply { maximumFractionDigits = fractionDigits }
        val displayMode = displayMode(displayCurrency)
        val symbol = currencyText(currency, displayMode) ?: ""
        // The currency instance prints the locale's own currency symbol rather than the
        // argument's, so that symbol is the one to find and replace.
        val standardSymbol = Currency.getInstance(locale)?.getSymbol(locale) ?: symbol
        // The minor-unit value is scaled by the currency's fraction digits; 12345 with 2 fraction
        // digits formats as 123.45.
        val text = nf.format(value / 10.0.pow(fractionDigits)).replace('\u00A0', ' ')
        // In any mode other than 1 or 2 the symbol is empty, so "$123.45" becomes "123.45";
        // multi-character text is padded so it stays off the digits.
        var v = if (displayMode == 1 || standardSymbol != symbol)
            text.replace(standardSymbol, if (symbol.length > 1) " $symbol " else symbol)
        else text
        if (value < 0 && v.startsWith("(")) {
            // Strip excess whitespace within parenthesis for negative values
            v = v.replace("\\(\\s+".toRegex(), "(")
            v = v.replace("\\s+\\)".toRegex(), ")")
        }
        // Non-breaking spaces became plain spaces earlier, so this collapse also removes the
        // padding added above.
        return v.replace("\\s+".toRegex(), " ").trim()
    }

    open fun formatAmount(amount: MonetaryAmount): String = formatAmountWith(amount, null)

    // An explicit mode wins over the amount's, which wins over the constructor default.
    open fun formatAmountWith(amount: MonetaryAmount, displayCurrency: Int?): String =
        formatCurrencyWith(
            monetaryValueInMinorUnit = amount.value,
            currency = amount.currency,
            displayCurrency = displayCurrency ?: amount.displayMode()
        )

    // The input is in percent units: 12.5 becomes 0.125 and prints with two decimals, as "12.50%"
    // in English.
    open fun formatPercent(value: Double?): String {
        return (if (value == null) "N/A" else synchronized(percentFormat) {
            percentFormat.format(value / 100.0)
        })
    }

    open fun currencySymbol(currency: Currency): String? = currencyText(currency, null)

    // Display mode 1 shows the currency code, 2 the localized symbol
    open fun currencyText(currency: Currency, displayCurrency: Int?): String? = when (displayMode(displayCurrency)) {
        2 -> currency.getSymbol(localeWithCountry())
        1 -> currency.currencyCode
        else -> null
    }

    open fun formatAmountCode(amount: MonetaryAmount): String? = formatAmountCodeWith(amount, null)

    // Returns null when the resolved mode is neither 1 nor 2.
    open fun formatAmountCodeWith(amount: MonetaryAmount, displayCurrency: Int?): String? =
        currencyText(amount.currency, displayCurrency ?: amount.displayMode())

    // A locale without a country borrows one, so with a JVM default of de_DE, Locale("en") becomes
    // en_DE and currency lookups have a country.
    fun localeWithCountry(locale: Locale = this.locale) =
        if (locale.country.isNullOrBlank()) Locale(locale.language, resolveCountry()) else locale

    fun displayMode(displayCurrency: Int?) = displayCurrency ?: this.displayCurrency.index()

    fun resolveCountry() = Locale.getDefault().country.let { if (it.isNullOrBlank()) defaultCountry else it }

    // Only the locale counts, so formatters with different patterns, zones or modes for one locale
    // are equal.
    override fun equals(other: Any?): Boolean =
        if (other !is LocaleFormatter) false else if (other === this) true else locale == other.locale

    override fun hashCode(): Int = locale.hashCode()

    override fun toString(): String = locale.toString()

    companion object {
        private val localeCache = ConcurrentHashMap<Locale, LocaleFormatter>()

        @JvmStatic
        fun clearCache() = localeCache.clear()

        @JvmStatic
        fun forLocale(locale: Locale): LocaleFormatter =
            forLocaleWith(locale) { requested, old -> old ?: LocaleFormatter(requested) }

        // The factory gets the cached formatter or null, and whatever it returns replaces the
        // cache entry.
        @JvmStatic
        fun forLocaleWith(locale: Locale, factory: FormatterFactory): LocaleFormatter =
            factory.create(locale, localeCache[locale]).also { localeCache[locale] = it }

        // An Int is read as a style constant and anything else as a pattern; null, an invalid
        // style or a rejected pattern all end in the MEDIUM instance.
        private fun createDateFormat(locale: Locale, dateFormatOrPattern: Any?): DateFormat =
            runCatching {
                if (dateFormatOrPattern != null) {
                    if (dateFormatOrPattern is Int)
                        DateFormat.getDateInstance(dateFormatOrPattern, locale)
                    else
                        SimpleDateFormat(dateFormatOrPattern.toString(), locale)
                } else null
            }.getOrNull() ?: DateFormat.getDateInstance(DateFormat.MEDIUM, locale)

        // Same rules, with SHORT time as the fallback.
        private fun createTimeFormat(locale: Locale, timeFormatOrPattern: Any?): DateFormat =
            runCatching {
                if (timeFormatOrPattern != null) {
                    if (timeFormatOrPattern is Int)
                        DateFormat.getTimeInstance(timeFormatOrPattern, locale)
                    else
                        SimpleDateFormat(timeFormatOrPattern.toString(), locale)
                } else null
            }.getOrNull() ?: DateFormat.getTimeInstance(DateFormat.SHORT, locale)
    }
}
