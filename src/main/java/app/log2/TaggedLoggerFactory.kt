/*
 * Creates Logger3 instances that share one delegate Logger2 and the factory tag. Each instance
 * gets its own scope, its own sub-tag (null by default) and its own level, which defaults to the
 * factory level.
 */
package app.log2

import app.log.Log
import app.log.Logger3
import java.io.Flushable

class TaggedLoggerFactory @JvmOverloads constructor(
    val delegate: Logger2,
    val tag: String? = "applog",
    val level: Int = delegate.options.minLevel
) : Flushable {
    fun createLog(scope: LogScope, tag: String?): Logger3 = createLogWithLevel(scope, tag)

    fun createLogWithLevel(
        scope: LogScope,
        tag: String? = null,
        level: Int = this.level
    ): Logger3 {
        return Log.FACTORY.newLogger(scope, this.tag, tag, level, delegate)
    }

    fun createLog(scope: LogScope): Logger3 = createLogWithLevel(scope)

    /**
     * Any Throwable from the delegate's flush is swallowed, so flushing the factory does not
     * throw.
     */
    override fun flush() {
        val delegate = delegate
        if (delegate is Flushable) {
            try {
                delegate.flush()
            } catch (e: Throwable) {
                // ignore
            }
        }
    }

    override fun toString(): String {
        val options = delegate.options
        // formatLevel may return null, which the template shows as "null".
        val string = options.levels.formatLevel(level)
        return "Factory[delegate: $delegate; tag: $tag; level: $level=$string]"
    }
}
