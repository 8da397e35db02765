/*
 * Sends each log call to two wrapped loggers, letting each one through only if the scope allows
 * the entry's level against that logger's own levels. Those levels are built once at construction
 * from each logger's options, and the merged options combine both ranges through the first
 * logger's levels. Iteration flattens nested composites into their leaf loggers, while type
 * lookup, flush and close try the first logger and then the second.
 */
package app.log2

import java.io.Closeable
import java.io.Flushable

class CompositeLogger(
    private val first: Logger2,
    private val second: Logger2
) : Logger2, Iterable<Logger2>, Flushable, Closeable {

    private val firstLevels = first.options.toLevelable()
    private val secondLevels = second.options.toLevelable()
    override val options: LogOptions2 = MergedOptions(firstLevels, first.options, second.options)

    override fun iterator(): Iterator<Logger2> {
        val list = mutableListOf<Logger2>()
        flattener.collect(first, list)
        flattener.collect(second, list)
        return list.iterator()
    }

    override fun log(scope: LogScope, tag: LogEntry, message: String?, throwable: Throwable?, vararg args: Any?) {
        // The scope's own levelable, when it has one, overrides both per-logger levels.
        if (scope.isEnabled(tag.level, firstLevels)) {
            first.log(scope, tag, message, throwable, *args)
        }
        if (scope.isEnabled(tag.level, secondLevels)) {
            second.log(scope, tag, message, throwable, *args)
        }
    }

    override fun <T : Logger2> get(type: Class<T>): T? {
        return first[type] ?: second[type]
    }

    override fun toString() = "$first+$second"

    override fun close() {
        (first as? Closeable)?.close()
        (second as? Closeable)?.close()
    }

    override fun flush() {
        (first as? Flushable)?.flush()
        (second as? Flushable)?.flush()
    }

    private class Flattener {
        fun collect(delegate: Logger2, list: MutableList<Logger2>) {
            if (delegate is CompositeLogger) {
                collect(delegate.first, list)
                collect(delegate.second, list)
            } else {
                list.add(delegate)
            }
        }
    }

    companion object {
        private val flattener = Flattener()
    }
}
