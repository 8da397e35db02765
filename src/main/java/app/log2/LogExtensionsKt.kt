package app.log2

import app.logging.TaggedLogger

/**
 * Returns null when the delegate's levels are not StandardLevels, and then every helper below logs
 * nothing.
 */
fun TaggedLogger.getStandardLevels(): StandardLevels.Levels? {
    return (delegate.options.levels as? StandardLevels)?.levels
}

/**
 * These overloads only fill in the logger's own tag and forward.
 */
inline fun TaggedLogger.verbose(message: Any?, vararg args: Any?): TaggedLogger =
    verbose(tag, message, *args)

inline fun TaggedLogger.verbose(tag: String? = this.tag, message: Any?, vararg args: Any?): TaggedLogger {
    // The verbose helper logs at the assert level of the standard table.
    getStandardLevels()?.assert?.let { logVerboseFormattedTagged(tag, it, message, *args) }
    return this
}

inline fun TaggedLogger.error(
    tag: String? = this.tag,
    throwable: Throwable? = null,
    message: Any?,
    vararg args: Any?
): TaggedLogger {
    // Logs at the error level only when the standard table defines one; the logger is returned for
    // chaining either way.
    getStandardLevels()?.error?.let { logVerboseThrowableTagged(tag, it, throwable, message, *args) }
    return this
}

inline fun TaggedLogger.error(
    throwable: Throwable? = null,
    message: Any?,
    vararg args: Any?
): TaggedLogger = error(tag, throwable, message, *args)

/**
 * On a false value the exception is logged at error level before it is thrown, so the failure
 * reaches the log even if the caller catches it.
 */
inline fun TaggedLogger.checkState(value: Boolean, log: (TaggedLogger) -> LogRecord) {
    if (!value) {
        // The lambda is evaluated only when the check fails.
        val message = log(this).message
        IllegalStateException(message).also {
            error(it)
            throw it
        }
    }
}

inline fun TaggedLogger.error(
    message: Any?,
    vararg args: Any?
): TaggedLogger = error(tag, null, message, *args)

inline fun TaggedLogger.error(
    tag: String? = this.tag,
    message: Any?,
    vararg args: Any?
): TaggedLogger = error(tag, null, message, *args)

/**
 * Same order as checkState: log first, then throw.
 */
inline fun TaggedLogger.checkArgument(value: Boolean, log: (TaggedLogger) -> LogRecord) {
    if (!value) {
        val message = log(this).message
        IllegalArgumentException(message).also {
            this.error(it)
            throw it
        }
    }
}

inline fun TaggedLogger.info(
    message: Any?,
    vararg args: Any?
): TaggedLogger = info(tag, message, *args)

inline fun TaggedLogger.info(
    tag: String? = this.tag,
    message: Any?,
    vararg args: Any?
): TaggedLogger {
    getStandardLevels()?.info?.let { logVerboseFormattedTagged(tag, it, message, *args) }
    return this
}

inline fun TaggedLogger.debug(
    message: Any?,
    vararg args: Any?
): TaggedLogger = debug(tag, message, *args)

inline fun TaggedLogger.debug(
    tag: String? = this.tag,
    message: Any?,
    vararg args: Any?
): TaggedLogger {
    getStandardLevels()?.debug?.let { logVerboseFormattedTagged(tag, it, message, *args) }
    return this
}

inline fun TaggedLogger.warn(
    throwable: Throwable? = null,
    message: Any?,
    vararg args: Any?
): TaggedLogger = warn(tag, throwable, message, *args)

inline fun TaggedLogger.warn(
    tag: String? = this.tag,
    throwable: Throwable? = null,
    message: Any?,
    vararg args: Any?
): TaggedLogger {
    // Passes the throwable along so it is logged with the warning.
    getStandardLevels()?.warn?.let { logVerboseThrowableTagged(tag, it, throwable, message, *args) }
    return this
}

inline fun TaggedLogger.warn(
    message: Any?,
    vararg args: Any?
): TaggedLogger = warn(tag, null, message, *args)

inline fun TaggedLogger.warn(
    tag: String? = this.tag,
    message: Any?,
    vararg args: Any?
): TaggedLogger = warn(tag, null, message, *args)
