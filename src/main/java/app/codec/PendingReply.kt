/*
 * Handle that sendForReply returns for one awaited reply; cancel delegates to the connection,
 * which drops the pending entry for this messenger and header.
 */
package app.codec

import android.os.Messenger

/**
 * A [message] sent through [connection] to [to] whose reply is awaited.
 */
class PendingReply(
    val connection: MessengerConnection,
    val to: Messenger,
    val message: ProtocolMessage
) {
    /** Stops waiting: the reply, if it comes, is no longer handed to the sender's callback. */
    fun cancel(): Boolean = connection.cancel(to, message)

    override fun toString(): String = "PendingReply($message)"
}
