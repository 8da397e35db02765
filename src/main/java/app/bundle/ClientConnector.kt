/*
 * Opens and keeps a single bound connection to a remote service and reports failures on it.
 * `ensureConnected` queues callers, and only the first one starts `reconnect`. `reconnect` binds
 * through `ServiceBinder` and then runs the CONNECT handshake in `openMessageFor`. A successful
 * handshake stores the accepted text in `disconnectReason`, and `isConnected` needs both that text
 * and a live binding. Every failure and disconnect path clears `disconnectReason`, so
 * `activeConnection` becomes null until the next handshake. The companion keeps one shared
 * instance and a table of reply receivers keyed by module, all guarded by one lock.
 */
package app.bundle

import android.app.Service
import android.content.ComponentName
import android.os.IBinder
import app.binding.ConnectionFactory
import app.binding.ServiceBinder
import app.codec.MessengerConnection
import app.codec.PendingReply
import app.codec.ProtocolMessage
import app.codec.UnsupportedProtocolException
import app.command.Command
import app.command.ConnectReply
import app.components.RemoteIntentResolver
import app.request.ActionFailure
import app.request.ClientImpl
import app.request.MainScheduler
import app.request.FailureQuarantine
import app.request.applyRetryFlag
import app.request.asThrowable
import app.request.hasAnyDetailedCode
import app.request.originOf
import app.timing.formatObject
import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Capabilities
import io.renbeza.client.FailureException
import io.renbeza.client.FailureUtil
import io.renbeza.client.Tier
import java.util.HashMap
import java.util.LinkedList

/**
 * Serves as the factory that `ServiceBinder` calls: `connect(ComponentName, IBinder)` wraps each
 * binding in a `ClientConnection`, and `failureFor` turns binding problems into failures.
 */
