/*
 * Turns values of many domain and platform types into entries of a PersistableBundle held through
 * an Extras wrapper. Writes go from append0 through putWithRetry to putAny. putAny either stores a
 * value under the name, expands it into dotted sub-keys, or builds a nested bundle for collections
 * and maps. Compound values recurse through putAny, so one call can write many keys into the
 * bundle that create and getBundle return.
 */
package app.request

import android.content.ComponentName
import android.icu.util.Region
import android.os.PersistableBundle
import app.components.Extras
import app.domain.DefaultAcquirer
import app.domain.LoyaltyTokenImpl
import app.domain.ReceiptTokenImpl
import app.format.LocalisedFields
import io.renbeza.client.Output
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.domain.Aid
import io.renbeza.client.domain.Amount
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
import app.timing.ClockSkew
import app.timing.Named

class BundleOutput(type: OutputType<PersistableBundle> = OutputTypes.BUNDLE, bundle: PersistableBundle? = null) : BaseOutput<PersistableBundle>(OutputTypes.BUNDLE, type) {

    /**
     * Wraps the bundle passed in rather than a copy, so entries land in the caller's bundle; with
     * no bundle an empty one is created.
     */
    val holder = Extras(bundle ?: PersistableBundle())

    /**
     * Returns the live bundle, not a snapshot, so later appends still change what a caller already
     * holds.
     */
    override fun create(): PersistableBundle = holder.bundle

    /**
     * The copy keeps only the type and starts from an empty bundle with none of this instance's
     * entries.
     */
    public override fun copy(): BundleOutput {
        return BundleOutput(type)
    }

    fun getBundle(): PersistableBundle {
        return holder.bundle
    }

    /**
     * The retry flag marks whether the one extra attempt has been used: callers pass false, the
     * recursive call passes true, so a second failure is rethrown instead of looping.
     */
    fun putWithRetry(name: String, value: Any?, ifNull: Boolean, retry: Boolean) {
        try {
            putAny(holder, name, value, ifNull)
        } catch (e: ConcurrentModificationException) {
            // retry once if the bundle was modified concurrently
            if (!retry) putWithRetry(name, value, ifNull, true) else throw e
        }
    }

    /**
     * Elements go into a fresh nested Extras keyed by position, and putAny runs with ifNull false,
     * so null elements are skipped and leave gaps, e.g. [a, null, c] gives keys "0" and "2". An
     * empty result is replaced by null unless ifNull is set.
     */
    fun putIterable(target: Extras, name: String, value: Iterable<*>, ifNull: Boolean) {
        val bundle = Extras()
        for ((i, e) in value.withIndex()) putAny(bundle, "$i", e)
        val iterable = bundle.bundle
        target.put(name, if (ifNull || !iterable.isEmpty) iterable else null)
    }

