/*
 * Implements Log as a logger that resolves a level, takes a pooled entry from its LogTag, formats
 * the message and hands it to a Printer2. Each instance owns a LogTag and a Leveler but may share
 * its LockedRef of ScopedLogger: withTag and withLevel share the source's holder, while
 * withConverters makes a new one. When the scope has its own levelable, that overrides the
 * instance leveler for enablement checks. The logOnce variants log a message only the first time
 * its hash is seen, and log nothing while the scope is disposed.
 */
package app.log

import app.log2.Levelable
import app.log2.LogLevels
import app.log2.LogRecord
import app.log2.LogScope
import app.log2.Logger2
import app.log2.LogEntry
import app.log2.ValueFormatter

class Logger3 : Log {

    val tag: LogTag
    val leveler: Leveler
    val printer: Printer2
    val scopes: LockedRef<ScopedLogger>

    /**
     * Copies tag, leveler and printer but gets its own scope holder, filled with the source scope
     * extended by converters, so later elevate calls on either logger don't reach the other.
     */
    constructor(logger: Logger3, converters: Map<Class<out Any>, ValueFormatter>) {
        tag = logger.tag
        leveler = logger.leveler
        printer = logger.printer
        scopes = LockedRef(ScopedLogger(logger.scope.withConverters(converters), this))
    }

    /**
     * Shares the source logger's scope holder, so elevate or enter on one is seen by the other;
     * only tag and leveler differ.
     */
    constructor(qualifier: LogTag, leveler: Leveler, logger: Logger3) {
        tag = qualifier
        this.leveler = leveler
        scopes = logger.scopes
        printer = logger.printer
    }

    /**
     * Everything comes from the delegate's options; a non-null tagPoolSize there changes the pool
     * size shared by all LogTags.
     */
    private constructor(scope: LogScope, baseTag: String, tag: String?, level: Int, delegate: Logger2) {
        val options = delegate.options
        leveler = Leveler(options.levels, level)
        this.tag = LogTag(
            options.tagFormatter,
            options.tagSeparator,
            options.tagged,
            options.timeSource,
            baseTag,
            tag,
            options.tagPoolSize,
        )
        // An iterable delegate gets a CompositePrinter, any other a single printer.
        printer = Printer2.buildPrinter(delegate)
        scopes = LockedRef(ScopedLogger(scope, this))
    }

    override val scope: LogScope
        get() = scopes.value.scope

    override fun uniqueRecord(throwable: Throwable?, message: Any?, vararg args: Any?): LogRecord? {
        val record = record(throwable, message, *args)
        // Returns null when markLogged returns false; peekValue reads the holder without its lock.
        return if (!scopes.peekValue().markLogged(record)) null else record
    }

    override fun isLoggable(level: Int): Boolean = activeLeveler().isEnabled(level)

    override fun tagName(): String = tag.fullTag

    override fun withLevel(level: Int?): Logger3 =
        if (level != null && leveler.level != level) Logger3(tag, leveler.withLevel(level), this) else this

    override fun logOnce(level: Int, message: LogRecord): Logger3 =
        onceFor(message.message) { printRecord(level, null, message) }

    override val levels: LogLevels
        get() = leveler.levels

    override fun nextLevel(): Logger3 =
        withLevel(if (leveler.level == leveler.levels.noLevel) leveler.levels.max else leveler.level + 1)

    override fun previousLevel(): Logger3 =
        withLevel(if (leveler.level == leveler.levels.noLevel) leveler.levels.min else leveler.level - 1)

    override operator fun plus(tag: String): Logger3 = withTag(tag)

    override fun println(message: String) {
        // Uses the delegate's defaultLevel when set, else the active level; writeLine drops blank
        // messages.
        writeLine(printer.delegate.options.defaultLevel ?: currentLevel(), message)
    }

    override fun toString(): String {
        return "Logger[${System.identityHashCode(this)}; tag: $tag; level: ${leveler.labelOf(activeLeveler().level)}; leveler: $leveler; $scopes]"
    }

