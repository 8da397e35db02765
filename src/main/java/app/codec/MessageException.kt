/*
 * Failure of a single message on the local side; origin is always the local tier, whatever fatal
 * says.
 */
package app.codec

import io.renbeza.client.Tier

/**
 * A failure of one [protocolMessage] on this client's side of the connection (e.g. no reply in time);
 * [fatal] if the connection cannot go on after it.
 */
open class MessageException(
    val protocolMessage: ProtocolMessage,
    text: String,
    val fatal: Boolean,
) : Exception(text) {

    val origin: Tier get() = Tier.LOCAL
}
