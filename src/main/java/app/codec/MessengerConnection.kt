/*
 * Runs one link over an Android Handler loop. Outgoing ProtocolMessages are encoded by the
 * protocol set and sent with this side's Messenger as reply-to. Incoming Messages are decoded on
 * the same looper, where replies go to the matching pending callback. Everything else, plus decode
 * errors and the final close, goes to handler. open and closing are volatile flags, and the
 * activity time is updated on each successful send and receive and read by the idle watcher. fail
 * is the only close path and runs its cleanup at most once.
 */
package app.codec

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import app.log.Logger3
import app.timing.Named
import java.util.concurrent.atomic.AtomicLong

/*
 * The exchange between this SDK and the payment app (the remote side, a bound service answering
 * through its own Messenger; both sides use the same codec, app.messaging.DefaultMessageCodec,
 * which documents the layout of one android Message):
 *
 * 1. Connect: the SDK binds the payment app's service (app.binding.ServiceBinder) and wraps the
 *    binder in a ClientConnection, which owns one MessengerConnection. It sends CONNECT
 *    (app.command.Command.CONNECT, expecting a reply) on its newest protocol, carrying the client's
 *    stickiness as the argument.
 * 2. Negotiate the protocol: the payment app answers CONNECT on the protocol version it takes (one
 *    of the versions the SDK offers, app.bundle.ProtocolVersions); the SDK uses that version from
 *    then on (ProtocolSet.use). A non-blank accept value in the reply (app.command.ConnectReply)
 *    means connected; none means "connection denied".
 * 3. Capabilities: the CONNECT reply, and any later message of the payment app, may carry its state
 *    (SDK info) and capabilities (privileges, currency, readiness); the SDK keeps the last ones.
 * 4. Action request: for an action (payment, refund, config call...) the SDK first asks for a request
 *    id (the request id message of the action's module: ErrorMessageIds.id10 copied into the module,
 *    as app.protocol.Messages.requestId is for transactions; it carries the action); the payment app
 *    answers with the request id (its task key in the extra bundle, the id under
 *    BundleKeys.Header.Request.REQUEST_ID). The SDK then sends the action message
 *    (app.protocol.Messages for transactions) for that request, naming it.
 * 5. Request id reply, callbacks and result: the payment app answers each message that expects a
 *    reply with a message of the same id and sequence number marked as a reply; later it sends,
 *    unasked, the callbacks of the request (status, card read...) and finally its result (or a
 *    failure in the record bundle), each naming the request; the SDK acknowledges them.
 * 6. GOODBYE ends the session; either side may send it. A failed or dead binder closes the
 *    connection, which fails every request still waiting for a reply (ConnectionClosedException).
 */

/**
 * One messenger link to a remote service: sends [ProtocolMessage]s through [protocols] (the codec),
 * receives the remote's messages on [messenger] (the reply-to of everything sent), matches replies to
 * the requests waiting for them ([PendingRequests], with a timeout each) and hands every other
 * message, and every failure of the link, to [handler].
 */
