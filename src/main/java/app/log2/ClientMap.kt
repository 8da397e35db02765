/*
 * Declares a tagged, level-aware logging facade that is also a Levelable, a LogProvider, a
 * Flushable and an Android Printer, backed by a Logger2 delegate. The with* and plus members take
 * a tag, level or converter map and return a ClientMap. The log* families either accept a
 * LogRecord or build one from a message, format arguments and an optional Throwable, then log it
 * at a level and, in the *Tagged variants, under an explicit tag. Omitted levels and tags are
 * filled per call from the delegate options' default level and this instance's tag.
 */
package app.log2

import android.util.Printer
import java.io.Flushable

interface ClientMap : Levelable, LogProvider, Flushable, Printer {

    var state: LogScope

    val delegate: Logger2

    val tag: String

    fun withTag(tag: String): ClientMap

    fun withLevel(level: Int?): ClientMap

    fun withDefaultLevel(level: Int?): ClientMap

    fun withConverters(converters: Map<Class<*>, ValueFormatter>): ClientMap

    override val level: Int

    /**
     * Satisfies LogProvider by returning the instance itself, so a ClientMap serves as its own
     * provider.
     */
    override val log: ClientMap
        get() = this

    fun newMessage(message: Any?, vararg format: Any?): LogRecord

    fun dispose()

    fun writeLine(level: Int, message: String)

    override fun println(message: String)

    override fun flush() {
        // Only a delegate that implements Flushable is flushed; otherwise this is a no-op.
        when (val d = delegate) {
            is Flushable -> {
                // Any Throwable from the delegate's flush, Errors included, is caught and dropped,
                // so it never propagates out of this flush.
                try {
                    d.flush()
                } catch (_: Throwable) {
                    // do nothing
                }
            }
        }
    }

    operator fun plus(tag: String): ClientMap

    /**
     * Wraps one type and formatter in a single-entry map and forwards it, so the result is
     * whatever withConverters returns.
     */
    fun withConverter(type: Class<*>, converter: ValueFormatter) = withConverters(
        mapOf(type to converter)
    )

    /**
     * For example, withConverterPair(String::class.java to f) becomes
     * withConverter(String::class.java, f).
     */
    fun withConverterPair(converter: Pair<Class<*>, ValueFormatter>) =
        withConverter(converter.first, converter.second)

    /**
     * The level default is evaluated on each call that omits it, not once per instance.
     */
    fun logAt(
        level: Int = delegate.options.defaultLevel(),
        message: LogRecord,
    ): ClientMap

    fun logFormattedAt(
        level: Int = delegate.options.defaultLevel(), message: Any?, vararg format: Any?
    ): ClientMap

    val upper: ClientMap

    val lower: ClientMap

    override fun isEnabled(level: Int): Boolean

    fun newThrowableMessage(
        throwable: Throwable?, message: Any?, vararg format: Any?
    ): LogRecord

    fun logThrowableAt(
        level: Int = delegate.options.defaultLevel(),
        throwable: Throwable? = null,
        message: Any?,
        vararg format: Any?
    ): ClientMap

    /**
     * Both defaults apply together, so logTagged(message = r) equals logTagged(this.tag,
     * delegate.options.defaultLevel(), r).
     */
    fun logTagged(
        tag: String = this.tag,
        level: Int = delegate.options.defaultLevel(),
        message: LogRecord
    ): ClientMap

    fun logFormattedTagged(
        tag: String = this.tag,
        level: Int = delegate.options.defaultLevel(),
        message: Any?,
        vararg format: Any?
    ): ClientMap

    fun logThrowableTagged(
        tag: String = this.tag,
        level: Int = delegate.options.defaultLevel(),
        throwable: Throwable? = null,
        message: Any?,
        vararg format: Any?
    ): ClientMap

    fun newVerboseMessage(message: Any?, vararg format: Any?): LogRecord

    fun newVerboseThrowableMessage(
        throwable: Throwable?, message: Any?, vararg format: Any?
    ): LogRecord

    fun logVerboseAt(
        level: Int = delegate.options.defaultLevel(),
        message: LogRecord
    ): ClientMap

    fun logVerboseFormattedAt(
        level: Int = delegate.options.defaultLevel(), message: Any?, vararg format: Any?
    ): ClientMap

    fun logVerboseThrowableAt(
        level: Int = delegate.options.defaultLevel(),
        throwable: Throwable? = null,
        message: Any?,
        vararg format: Any?
    ): ClientMap

    fun logVerboseTagged(
        tag: String = this.tag,
        level: Int = delegate.options.defaultLevel(),
        message: LogRecord
    ): ClientMap

    fun logVerboseFormattedTagged(
        tag: String = this.tag,
        level: Int = delegate.options.defaultLevel(),
        message: Any?,
        vararg format: Any?
    ): ClientMap

    fun logVerboseThrowableTagged(
        tag: String = this.tag,
        level: Int = delegate.options.defaultLevel(),
        throwable: Throwable? = null,
        message: Any?,
        vararg format: Any?
    ): ClientMap

    /**
     * Adds no behaviour of its own; whether earlier converters are kept depends entirely on the
     * withConverters implementation.
     */
    fun addConverters(converters: Map<Class<*>, ValueFormatter>) = withConverters(converters)

    /**
     * Verbose enablement has no separate threshold and reuses whatever isEnabled decides for that
     * level.
     */
    override fun isVerboseEnabled(level: Int) = isEnabled(level)

    fun logInfoAt(
        level: Int = delegate.options.defaultLevel(),
        message: LogRecord
    ): ClientMap

    fun logInfoFormattedAt(
        level: Int = delegate.options.defaultLevel(), message: Any?, vararg format: Any?
    ): ClientMap

    fun logInfoThrowableAt(
        level: Int = delegate.options.defaultLevel(),
        throwable: Throwable? = null,
        message: Any?,
        vararg format: Any?
    ): ClientMap

    fun logInfoTagged(
        tag: String = this.tag,
        level: Int = delegate.options.defaultLevel(),
        message: LogRecord
    ): ClientMap

    fun logInfoFormattedTagged(
        tag: String = this.tag,
        level: Int = delegate.options.defaultLevel(),
        message: Any?,
        vararg format: Any?
    ): ClientMap

    fun logInfoThrowableTagged(
        tag: String = this.tag,
        level: Int = delegate.options.defaultLevel(),
        throwable: Throwable? = null,
        message: Any?,
        vararg format: Any?
    ): ClientMap
}
