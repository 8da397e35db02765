/*
 * Exception for a closed messenger link. Its message is the cause's message or a fixed text, and
 * origin maps the remote flag to a tier.
 */
package app.codec

import io.renbeza.client.Tier

/**
 * The [MessengerConnection] was closed: by this side (locally, [remote] false) or because the remote
 * side failed or went away ([remote] true). [cause] is the failure that closed it, if any.
 */
class ConnectionClosedException(cause: Throwable?, val remote: Boolean) :
    ConnectionException(cause?.message ?: "connection closed", cause) {

    val origin: Tier get() = if (remote) Tier.REMOTE else Tier.LOCAL
}
