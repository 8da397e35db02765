@file:JvmMultifileClass
@file:JvmName("DomainUtil")

package io.renbeza.client.domain

import android.icu.util.CurrencyAmount
import app.domain.AmountMath
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import kotlin.math.abs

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
    // Appends the last decimal digit to the minor units, e.g. 123 and 4 give 1234; a result too
    // large for a Long, or one that fails to parse, keeps this amount unchanged.
    val amount = try { copy("$minor${digit % 10}".toLong()) } catch (e: NumberFormatException) { this }
    return amount.coerceAtMost(maxValue)
}

/**
 * Replaces the amount with maxValue once minor reaches abs(maxValue); a null limit leaves it as
 * is.
 */
fun Amount.coerceAtMost(maxValue: Long?) =
    if (maxValue != null && abs(maxValue) <= minor) copy(maxValue) else this

fun Amount.coerceAtLeast(minValue: Long?) =
    if (minValue != null && abs(minValue) >= minor) copy(minValue) else this

operator fun Amount.component1() = minor

operator fun Amount.component2(): Currency = currency

operator fun Amount.component3(): BigDecimal = major

@JvmOverloads
fun Amount.deleteDigit(minValue: Long? = null) =
    if (minor > 0) copy(minor.toString().dropLast(1).ifBlank { "0" }.toLong()).coerceAtLeast(minValue)
    else this

@JvmOverloads
fun CurrencyAmount.toAmount(roundingMode: RoundingMode = RoundingMode.UNNECESSARY) =
    amountOf(numberAsBigDecimal(), currency, roundingMode)

fun android.icu.util.Currency.toCurrency(): Currency =
    Currencies.of(this)

fun Amount.toCurrencyAmount() =
    CurrencyAmount(major, currency.toIcuCurrency())

fun Currency.toIcuCurrency(): android.icu.util.Currency =
    android.icu.util.Currency.getInstance(currencyCode)