    // flattens the value into the target, using dotted keys below the given name
    fun putAny(target: Extras, name: String, value: Any?, ifNull: Boolean = false, index: Int? = null) {
        // Branches ending in return write their own keys; every other branch yields one value
        // stored under name itself.
        target.put(name, when (value) {
            // A null value is stored as the string "null" only when ifNull is set; otherwise
            // nothing is written.
            null -> if (ifNull) "null" else return
            is Cache -> builder(value, index).build()
            is BaseOutput<*> -> return putAny(target, name, value.build(), ifNull, index)
            is Output -> value.toOutput(outputType, index)
            is Country -> {
                // For a value named "country" this writes country.alpha2, the three-letter form
                // from Locale, the ICU numeric region code and the locale's language before the
                // display key.
                target.put("$name.alpha2", value.code)
                target.put("$name.alpha3", Locale("", value.code).isO3Country)
                target.put("$name.numeric", Region.getInstance(value.code).numericCode)
                putAny(target, "$name.language", value.locale().language)
                // The "?: return" skips only the display key when the formatter gives null; the
                // keys above it are already written.
                target.put("$name.display", formatCountry(value) ?: return)
                return
            }
            is Currency -> {
                target.put("$name.code", value.currencyCode)
                // The numeric code is written only when SDK_INT is above 23, and
                // observesDaylightTime below only when it is above 24.
                if (android.os.Build.VERSION.SDK_INT > 23) target.put("$name.numeric", value.numericCode)
                target.put("$name.display", formatCurrency(value) ?: return)
                return
            }
            is Date -> {
                // Writes epoch milliseconds, a UTC string from ClockSkew.utcFormat and
                // Date.toString, which uses the default time zone.
                target.put("$name.time", value.time)
                target.put("$name.timeUtc", ClockSkew.utcFormat.format(value))
                target.put("$name.timeLocal", value.toString())
                target.put("$name.display", formatDate(value) ?: return)
                return
            }
            is TimeZone -> {
                target.put("$name.id", value.id)
                if (android.os.Build.VERSION.SDK_INT > 24) target.put("$name.observesDaylightTime", value.observesDaylightTime())
                target.put("$name.display", formatTimeZone(value) ?: return)
                return
            }
            is Amount -> {
                // An Amount named "total" with minor 1250 writes total.value=1250, then expands
                // its currency as total.currency.code and so on, and adds total.display when
                // formatAmount is non-null.
                target.put("$name.value", value.minor)
                putAny(target, "$name.currency", value.currency)
                target.put("$name.display", formatAmount(value) ?: return)
                return
            }
            is DefaultAcquirer -> {
                target.put("$name.id", value.id)
                target.put("$name.name", value.name)
                return
            }
            is PaymentServiceProvider -> {
                target.put("$name.id", value.id)
                target.put("$name.name", value.name)
                return
            }
            is Aid -> {
                target.put("$name.aid", value.aid)
                target.put("$name.name", value.name)
                target.put("$name.scheme", value.scheme)
                return
            }
            is ChunkCursor -> {
                target.put("$name.chunk", value.chunk)
                target.put("$name.start", value.start)
                target.put("$name.end", value.end)
                target.put("$name.last", value.last)
                target.put("$name.capped", value.capped)
                return
            }
            is CallbackStat.Thread -> {
                target.put("$name.id", value.id)
                target.put("$name.name", value.name)
                // These flags are written only when true, so a missing key stands for false.
                if (value.unexpected) target.put("$name.unexpected", true)
                if (value.main) target.put("$name.main", true) else return
                return
            }
            is Locale -> {
                target.put("$name.country", value.country)
                target.put("$name.language", value.language)
                return
            }
            is LocalisedFields.LocalisedValue -> {
                target.put("$name.name", value.name)
                target.put("$name.value", value.displayValue)
                return
            }
            is LoyaltyTokenImpl -> {
                target.put("$name.token", value.token)
                target.put("$name.partialPan", value.partialPan)
                putAny(target, "$name.scheme", value.scheme)
                putAny(target, "$name.aid", value.aid)
                return
            }
            is ReceiptTokenImpl -> {
                target.put("$name.token", value.token)
                putAny(target, "$name.scheme", value.scheme)
                return
            }
            is CardToken -> {
                target.put("$name.token", value.token)
                putAny(target, "$name.paymentServiceProvider", value.provider)
                return
            }
            is Scheme -> {
                target.put("$name.id", value.id)
                target.put("$name.name", value.name)
                return
            }
            is ClockSkew -> {
                // Each time becomes a Date so it takes the Date branch, e.g. name "clock" yields
                // clock.server.time, clock.server.timeUtc and the same set for device and
                // estimated.
                putAny(target, "$name.server", Date(value.serverTime()))
                putAny(target, "$name.device", Date(value.localTimeWithOldSkew()))
                putAny(target, "$name.estimated", Date(value.localTimeWithUpdatedSkew()))
                putAny(target, "$name.timeZone", value.timeZone())
                target.put("$name.skew", value.skew())
                return
            }
            is MessageInfo -> {
                target.put("$name.code", value.messageCode)
                target.put("$name.message", value.message)
                putAny(target, "$name.locale", value.locale)
                return
            }
            is Pair<*, *> -> {
                // Both parts recurse, so compound parts expand further below name.name and
                // name.value.
                putAny(target, "$name.name", value.first)
                putAny(target, "$name.value", value.second)
                return
            }
            is ComponentName -> {
                target.put("$name.packageName", value.packageName)
                target.put("$name.className", value.className)
                return
            }
            is Named -> value.name
            is Enum<*> -> value.name
            is Class<*> -> value.name
            is Collection<*> -> return putIterable(target, name, value, ifNull)
            is Array<*> -> return putIterable(target, name, value.asList(), ifNull)
            is IntArray -> return putIterable(target, name, value.asList(), ifNull)
            is LongArray -> return putIterable(target, name, value.asList(), ifNull)
            is ByteArray -> return putIterable(target, name, value.asList(), ifNull)
            is ShortArray -> return putIterable(target, name, value.asList(), ifNull)
            is DoubleArray -> return putIterable(target, name, value.asList(), ifNull)
            is CharArray -> return putIterable(target, name, value.asList(), ifNull)
            is BooleanArray -> return putIterable(target, name, value.asList(), ifNull)
            is Map<*, *> -> {
                val bundle = Extras()
                // Uses the key's string form as the nested key instead of a position and passes
                // the entry position as index, e.g. a map of "a" to 1 gives a nested bundle with
                // key "a"; a null key becomes "null".
                for ((i, e) in value.entries.withIndex()) putAny(bundle, "${e.key}", e.value, index = i)
                val iterable = bundle.bundle
                target.put(name, if (ifNull || !iterable.isEmpty) iterable else null)
                return
            }
            else -> value
        })
    }

    /**
     * Starts with retry false so each append gets exactly one retry.
     */
    override fun append0(name: String, value: Any?, ifNull: Boolean) = putWithRetry(name, value, ifNull, false)

    override fun toString() = "$outputType=$holder"

}