    /**
     * The lock is held across read and write so two concurrent elevates cannot lose an update;
     * loggers sharing the holder see the new ScopedLogger.
     */
    fun elevate(scope: LogScope): ScopedLogger = synchronized(scopes.lock) {
        scopes.stored.elevate(scope, this).also { scopes.stored = it }
    }

    fun printMessage(level: Int, tag: String?, throwable: Throwable?, message: Any?, vararg args: Any?): Logger3 {
        // Reading the holder once makes level resolution and formatting use the same ScopedLogger
        // even if another thread elevates meanwhile.
        val current = scopes.value
        // A null result means the level is off, so nothing is formatted or taken from the pool.
        val resolved = current.resolveLevel(level, leveler)
        if (resolved != null) {
            val entry = this.tag.createEntry(tag, resolved)
            // The finally block recycles the entry even when formatting or printing throws.
            try {
                val text = current.formatter.formatForTag(entry, message, throwable, *args)
                printer.print(scope, entry, text, throwable, *args)
            } finally {
                entry.recycleIfUnused()
            }
        }
        return this
    }

    override fun record(throwable: Throwable?, message: Any?, vararg args: Any?): LogRecord {
        // Formats at the active level with the full tag, without taking a pooled entry, and keeps
        // args and throwable in the record.
        return LogMessage(
            scopes.peekValue().formatter.formatWithThrowable(activeLeveler().level, tag.fullTag, message, throwable, *args),
            args,
            throwable,
        )
    }

    override fun logOnce(level: Int, message: Any?, vararg args: Any?): Logger3 =
        onceFor(message) { printMessage(level, null, null, message, *args) }

    override fun logIfEnabled(level: Int?): Logger3? =
        if (level != null && activeLeveler().isEnabled(level)) this else null

    override fun logOnce(level: Int, throwable: Throwable?, message: Any?, vararg args: Any?): Logger3 =
        onceFor(message) { printMessage(level, null, throwable, message, *args) }

    override fun logOnce(tag: String?, level: Int, message: LogRecord): Logger3 =
        onceFor(message.message) { printRecord(level, tag, message) }

    override fun logOnce(tag: String?, level: Int, message: Any?, vararg args: Any?): Logger3 =
        onceFor(message) { printMessage(level, tag, null, message, *args) }

    override fun logOnce(tag: String?, level: Int, throwable: Throwable?, message: Any?, vararg args: Any?): Logger3 =
        onceFor(message) { printMessage(level, tag, throwable, message, *args) }

    override fun combineMax(levelA: Int, levelB: Int): Int = leveler.combineMax(levelA, levelB)

    fun printRecord(level: Int, tag: String?, message: LogRecord): Logger3 {
        val resolved = scopes.value.resolveLevel(level, leveler)
        if (resolved != null) {
            val entry = this.tag.createEntry(tag, resolved)
            try {
                // A record with a null message prints NULL_TEXT.
                printer.print(scope, entry, message.message ?: NULL_TEXT, message.throwable, *message.args)
            } finally {
                entry.recycleIfUnused()
            }
        }
        return this
    }

    // Runs [log] only the first time the message's hash is seen in the current scope.
    inline fun onceFor(message: Any?, log: () -> Unit): Logger3 {
        val current = scopes.peekValue()
        // While the scope is disposed, the hash set is cleared and log is skipped, so messages
        // seen before disposal count as new afterwards.
        if (current.scope.disposed) {
            current.loggedHashes.clear()
        } else {
            var first = true
            try {
                // A null message hashes to 0. Distinct messages with colliding hashes suppress
                // each other.
                first = current.loggedHashes.add(message.hashCode())
            } catch (e: Throwable) {
                // on failure the message is treated as not yet logged
            }
            if (first) {
                log()
            }
        }
        return this
    }

    override fun recordOf(message: Any?, vararg args: Any?): LogRecord = record(null, message, *args)

    override fun uniqueRecordOf(message: Any?, vararg args: Any?): LogRecord? = uniqueRecord(null, message, *args)