internal class ClientConnector private constructor(
    val client: ClientImpl,
    resolver: RemoteIntentResolver<Service>,
    private val newMessage: MessageBuilderFactory<*>
) : ConnectionFactory<ClientConnection> {

    val service = resolver.options
    val log = service.log

    /**
     * Built with `this` as the factory, so bindings made by `connector` come back through
     * `connect(remoteName, service)` and `failureFor`.
     */
    private val connector = ServiceBinder
        .Factory
        .createForResolver(
            resolver,
            this,
            15_000
        )

    /**
     * Holds the text of the accepted CONNECT reply, not a disconnect cause. A non-null value means
     * the handshake completed, which `isConnected` and `failureFor` both rely on.
     */
    var disconnectReason: String? = null
        private set

    /**
     * Callers waiting on one connect attempt. It is read and changed only under its own monitor,
     * and `ensureConnected` drains it.
     */
    private val pendingCallbacks = LinkedList<(ClientConnection?, Exception?) -> Unit>()

    /**
     * Reports capabilities together with an optional failure. A quarantine entry under key 320
     * wins over a fresh connection error, and it is also passed through `handleError`, which tears
     * the connection down.
     */
    fun connect(callback: CallerCallback<Capabilities>) {

        val quarantine = FailureQuarantine.quarantineFor(320)

        // Quarantined capabilities are answered without connecting.
        if (quarantine?.resolveCapabilities() != null) {
            // Answers straight from the quarantine entry, so no bind or handshake happens at all.
            callback(quarantine.resolveCapabilities(), quarantine.failure)
            return
        }
        ensureConnected { connection, connectError ->
            val persisted = connection?.getCapabilities()
            // With a quarantine entry, the live capabilities are given to it, and its failure is
            // reported even when the connection itself succeeded.
            val failure = quarantine?.let {
                handleError(it.failure.asFailureException())
                it.applyCapabilities(persisted)
                it.failure
            }
            callback(persisted, failure ?: connectError?.let { ActionFailure.FACTORY.from(it) })
        }
    }

    val channel get() = activeConnection?.getCapabilities()

    /**
     * The failure object's origin is reduced to LOCAL or REMOTE, but `handleFailure` still gets
     * the caller's original `origin` when choosing how to disconnect.
     */
    fun failWithCode(code: Int, reason: String, detailedCode: Int = 0, origin: Tier, busy: Boolean = false) =
        handleFailure(
            ActionFailure(code = code, detailedCode = detailedCode, origin = if (origin == Tier.LOCAL) Tier.LOCAL else Tier.REMOTE, message = reason).asFailureException(null),
            origin,
            busy
        )

    /**
     * Returns null only when `connection` is null, which `reconnect` treats as a 440 "no
     * connection". Otherwise it returns the pending reply, and the outcome reaches `callback`
     * later from the reply handler.
     */
    private fun openMessageFor(connection: ClientConnection?, retry: Boolean, callback: (ClientConnection?, Exception?) -> Unit): PendingReply? {

        connection ?: return null

        val message = connection.buildMessage(Command.CONNECT)
        // The CONNECT message carries the client's stickiness option as its argument.
        message.argument = client.clientOptions.stickiness

        return connection.sendReplyCallback(
            message,
            callback = { transport, reply, error ->
                if (reply != null && error == null) {
                    val accepted = ConnectReply.read(reply)
                    val version = reply.protocol
                    // The reply's protocol is accepted if it equals the connection's protocol or
                    // appears in its protocol set; any other version fails the attempt and binds
                    // again.
                    if (version != connection.getProtocol() && !connection.getProtocolSet().getProtocols().contains(version)) {
                        transport.log.log(6, "Negotiated protocol is not supported, cannot connect: %s != %s: %s", version, connection.getProtocolSet().getProtocols(), connection)
                        reconnect(UnsupportedProtocolException(reply), callback)
                    } else {
                        // The remote grants the connection only with a reply whose string form is
                        // non-blank. A false, null or blank reply falls through to the 410/65
                        // "connection denied" reconnect.
                        if (accepted != false) {
                            val text = accepted?.toString()
                            if (!text.isNullOrBlank()) {
                                disconnectReason = accepted.toString()
                                // The connection is held and `disconnectReason` is set before
                                // `callback` runs, so `activeConnection` is already non-null for
                                // the callers being notified.
                                connector.holdConnection(connection)
                                connection.sayGoodbyeFor(version, reply)
                                callback(connection, null)
                                return@sendReplyCallback
                            }
                        }
                        reconnect(ActionFailure(code = 410, detailedCode = 65, origin = Tier.REMOTE, message = "connection denied"), callback)
                    }
                } else {
                    var reconnectNow = true
                    // The remote asked for a reconnect: try once more after a short delay.
                    if (!retry && error.hasAnyDetailedCode(61, 62)) {
                        // `postDelayed` returns null when the delayed task was not scheduled, and
                        // then the code reconnects at once. The delayed retry passes `retry =
                        // true`, so a second 61 or 62 code goes straight to `reconnect` and is not
                        // delayed again.
                        reconnectNow = MainScheduler.postDelayed(250L, transport.log, "c") {
                            transport.log.logVerboseFormattedAt(4, "Reconnecting: %s", connection)
                            openMessageFor(connection, true, callback)
                        } == null
                        if (!reconnectNow) {
                            transport.log.logVerboseFormattedAt(5, "Attempting reconnect on remote request: %s -> %s", connection, error)
                        }
                    }
                    if (reconnectNow) {
                        // A missing reply with no error becomes a 410/66 "no reply" failure.
                        // Because code 410 is retried inside `reconnect`'s callback, binding is
                        // tried again.
                        reconnect(error ?: ActionFailure(code = 410, detailedCode = 66, origin = Tier.REMOTE, message = "no reply"), callback)
                    }
                }
            }
        )
    }

    /**
     * Always returns the `FailureException` and always clears `disconnectReason`, so after any
     * call `isConnected` is false.
     */
    fun handleFailure(e: Exception, origin: Tier, busy: Boolean = false): FailureException {
        val (failure, exception) = if (e is FailureException) {
            e.failure as ActionFailure to e
        } else {
            ActionFailure.FACTORY.from(e).let { it to it.asFailureException() }
        }
        // The result of `applyRetryFlag()` decides whether the user can act on the failure.
        // Together with a live connection or `busy`, it chooses between notifying and fully
        // disposing.
        val userAction = failure.applyRetryFlag()

        val connection = connector.currentConnection()
        val userActionFeasible = connection?.isAlive == true || busy || userAction

        // GOODBYE carrying the failure goes out when the user can act or the failure is local, and
        // only if a connection exists. A busy connection with no user action also gets its retry
        // flag forced on first.
        if ((userAction || origin == Tier.LOCAL) && connection != null) {
            if (busy && !userAction) failure.applyRetryFlag(true)
            connection.sendMessage { it.buildMessage(Command.GOODBYE).apply { this.failure = failure } }
        }

        // When the failure is feasible, listeners are told, and only non-remote failures also
        // disconnect the binder. Otherwise the binder is disconnected and the connection is
        // disposed with the failure.
        if (userActionFeasible) {
            notifyFailure(connection, exception)
            if (origin != Tier.REMOTE) {
                connector.disconnectWithError(exception)
            }
        } else {
            connector.disconnect(failure)
            connection?.disposeWith(failure)
        }

        disconnectReason = null
        return exception
    }

    /**
     * Takes the origin from the failure itself: a `FailureException` uses its own failure, and any
     * other exception is converted first.
     */
    fun handleError(e: Exception, busy: Boolean = false): FailureException {
        val origin = (if (e is FailureException) e.failure else ActionFailure.FACTORY.from(e)).origin
        return handleFailure(e, origin, busy)
    }

    /**
     * Looks up the quarantine entry under key 310, and only when asked to.
     */
    fun checkQuarantine(checkQuarantine: Boolean) =
        if (checkQuarantine) {
            FailureQuarantine.quarantineFor(310)?.let { it.failure.asFailureException() }
        } else {
            null
        }

    /**
     * A null connection means binding failed: local code 400 when `bindFlags()` is 0, otherwise
     * 410. With a connection, the code is 490 if the handshake had completed and 480 if it had
     * not. For example, a live connection that dropped after a handshake gives 490, REMOTE, `busy`
     * true. Detailed code 75 is always used.
     */
    override fun failureFor(remoteName: ComponentName?, connection: ClientConnection?, reason: String): Exception = (
        if (connection == null) {
            val code = if (connector.bindFlags() == 0) 400 else 410
            code to Tier.LOCAL
        } else {
            val code = if (disconnectReason != null) {
                490
            } else {
                480
            }
            code to Tier.REMOTE
        }).let { (code, tier) ->
        failWithCode(
            code,
            "$reason (${client.clientOptions.integrator.target})",
            75,
            tier,
            connection != null && connection.isAlive
        )
    }

    /**
     * Acts only on the active connection, meaning a completed handshake and a live binding. The
     * handshake state is cleared either way.
     */
    fun disconnectWithCode(code: Int, detailedCode: Int, reason: String) {
        activeConnection?.disconnectWithCode(code, detailedCode, reason, true)
        disconnectReason = null
    }

    /**
     * GOODBYE is sent only when a connection is active, but the binder is disconnected
     * unconditionally.
     */
    fun disconnect(reason: String = "says goodbye") {
        activeConnection?.sendMessage { it.buildMessage(Command.GOODBYE).apply { argument = reason } }
        connector.disconnect(reason)
        disconnectReason = null
    }

    /**
     * The callback gets `true` or `false` for a sent request, `(false, error)` on failure, and
     * `(null, null)` when the connection's protocol is older than `version3`.
     */
    fun sendLogs(logs: List<String>, callback: (Boolean?, Exception?) -> Unit) {
        ensureConnected { connection, connectError ->
            when {
                connectError != null -> callback(false, connectError)
                connection.isAtLeast(ProtocolVersions.version3) -> connection?.let {
                    it.sendRequest(
                        it.buildMessage(Command.logs()).withArguments(logs.toTypedArray()),
                        MessageBuilder.VALUE_KEY,
                        callback = { value, failure -> callback(value == true, failure) }
                    )
                }
                connection != null -> callback(null, null)
                else -> callback(false, ActionFailure(code = 480, detailedCode = 97, origin = Tier.LOCAL, message = "no connection").asFailureException())
            }
        }
    }

    /**
     * `connection` may be null, and the handshake state is still cleared.
     */
    fun notifyFailure(connection: ClientConnection?, failure: FailureException) {
        connection?.notifyConnect(connection.getCapabilities(), failure)
        disconnectReason = null
    }

    /**
     * Returns whether the binder actually started an attempt. When bindings exist but no attempt
     * started, `callback` fails at once with 410/60 "cannot bind", with the cause taken from
     * `reconnectReason`.
     */
    private fun reconnect(reconnectReason: Any?, callback: (ClientConnection?, Exception?) -> Unit): Boolean {
        val (attempt, connectionCount) = connector.connect(
            reconnectReason = reconnectReason,
            callback = { _, connection, error ->
                when {
                    error != null -> when {
                        // A 410 bind error starts another full `reconnect` with the same callback,
                        // with no limit on the number of tries; other errors go to the caller as
                        // they are.
                        FailureUtil.hasFailureCode(error, 410) -> reconnect(error, callback)
                        else -> callback(null, error)
                    }
                    // On a successful bind nothing is reported here; the handshake reply in
                    // `openMessageFor` calls `callback` later.
                    openMessageFor(connection, false, callback) == null ->
                        reconnect(ActionFailure(code = 440, message = "no connection"), callback)
                }
            }
        )

        if (connectionCount > 0 && attempt.isNotOccurred) {
            callback(
                null,
                ActionFailure(
                    code = 410,
                    detailedCode = 60,
                    origin = reconnectReason.originOf(Tier.REMOTE) ?: Tier.REMOTE,
                    cause = reconnectReason.asThrowable(),
                    message = "cannot bind"
                )
                    .asFailureException()
            )
        }

        return attempt.hasOccurred()
    }

    /**
     * Callback order: a quarantine entry gives `(null, failure)` and false, and an active
     * connection gives it at once and true. Otherwise the callback is queued, and only the first
     * queued caller starts `reconnect`. Later callers return true and are answered when that
     * attempt finishes.
     */
    fun ensureConnected(checkQuarantine: Boolean = false, callback: (ClientConnection?, Exception?) -> Unit): Boolean {
        val quarantined = this.checkQuarantine(checkQuarantine)
        if (quarantined != null) {
            callback(null, quarantined)
            return false
        } else {
            val connected = activeConnection
            return if (connected != null) {
                callback(connected, null)
                true
            } else {
                // Adding and checking the size happen under one lock, so two threads cannot both
                // see themselves as the first caller.
                val inProgress = synchronized(pendingCallbacks) {
                    pendingCallbacks.add(callback)
                    pendingCallbacks.size > 1
                }
                inProgress || reconnect(null) { firedConnection, exception ->
                    val callbacks = synchronized(pendingCallbacks) {
                        ArrayList(pendingCallbacks).also {
                            pendingCallbacks.clear()
                        }
                    }
                    // The list is copied and cleared under the lock, but the callbacks run outside
                    // it. A callback that calls `ensureConnected` again therefore starts a fresh
                    // queue and does not deadlock.
                    callbacks.forEach {
                        it(firedConnection, exception)
                    }
                }
            }
        }
    }

    inline fun tryConnect(checkQuarantine: Boolean, noinline callback: (ClientConnection?, Exception?) -> Unit) =
        ensureConnected(checkQuarantine, callback)

    /**
     * Called by `ServiceBinder` for each new binding. The connection shares this connector and its
     * message factory.
     */
    override fun connect(remoteName: ComponentName, service: IBinder) =
        ClientConnection(this, newMessage, remoteName, service)

    /**
     * Both conditions are needed: a bound service whose CONNECT handshake has not been accepted
     * yet counts as not connected.
     */
    val isConnected get() = disconnectReason != null && connector.isConnected

    val activeConnection get() = if (isConnected) connector.currentConnection() else null

    val options get() = client.clientOptions

    override fun toString(): String {
        val bound = connector.isConnected
        val reason = disconnectReason
        // The flag passed last is true exactly when `isConnected` would be false.
        return formatObject("ClientConnector", arrayOf<Any?>(bound, reason), reason == null || !bound)
    }

    companion object {

        private var instance: ClientConnector? = null

        internal val shared = ServiceLocator()

        private val lock = Any()

        /**
         * Maps a requester's mode to the handler for replies whose message id names that module. A
         * null key is allowed.
         */
        private val receivers = HashMap<Int?, (MessengerConnection, ProtocolMessage?, Exception?) -> Unit>()

        /**
         * Returns the existing instance if there is one and ignores the new arguments. Only the
         * first call decides the client and message factory.
         */
        fun create(client: ClientImpl, newMessage: MessageBuilderFactory<*>? = null): ClientConnector =
            synchronized(lock) {
                instance ?: ClientConnector(client, shared.connect(client), newMessage ?: MessageBuilderFactory<Action<*>>(client)).also {
                    instance = it
                }
            }

        fun capabilities() = synchronized(lock) {
            instance?.channel
        }

        fun hasConnection() = synchronized(lock) {
            instance?.isConnected == true
        }

        /**
         * `synchronized` on the same lock is re-entrant, so calling `create` here does not block.
         * A second registration for the same mode replaces the earlier receiver.
         */
        internal fun register(transceiver: ActionRequester<*>, receiver: (MessengerConnection, ProtocolMessage?, Exception?) -> Unit): ClientConnector =
            synchronized(lock) {
                create(transceiver.client, transceiver.messageFactory).also {
                    receivers[transceiver.mode] = receiver
                }
            }

        /**
         * A null message looks up the null key. A missing receiver is logged at level 5, and null
         * is returned.
         */
        fun getReceiver(message: ProtocolMessage?) = synchronized(lock) {
            receivers[message?.id?.module]
                .also {
                    if (it == null)
                        instance?.let { connector ->
                            connector.log.log(5, "No receiver for: %s -> %s -> %s", message ?: "no message", receivers, connector)
                        }
                }
        }

        /**
         * Drops the instance and every receiver without disconnecting, so the next `create` builds
         * a new connector.
         */
        fun dispose() {
            synchronized(lock) {
                instance?.let { it.log.logVerboseFormattedAt(4, "Disposing: %s", it) }
                receivers.clear()
                instance = null
            }
        }

        /**
         * Returns false when no instance exists. Otherwise it disconnects with 490/71 and a reason
         * of the form "caller: reason".
         */
        fun disconnectAll(caller: String, reason: String) =
            synchronized(lock) {
                instance?.let {
                    it.log.logVerboseFormattedAt(4, "Disconnecting: %s -> %s: %s", caller, reason, it)
                    it.disconnectWithCode(490, 71, "$caller: $reason")
                    true
                } ?: false
            }
    }

}
