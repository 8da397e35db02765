package io.renbeza.client.domain

import app.domain.AmountMath
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import java.util.Locale

class Amount : Comparable<Amount> {

    val currency: Currency

    /**
     * Value (minor units, i.e. 100 = 1.00)
     */
    val value: Long get() = minor

    /**
     * Value (minor units, i.e. 100 = 1.00)
     */
    val minor: Long

    /**
     * Value (major units, i.e. 100 = 100.00)
     */
    val major: BigDecimal

    constructor(minor: Long, currency: Currency) {
        this.currency = currency
        this.minor = minor
        // Must run after currency and minor are assigned, since the major value is derived from
        // this instance.
        major = AmountMath.toDecimal(this)
    }

    /**
     * The code is trimmed first; an unknown code throws IllegalArgumentException.
     */
    constructor(minor: Long, code: String) : this(minor, Currencies.of(code.trim()))
    constructor(minor: Long, locale: Locale) : this(minor, Currencies.of(locale))

    /**
     * Adding or subtracting another Amount can give null; the minor-unit forms always return an
     * Amount.
     */
    operator fun minus(amount: Amount): Amount? = AmountMath.subtract(this, amount)
    operator fun minus(minor: Long?): Amount = AmountMath.minus2(this, minor)

    operator fun plus(amount: Amount): Amount? = AmountMath.add(this, amount)
    operator fun plus(minor: Long?): Amount = AmountMath.plus2(this, minor)

    operator fun times(multiplier: Number): Amount = times(multiplier, RoundingMode.HALF_UP)
    /**
     * The multiplier is converted to Double before use; HALF_UP is the default rounding mode.
     */
    fun times(multiplier: Number, mode: RoundingMode): Amount = AmountMath.multiply2(this, multiplier.toDouble(), mode)

    operator fun div(divisor: Number): Amount = div(divisor, RoundingMode.HALF_UP)
    fun div(divisor: Number, mode: RoundingMode): Amount = AmountMath.divide2(this, divisor.toDouble(), mode)

    /**
     * Zero returns this same instance instead of a new one.
     */
    fun negated(): Amount = if (minor == 0L) this else Amount(-minor, currency)

    override fun equals(other: Any?) = AmountMath.equalsAmount(this, other)
    override fun hashCode() = AmountMath.hash(this)
    override fun compareTo(other: Amount) = AmountMath.compare(this, other)

    @JvmOverloads
    fun forDisplay(displayCountry: Country, displayCurrency: Int = DISPLAY_CURRENCY_ISO_CODE) = forDisplay(displayCountry.locale(), displayCurrency)

    @JvmOverloads
    fun forDisplay(displayLocale: Locale, displayCurrency: Int = DISPLAY_CURRENCY_ISO_CODE): String = AmountMath.format(this, displayLocale, displayCurrency)

    override fun toString(): String {
        return "$value $currency"
    }

    @JvmOverloads
    fun copy(minor: Long = value, currency: Currency = this.currency) = AmountMath.withMinor(this, minor, currency)

    companion object {
        const val DISPLAY_CURRENCY_NONE = 0
        const val DISPLAY_CURRENCY_ISO_CODE = 1
        const val DISPLAY_CURRENCY_SYMBOL = 2
    }

}