    override fun writeLine(level: Int, message: String?) {
        // Null or blank messages are dropped before any level check.
        if (!message.isNullOrBlank()) {
            printRecord(level, null, LogMessage(message))
        }
    }

    override fun enter(scope: LogScope) {
        elevate(scope)
    }

    override fun isEnabled(level: Int): Boolean = activeLeveler().isEnabled(level)

    override fun isEnabled(level: Int, threshold: Int?): Boolean = activeLeveler().isEnabledWith(level, threshold)

    override fun isEnabled(tag: LogEntry, level: Int): Boolean = activeLeveler().isEnabledFor(tag, level)

    override fun combineMin(levelA: Int, levelB: Int): Int = leveler.combineMin(levelA, levelB)

    override fun withTag(tag: String): Logger3 {
        val qualified = this.tag.withTag(tag)
        // Keeps this instance when LogTag.withTag returned the same tag object.
        return if (this.tag == qualified) this else Logger3(qualified, leveler, this)
    }

    override fun withConverters(converters: Map<Class<out Any>, ValueFormatter>): Logger3 =
        if (converters.isEmpty()) this else Logger3(this, converters)

    override fun currentLevel(): Int = activeLeveler().level

    override fun log(level: Int, message: LogRecord): Logger3 = printRecord(level, null, message)

    override fun log(level: Int, message: Any?, vararg args: Any?): Logger3 =
        printMessage(level, null, null, message, *args)

    override fun log(level: Int, throwable: Throwable?, message: Any?, vararg args: Any?): Logger3 =
        printMessage(level, null, throwable, message, *args)

    override fun atLevel(level: Int?): Logger3 = withLevel(level)

    override fun log(tag: String?, level: Int, message: LogRecord): Logger3 = printRecord(level, tag, message)

    override fun write(tag: String?, level: Int, message: Any?, vararg args: Any?): Logger3 =
        printMessage(level, tag, null, message, *args)

    override fun write(tag: String?, level: Int, throwable: Throwable?, message: Any?, vararg args: Any?): Logger3 =
        printMessage(level, tag, throwable, message, *args)

    override fun dispose() {
        // Disposal reaches every logger sharing this scope and makes its logOnce calls skip and
        // clear their hashes.
        scope.dispose()
    }

    override fun withDefaultLevel(level: Int?): Logger3 = withLevel(level)

    /**
     * Flushes the delegate when it buffers; a failing flush is not passed on.
     */
    override fun flush() {
        try {
            (delegate as? java.io.Flushable)?.flush()
        } catch (e: Throwable) {
            // ignore
        }
    }

    override fun write(level: Int, message: LogRecord): Logger3 = printRecord(level, null, message)

    override fun write(level: Int, message: Any?, vararg args: Any?): Logger3 =
        printMessage(level, null, null, message, *args)

    override fun write(level: Int, throwable: Throwable?, message: Any?, vararg args: Any?): Logger3 =
        printMessage(level, null, throwable, message, *args)

    override fun write(tag: String?, level: Int, message: LogRecord): Logger3 = printRecord(level, tag, message)

    override fun log(tag: String?, level: Int, message: Any?, vararg args: Any?): Logger3 =
        printMessage(level, tag, null, message, *args)

    override fun log(tag: String?, level: Int, throwable: Throwable?, message: Any?, vararg args: Any?): Logger3 =
        printMessage(level, tag, throwable, message, *args)

    // The scope's own levelable wins over this logger's leveler.
    fun activeLeveler(): Levelable = scope.levelable ?: leveler

    override val delegate: Logger2
        get() = printer.delegate

    override val log: Logger3
        get() = this

    companion object {
        @JvmStatic
        val internalSink: app.log.Logger2 = LogSinks.noopSink

        fun create(scope: LogScope, baseTag: String, tag: String?, level: Int, delegate: Logger2): Logger3 =
            Logger3(scope, baseTag, tag, level, delegate)
    }
}
