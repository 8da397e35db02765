/*
 * Formats logged values for one output type. Output values are converted with toOutput for that
 * type, and everything is then rendered with toString. The type also decides how collections are
 * separated.
 */
package app.logging

import app.log2.Levelable
import app.log2.ValueFormatter
import app.request.ChunkedResultList
import io.renbeza.client.Output
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.delegate
import java.util.Locale

class OutputFormatter(private val outputType: OutputType<*>) : ValueFormatter {

    override fun format(locale: Locale,
                        levelable: Levelable,
                        level: Int,
                        tag: String?,
                        value: Any?,
                        alternate: Boolean,
                        index: Int?): String {

        // A null from toOutput keeps the original value, so mapped is null only for a null value,
        // which Kotlin's toString turns into "null".
        val mapped = when (value) {
            is Output -> value.toOutput(outputType, index, level, tag)?: value
            else -> value
        }

        return mapped.toString()

    }

    // CSV output puts each collection element on its own line, without brackets.
    override fun collectionSeparators(locale: Locale,
                                      value: Collection<*>): Triple<String, String, String>? =
        when {
            // This check runs before the CSV one, so chunked result lists never get CSV
            // separators.
            value is ChunkedResultList<*> -> null
            outputType.delegate() == OutputTypes.CSV -> Triple("", "\n", "")
            else -> super.collectionSeparators(locale, value)
        }

    override fun toString(): String = outputType.toString()

}
