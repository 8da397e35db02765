/*
 * Builds the final text of a log call from a message, format arguments and an optional throwable.
 * formatForTag and formatWithThrowable lead into applyTransform. That calls formatMessage
 * (resolveMessage, then convertArgs, then java.util.Formatter) and then the scope's
 * messageTransform, while throwables go through formatThrowable. Per-class ValueFormatters come
 * from a map copied from the scope, and every resolved lookup is added to it, misses included, so
 * repeated classes skip the type walk. Rendered throwable summaries are kept in a WeakHashMap, so
 * a throwable seen again prints only its summary.
 */
package app.log

import android.content.Context
import android.content.res.Resources
import app.log2.LevelSource
import app.log2.LogScope
import app.log2.ValueFormatter
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Formatter
import java.util.WeakHashMap

class LogFormatter(scope: LogScope, leveler: Leveler) {
    val scope: LogScope = scope
    val leveler: Leveler
    val converters: LinkedHashMap<Class<*>?, ValueFormatter?>

    val throwableCache: WeakHashMap<Throwable?, String?>

    fun converterFor(clazz: Class<*>): ValueFormatter? {
        val pair = findConverter(clazz)
        val converter = pair.first

        // Save recursive resolution not registered types.
        if (converter == null || !converters.containsKey(clazz)) {
            // Stores the result under the exact class, null misses included, so the next
            // findConverter stops at its containsKey check.
            converters.put(clazz, converter)
        }
        return converter
    }

    fun filterValue(level: Int, value: Any?): Any? {
        // Filter LevelSource values with disabled or too low levels.
        if (value is LevelSource) {
            val logSource = value.preferredLevel()
            if (logSource != null) {
                val enabled = scope.isEnabled(logSource, leveler)
                if (!enabled) {
                    return null
                }
            }
            val fallback = value.fallbackLevel
            // A LevelSource is dropped when its preferred level is disabled in the scope or its
            // fallbackLevel is below the scope's. The !! throws if the scope has no fallbackLevel.
            if (fallback != null && fallback < scope.fallbackLevel!!) {
                return null
            }
        }
        return value
    }

    fun formatWithThrowable(level: Int, tag: String, message: Any?, throwable: Throwable?, vararg args: Any?): String {
        return if (throwable != null) {
            // A null or blank message yields only the throwable text, without the leading newline.
            val messageResolved = message == null || message is CharSequence && message.isBlank()
            val throwResolved = filterValue(level, throwable) != null
            if (messageResolved) {
                if (throwResolved) formatThrowable(level, tag, throwable, false) else ""
            } else applyTransform(level, tag, message, *args) +
                    if (throwResolved) formatThrowable(level, tag, throwable, true) else ""
        } else applyTransform(level, tag, message, *args)
    }

    fun formatMessage(level: Int, tag: String, message: Any?, vararg args: Any?): String {
        var result = resolveMessage(tag, message)
        if (args.isEmpty()) {
            // Without args the message is returned as is, so a literal % is never parsed.
            return result
        }
        val converted: Array<Any?> =
            convertArgs(level, tag, *args)
        try {
            result = Formatter(scope.locale).format(result, *converted).toString()
        } catch (t: Throwable) {
            logInternal(tag, "Message format failed: '$result'", t, args = converted)
            // With fallbackLevel above 0 the unformatted message is returned. Otherwise the raw
            // args are appended, e.g. "x=%d" with "abc" becomes "x=%d {abc}".
            if (scope.fallbackLevel!! > 0) {
                return result
            }
            result += " {"
            for (i in args.indices) {
                try {
                    if (i > 0) {
                        result += ", "
                    }
                    result += args[i]
                } catch (t: Throwable) {
                    logInternal(tag, "Argument toString failed", t, args = args)
                    result += "<exception>"
                }
            }
            result += "}"
        }
        return result
    }

    fun formatThrowable(level: Int, tag: String, t: Throwable, newLine: Boolean = true): String {
        val cached = throwableCache[t]
        if (cached != null) {
            // A throwable that was already rendered returns only its stored summary with
            // timestamp, not the stack trace again.
            return if (newLine) "\n$cached" else cached
        }

        // Once the cache holds more than 16 entries it is emptied as a whole rather than evicting
        // single entries.
        if (throwableCache.size > 16) {
            throwableCache.clear()
        }

        val conv: ValueFormatter? = converterFor(t.javaClass)
        val toString = t.toString()
        val msg = conv?.let { convertValue(it, scope.locale, leveler, t, level, tag, true, null) } ?: toString
        throwableCache.put(t, "$msg [logged at ${System.currentTimeMillis()}]")
        val stringWriter = StringWriter()
        val pw = PrintWriter(stringWriter, false)
        if (newLine) pw.print(" \n")
        // The converter text is printed only when it differs from toString, since printStackTrace
        // already starts with the toString line.
        if (msg != toString) {
            pw.apply {
                print(msg)
                if (newLine) print("\n")
                else print(": ")
            }
        }
        t.printStackTrace(pw)
        pw.close()

        return stringWriter.toString()
    }

