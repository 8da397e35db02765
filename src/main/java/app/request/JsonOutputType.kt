/*
 * Serializes values into JSON text for an output builder. append0 adds each named entry to one
 * shared StringBuilder through appendValue, and create closes the object. serializeValue turns
 * each value into a JSON fragment by its type. It recurses for nested objects and calls
 * serializeIterable for collections and arrays. Strings go through the shared Escaper, which
 * quotes them using escapeTable. All entries must be appended before create, because create only
 * adds the closing brace to what has built up.
 */
package app.request

import android.content.ComponentName
import android.icu.util.Region
import android.os.Build
import android.os.PersistableBundle
import app.domain.DefaultAcquirer
import app.domain.LoyaltyTokenImpl
import app.domain.ReceiptTokenImpl
import app.format.LocalisedFields
import app.timing.ClockSkew
import app.timing.Named
import io.renbeza.client.notAvailable
import io.renbeza.client.Output
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.domain.Aid
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.BatchType
import io.renbeza.client.domain.CardToken
import io.renbeza.client.domain.Country
import io.renbeza.client.domain.PaymentServiceProvider
import io.renbeza.client.domain.Scheme
import io.renbeza.client.meta.CallbackStat
import java.util.ConcurrentModificationException
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * When a json builder is passed in, output is appended to it after whatever it already holds;
 * otherwise a new builder is used.
 */
