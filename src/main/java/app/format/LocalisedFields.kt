/*
 * Stores a receipt's field values for one locale, keyed by field names stripped of their FIELD_ or
 * VAR_ prefix. Each entry is a LocalisedValue with an optional display name and a trimmed string
 * value. The put overloads taking Any route values through formatValue, which uses the
 * LocaleFormatter for dates, times, amounts and currencies, before the string overloads store
 * them. Lookups normalize names too, so prefixed and bare names reach the same entry. Templates
 * can be checked against the stored names to find missing or unused fields.
 */
package app.format

import app.receipt.FieldTemplate
import app.receipt.OptionalOption
import app.receipt.ReceiptLayout
import app.receipt.VariableTrait
import java.util.Currency
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.Objects

open class LocalisedFields(val formatter: LocaleFormatter,
                           val transactionState: Status,
                           data: Map<String?, LocalisedValue?>? = null) : Iterable<String> {

    /**
     * Builds the formatter from the locale, so Java callers can pass just a Locale.
     */
    @JvmOverloads
    constructor(locale: Locale,
                transactionState: Status = Status.UNKNOWN,
                data: Map<String?, LocalisedValue?>? = null) :
            this(LocaleFormatter.forLocale(locale), transactionState, data)

    // Incremented whenever a put stores a value that differs from the previous one
    @Volatile
    var modCount = 0
        private set

    /**
     * Keys are normalized field names; values are never null, because putAll skips null keys and
     * values.
     */
    val data = mutableMapOf<String, LocalisedValue>()

    /**
     * This block must follow the data declaration, because putAll writes into that map during
     * construction. Each initial entry also bumps modCount.
     */
    init {
        if (data != null) {
            putAll(data)
        }
    }

    /**
     * Created on first call to accept and not synchronized, so concurrent first calls may build
     * separate collectors.
     */
    val scope by lazy(LazyThreadSafetyMode.NONE) { ValueCollector(this) }
    /**
     * Direction is fixed at construction from the formatter's locale.
     */
    val rtl = locale.rtl
    val ltr = !rtl

    val fieldNames get() = data.keys
    val locale get() = formatter.locale

    /**
     * The new instance copies the entries into its own map through putAll, so later changes to
     * either object do not reach the other. The copy's modCount starts at its entry count.
     */
    fun copy() = LocalisedFields(formatter, transactionState, data as MutableMap<String?, LocalisedValue?>)

    /**
     * Equality uses the name and displayValue, so values "N/A" and "" compare equal.
     */
    class LocalisedValue(val name: String?, value: Any?) {

        constructor(value: Any?) : this(null, value)

        override fun equals(other: Any?) =
                other is LocalisedValue && other.let { it === this || it.name == name && it.displayValue == displayValue }

        override fun hashCode() = Objects.hash(name, displayValue)

        override fun toString() = "$name=$displayValue"

        val value = when (value) {
            is String -> value.trim()
            null -> null
            else -> value.toString()
        }

        val displayValue
            get() = when {
                // The check ignores case, so "n/a" also shows as an empty string. A null value
                // stays null.
                value.equals(NOT_AVAILABLE, true) -> ""
                else -> value
            }
    }

    /**
     * Returns this so calls can be chained; null values are skipped without creating the
     * collector.
     */
    fun accept(value: Any?) = also { if (value != null) scope.collectReachable(value) }

    /**
     * Lists stored names that the template does not use, normalizing template names first so
     * "FIELD_X" counts as using "X".
     */
    fun fieldsNotIn(template: ReceiptLayout) = LinkedList(fieldNames).apply {
        removeAll(template.fieldNames.map { it.normalize() })
    }

    /**
     * Cases are tried in order: an absent field gives null, useValue gives the display value, then
     * the stored name. An optional field without a name gives null; otherwise the field name is
     * shown with spaces, so "FIELD_CARD_TYPE" becomes "CARD TYPE".
     */
    fun formatField(fieldTemplate: FieldTemplate) =
            fieldTemplate.field.normalize().let { fieldName ->
                when {
                    !data.containsKey(fieldName) -> null
                    else -> getEntry(fieldName).let { entry ->
                        when {
                            fieldTemplate.useValue -> entry?.displayValue
                            entry?.name != null -> entry.name
                            fieldTemplate.hasNamedTrait(OptionalOption.name) -> null
                            else -> fieldName.name()
                        }
                    }
                }
            }

    fun getEntry(fieldName: String) =
            data[fieldName.normalize()]

    /**
     * Any exception in the block yields null, e.g. "abc".toLong().
     */
    inline fun <S, R> S?.tryApply(block: S.() -> R) =
            try {
                this?.block()
            } catch (e: Exception) {
                null
            }

    fun getString(fieldName: String) =
            getEntry(fieldName)?.name ?: fieldName.name()

    fun getValueText(fieldName: String) = getEntry(fieldName)?.displayValue

    /**
     * Template field names are normalized before the lookup, so "FIELD_X" is found when "X" is
     * stored.
     */
    fun missingFields(template: ReceiptLayout) =
            LinkedList<String>().also { missing ->
                template.fieldNames.forEach { field ->
                    if (!data.containsKey(field.normalize())) {
                        // The template's original, unnormalized name is reported.
                        missing.add(field)
                    }
                }
            }

    fun remove(field: VariableTrait) {
        data.remove(field.name.normalize())
    }

    /**
     * Writes the map directly, so modCount is left unchanged, and a null value removes the entry.
     */
    fun put(field: VariableTrait, value: String?) {
        val fieldName = field.name.normalize()
        if (value == null) {
            data.remove(fieldName)
        } else {
            data.put(fieldName, LocalisedValue(null, value))
        }
    }

    /**
     * Keeps the current displayValue under the new name; a null name is ignored, and a missing
     * field is created with a null value.
     */
    operator fun set(fieldName: String, name: String?): LocalisedFields =
            also { if (name != null) put(fieldName, LocalisedValue(name, getEntry(fieldName)?.displayValue)) }

    /**
     * formatValue returns String?, so this resolves to the overload taking a raw string value.
     */
    fun put(fieldName: String, name: String?, value: Any?): LocalisedFields =
            put(fieldName, name, formatValue(fieldName, value))

    /**
     * A null value is stored as an entry with a null value rather than removing the field.
     */
    fun put(fieldName: String, value: String?): LocalisedFields =
            put(fieldName, null, value)

    /**
     * Counts a change only when the previous entry is not equal, so replacing "N/A" with "" leaves
     * modCount alone.
     */
    fun put(fieldName: String, localised: LocalisedValue): LocalisedFields =
            also { if (data.put(fieldName.normalize(), localised) != localised) modCount++ }

    fun put(fieldName: String, name: String?, rawValue: String?): LocalisedFields =
            put(fieldName, LocalisedValue(name, rawValue))

    /**
     * Only names are set; existing values are kept.
     */
    fun put(names: Map<String?, String?>?): LocalisedFields =
            apply { names?.forEach { (key, value) -> if (key != null) set(key, value) } }

    fun putAll(data: Map<String?, LocalisedValue?>): LocalisedFields =
            apply { data.forEach { (field, localised) -> if (field != null && localised != null) put(field, localised) } }

    /**
     * Names are matched exactly and case-sensitively as passed, so "FIELD_DATE" takes the else
     * branch. When no branch yields text, the value's toString is used, e.g. DATE with "abc"
     * stores "abc".
     */
    open fun formatValue(fieldName: String, value: Any?): String? =
            when {
                value == null -> null
                // A Date, Number, Timed or numeric string is reduced to a Long and passed to
                // formatDate.
                fieldName == "DATE" -> when (value) {
                    is Date -> value.time
                    is Number -> value.toLong()
                    is LocaleFormatter.Timed -> value.time
                    is String -> value.tryApply { toLong() }
                    else -> null
                }?.let { formatter.formatDate(it) }

                fieldName == "TIME" -> when (value) {
                    is Date -> value.time
                    is Number -> value.toLong()
                    is LocaleFormatter.Timed -> value.time
                    is String -> value.tryApply { toLong() }
                    else -> null
                }?.let { formatter.formatTime(it) }

                (fieldName == "MONETARY_VALUE" || fieldName == "MONETARY_VALUE_SURCHARGE" ||
                        fieldName == "MONETARY_VALUE_SUBTOTAL") -> when (value) {
                    is LocaleFormatter.MonetaryAmount -> formatter.formatCurrencyWith(
                            value.value,
                            value.currency,
                            0)
                    else -> null
                }

                // A string must be a currency code that Currency.getInstance accepts; an unknown
                // code throws, and the raw string is stored instead.
                fieldName == "CURRENCY" -> when (value) {
                    is Currency -> value
                    is LocaleFormatter.MonetaryAmount -> value.currency
                    is String -> value.tryApply { Currency.getInstance(value) }
                    else -> null
                }?.let { formatter.currencySymbol(it) }

                (fieldName == "AMOUNT" || fieldName == "AMOUNT_SURCHARGE" ||
                        fieldName == "AMOUNT_SUBTOTAL") -> when (value) {
                    is LocaleFormatter.MonetaryAmount -> formatter.formatAmount(value)
                    else -> null
                }

                else -> null
            } ?: value?.toString()

    /**
     * A statically typed String resolves to the put(String, String?) overload instead, so only
     * values of other static types reach formatValue.
     */
    fun put(fieldName: String, value: Any?): LocalisedFields =
            put(fieldName, formatValue(fieldName, value))

    fun getOrDefault(fieldName: String, default: String?) = valueOrDefault(fieldName, null, default)

    /**
     * Tries the fallback's stored name, then the field's stored name, then the fallback with
     * spaces, then the field with spaces.
     */
    fun resolveName(fieldName: String, fallbackName: String?) =
            fallbackName?.let { getEntry(it)?.name } ?: getEntry(fieldName)?.name
            ?: fallbackName?.name() ?: fieldName.name()

    /**
     * Follows the same order as resolveName, ending with the given default.
     */
    fun valueOrDefault(fieldName: String, fallbackName: String?, default: String?) =
            fallbackName?.let { getEntry(it)?.displayValue } ?: getEntry(fieldName)?.displayValue
            ?: default

    /**
     * For example, "CARD_TYPE" becomes "CARD TYPE".
     */
    fun String.name() = replace("_", " ")

    /**
     * Equality ignores transactionState, modCount and the formatter beyond its locale, which
     * matches hashCode.
     */
    override fun equals(other: Any?) =
            if (other is LocalisedFields)
                if (other !== this)
                    locale == other.locale && data == other.data
                else true
            else false

    override fun hashCode() = Objects.hash(locale, data)

    override fun iterator() = fieldNames.iterator()

    override fun toString() = "$locale:$transactionState=$data"
}
