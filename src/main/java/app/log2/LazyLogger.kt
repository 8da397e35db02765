/*
 * Caches a TaggedLogger in a volatile field and rebuilds it via createLogger when absent or its
 * scope is disposed; log always goes through this check.
 */
package app.log2

import app.logging.TaggedLogger

abstract class LazyLogger : LogProvider {

    @JvmField
    @Volatile
    var logger: TaggedLogger? = null

    fun obtainLogger(): TaggedLogger {
        var l = logger
        if (l == null || l.scope.disposed) {
            l = createLogger()
            this.logger = l
        }
        return l
    }

    abstract fun createLogger(): TaggedLogger

    override val log: TaggedLogger
        get() = obtainLogger()


    override fun toString(): String =
        logger?.toString() ?: ""
}
