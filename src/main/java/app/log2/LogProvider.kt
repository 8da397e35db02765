package app.log2

import app.log.Log

/**
 * Can be used by any [LogScope] impl that wants to provide a [Log] (a Logger3 or a TaggedLogger)
 */
interface LogProvider {
    val log: Log

    /**
     * Returns null for a null level or when the level is disabled, so callers can use a safe call
     * on the result.
     */
    fun logIfEnabled(level: Int?): Log? {
        val log = log
        return if (level == null || !log.isEnabled(level)) null else log
    }
}
