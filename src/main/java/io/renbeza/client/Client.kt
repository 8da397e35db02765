/*
 * Gathers, for one ClientOptions, the client manager that holds the connection and the config and
 * transaction managers that process requests, and gives a Logger through LogProvider.
 */
package io.renbeza.client

import io.renbeza.client.config.ConfigManager
import io.renbeza.client.transaction.TransactionManager

/**
 * A client of the Renbeza app, made by [Renbeza] from its [clientOptions]: its managers create and
 * process the requests.
 */
interface Client : LogProvider {

    val clientOptions: ClientOptions

    val clientManager: ClientManager

    val configManager: ConfigManager

    val transactionManager: TransactionManager
}
