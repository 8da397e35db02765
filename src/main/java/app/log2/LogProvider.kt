package app.log2

import app.logging.TaggedLogger

/**
 * Can be used by any [LogScope] impl that wants to provide a [TaggedLogger]
 */
interface LogProvider {
    val log: TaggedLogger

    /**
     * Returns null for a null level or when the level is disabled, so callers can use a safe call
     * on the result.
     */
    fun logIfEnabled(level: Int?): TaggedLogger? {
        val log = log
        return if (level == null || !log.isEnabled(level)) null else log
    }
}
