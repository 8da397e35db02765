/*
 * Generic base of the managers, typed by the Action kind it accepts, so every manager shares
 * process and its link back to the client.
 */
package io.renbeza.client


/**
 * Creates and processes the requests of one kind of [Action] for its [client].
 */
interface Manager<A : Action<*>> : LogProvider {

    val client: Client

    /**
     * Will throw exception if required parameters are missing.
     *
     * Returns false if a matching request is already processing.
     */
    fun process(request: Request): Boolean
}
