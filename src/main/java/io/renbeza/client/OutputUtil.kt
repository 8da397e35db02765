@file:JvmName("OutputUtilKt")

package io.renbeza.client

import android.os.PersistableBundle
import io.renbeza.client.domain.Country
import java.util.Locale

/**
 * Output type localised to the specified country code.
 *
 * @param   countryCode  Country code to localize the given output type to.
 * @param   displayCurrency  How to display currency, or `null` for the default.
 */
fun <T> OutputType<T>.localised(countryCode: Any?, displayCurrency: Int? = null): OutputType<T> {
    // A Locale is used as is; any other value is looked up as a country code.
    var locale = countryCode as? Locale

    if (locale == null) {
        // An unknown or null code yields no locale, so the type is then returned unlocalised.
        locale = Country.Countries[countryCode]?.locale()
    }

    return localised(locale, displayCurrency)
}

/**
 * Output type localised to the specified country code.
 *
 * @param   locale  Locale to localize the given output type to.
 * @param   displayCurrency  How to display currency, or `null` for the default.
 */
fun <T> OutputType<T>.localised(locale: Locale?, displayCurrency: Int? = null): OutputType<T> {
    if (locale == null) {
        // Without a locale the receiver is returned unchanged, keeping any locale it already has.
        return this
    }

    val output = this as? LocalisedOutputType<T>
    // 1 is the default display currency mode
    val display = displayCurrency ?: 1
    val delegate = output?.delegate()

    if (output != null && delegate == this && output.locale == locale && output.displayCurrency == display) {
        return this
    }

    // Wraps the innermost unwrapped type, so localising an already localised type replaces its
    // locale and display mode instead of nesting wrappers.
    return LocalisedOutputType(
        delegate ?: this,
        locale,
        display
    )
}

/**
 * Obtains a `BUNDLE` output representation.
 *
 * @receiver        Output to obtain bundle representation of. If receiver is `null` the result is `null`.
 * @param   countryCode  Country code to localize the receiving output to.
 * @param   displayCurrency  How to display currency, or `null` for the default.
 * @return Bundle representation.
 */
fun Output?.toBundle(countryCode: Any? = null, displayCurrency: Int? = null, index: Int? = null): PersistableBundle? =
    if (this == null) null else toOutput(OutputTypes.BUNDLE.localised(countryCode, displayCurrency), index)

/**
 * Obtains a `CSV` output representation.
 *
 * @receiver        Output to obtain csv representation of. If receiver is `null` the result is `null`.
 * @param   countryCode  Country code to localize the receiving output to.
 * @param   displayCurrency  How to display currency, or `null` for the default.
 * @return CSV representation.
 */
fun Output?.toCsv(countryCode: Any? = null, displayCurrency: Int? = null, index: Int? = null): String? =
    if (this == null) null else toOutput(OutputTypes.CSV.localised(countryCode, displayCurrency), index)

/**
 * Obtains a `CSV` output representation.
 *
 * @receiver        Output to obtain csv representation of.
 * @param   countryCode  Country code to localize the receiving output to.
 * @param   displayCurrency  How to display currency, or `null` for the default.
 * @return CSV representation.
 */
fun <O: Output> Collection<O>.toCsv(countryCode: Any? = null, displayCurrency: Int? = null): String {
    val output = OutputTypes.CSV.localised(countryCode, displayCurrency)
    // A collection that is itself an Output renders as a whole, not element by element.
    val sb = if (this is Output) this.toOutput(output) else buildString {
            // Rows are separated by newlines with none trailing; an empty collection gives an
            // empty string.
            toOutput(output) { csv, idx -> if (idx > 0) append('\n'); append(csv) }
    }
    return sb.toString()
}

/**
 * Obtains a `JSON` output representation.
 *
 * @receiver        Output to obtain json representation of. If receiver is `null` the result is `null`.
 * @param   countryCode  Country code to localize the receiving output to.
 * @param   displayCurrency  How to display currency, or `null` for the default.
 * @return JSON representation.
 */
fun Output?.toJson(countryCode: Any? = null, displayCurrency: Int? = null, index: Int? = null): String? =
    if (this == null) null else toOutput(OutputTypes.JSON.localised(countryCode, displayCurrency), index)

/**
 * Obtains a `JSON` output representation.
 *
 * @receiver        Output to obtain JSON representation of.
 * @param   countryCode  Country code to localize the receiving output to.
 * @param   displayCurrency  How to display currency, or `null` for the default.
 * @return JSON representation.
 */
fun <O: Output> Collection<O>.toJson(countryCode: Any? = null, displayCurrency: Int? = null): String {
    val output = OutputTypes.JSON.localised(countryCode, displayCurrency)
    val sb = if (this is Output) this.toOutput(output) else buildString {
        // Elements are comma-joined inside brackets, e.g. two elements a and b give [a,b]; an
        // empty collection gives [].
        append('[')
        toOutput(output) { json, idx -> if (idx > 0) append(','); append(json) }
        append(']')
    }
    return sb.toString()
}

/**
 * Outputs all elements in the given output type.
 *
 * @receiver        Outputs to get representations for.
 * @param   type          Output type.
 * @param   countryCode  Country code to localize the receiving output to.
 * @param   displayCurrency  How to display currency, or `null` for the default.
 * @param   callback        Callback invoked with each element's output and index.
 * @see     toCsv
 */
fun<O: Output, T> Collection<O>.toOutput(type: OutputType<out T>, countryCode: Any? = null, displayCurrency: Int? = null, callback: OutputCallback<in T>): OutputType<out T> {
    val out = type.localised(countryCode, displayCurrency)
    // Per-element callbacks run only when the collection is not an Output, or when its own
    // rendering of the type is null.
    if (this !is Output || this.toOutput(out) == null) {
        // Each element's index is passed both to its rendering and to the callback.
        forEachIndexed { i, o -> callback((o as Output).toOutput(out, i), i) }
    }
    // The localised type is returned so callers can see which locale and display mode were
    // applied.
    return out
}

/**
 * Obtains a concise string representation.
 *
 * @receiver        Output to obtain concise representation of. If receiver is `null` the result is `null`.
 * @return String representation.
 */
fun Output?.toShortString(): String? =
    if (this == null) null else toOutput(OutputTypes.SHORT_STRING)

/**
 * Unwrap output type to delegate type.
 *
 * @receiver  Output to unwrap delegate from.
 */
fun <T> OutputType<T>.delegate(): OutputType<T> = if (this is LocalisedOutputType<T>) delegate.delegate() else this

/**
 * Unwrap output type's locale.
 *
 * @receiver  Localised output type to unwrap locale from.
 */
operator fun LocalisedOutputType<*>.component1(): Locale = locale

/**
 * Unwrap output type's display currency.
 *
 * @receiver  Localised output type to unwrap display currency from.
 */
operator fun LocalisedOutputType<*>.component2(): Int = displayCurrency

/**
 * Receives the output of each element of a collection with the element's index.
 */
typealias OutputCallback<T> = (output: T?, index: Int) -> Unit

/**
 * The output type helpers above as static calls (`OutputUtil.delegate(type)`).
 */
object OutputUtil {

    @JvmStatic
    fun <T> delegate(type: OutputType<T>): OutputType<T> = type.delegate()

    @JvmStatic
    @JvmOverloads
    fun <T> localised(type: OutputType<T>, locale: Locale?, displayCurrency: Int? = null): OutputType<T> = type.localised(locale, displayCurrency)

    @JvmStatic
    fun toShortString(output: Output?): String? = output.toShortString()
}
