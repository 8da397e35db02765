/*
 * Gives its implementer's Logger; Client, ClientManager and Manager all extend it.
 */
package io.renbeza.client

/**
 * Holds the [Logger] its owner logs through.
 */
interface LogProvider {
    val log: Logger
}
