/*
 * Arithmetic, comparison and formatting helpers for Amount values held as a long minor-unit count
 * plus a Currency. Decimal results pass through toAmount, which rounds to the currency's fraction
 * digits and rebuilds the minor count. Failures are raised as code 320 with a detailed code per
 * case.
 */
package app.domain

import app.format.LocaleFormatter
import app.request.ActionFailure
import app.request.FailureThrower
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Country
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import java.util.Locale
import java.util.Objects
import kotlin.math.sign

object AmountMath {
    /**
     * Returns the receiver unchanged when other is null or has the same currency; a mismatch
     * raises detailed code 1020.
     */
    fun Amount.requireSameCurrency(other: Amount?): Amount =
        also { if (other != null && currency != other.currency) throw FailureThrower.raiseFailure(ActionFailure(code = 320, detailedCode = 1020, message = "invalid amount: $other != $this")) }
    /**
     * The double goes through its string form, so 0.1 multiplies as exactly 0.1 and not its binary
     * expansion.
     */
    fun multiply2(amount: Amount, multiplier: Double, roundingMode: RoundingMode = RoundingMode.HALF_EVEN): Amount = with(amount) { try {
        toAmount(major.multiply(BigDecimal("$multiplier")), currency, roundingMode)
    } catch (e: Exception) {
        throw FailureThrower.raiseFailure(ActionFailure(code = 320, detailedCode = 1023, message = "cannot $this * $multiplier", cause = e))
    } }
    /**
     * Zero is rejected before dividing; the quotient is rounded to the currency's fraction digits,
     * so 10.00 / 3.0 at HALF_EVEN gives 3.33.
     */
    fun divide2(amount: Amount, divisor: Double, roundingMode: RoundingMode = RoundingMode.HALF_EVEN): Amount = with(amount) { when (divisor) {
        0.0 -> throw FailureThrower.raiseFailure(ActionFailure(code = 320, detailedCode = 1021, message = "divide by zero: $this"))
        else -> try { toAmount(major.divide(BigDecimal("$divisor"), currency.defaultFractionDigits, roundingMode), currency, roundingMode)
        } catch (e: Exception) { throw FailureThrower.raiseFailure(ActionFailure(code = 320, detailedCode = 1022, message = "cannot $this / $divisor", cause = e)) }
    } }
    // Builds the minor-unit value from the integer digits followed by the fraction digits.
    fun toAmount(major: BigDecimal, currency: Currency, roundingMode: RoundingMode): Amount = try {
        var value = major
        val neg = value.signum() < 0
        val scale = currency.defaultFractionDigits
        value = value.setScale(scale, roundingMode).abs()
        // For 12.5 in a two-digit currency the scaled 12.50 splits into i = 12 and d = 0.50.
        val (i, d) = value.divideAndRemainder(BigDecimal.ONE)
        val minor = when (i.compareTo(BigDecimal.ZERO)) {
            // With no integer part only the fraction digits after "0." are kept: 0.05 gives "05",
            // parsed as 5.
            0 -> when (d.compareTo(BigDecimal.ZERO)) { 0 -> "0"; else -> d.toString().substring(2) }
            else -> buildString {
                // A zero fraction becomes scale zeros, so 7.00 gives "700"; otherwise 12.50 gives
                // "12" + "50".
                when (d.compareTo(BigDecimal.ZERO)) { 0 -> append(i.toBigInteger()).append("".padEnd(scale, '0')); else -> append(i.toBigInteger()).append(d.toString().substring(2)) }
            }
        }
        // The sign set aside before abs is restored here, so -12.5 ends as -1250.
        minor.toLong().let { if (neg) -it else it }.let { Amount(it, currency) }
    } catch (e: Exception) { throw FailureThrower.raiseFailure(ActionFailure(code = 320, detailedCode = 1024, message = "invalid amount: ($major, $currency) - ${e.message}", cause = e)) }
    fun hash(amount: Amount) = Objects.hash(amount.minor, amount.currency)
    fun withMinor(amount: Amount, minor: Long, currency: Currency): Amount = if (amount.minor != minor || amount.currency != currency) Amount(minor, currency) else amount
    /**
     * Null or zero keeps the same instance; otherwise a copy with the reduced minor count.
     */
    fun minus2(amount: Amount, other: Long?) = if (other != null && other != 0L) amount.copy(amount.minor - other) else amount
    /**
     * A null locale falls back to the Denmark locale.
     */
    fun format(amount: Amount, displayLocale: Locale?, displayCurrency: Int) = LocaleFormatter.forLocale(displayLocale ?: Country.Denmark.locale()).formatCurrencyWith(amount.minor, amount.currency, displayCurrency)
    fun equalsAmount(amount: Amount, other: Any?) = when { other !is Amount -> false; amount === other -> true; else -> amount.minor == other.minor && amount.currency == other.currency }
    /**
     * Yields -1, 0 or 1 from the minor-count difference, after the currency check.
     */
    fun compare(amount: Amount, other: Amount) = (amount.requireSameCurrency(other).minor - other.minor).sign
    fun plus2(amount: Amount, other: Long?) = if (other != null && other != 0L) amount.copy(other + amount.minor) else amount
    /**
     * Shifts by the currency's fraction digits: 1250 in a two-digit currency gives 12.50.
     */
    fun toDecimal(amount: Amount) = BigDecimal.valueOf(amount.minor).movePointLeft(amount.currency.defaultFractionDigits)
    fun subtract(amount: Amount, other: Amount?): Amount = amount.requireSameCurrency(other).minus(other?.minor)
    fun add(amount: Amount, other: Amount?): Amount = amount.requireSameCurrency(other).plus(other?.minor)
}