    fun formatForTag(tag: PooledLogRecord, message: Any?, throwable: Throwable?, vararg args: Any?): String {
        return formatWithThrowable(
            tag.pid,
            tag.tag,
            message,
            throwable,
            *args
        )
    }

    fun resolveMessage(tag: String, message: Any?, nullString: Boolean = true): String {
        if (message == null) {
            return if (nullString) NULL_TEXT else ""
        } else if (message is Int) {
            // An Int is taken as an Android string resource id when the scope has an application
            // Context. A missing id gives "<id>".
            try {
                val aController: Context? = scope.application
                return if (aController == null) {
                    message.toString()
                } else aController.resources.getString(message) ?: message.toString()
            } catch (t: Resources.NotFoundException) {
                logInternal(tag, "Message resolve failed", t, args = arrayOf<Any?>(message))
                return "<$message>"
            }
        }
        try {
            val string: String = message.toString()
            // Blank text gives NULL_TEXT when nullString is set and the empty string otherwise. A
            // failing toString also yields the empty string.
            return if (string.isBlank()) {
                if (nullString) NULL_TEXT
                else ""
            } else string
        } catch (t: Throwable) {
            logInternal(tag, "Message toString failed", t, args = arrayOf<Any?>(message))
        }
        return ""
    }

    fun convertArgs(level: Int, tag: String, vararg args: Any?): Array<Any?> {
        val converted = arrayOfNulls<Any>(args.size)
        for (i in args.indices) {
            var arg = args[i]
            arg = filterValue(level, arg)
            if (arg != null) {
                arg = if (converters.isEmpty()) {
                    arg
                } else {
                    var eClass: Class<*>? = null
                    // Arrays become lists, and a collection is matched by its first element's
                    // class. An empty collection falls back to its own class.
                    if (arg is Array<*>) {
                        arg = arg.asList()
                    }
                    if (arg is Collection<*>) {
                        eClass = arg.firstOrNull()?.javaClass
                    }
                    if (eClass == null) {
                        eClass = arg.javaClass
                    }

                    val conv: ValueFormatter? = converterFor(eClass)
                    if (conv != null) {
                        // Values that have a converter are wrapped together with leveler, level
                        // and tag; other values pass through unchanged.
                        FormattedLogArg(leveler, level, tag, conv, arg)
                    } else {
                        arg
                    }
                }
            }
            converted[i] = arg
        }
        return converted
    }

    fun applyTransform(level: Int, tag: String, message: Any?, vararg args: Any?): String {
        var str = formatMessage(
            level,
            tag,
            message,
            *args
        )
        // A null transform result leaves the formatted string as it is.
        scope.messageTransform
            ?.invoke(scope, str)
            ?.let { str = it }
        return str
    }

    fun findConverter(clazz: Class<*>?): Pair<ValueFormatter?, Boolean> {
        var current = clazz
        // Walks the class, then its interfaces recursively (skipping java, android and kotlin
        // names), then the superclass, and stops before Object. second turns true once a class is
        // registered at all, even with a null formatter, and that ends the search.
        while (current != null && current != Any::class.java) {
            // Try exact matching
            var conv: ValueFormatter? = converters[current]
            if (conv != null) return Pair(conv, true)
            if (converters.containsKey(current)) return Pair(null, true)

            // Try interfaces
            val ifaces = current.interfaces
            val filtered = mutableListOf<Class<*>>()
            for (iface in ifaces) {
                if (iface.name.startsWith("java")) continue
                if (iface.name.startsWith("android")) continue
                if (iface.name.startsWith("kotlin")) continue
                filtered += iface
            }
            for (iface in filtered) {
                val result = findConverter(iface)
                if (result.second) return result
            }
            // Try superclass
            current = current.superclass
        }

        return Pair(/* first = */ null, /* second = */ false)
    }

    override fun toString(): String {
        return "Formatter[${System.identityHashCode(this)}; converters: ${converters.size}]"
    }

    init {
        this.leveler = leveler
        val conv: Map<Class<out Any>, ValueFormatter>? = scope.converters
        // The scope's map is copied, so cached lookups never change the scope's own converters.
        converters = if (conv.isNullOrEmpty()) {
            LinkedHashMap<Class<*>?, ValueFormatter?>()
        } else {
            LinkedHashMap<Class<*>?, ValueFormatter?>(
                conv
            )
        }
        throwableCache = WeakHashMap<Throwable?, String?>()
    }
}
