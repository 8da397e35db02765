/*
 * Shared helpers for the package: the null placeholder text, a UTC timestamp format with
 * milliseconds, internal diagnostics sent to LogSinks.noopSink, and a converter call that turns
 * failures into null.
 */
package app.log

import app.log2.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

const val NULL_TEXT: String = "null"

val DATE_FORMAT = SimpleDateFormat(
    "yyyy-MM-dd HH:mm:ss.SSS",
    Locale.US
).apply {
    timeZone = TimeZone.getTimeZone("UTC")
}

fun logInternal(tag: String, msg: String, t: Throwable?, type: Int = 2, args: Array<out Any?>? = null) {
    LogSinks.noopSink.log(type, tag, msg, t, args)
}

fun formatTime(time: Long): String {
    // SimpleDateFormat is not thread-safe, so the shared instance is used under its own lock.
    return synchronized(DATE_FORMAT) { DATE_FORMAT.format(Date(time)) }
}

fun convertValue(
    conv: ValueFormatter,
    locale: Locale,
    leveler: Leveler,
    value: Any?,
    level: Int,
    tag: String,
    alternate: Boolean,
    index: Int?
): String? {
    return convertSafely(conv, locale, leveler, value, level, tag, alternate, index)
}

fun convertSafely(conv: ValueFormatter, locale: Locale, leveler: Leveler, value: Any?, level: Int, tag: String, alternate: Boolean, index: Int?): String? {
    return if (value == null) {
        null
    } else try {
        // A throwing converter is reported with type 1 and yields null, so callers such as
        // formatThrowable fall back to toString.
        conv.format(locale, leveler, level, tag, value, alternate, index)
    } catch (t: Throwable) {
        logInternal(
            tag,
            "Conversion error: $conv",
            t,
            type = 1,
            args = arrayOf<Any?>(value)
        )
        null
    }
}
