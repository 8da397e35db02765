package io.renbeza.client

/**
 * The API logger.
 *
 * All logging methods operate as follows:
 * - `message`: the message to be recorded.
 * - `args`: optional values referenced by `message` that will constitute the log
 *   record.
 */
interface Logger {

    /**
     * Logs a message.
     */
    fun log(message: String, vararg args: Any?): Logger

    /**
     * Logs an error.
     */
    fun err(t: Throwable?, message: String, vararg args: Any?): Logger

    /**
     * Invokes the default logging method [log].
     *
     * @return This logger.
     */
    operator fun invoke(message: String, vararg args: Any?): Logger {
        // The spread is required; passing args directly would log the whole array as one argument.
        return log(message, *args)
    }

    /**
     * Invokes the most suited logging method, either [log] or
     * [err] depending on whether the provided throwable is `null` or not.
     */
    operator fun invoke(t: Throwable?, message: String, vararg args: Any?): Logger {
        // A null throwable routes to log, so err is never reached with null through this operator.
        return if (t == null) log(message, *args) else err(t, message, *args)
    }

    /**
     * Attaches a log record tag (same as [withTag]).
     *
     * @param tag The tag value.
     *
     * @return A logger based on `this` with a tag.
     */
    operator fun plus(tag: String): Logger {
        // Enables logger + "tag" as a shorthand.
        return withTag(tag)
    }

    /**
     * Attaches a log record tag.
     *
     * @param tag The tag name.
     *
     * @return A logger based on `this` with a tag.
     */
    fun withTag(tag: String): Logger

}