class MessengerConnection(
    val protocols: ProtocolSet,
    val log: Logger3,
    looper: Looper = protocols.options.looper ?: Looper.getMainLooper(),
    private val handler: (connection: MessengerConnection, message: ProtocolMessage?, failure: Exception?) -> Unit
) : Named {

    override val name: String = protocols.name

    /**
     * Posted tasks run on the same looper as incoming messages, so they never run at the same time
     * as receive.
     */
    private val dispatcher = Handler(looper)

    private val pending = PendingRequests(this)

    /** This side's messenger: the remote answers here. */
    val messenger = Messenger(Handler(looper) { receive(it); true })

    @Volatile
    private var open = true

    @Volatile
    private var closing = false

    /**
     * Starts at construction time, so a link that never exchanges a message counts as idle from
     * the moment it is created.
     */
    private val activity = AtomicLong(System.currentTimeMillis())

    fun isOpen(): Boolean = open

    fun isClosing(): Boolean = closing

    /** When a message last went out or came in (ms since the epoch). */
    fun lastActivity(): Long = activity.get()

    fun postDelayed(timeout: Long = 0L, label: String? = null, block: () -> Unit): Runnable {
        // Wraps the block so that an exception is logged at level 6 instead of escaping into the
        // looper.
        val runnable = Runnable {
            try {
                block()
            } catch (e: Exception) {
                log.log(6, e, "Failed: %s -> %s", label ?: "task", this)
            }
        }
        dispatcher.postDelayed(runnable, timeout)
        // The returned Runnable is the handle that removeCallback needs to cancel the task.
        return runnable
    }

    fun removeCallback(runnable: Runnable) {
        dispatcher.removeCallbacks(runnable)
    }

    /**
     * Sends [message] to [to] without waiting for a reply.
     * @return the message sent, or null when the connection is closed or the remote is gone
     */
    fun send(message: ProtocolMessage, to: Messenger): ProtocolMessage? {
        if (!open) {
            log.log(5, "Not sent, closed: %s -> %s", message, this)
            return null
        }
        return try {
            // Activity is recorded only after the remote side accepted the Message.
            to.send(protocols.toMessage(message, messenger))
            activity.set(System.currentTimeMillis())
            log.log(3, "Sent: %s -> %s", message, this)
            message
        } catch (e: RemoteException) {
            // A RemoteException means the remote side is gone, so the link is closed as a remote
            // failure.
            fail(e, true)
            null
        }
    }

    /**
     * Sends [message] to [to] and calls [callback] once: with the reply, or with the failure (a
     * [TimeoutException] after [timeout] ms, a [ConnectionClosedException] when the link closes).
     */
    fun sendForReply(message: ProtocolMessage, to: Messenger, timeout: Long,
                     callback: (MessengerConnection, ProtocolMessage?, Exception?) -> Unit): PendingReply? {
        if (!open) {
            log.log(5, "Not sent, closed: %s -> %s", message, this)
            return null
        }
        (message as? app.messaging.DefaultMessageCodec.BundleMessage)?.expectsReply = true
        // Registered before sending, so the callback exists whenever the reply comes. If the send
        // fails, the registration is removed again and null is returned.
        pending.registerWithTimeout(to, message, timeout, callback)
        if (send(message, to) == null) {
            pending.remove(to, message.header)
            return null
        }
        return PendingReply(this, to, message)
    }

    /** Stops waiting for the reply to [message] sent to [to]; its callback is not called. */
    internal fun cancel(to: Messenger, message: ProtocolMessage): Boolean =
        pending.remove(to, message.header).hasOccurred()

    /**
     * Closes the connection for [failure]: every request awaiting a reply fails, and [handler] is
     * told once with a [ConnectionClosedException] ([remote]: the remote side caused it).
     */
    fun fail(failure: Exception?, remote: Boolean = false) {
        // The flags flip under the lock, so among concurrent callers only the first sees wasOpen
        // true and goes on.
        val closed = synchronized(this) {
            val wasOpen = open
            closing = true
            open = false
            wasOpen
        }
        if (!closed) return
        // An incoming ConnectionClosedException is passed through as it is; any other failure, or
        // null, is wrapped with the remote flag.
        val reason = failure as? ConnectionClosedException ?: ConnectionClosedException(failure, remote)
        val failed = pending.failAll(reason)
        log.log(4, "Closed, %d pending failed: %s -> %s", failed, failure, this)
        // closing is true only while pending requests are being failed; afterwards open and
        // closing both read false.
        closing = false
        handler(this, null, reason)
    }

    private fun receive(msg: Message) {
        // A Message the codec cannot read goes to handler as a failure without a message and does
        // not count as activity.
        val message = try {
            protocols.fromMessage(msg)
        } catch (e: Exception) {
            log.log(6, e, "Cannot read message: %s -> %s", msg, this)
            handler(this, null, e)
            return
        }
        activity.set(System.currentTimeMillis())
        log.log(3, "Received: %s -> %s", message, this)
        if (message.header.reply) {
            // A reply names the messenger it comes from; one that does not matches no request.
            val callback = try {
                // An IllegalStateException from the lookup is treated like no match.
                pending.getCallback(message).valueOrNull
            } catch (e: IllegalStateException) {
                null
            }
            if (callback != null) {
                // A matched reply goes only to its callback, never to handler.
                callback(this, message, null)
                return
            }
            log.log(5, "No request waiting for: %s -> %s", message, this)
        }
        // An unmatched reply falls through to handler like any unsolicited message.
        handler(this, message, null)
    }

    override fun toString(): String = "MessengerConnection($name, ${protocols.protocol}, " +
            (if (open) "open" else "closed") + ", pending: $pending)"
}
