/*
 * Declares the logging contract: level checks, the making of derived loggers, the building of log
 * records and overload families for logging, writing and logging once. Nearly all members are
 * abstract. The only bodies are aliases near the end that forward to record, recordOf and the log
 * overloads, so an implementation supplies the abstract members and the aliases follow from them.
 */
package app.log

import app.log2.LogEntry
import app.log2.LogLevels
import app.log2.LogRecord
import app.log2.LogScope
import app.log2.Logger2
import app.log2.ValueFormatter

/**
 * A tagged logger over a scope and a delegate [Logger2]; the with/plus/level methods return a
 * logger rather than changing this one, and log calls return it for chaining.
 */
interface Log {
    val scope: LogScope
    val levels: LogLevels
    val delegate: Logger2
    val log: Log

    fun tagName(): String
    fun isLoggable(level: Int): Boolean
    fun isEnabled(level: Int): Boolean
    fun isEnabled(level: Int, threshold: Int?): Boolean
    fun isEnabled(tag: LogEntry, level: Int): Boolean
    fun currentLevel(): Int
    fun combineMin(levelA: Int, levelB: Int): Int
    fun combineMax(levelA: Int, levelB: Int): Int

    fun withLevel(level: Int?): Log
    fun withDefaultLevel(level: Int?): Log
    fun atLevel(level: Int?): Log
    fun nextLevel(): Log
    fun previousLevel(): Log
    fun withTag(tag: String): Log
    operator fun plus(tag: String): Log
    fun withConverters(converters: Map<Class<out Any>, ValueFormatter>): Log
    fun logIfEnabled(level: Int?): Log?
    fun enter(scope: LogScope)

    fun record(throwable: Throwable?, message: Any?, vararg args: Any?): LogRecord
    fun recordOf(message: Any?, vararg args: Any?): LogRecord
    fun uniqueRecord(throwable: Throwable?, message: Any?, vararg args: Any?): LogRecord?
    fun uniqueRecordOf(message: Any?, vararg args: Any?): LogRecord?

    fun log(level: Int, message: LogRecord): Log
    fun log(level: Int, message: Any?, vararg args: Any?): Log
    fun log(level: Int, throwable: Throwable?, message: Any?, vararg args: Any?): Log
    fun log(tag: String?, level: Int, message: LogRecord): Log
    fun log(tag: String?, level: Int, message: Any?, vararg args: Any?): Log
    fun log(tag: String?, level: Int, throwable: Throwable?, message: Any?, vararg args: Any?): Log
    fun write(level: Int, message: LogRecord): Log
    fun write(level: Int, message: Any?, vararg args: Any?): Log
    fun write(level: Int, throwable: Throwable?, message: Any?, vararg args: Any?): Log
    fun write(tag: String?, level: Int, message: LogRecord): Log
    fun write(tag: String?, level: Int, message: Any?, vararg args: Any?): Log
    fun write(tag: String?, level: Int, throwable: Throwable?, message: Any?, vararg args: Any?): Log
    fun logOnce(level: Int, message: LogRecord): Log
    fun logOnce(level: Int, message: Any?, vararg args: Any?): Log
    fun logOnce(level: Int, throwable: Throwable?, message: Any?, vararg args: Any?): Log
    fun logOnce(tag: String?, level: Int, message: LogRecord): Log
    fun logOnce(tag: String?, level: Int, message: Any?, vararg args: Any?): Log
    fun logOnce(tag: String?, level: Int, throwable: Throwable?, message: Any?, vararg args: Any?): Log
    /*
     * The names the SDK's callers log through; verbose calls share the plain level check.
     */
    fun newVerboseMessage(message: Any?, vararg format: Any?): LogRecord = recordOf(message, *format)
    /**
     * Both record aliases spread their vararg with *, so each argument reaches recordOf or record
     * on its own instead of as one array.
     */
    fun newVerboseThrowableMessage(throwable: Throwable?, message: Any?, vararg format: Any?): LogRecord =
        record(throwable, message, *format)
    /**
     * These aliases pass straight to the matching log overload and add no level check of their
     * own.
     */
    fun logFormattedAt(level: Int, message: Any?, vararg format: Any?): Log = log(level, message, *format)
    fun logThrowableAt(level: Int, throwable: Throwable?, message: Any?, vararg format: Any?): Log =
        log(level, throwable, message, *format)
    /**
     * Same as log(level, message); the record is already built by the caller, whether or not the
     * level is enabled.
     */
    fun logVerboseAt(level: Int, message: LogRecord): Log = log(level, message)
    fun logVerboseFormattedAt(level: Int, message: Any?, vararg format: Any?): Log = log(level, message, *format)
    fun logVerboseThrowableAt(level: Int, throwable: Throwable?, message: Any?, vararg format: Any?): Log =
        log(level, throwable, message, *format)
    /**
     * Forwards the tag unchanged, null included, to the tagged log overload.
     */
    fun logVerboseTagged(tag: String?, level: Int, message: LogRecord): Log = log(tag, level, message)
    /**
     * The lambda runs only when isEnabled(level) is true, so a disabled level builds no record and
     * gets this logger back untouched.
     */
    fun logVerboseSame(level: Int, message: () -> LogRecord): Log = if (isEnabled(level)) log(level, message()) else this
    fun logVerboseFormattedTagged(tag: String?, level: Int, message: Any?, vararg format: Any?): Log =
        log(tag, level, message, *format)

    fun writeLine(level: Int, message: String?)
    fun println(message: String)
    fun flush()
    fun dispose()

    companion object {
        // @JvmField makes FACTORY a static field on Log for Java callers, with no Companion
        // getter.
        @JvmField
        val FACTORY = Loggers.Factory
    }
}
