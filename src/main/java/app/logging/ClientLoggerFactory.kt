/*
 * Creates a ClientLogger for a RenbezaClient and defines a client logger tag.
 */
package app.logging

import app.log2.LazyLogger
import app.request.RenbezaClient

object ClientLoggerFactory {

    fun RenbezaClient.createLogger(): LazyLogger = ClientLogger(this)

    const val CLIENT_LOGGER_TAG: String = "renbeza@client"
}
