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
    fun Amount.requireSameCurrency(other: Amount?): Amount =
        also { if (other != null && currency != other.currency) throw FailureThrower.raise(ActionFailure(type = 320, code = 1020, message = "invalid amount: $other != $this")) }
    fun Amount.multiply2(multiplier: Double, roundingMode: RoundingMode = RoundingMode.HALF_EVEN): Amount = try {
        // Going through the decimal string avoids binary error, so 0.1 multiplies as exactly 0.1.
        toAmount(major.multiply(BigDecimal("$multiplier")), currency, roundingMode)
    } catch (e: Exception) {
        throw FailureThrower.raise(ActionFailure(type = 320, code = 1023, message = "cannot $this * $multiplier", cause = e))
    }
    fun Amount.divide2(divisor: Double, roundingMode: RoundingMode = RoundingMode.HALF_EVEN): Amount = when (divisor) {
        // Only exact 0.0 is caught here; -0.0 compares equal too.
        0.0 -> throw FailureThrower.raise(ActionFailure(type = 320, code = 1021, message = "divide by zero: $this"))
        else -> try { toAmount(major.divide(BigDecimal("$divisor"), currency.defaultFractionDigits, roundingMode), currency, roundingMode)
        } catch (e: Exception) { throw FailureThrower.raise(ActionFailure(type = 320, code = 1022, message = "cannot $this / $divisor", cause = e)) }
    }
    // Builds the minor-unit value from the integer digits followed by the fraction digits.
    fun toAmount(major: BigDecimal, currency: Currency, roundingMode: RoundingMode): Amount = try {
        var value = major
        val neg = value.signum() < 0
        val scale = currency.defaultFractionDigits
        // After rounding to the fraction digits, abs keeps the sign out of the digit strings; it
        // is restored at the end.
        value = value.setScale(scale, roundingMode).abs()
        val (i, d) = value.divideAndRemainder(BigDecimal.ONE)
        val minor = when (i.compareTo(BigDecimal.ZERO)) {
            // With zero integer part, "0.05" becomes "05", read as 5 minor units.
            0 -> when (d.compareTo(BigDecimal.ZERO)) { 0 -> "0"; else -> d.toString().substring(2) }
            else -> buildString {
                // A whole value needs scale zeros appended: 12 at 2 digits gives "1200".
                when (d.compareTo(BigDecimal.ZERO)) { 0 -> append(i.toBigInteger()).append("".padEnd(scale, '0')); else -> append(i.toBigInteger()).append(d.toString().substring(2)) }
            }
        }
        // Long parsing fails beyond Long range and is reported as code 1024.
        minor.toLong().let { if (neg) -it else it }.let { Amount(it, currency) }
    } catch (e: Exception) { throw FailureThrower.raise(ActionFailure(type = 320, code = 1024, message = "invalid amount: ($major, $currency) - ${e.message}", cause = e)) }
    fun hash(amount: Amount) = Objects.hash(amount.minor, amount.currency)
    fun Amount.withMinor(minor: Long, currency: Currency): Amount = if (this.minor != minor || this.currency != currency) Amount(minor, currency) else this
    /**
     * Zero or null leaves the same instance instead of copying.
     */
    infix fun Amount.minus2(other: Long?) = if (other != null && other != 0L) copy(minor - other) else this
    fun Amount.format(displayLocale: Locale?, displayCurrency: Int) = LocaleFormatter.forLocale(displayLocale ?: Country.Denmark.locale()).formatCurrencyWith(minor, currency, displayCurrency)
    fun Amount.equalsAmount(other: Any?) = when { other !is Amount -> false; this === other -> true; else -> minor == other.minor && currency == other.currency }
    /**
     * Throws for differing currencies rather than comparing minor values.
     */
    operator fun Amount.compareTo(other: Amount) = (requireSameCurrency(other).minor - other.minor).sign
    infix fun Amount.plus2(other: Long?) = if (other != null && other != 0L) copy(other + minor) else this
    /**
     * 1234 minor at 2 digits gives 12.34.
     */
    infix fun decimal(amount: Amount) = BigDecimal.valueOf(amount.minor).movePointLeft(amount.currency.defaultFractionDigits)
    inline infix fun Amount.minus(other: Amount?): Amount = requireSameCurrency(other).minus(other?.minor)
    inline infix fun Amount.plus(other: Amount?): Amount = requireSameCurrency(other).plus(other?.minor)
}
