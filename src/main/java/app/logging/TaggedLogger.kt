/*
 * Adapts a Logger3 to the client library's Logger interface. Log calls go to the wrapped logger by
 * delegation, while log and err write through the info, warn and error helpers under APP_TAG. Each
 * tag or default level change returns a new TaggedLogger around the derived Logger3.
 */
package app.logging

import app.log.Log
import app.log.Logger3
import app.log2.error
import app.log2.info
import app.log2.warn
import io.renbeza.client.FailureException
import io.renbeza.client.Logger

class TaggedLogger(val logger: Logger3) : Log by logger, Logger {

    /**
     * The full tag of the wrapped logger.
     */
    val tag: String get() = logger.tagName()

    override fun dispose() = logger.dispose()
    override fun flush() = logger.flush()
    override fun println(message: String) = logger.println(message)

    override fun log(message: String, vararg args: Any?): Logger =
        also { info(LogTags.APP_TAG, message, *args) }

    /**
     * A FailureException is logged as a warning, and any other throwable, including null, as an
     * error.
     */
    override fun err(
        throwable: Throwable?,
        message: String,
        vararg args: Any?
    ): Logger =
        also { when (throwable) {
            is FailureException -> warn(LogTags.APP_TAG, throwable, message, *args)

            else -> error(LogTags.APP_TAG, throwable, message, *args)
        } }

    override fun withTag(tag: String): TaggedLogger = TaggedLogger(logger.plus(tag))

    /**
     * plus and tagged both just call withTag.
     */
    override fun plus(tag: String): TaggedLogger = withTag(tag)

    fun tagged(tag: String): TaggedLogger = withTag(tag)

    override fun withDefaultLevel(level: Int?): TaggedLogger = TaggedLogger(logger.withDefaultLevel(level))

    override fun toString(): String = logger.toString()
}
