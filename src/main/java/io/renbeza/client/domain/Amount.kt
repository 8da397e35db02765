/*
 * Amount stores a minor-unit Long and a java.util.Currency, and computes the major BigDecimal once
 * when it is built. Arithmetic, equality, ordering, formatting and copying are all handed to
 * AmountMath. The top-level helpers build amounts from currency codes or decimals, convert to and
 * from ICU CurrencyAmount, and edit amounts one digit at a time. When editing, appendDigit and
 * deleteDigit clamp their results through coerceAtMost and coerceAtLeast. Currency lookups go
 * through Currencies.of, which throws IllegalArgumentException when nothing matches.
 */
@file:JvmMultifileClass
@file:JvmName("DomainUtil")

package io.renbeza.client.domain

import app.domain.AmountMath
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import java.util.Locale
import android.icu.util.CurrencyAmount
import kotlin.math.abs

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
        // Both fields are assigned before this call because AmountMath.toDecimal is passed the
        // object under construction.
        major = AmountMath.toDecimal(this)
    }

    constructor(minor: Long, code: String) : this(minor, Currencies.of(code.trim()))
    constructor(minor: Long, locale: Locale) : this(minor, Currencies.of(locale))

    /**
     * The Amount overloads may return null, while the Long? overloads always return an Amount.
     */
    operator fun minus(amount: Amount): Amount? = AmountMath.subtract(this, amount)
    operator fun minus(minor: Long?): Amount = AmountMath.minus2(this, minor)

    operator fun plus(amount: Amount): Amount? = AmountMath.add(this, amount)
    operator fun plus(minor: Long?): Amount = AmountMath.plus2(this, minor)

    operator fun times(multiplier: Number): Amount = times(multiplier, RoundingMode.HALF_UP)
    fun times(multiplier: Number, mode: RoundingMode): Amount = AmountMath.multiply2(this, multiplier.toDouble(), mode)

    operator fun div(divisor: Number): Amount = div(divisor, RoundingMode.HALF_UP)
    fun div(divisor: Number, mode: RoundingMode): Amount = AmountMath.divide2(this, divisor.toDouble(), mode)

    /**
     * A zero amount returns this same instance rather than a new one.
     */
    fun negated(): Amount = if (minor == 0L) this else Amount(-minor, currency)

    override fun equals(other: Any?) = AmountMath.equalsAmount(this, other)
    override fun hashCode() = AmountMath.hash(this)
    override fun compareTo(other: Amount) = AmountMath.compare(this, other)

    @JvmOverloads
    fun forDisplay(displayCountry: Country, displayCurrency: Int = DISPLAY_CURRENCY_ISO_CODE) = forDisplay(displayCountry.locale(), displayCurrency)

    @JvmOverloads
    fun forDisplay(displayLocale: Locale, displayCurrency: Int = DISPLAY_CURRENCY_ISO_CODE): String = AmountMath.format(this, displayLocale, displayCurrency)

    /**
     * Prints minor units and the currency, for example Amount(150, EUR) prints "150 EUR".
     */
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

// Uses the number directly when it already is a BigDecimal, else goes through its double value.
private fun CurrencyAmount.numberAsBigDecimal(): BigDecimal =
    (number as? BigDecimal) ?: BigDecimal(number.toDouble().toString())

fun amountOf(minor: Long, currencyCode: Any) =
    Amount(minor, Currencies.of(currencyCode))

fun amountOf(major: BigDecimal, currencyCode: Any, roundingMode: RoundingMode) =
    AmountMath.toAmount(major, Currencies.of(currencyCode), roundingMode)

@JvmOverloads
fun Amount.appendDigit(digit: Char, maxValue: Long? = null) =
    appendDigit(digit.digitToInt(), maxValue)

@JvmOverloads
fun Amount.appendDigit(digit: Int, maxValue: Long? = null): Amount {
    // The digit is taken modulo 10 and appended to the decimal text: minor 12 with digit 3 gives
    // 123. If the text overflows Long or is malformed (a digit of -3 gives "12-3"), the
    // NumberFormatException keeps the amount unchanged.
    val amount = try { copy("$minor${digit % 10}".toLong()) } catch (e: NumberFormatException) { this }
    return amount.coerceAtMost(maxValue)
}

/**
 * The limit is tested by its absolute value, and the replacement takes maxValue as given: max 500
 * with minor 1234 gives 500.
 */
fun Amount.coerceAtMost(maxValue: Long?) =
    if (maxValue != null && abs(maxValue) <= minor) copy(maxValue) else this

/**
 * Minor 5 with minValue 100 gives 100, and a null minValue leaves the amount unchanged.
 */
fun Amount.coerceAtLeast(minValue: Long?) =
    if (minValue != null && abs(minValue) >= minor) copy(minValue) else this

operator fun Amount.component1() = minor

operator fun Amount.component2(): Currency = currency

operator fun Amount.component3(): BigDecimal = major

/**
 * Drops the last decimal digit, so 123 gives 12 and 7 gives 0 via the blank check. Zero and
 * negative amounts are returned as they are.
 */
@JvmOverloads
fun Amount.deleteDigit(minValue: Long? = null) =
    if (minor > 0) copy(minor.toString().dropLast(1).ifBlank { "0" }.toLong()).coerceAtLeast(minValue)
    else this

/**
 * Uses UNNECESSARY rounding by default when AmountMath turns the ICU number into minor units.
 */
@JvmOverloads
fun CurrencyAmount.toAmount(roundingMode: RoundingMode = RoundingMode.UNNECESSARY) =
    amountOf(numberAsBigDecimal(), currency, roundingMode)

fun android.icu.util.Currency.toCurrency(): Currency =
    Currencies.of(this)

fun Amount.toCurrencyAmount() =
    CurrencyAmount(major, currency.toIcuCurrency())

fun Currency.toIcuCurrency(): android.icu.util.Currency =
    android.icu.util.Currency.getInstance(currencyCode)
