package io.renbeza.client.domain

import android.os.Build
import android.text.TextUtils.isDigitsOnly as digitsOnly
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object Currencies {

    /**
     * Caches only successful numeric lookups; an unknown code is searched again on every call.
     */
    private val byNumericCode = ConcurrentHashMap<Int, Currency>()

    /**
     * Fixed when this object is first loaded, so availability checks stay tied to that moment
     * rather than the current time.
     */
    private val referenceDate = Date()

    /**
     * Gets the default currency based on device locale.
     * @return The device default currency; or `null` if unavailable.
     * @see .get
     */
    @JvmStatic
    fun defaultCurrency(): Currency? = get(Locale.getDefault())

    /**
     * Gets the default currency based on device locale.
     * Defaults to given currency code.
     * @param fallback  Fall-back currency code.
     * @return The device default currency.
     * @see .defaultCurrency
     */
    @JvmStatic
    fun defaultCurrency(fallback: Any?): Currency = defaultCurrency() ?: of(fallback)

    @JvmStatic
    operator fun get(code: Int): Currency? {
        val cached = byNumericCode[code]
        if (cached != null) {
            return cached
        }
        // The ICU currency table needs API 24 or later; below that, numeric codes never resolve.
        if (Build.VERSION.SDK_INT > 23) {
            return try {
                for (currency in android.icu.util.Currency.getAvailableCurrencies()) {
                    val alpha3: String = currency.currencyCode
                    if (currency.numericCode == code) {
                        val now = referenceDate
                        // Only currencies in use at the reference date match, which skips
                        // withdrawn codes that share the numeric code.
                        if (android.icu.util.Currency.isAvailable(alpha3, now, now)) {
                            return Currency.getInstance(alpha3)
                                .also { byNumericCode[code] = it }
                        }
                    }
                }
                null
            } catch (e: Throwable) {
                null
            }
        } else {
            return null
        }
    }

    @JvmStatic
    operator fun get(code: Any?, fallback: DefaultCurrency? = null): Currency? {
        val result: Currency? = when {
            code is Currency -> code
            // All-digit text is read as a numeric code, e.g. "208"; text too large for an Int
            // gives null instead of throwing.
            code is CharSequence && digitsOnly(code) -> try {
                code.toString().toInt().let { get(it) }
            } catch (e: NumberFormatException) {
                null
            }
            code is CharSequence -> get(code.toString())
            code is Number -> get(code.toInt())
            code is Locale -> try {
                Currency.getInstance(code)
            } catch (e: Exception) {
                null
            }
            code is Country -> get(code.locale())
            // ICU currency objects are only matched on API 24 or later, where that class exists.
            Build.VERSION.SDK_INT > 23 -> try {
                val currency: android.icu.util.Currency? = code as? android.icu.util.Currency
                currency?.let { get(currency.currencyCode) }
            } catch (e: Throwable) {
                null
            }
            else -> null
        }
        // The fallback is used only when the code yields no currency.
        return result ?: fallback?.invoke()
    }

    @JvmStatic
    operator fun get(code: Any?, currency: Currency): Currency? = get(code, DefaultCurrency { currency })

    @JvmStatic
    operator fun get(alpha: String): Currency? {
        // Only three-letter codes are looked up; other lengths give null without trying.
        if (alpha.length != 3) {
            return null
        }
        return try {
            // Upper-casing uses Locale.US so that device-locale case rules cannot change the
            // letters.
            Currency.getInstance(alpha.uppercase(Locale.US))
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    @JvmStatic
    fun of(numeric: Int) = get(numeric) ?: throw IllegalArgumentException("!$numeric")

    @JvmStatic
    fun of(alpha: String) = get(alpha) ?: throw IllegalArgumentException("!$alpha")

    /**
     * Gets currency.
     * @param code       ISO 4217 numeric or alpha-3 code, or another supported currency source; may be `null`.
     * @param fallback   Producer of a fall-back currency, used when `code` yields no currency.
     * @return The currency.
     * @throws IllegalArgumentException If no currency available.
     * @see .get
     */
    @JvmOverloads
    @JvmStatic
    fun of(code: Any?, fallback: DefaultCurrency = DefaultCurrency { throw IllegalArgumentException("!$code") }): Currency = get(code, fallback) ?: throw IllegalArgumentException("!$code")

    @JvmStatic
    fun of(code: Any?, fallback: Currency): Currency = of(code, DefaultCurrency { fallback })

}
