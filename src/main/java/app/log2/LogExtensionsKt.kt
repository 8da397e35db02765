/*
 * Gives any Log chainable verbose, debug, info, warn and error helpers, which look up the matching
 * level in the delegate's standard LogConfig levels and log only when that level is present. Each
 * helper returns its receiver so calls can chain. The overloads without a tag fill in tagName(),
 * and those without a throwable pass null. checkState and checkArgument turn a failed condition
 * into an exception that is handed to error and thrown.
 */
package app.log2

import app.log.Log

/**
 * Returns null when the delegate's levels are not a LogConfig, and then every helper below logs
 * nothing.
 */
fun Log.getStandardLevels(): LogConfig.Levels? {
    return (delegate.options.levels as? LogConfig)?.levels
}

inline fun <T : Log> T.verbose(message: Any?, vararg args: Any?): T =
    verbose(tagName(), message, *args)

inline fun <T : Log> T.verbose(tag: String? = tagName(), message: Any?, vararg args: Any?): T {
    getStandardLevels()?.getAssert()?.let { log(tag, it, message, *args) }
    return this
}

inline fun <T : Log> T.error(
    tag: String? = tagName(),
    throwable: Throwable? = null,
    message: Any?,
    vararg args: Any?
): T {
    // Unlike verbose, debug and info, warn and error pass the throwable to log as its own
    // argument, ahead of the message.
    getStandardLevels()?.getError()?.let { log(tag, it, throwable, message, *args) }
    return this
}

inline fun <T : Log> T.error(
    throwable: Throwable? = null,
    message: Any?,
    vararg args: Any?
): T = error(tagName(), throwable, message, *args)

inline fun <T : Log> T.checkState(value: Boolean, log: (T) -> LogRecord) {
    if (!value) {
        // The record lambda runs only when the check fails, so building its message costs nothing
        // while value is true.
        val message = log(this).message
        IllegalStateException(message).also {
            error(it)
            throw it
        }
    }
}

inline fun <T : Log> T.error(
    message: Any?,
    vararg args: Any?
): T = error(tagName(), null, message, *args)

inline fun <T : Log> T.error(
    tag: String? = tagName(),
    message: Any?,
    vararg args: Any?
): T = error(tag, null, message, *args)

inline fun <T : Log> T.checkArgument(value: Boolean, log: (T) -> LogRecord) {
    if (!value) {
        val message = log(this).message
        IllegalArgumentException(message).also {
            // This call resolves to the error(message, args) overload, so the exception is logged
            // as the message object, with a null throwable.
            this.error(it)
            throw it
        }
    }
}

inline fun <T : Log> T.info(
    message: Any?,
    vararg args: Any?
): T = info(tagName(), message, *args)

inline fun <T : Log> T.info(
    tag: String? = tagName(),
    message: Any?,
    vararg args: Any?
): T {
    getStandardLevels()?.getInfo()?.let { log(tag, it, message, *args) }
    return this
}

inline fun <T : Log> T.debug(
    message: Any?,
    vararg args: Any?
): T = debug(tagName(), message, *args)

inline fun <T : Log> T.debug(
    tag: String? = tagName(),
    message: Any?,
    vararg args: Any?
): T {
    getStandardLevels()?.getDebug()?.let { log(tag, it, message, *args) }
    return this
}

inline fun <T : Log> T.warn(
    throwable: Throwable? = null,
    message: Any?,
    vararg args: Any?
): T = warn(tagName(), throwable, message, *args)

inline fun <T : Log> T.warn(
    tag: String? = tagName(),
    throwable: Throwable? = null,
    message: Any?,
    vararg args: Any?
): T {
    getStandardLevels()?.getWarn()?.let { log(tag, it, throwable, message, *args) }
    return this
}

inline fun <T : Log> T.warn(
    message: Any?,
    vararg args: Any?
): T = warn(tagName(), null, message, *args)

inline fun <T : Log> T.warn(
    tag: String? = tagName(),
    message: Any?,
    vararg args: Any?
): T = warn(tag, null, message, *args)

