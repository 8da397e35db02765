/*
 * Wraps a client implementation so it can be passed around as `Options`, exposing its application,
 * log level and logger.
 */
package app.request

import android.app.Application
import app.log.Logger3
import app.timing.Options

/**
 * Application, log level and logger are read once, at construction. If the client's options or
 * logger are replaced later, the adapter keeps returning the old values.
 */
internal class ClientContextAdapter(impl: ClientImpl): Options {

    private val application = impl.clientOptions.application
    /**
     * This is null when the client has no log options configured.
     */
    private val logLevel = impl.clientOptions.logOptions?.logLevel
    private val logger = impl.log.logger

    override val application2: Application
        get() = application

    override val level: Int?
        get() = logLevel

    override val log: Logger3
        get() = logger
}
