/*
 * Collects named values into two parallel lists and renders them as CSV text in create. Plain
 * values become one column each through text, while caches and nested CSV builders are flattened
 * into prefixed columns. Null values are skipped unless the caller asks for them. Every field
 * passes through quote as it is joined, and only a first row carries the header.
 */
package app.request

import app.format.LocalisedFields
import app.timing.ClockSkew
import app.timing.Named
import io.renbeza.client.Output
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Country
import java.util.Currency
import java.util.Date
import java.util.TimeZone

/**
 * Output as one CSV row: each entry is a column, a nested output or builder spreads into columns
 * under dotted names ("store.id"). [index] is the row of a list: the first row (index 0, or no
 * index) starts with the header line of the column names.
 */
class CsvOutputType(
    type: OutputType<String> = OutputTypes.CSV,
    val index: Int? = null
) : OutputBuilder<String>(OutputTypes.CSV, type) {

    /**
     * Kept at equal length, since each append adds one name and one value; columns relies on this
     * when it pairs them by index.
     */
    private val names = ArrayList<String>()
    private val values = ArrayList<String>()

    override fun append0(name: String, value: Any?, ifNull: Boolean) {
        // With ifNull set, a null still gets a column, which text writes as an empty field.
        if (value == null && !ifNull) return
        when (value) {
            is Cache -> columns(name, builder(value, index) as CsvOutputType)
            is CsvOutputType -> columns(name, value)
            else -> {
                names.add(name)
                values.add(text(value))
            }
        }
    }

    /**
     * A child holding columns id and name, appended under store, adds store.id and store.name with
     * the child's values in the same order.
     */
    private fun columns(name: String, child: CsvOutputType) {
        for (i in child.names.indices) {
            names.add("$name.${child.names[i]}")
            values.add(child.values[i])
        }
    }

    fun text(value: Any?): String = when (value) {
        null -> ""
        is CharSequence -> value.toString()
        is LocalisedFields.LocalisedValue -> value.displayValue ?: ""
        is Amount -> formatAmount(value) ?: value.toString()
        is Date -> formatDate(value) ?: ClockSkew.formatUtc(value)
        is Country -> formatCountry(value) ?: value.code
        is Currency -> value.currencyCode
        is TimeZone -> value.id
        is Output -> value.toOutput(OutputTypes.SHORT_STRING) ?: value.toString()
        is Named -> value.name
        is Enum<*> -> value.name
        is Class<*> -> value.name
        // list elements share one column, separated by blanks
        is Iterable<*> -> value.joinToString(" ") { text(it) }
        is Array<*> -> value.joinToString(" ") { text(it) }
        is IntArray -> value.joinToString(" ")
        is LongArray -> value.joinToString(" ")
        is ByteArray -> value.joinToString(" ")
        is Map<*, *> -> value.entries.joinToString(" ") { "${it.key}=${text(it.value)}" }
        else -> value.toString()
    }

    override fun copy(): CsvOutputType = CsvOutputType(type, index)

    override fun create(): String {
        val row = values.joinToString(",") { quote(it) }
        // Names a and b with values 1 and x,y give the header a,b, a line break and the row
        // 1,"x,y"; any index other than 0 gives the row alone.
        return if ((index ?: 0) == 0) names.joinToString(",") { quote(it) } + "\n" + row else row
    }

    override fun toString(): String = "$type=$names"

    companion object {
        /**
         * A field holding a comma, quote or line break is quoted, its quotes doubled (RFC 4180).
         */
        fun quote(text: String): String =
            if (text.any { it == ',' || it == '"' || it == '\n' || it == '\r' }) "\"" + text.replace("\"", "\"\"") + "\""
            else text
    }
}
