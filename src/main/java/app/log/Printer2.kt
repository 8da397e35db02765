/*
 * Defines printers that hand a formatted message to a Logger2 delegate. buildPrinter picks a
 * CompositePrinter for an iterable delegate, which fans out to one single printer per member and
 * filters by that member's levelable. Any other delegate gets a single printer: MultilinePrinter
 * when options set a max length or compact mode, SingleLinePrinter otherwise. Both single printers
 * catch any failure and pass it to reportError, which writes to Logger3's internal sink.
 */
package app.log

import app.log2.Levelable
import app.log2.LogScope
import app.log2.Logger2
import app.log2.toLevelable

sealed class Printer2(val delegate: Logger2) {

    abstract fun print(scope: LogScope, entry: PooledLogRecord, msg: String, throwable: Throwable?, vararg args: Any?)

    companion object PrinterFactory {

        fun reportError(entry: PooledLogRecord, msg: String, t: Throwable, args: Array<out Any?>) {
            Logger3.internalSink.log(3, entry, msg, t, args)
        }

        fun buildSinglePrinter(delegate: Logger2): Printer2 {
            val options = delegate.options
            val maxLen = options.maxLength
            return if (maxLen != null || options.compact) {
                // Compact mode without maxLength splits only at line breaks, as Int.MAX_VALUE
                // never limits a line.
                MultilinePrinter(delegate, maxLen ?: Int.MAX_VALUE)
            } else {
                SingleLinePrinter(delegate)
            }
        }

        fun buildPrinter(delegate: Logger2): Printer2 = when (delegate) {
            is Iterable<*> -> CompositePrinter(delegate)
            else -> buildSinglePrinter(delegate)
        }
    }

    class CompositePrinter(delegate: Logger2) : Printer2(delegate) {
        @Suppress("UNCHECKED_CAST")
        val printers: List<Pair<Levelable, Printer2>> =
            (delegate as Iterable<Logger2>).map { it.options.toLevelable() to buildSinglePrinter(it) }

        override fun print(scope: LogScope, entry: PooledLogRecord, msg: String, throwable: Throwable?, vararg args: Any?) {
            for ((levelable, printer) in printers) {
                // The entry's resolved level is checked against each member's levelable through
                // the scope.
                if (scope.isEnabled(entry.level, levelable)) {
                    printer.print(scope, entry, msg, throwable, *args)
                }
            }
        }

        override fun toString(): String {
            return "CompositePrinter$printers"
        }
    }

    class SingleLinePrinter(delegate: Logger2) : Printer2(
        delegate
    ) {
        override fun print(scope: LogScope, entry: PooledLogRecord, msg: String, throwable: Throwable?, vararg args: Any?) {
            try {
                delegate.log(scope, entry, msg, throwable, *args)
            } catch (e: Throwable) {
                reportError(entry, "Single line print error", e, args)
            }
        }

        override fun toString(): String {
            return "Printer[$delegate]"
        }
    }

    // Prints each line separately, splitting lines longer than maxLength; the throwable goes with the first chunk only.
    class MultilinePrinter(delegate: Logger2, val maxLength: Int) :
        Printer2(delegate) {
        override fun print(scope: LogScope, entry: PooledLogRecord, msg: String, throwable: Throwable?, vararg args: Any?) {
            var i = 0
            try {
                val strLen = msg.length
                var error = throwable
                // For example, maxLength 4 and "abcdefg\nhi" log "abcd", "efg" and "hi". An empty
                // line between two line breaks is logged as an empty string, and a trailing break
                // adds no line.
                while (i < strLen) {
                    val j = msg.indexOf('\n', i).let { if (it == -1) strLen else it }

                    do {
                        val lineEnd = if (j - i > maxLength) i + maxLength else j
                        // Chunks go out without args; args reach only the error report.
                        delegate.log(scope, entry, msg.substring(i, lineEnd), error)
                        error = null
                        i = lineEnd
                    } while (j > i)

                    i++ // skip the line break
                }
                // This runs only for an empty msg, so the throwable is still logged once.
                if (error != null) delegate.log(scope, entry, msg, error)
            } catch (e: Throwable) {
                // The index shows how far into msg printing got before the failure.
                reportError(entry, "Multiline print error ($i)", e, args)
            }
        }

        override fun toString(): String {
            return if (maxLength == Int.MAX_VALUE) {
                "Printer[$delegate; new-lines]"
            } else {
                "Printer[$delegate; max-length: $maxLength; new-lines]"
            }
        }
    }
}
