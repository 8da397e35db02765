package app.request

import app.domain.AmountMath
import io.renbeza.client.component1
import io.renbeza.client.component2
import io.renbeza.client.delegate
import io.renbeza.client.LocalisedOutputType
import io.renbeza.client.OutputType
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Country
import java.text.DateFormat
import java.util.Currency
import java.util.Date
import java.util.TimeZone

/**
 * Base output builder that collects key-values.
 */
abstract class BaseOutput<T>(expected: OutputType<T>, type: OutputType<T> = expected) {

    /**
     * type must resolve through OutputUtil.delegate to expected; otherwise construction fails
     * before any value is appended.
     */
    init {
        if (expected != type.delegate()) throw IllegalStateException("$expected != $type")
    }

    /**
     * The value is 0 before any append, 1 after one and 2 once built, matching STATE_INITIAL,
     * STATE_APPENDED and STATE_BUILT.
     */
    var state = 0
        private set

    val outputType: OutputType<T> = type

    /**
     * The requested type, the same as [outputType].
     */
    val type: OutputType<T> get() = outputType

    /**
     * Entries appended so far; a null value left out (ifNull false) is not counted.
     */
    var numberOfEntries = 0
        private set

    /**
     * This is null when the output is not localised, and formatDate then returns null.
     */
    val dateFormat: DateFormat? by lazy(LazyThreadSafetyMode.NONE) { localisedType?.run { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale) } }

    /**
     * The type and locale that is used for parsing and formatting, `null` when this output is not localised.
     */
    @Suppress("UNCHECKED_CAST")
    val localisedType: LocalisedOutputType<T>? get() = outputType as? LocalisedOutputType<T>

    /**
     * State becomes 2 before create runs, so a second build throws even if the first create
     * failed.
     */
    fun build(): T {
        checkNotBuilt()
        state = 2
        return create()
    }

    fun formatAmount(value: Amount) = localisedType?.let { AmountMath.format(value, it.component1(), it.component2()) }

    fun formatCountry(value: Country) = localisedType?.let { value.forDisplayCountry(it.component1()) }

    fun formatCurrency(value: Currency) = localisedType?.let { value.getDisplayName(it.component1()) }

    /**
     * DateFormat is not thread-safe, so each format call holds the instance's lock.
     */
    fun formatDate(value: Date) = dateFormat?.let { synchronized(it) { it.format(value) } }

    fun formatTimeZone(value: TimeZone) = localisedType?.let { value.getDisplayName(it.component1()) }

    fun append(name: String, value: Any?, ifNull: Boolean = true): BaseOutput<T> {
        checkNotBuilt()
        append0(name, value, ifNull)
        // State is set only after append0 returns, so a throwing append0 leaves it unchanged.
        state = 1
        if (value != null || ifNull) numberOfEntries++
        return this
    }

    fun <V> append(name: String, value: V, ifNull: Boolean = true, condition: V.() -> Boolean): BaseOutput<T> = apply { if (condition(value)) {append(name, value, ifNull)} }

    fun put(name: String, value: Any?, ifNull: Boolean = true): BaseOutput<T> = append(name, value, ifNull)

    /**
     * Appends the value only when [condition] holds for it.
     */
    fun <V> put(name: String, value: V, ifNull: Boolean = true, condition: (V) -> Boolean): BaseOutput<T> = apply { if (condition(value)) append(name, value, ifNull) }

    /**
     * [required] false leaves a null value out, like ifNull false.
     */
    fun add(name: String, value: Any?, required: Boolean = true): BaseOutput<T> = append(name, value, required)

    fun <V> add(name: String, value: V, required: Boolean = true, condition: (V) -> Boolean): BaseOutput<T> = put(name, value, required, condition)

    /**
     * A new, empty builder of the same type, for a nested object.
     */
    fun newChild(): BaseOutput<T> = copy()

    /**
     * Values are written into a fresh copy, so this builder's own state and values stay untouched.
     */
    fun builder(output: Cache, index: Int? = null): BaseOutput<T> = copy().also {
        output.toOutput(it, index)
    }

    /**
     * Creates the concrete output instance. Is called exactly once.
     */
    abstract fun create(): T

    /**
     * Appends a value for the given parameter [name].
     *
     * @param name the name of the parameter
     * @param value the value of the parameter
     */
    abstract fun append0(name: String, value: Any?, ifNull: Boolean)

    /**
     * Creates another builder of this kind, into which [builder] lets an output write its values.
     */
    abstract fun copy(): BaseOutput<T>

    /**
     * Checks if this output is not yet built.
     */
    fun checkNotBuilt() {
        check(state != 2) { "already built" }
    }

}

/**
 * The output builder: the name under which [JsonOutputType] and the output helpers know [BaseOutput].
 */
typealias OutputBuilder<T> = BaseOutput<T>