class JsonOutputType(
    type: OutputType<String> = OutputTypes.JSON,
    json: StringBuilder? = null
) : OutputBuilder<String>(OutputTypes.JSON, type) {

    /**
     * This is the one target that appendValue writes entries into and create closes.
     */
    val builder = json ?: StringBuilder()

    override fun append0(name: String, value: Any?, ifNull: Boolean) {
        // The first entry opens the object with '{' and later ones are separated by ','; create
        // closes it.
        appendValue(name, value, if (numberOfEntries == 0) "{" else ",", value is CharSequence, ifNull, false)
    }

    /**
     * Returns a fresh instance with the same type and a new empty builder, so entries already
     * appended are not carried over.
     */
    override fun copy(): JsonOutputType {
        return JsonOutputType(type)
    }

    /**
     * Returns the elements as a JSON array, or null for an empty iterable when ifNull is false.
     * Elements use serializeValue's default ifNull of true, so a null element is written as null;
     * for example, listOf(1, null) gives [1,null].
     */
    fun serializeIterable(value: Iterable<Any?>, ifNull: Boolean): CharSequence? {
        val builder = StringBuilder()
        builder.append("[")
        value.forEachIndexed { i, v ->
            builder.append(serializeValue(null, v, i, if (i == 0) "" else ","))
        }
        // A length above 1 means something was written after '['. An empty iterable gives [] only
        // when ifNull is true.
        return if (builder.length > 1 || ifNull) builder.append(']') else null
    }

    /**
     * Returns the prefix, then the quoted name if one is given, then the value's JSON; for
     * example, name "a", value 5 and prefix "{" give {"a":5. The first matching branch wins, so a
     * value of several listed types takes the earlier shape. Nested values are serialized with no
     * name and an empty prefix.
     */
    fun serializeValue(
        name: String?,
        value: Any?,
        index: Int? = null,
        prefix: String = ",",
        quote: Boolean = value is CharSequence,
        ifNull: Boolean = true
    ): String {
        var string = when (value) {
            null -> {
                if (!ifNull) {
                    // Returns with no prefix or name, so a dropped null leaves no separator or key
                    // behind.
                    return ""
                }
                "null"
            }
            is Cache -> {
                builder(value, index).build()
            }
            is OutputBuilder<*> -> {
                // The nested builder's result is serialized again; text wrapped in braces passes
                // through quote unchanged.
                serializeValue(null, value.build(), index, "")
            }
            is Output -> {
                // The value renders itself for this output type, with the element index when
                // inside an array.
                value.toOutput(type, index)
            }
            is Country -> {
                val language = serializeValue(null, value.locale().language, null, "")
                // alpha3 comes from Locale's three-letter country code, and numeric from the ICU
                // Region for the same alpha-2 code.
                val base = "{\"alpha2\":\"${value.code}\",\"alpha3\":\"${Locale("", value.code).isO3Country}\",\"numeric\":${Region.getInstance(value.code).numericCode},\"language\":$language"
                val display = formatCountry(value)
                if (display != null) {
                    "$base,\"display\":${escaper.quote(display)}}"
                } else {
                    "$base}"
                }
            }
            is Currency -> {
                var base = "{\"code\":\"${value.currencyCode}\""
                // numeric is added only on API levels above M.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    val numericCode = value.numericCode
                    base += ",\"numeric\":$numericCode"
                }
                val display = formatCurrency(value)
                if (display != null) {
                    "$base,\"display\":${escaper.quote(display)}}"
                } else {
                    "$base}"
                }
            }
            is Date -> {
                val time = value.time
                val utc = ClockSkew.formatUtc(value)
                // time is milliseconds since the epoch; timeLocal is Date.toString, which uses the
                // default time zone.
                val base = "{\"time\":$time,\"timeUtc\":\"$utc\",\"timeLocal\":${escaper.quote(value.toString())}"
                val display = formatDate(value)
                if (display != null) {
                    "$base,\"display\":${escaper.quote(display)}}"
                } else {
                    "$base}"
                }
            }
            is TimeZone -> {
                var base = "{\"id\":\"${value.id}\""
                // observesDaylightTime is added only from API level N.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val observesDaylightTime = value.observesDaylightTime()
                    base += ",\"observesDaylightTime\":$observesDaylightTime"
                }
                val display = formatTimeZone(value)
                if (display != null) {
                    "$base,\"display\":${escaper.quote(display)}}"
                } else {
                    "$base}"
                }
            }
            is Amount -> {
                val currency = serializeValue(null, value.currency, null, "")
                // value is written unquoted from minor, and currency is the nested serialization
                // of the amount's currency.
                val base = "{\"value\":${value.minor},\"currency\":$currency"
                val display = formatAmount(value)
                if (display != null) {
                    "$base,\"display\":\"$display\"}"
                } else {
                    "$base}"
                }
            }
            is DefaultAcquirer -> {
                val base = "{\"id\":\"${value.id}\",\"processor\":\"${value.processor}\""
                // name is left out when it is not available or equals the processor's name.
                if (value.name.notAvailable() || value.name == value.processor.name) {
                    "$base}"
                } else {
                    "$base,\"name\":\"${value.name}\"}"
                }
            }
            is Aid -> {
                if (value.scheme.notAvailable()) {
                    "{\"aid\":\"${value.aid}\",\"name\":\"${value.name}\"}"
                } else {
                    "{\"aid\":\"${value.aid}\",\"name\":\"${value.name}\",\"scheme\":\"${value.scheme}\"}"
                }
            }
            is BatchType -> {
                "\"$value\""
            }
            is ChunkCursor -> {
                "{\"chunk\":${value.chunk},\"start\":${value.start},\"end\":${value.end},\"last\":${value.last},\"capped\":${value.capped}}"
            }
            is CallbackStat.Thread -> {
                var base = """{"id":${value.id},"name":${serializeValue(null, value.name, null, "")}"""
                // unexpected and main are written only when true, so a missing key means false.
                if (value.unexpected) {
                    base += ",\"unexpected\":true"
                }
                if (value.main) {
                    base += ",\"main\":true"
                }
                base + "}"
            }
            is Scheme -> {
                val base = "{\"id\":${value.id}"
                if (value.name.notAvailable()) {
                    "$base}"
                } else {
                    "$base,\"name\":\"${value.name}\"}"
                }
            }
            is ClockSkew -> {
                // Each time is wrapped in a Date so it takes the Date object shape; the skew is
                // written raw.
                val server = serializeValue(null, Date(value.serverTime()), null, "")
                val device = serializeValue(null, Date(value.deviceTime()), null, "")
                val estimated = serializeValue(null, Date(value.estimated()), null, "")
                val zone = serializeValue(null, value.zone(), null, "")
                val skew = value.skew()
                """{"server":$server,"device":$device,"estimated":$estimated,"timeZone":$zone,"skew":$skew}"""
            }
            is Locale -> {
                """{"country":"${value.country}","language":"${value.language}"}"""
            }
            is LocalisedFields.LocalisedValue -> {
                val ident = value.name
                val displayValue = value.displayValue
                // When both name and displayValue are null, the result is the literal null rather
                // than an empty object.
                if (ident != null) {
                    if (displayValue != null) {
                        """{"name":"$ident","value":"$displayValue"}"""
                    } else {
                        """{"name":"$ident"}"""
                    }
                } else {
                    if (displayValue == null) {
                        "null"
                    } else {
                        """{"value":"$displayValue"}"""
                    }
                }
            }
            is LoyaltyTokenImpl -> {
                val token = value.token
                val scheme = serializeValue(null, value.scheme, null, "")
                // A null partialPan becomes the literal null; otherwise it is quoted and escaped.
                val partialPan = value.partialPan?.let { escaper.quote(it) } ?: "null"
                val aid = serializeValue(null, value.aid, null, "")
                """{"token":"$token","scheme":$scheme,"partialPan":$partialPan,"aid":$aid}"""
            }
            is PaymentServiceProvider -> {
                val base = "{\"id\":\"${value.id}\""
                if (value.name.notAvailable()) {
                    "$base}"
                } else {
                    "$base,\"name\":\"${value.name}\"}"
                }
            }
            is CardToken -> {
                val token = value.token
                val provider = serializeValue(null, value.provider, null, "")
                """{"token":"$token","provider":$provider}"""
            }
            is ReceiptTokenImpl -> {
                val token = value.token
                val scheme = serializeValue(null, value.scheme, null, "")
                """{"token":"$token","scheme":$scheme}"""
            }
            is MessageInfo -> {
                val code = value.messageCode
                val message = serializeValue(null, value.message, null, "")
                val locale = serializeValue(null, value.locale, null, "")
                """{"code":"$code","message":$message,"locale":$locale}"""
            }
            is Pair<*, *> -> {
                val first = value.first
                val second = value.second
                // Null parts are left out. For example, Pair("a", 1) gives {"name":"a","value":1},
                // Pair(null, 1) gives {"value":1}, and two nulls give null.
                val name = if (first == null) null else "\"name\":${serializeValue(null, first, null, "")}"
                val value_ = if (second == null) null else "\"value\":${serializeValue(null, second, null, "")}"
                if (first == null) {
                    if (second == null) "null" else "{${value_}}"
                } else {
                    if (second == null) "{${name}}" else "{${name},${value_}}"
                }
            }
            is ComponentName -> {
                val packageName = value.packageName
                val className = value.className
                """{"packageName":"$packageName","className":"$className"}"""
            }
            is Named -> {
                "\"${value.name}\""
            }
            is Enum<*> -> {
                "\"${value.name}\""
            }
            is Class<*> -> {
                "\"${value.name}\""
            }
            is Collection<*> -> {
                // The ?: return "" drops the whole entry, name and prefix included, when the
                // collection is empty and ifNull is false.
                serializeIterable(value, ifNull) ?: return ""
            }
            is Array<*> -> {
                // Arrays are viewed as lists so serializeIterable handles them the same way.
                serializeIterable(value.asList(), ifNull) ?: return ""
            }
            is IntArray -> {
                serializeIterable(value.asList(), ifNull) ?: return ""
            }
            is LongArray -> {
                serializeIterable(value.asList(), ifNull) ?: return ""
            }
            is ByteArray -> {
                serializeIterable(value.asList(), ifNull) ?: return ""
            }
            is ShortArray -> {
                serializeIterable(value.asList(), ifNull) ?: return ""
            }
            is DoubleArray -> {
                serializeIterable(value.asList(), ifNull) ?: return ""
            }
            is CharArray -> {
                serializeIterable(value.asList(), ifNull) ?: return ""
            }
            is BooleanArray -> {
                serializeIterable(value.asList(), ifNull) ?: return ""
            }
            is Map<*, *> -> {
                // Keys are written with toString, and the first entry opens the object. The return
                // "" inside apply leaves serializeValue itself, so an empty map with ifNull false
                // drops the entry; with ifNull true it gives {}.
                StringBuilder().apply {
                    value.entries.forEachIndexed { i, (k, v) ->
                        append(serializeValue(k.toString(), v, i, if (i == 0) "{" else ","))
                    }
                    if (length != 0) {
                        this.append('}')
                    } else {
                        if (ifNull) this.append("{}") else return ""
                    }
                }
            }
            is PersistableBundle -> {
                // Works like the Map branch, with each key's value looked up from the bundle.
                StringBuilder().apply {
                    value.keySet().forEachIndexed { i, k ->
                        append(serializeValue(k, value[k], i, if (i == 0) "{" else ","))
                    }
                    if (length != 0) {
                        this.append('}')
                    } else {
                        if (ifNull) this.append("{}") else return ""
                    }
                }
            }
            is CharSequence -> {
                // Escaper.quote escapes the text, but text already wrapped in braces is embedded
                // as is.
                escaper.quote(value)
            }
            else -> {
                // quote defaults to false here because CharSequence is caught above, so numbers
                // and booleans stay bare; for example, 3.5 gives 3.5, or "3.5" when quote is true.
                if (quote) "\"$value\"" else "$value"
            }
        }
        // Only the name is quoted here; the prefix is emitted as is.
        return if (name != null) "$prefix\"$name\":$string" else "$prefix$string"
    }

    // Retries once when the value is modified concurrently while being serialized
    fun appendValue(
        name: String?,
        value: Any?,
        prefix: String,
        quote: Boolean,
        ifNull: Boolean,
        retry: Boolean
    ) {
        // The whole fragment is built before it is appended, so a failed attempt adds nothing and
        // the retry cannot duplicate partial output.
        try {
            builder.append(serializeValue(name, value, null, prefix, quote, ifNull))
        } catch (e: ConcurrentModificationException) {
            if (!retry) {
                appendValue(name, value, prefix, quote, ifNull, true)
            } else {
                // A second ConcurrentModificationException is passed on to the caller.
                throw e
            }
        }
    }

    override fun create(): String {
        // The first entry opened the object; with no entries it is opened here, giving {}.
        if (numberOfEntries == 0) builder.append('{')
        // Output ends here, so entries appended after create fall outside the closed object.
        return builder.append('}').toString()
    }

    override fun toString(): String {
        // Shows the builder as it stands, without the closing brace until create has run.
        return "$type=$builder"
    }

    companion object {
        // Escape sequences for the ASCII characters that must be escaped in JSON strings
        @Deprecated("")
        val escapeTable: Array<String?> = arrayOfNulls<String?>(128).also { array ->
            for (i in 0..0x1F) {
                array[i] = String.format("\\u%04x", i)
            }
            array['"'.code] = "\\\""
            array['\\'.code] = "\\\\"
            array['\t'.code] = "\\t"
            array['\b'.code] = "\\b"
            array['\n'.code] = "\\n"
            array['\r'.code] = "\\r"
        }

        /**
         * A single instance is shared by all serializers through the companion.
         */
        val escaper = JsonOutputType.Escaper()
    }

    class Escaper {
        fun isJsonObject(value: CharSequence): Boolean {
            // Only the first and last characters are checked, so any text such as {x} counts as an
            // object.
            return value.isNotEmpty() && value[0] == '{' && value[value.length - 1] == '}'
        }

        fun quote(value: CharSequence): String {
            // Such text is returned without quotes or escaping.
            if (isJsonObject(value)) {
                return value.toString()
            }
            val length = value.length;
            // start marks the beginning of the run of characters not yet copied.
            var start = 0;
            val builder = StringBuilder()
            builder.append('"')
            for (i in 0 until length) {
                val c = value[i]
                val replacement = when {
                    // ASCII characters are looked up in escapeTable, and a null entry means the
                    // character is copied as part of the run. Non-ASCII characters other than the
                    // next two are never escaped.
                    c.code < 128 -> escapeTable[c.code]
                    // U+2028 and U+2029 are valid in JSON strings but are line terminators in
                    // older JavaScript, so they are escaped.
                    c == '\u2028' -> "\\u2028"
                    c == '\u2029' -> "\\u2029"
                    else -> continue
                } ?: continue
                // The pending run is copied before the replacement. For example, a"b copies a,
                // writes \", and sets start to 2, so b is copied after the loop.
                if (start < i) {
                    builder.append(value, start, i)
                }
                builder.append(replacement)
                start = i + 1
            }
            if (start < length) {
                // Copies the run that remains after the last escaped character, or the whole text
                // when nothing needed escaping.
                builder.append(value, start, length)
            }
            return builder.append('"').toString()
        }
    }
}
