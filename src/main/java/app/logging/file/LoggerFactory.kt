/*
 * Builds a logcat-backed Logger3 under the given tag, whose level sets both the options' minLevel
 * and the factory's level, and hands it a fresh DisposableScope.
 */
package app.logging.file

import android.util.Log
import app.log2.LogProvider
import app.log2.LogScope
import app.log.Logger3
import app.log2.TaggedLoggerFactory

const val DEFAULT_LEVEL = Log.ASSERT

@JvmOverloads
fun createLogger(
    level: Int = Log.INFO,
    tag: String = "exampleapp"
): Logger3 {
    val l = TaggedLoggerFactory(LogCatDelegate(LogCatOptions(logLevel = level)), tag, level)

    return object : LogProvider {
        override val log: Logger3
            get() = l.createLogWithLevel(createScope())

        fun createScope(): LogScope = DisposableScope()
    }.log
}
