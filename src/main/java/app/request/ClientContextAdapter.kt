package app.request

import android.app.Application
import app.logging.TaggedLogger
import app.timing.Options

/**
 * Application, log level and logger are read once at construction; later changes on impl are not
 * seen.
 */
internal class ClientContextAdapter(impl: ClientImpl): Options {

    private val application = impl.clientOptions.application
    private val logLevel = impl.clientOptions.logOptions?.logLevel
    private val logger = impl.log

    override fun getApplication(): Application {
        return application
    }

    override fun getLevel(): Int? {
        return logLevel
    }

    override fun getLog(): TaggedLogger {
        return logger
    }
}
