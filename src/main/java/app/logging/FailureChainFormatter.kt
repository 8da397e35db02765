/*
 * Formats FailureException values for logs. In alternate form it prints each failure of a nested
 * chain on its own line; otherwise it defers to the optional OutputFormatter or to toString.
 */
package app.logging

import app.log2.Levelable
import app.log2.ValueFormatter
import app.timing.ObjectFormatter
import io.renbeza.client.Failure
import io.renbeza.client.FailureException
import java.util.Locale

class FailureChainFormatter(
    val outputConverter: OutputFormatter?
) : ValueFormatter {

    override fun format(
        locale: Locale,
        levelable: Levelable,
        level: Int,
        tag: String?,
        value: Any?,
        alternate: Boolean,
        index: Int?
    ): String = if (value is FailureException && alternate) {
        // one line per failure, following nested failure exceptions
        buildList<Failure> {
            // Follows error links while they are FailureExceptions, and a null failure ends the
            // chain.
            var current: Failure? = value.failure
            while (current != null) {
                add(current)
                current = (current.error as? FailureException)?.failure
            }
        }.joinToString("\n")
    } else {
        // Non-failure values and non-alternate output also take this path.
        outputConverter?.format(
            locale,
            levelable,
            level,
            tag,
            value,
            alternate,
            index
        ) ?: value.toString()
    }

    override fun toString(): String = ObjectFormatter.format(this)
}
