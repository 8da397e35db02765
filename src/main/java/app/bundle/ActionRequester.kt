/*
 * Sends typed action invocations over the messenger connection held by a ClientConnector and
 * decodes the replies through an ActionProcessor. Messages arriving from the remote side enter the
 * callback registered with ClientConnector and are routed through RequestManager.handleResponse.
 * From there they either answer with a failure, are unmarshalled and dispatched, or fail the
 * matching request. On the outgoing side, sendTypedOnce asks the remote side for a request id and
 * builds a Request2, sendRequest sends a Request2 with delayed retries on MainScheduler, and
 * abortAttempt asks the remote side to abort one. Callers' callbacks are wrapped by onlyOnce, so
 * the original attempt and a scheduled retry cannot both deliver.
 */
package app.bundle

import android.os.Handler
import android.os.PersistableBundle
import app.codec.ProtocolMessage
import app.codec.ProtocolVersion
import app.codec.TaskKey
import app.codec.MessengerConnection
import app.codec.ResultMessage
import app.codec.getValue
import app.constants.ErrorMessageIds
import app.constants.MessageKeys.CodecConstants
import app.constants.ResultStatus
import app.logging.TaggedLogger
import app.request.ActionConfig
import app.request.ActionFailure
import app.request.ActionInvocation
import io.renbeza.client.Capabilities
import app.request.ClientImpl
import app.request.MainScheduler
import app.request.Request2
import app.request.RequestManager
import app.request.RequestSettings
import app.request.asFailure
import app.request.ClientRequest
import app.request.hasAnyDetailedCode
import app.request.applyRetryFlag
import app.timing.ClockSkew
import app.timing.formatObject
import io.renbeza.client.Action
import io.renbeza.client.ClientStickiness
import io.renbeza.client.FailureUtil
import io.renbeza.client.Tier
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Requester for actions of type A: manager keeps the request bookkeeping and the remote client,
 * and marshaller turns reply payloads into results and failures.
 */
class ActionRequester<A : Action<*>> internal constructor(
    private val manager: RequestManager<A>,
    private val marshaller: ActionProcessor<A>
) {
    val client: ClientImpl = manager.client
    private val log: TaggedLogger = client.log
    val mode = manager.mode
    /**
     * Builds outgoing messages from the same marshaller that decodes the replies.
     */
    internal val messageFactory = MessageBuilder.Factory<A>(marshaller)
    /**
     * The lambda runs for each incoming message or channel error; it reads holder.activeConnection
     * on every call instead of keeping the connection it was registered with.
     */
    private val holder: ClientConnector = ClientConnector.register(this) { channel: MessengerConnection, message: ProtocolMessage?, error: Exception? ->
        val requestId = message?.requestId
        // The second argument is the negated isAtLeast(version4) check on the active connection;
        // the inner callback gets the matching request, if any, and a failure chosen by the
        // manager.
        manager.handleResponse(
            requestId?.name,
            !holder.activeConnection.isAtLeast(ProtocolVersions.version4)
        ) { request, failure ->
            val connection = holder.activeConnection
            // Only a live connection with no channel error goes on; anything else drops to the
            // fail call at the end of the callback.
            if (connection != null && error == null) {
                if (request != null) {
                    // The connection's time state is stored on the request before branching, so
                    // the failure and success paths both carry it.
                    connection.getTimeState()?.let { request.received = it }
                }
                // A failure from the manager is turned into an ActionFailure with the request id
                // and code, sent back to the remote side as a reply, and only then used to fail
                // the request locally.
                if (failure != null) {
                    val resolved = ActionFailure.forRequest(failure, requestId?.name, request?.requestCode)
                    val reply = messageFactory.reply(message).withFailure(resolved)
                    if (request != null) {
                        reply.withRequest(request)
                    }
                    postMessage(reply)
                    manager.fail(request, resolved)
                    return@handleResponse
                }
                // A message with no matching request and no failure is dropped without a reply.
                if (request == null) {
                    return@handleResponse
                }
                // Yields the result header and any failure the remote SDK reported; both are
                // handed to the marshaller.
                val (bundle, sdkFailure) = connection.extractPayloadFor(message)
                val action = request.action
                // posData from a ResultMessage takes precedence over the request's own options.
                val result = try {
                    @Suppress("UNCHECKED_CAST")
                    marshaller.handle(
                        message!!.id,
                        request.requestId,
                        action as A,
                        bundle,
                        sdkFailure,
                        (message as? ResultMessage)?.posData ?: request.options.posData,
                        message.protocol
                    )
                } catch (t: Throwable) {
                    channel.log.log(6, t, "Unmarshall failed: %s -> action: %s", bundle, action)
                    // A decoding error fails the request with the thrown value and sends nothing
                    // back to the remote side.
                    manager.fail(request, t)
                    return@handleResponse
                }
                // The manager decides what to answer; the callback builds a reply bound to the
                // request carrying the data, the posData bundle and the failure.
                manager.dispatch(request, message, result) { reply, data, posData, replyFailure ->
                    val outgoing = messageFactory.reply(reply).withRequest(request)
                    outgoing.result = data
                    outgoing.bundle = posData
                    outgoing.failure = replyFailure
                    postMessage(outgoing)
                }
                return@handleResponse
            }
            // Reached with no connection or with a channel error: the channel error wins,
            // otherwise a local 480 with detailed code 98 is used, which tells this path apart
            // from the 96 and 95 of the send paths.
            manager.fail(
                request,
                error ?: ActionFailure(
                    code = 480,
                    detailedCode = 98,
                    origin = Tier.LOCAL,
                    reason = "no connection"
                )
            )
        }
    }

    /**
     * Re-read on each access, so it can become null between two calls.
     */
    internal val connection: ClientConnection?
        get() = holder.activeConnection

    /**
     * True only when there is an active connection whose capabilities report authenticated as
     * true; missing capabilities count as false.
     */
    val isConnected
        get() = holder.activeConnection?.let { it.getCapabilities()?.authenticated } == true

    private fun createRequest(
        manager: RequestManager<*>,
        requestId: TaskKey,
        header: PersistableBundle?,
        protocol: ProtocolVersion
    ): RequestSettings = manager.createSettings(requestId, header, protocol)

    /**
     * The remote name is taken from whichever connection is active at creation; sendWithRetry
     * later compares it with the current connection.
     */
    private fun newRequest(
        manager: RequestManager<*>,
        options: RequestSettings,
        info: ActionInvocation<out Action<*>>,
        handler: Handler?,
        requestCode: Long?,
        skew: ClockSkew?
    ) = Request2(manager, options, info, handler, requestCode, holder.activeConnection?.remoteName, skew)

    /**
     * Returns null when there is no active connection, in which case nothing is scheduled.
     */
    fun postDelayed(
        delay: Long = 0,
        name: String? = null,
        r: () -> Unit
    ): Runnable? = holder.activeConnection?.postDelayed(delay, name, r)

    /**
     * True when the message was handed to an active connection; the Unit inside let keeps the
     * result non-null whatever sendMessage returns.
     */
    private fun postMessage(message: MessageBuilder<*>): Boolean =
        holder.activeConnection?.let { it.sendMessage(message); Unit } != null

    /**
     * retry counts attempts made so far; block receives the result, the failure and the remote
     * capabilities.
     */
    private fun sendWithRetry(
        a: Request2,
        retry: Int,
        block: (Any?, Any?, Capabilities?) -> Unit
    ): Boolean {
        // Unlike sendTyped, the quarantine check is always skipped here.
        return holder.ensureConnected(checkQuarantine = false) { connection, e ->
            if (e != null) {
                block(null, e, connection?.getCapabilities())
            } else if (connection?.remoteName != a.remoteName) {
                // A request built against one remote must not be sent to another: if the package
                // was X and the connection now reaches Y, the reason reads "Y != X" with codes
                // 330/121.
                block(
                    null,
                    ActionFailure(
                        requestId = a.id,
                        code = 330,
                        detailedCode = 121,
                        reason = "${connection?.remoteName?.packageName} != ${a.remoteName?.packageName}"
                    ),
                    connection?.getCapabilities()
                )
            } else if (connection != null) {
                @Suppress("UNCHECKED_CAST")
                val invocation = a.info as ActionInvocation<A>
                val descriptor = invocation.descriptor
                val action = invocation.action
                // The message id is resolved against the current connection, so it may differ
                // between retries.
                val m = invocation.resolveMessageId(connection)

                // The reply timeout comes from the action's descriptor.
                connection.sendReplyCallback(
                    messageFactory.create(m, connection.getProtocol()).withRequest(a),
                    descriptor.timeout
                ) { channel, p, error ->
                    var failureException: Exception? = error
                    // Stays true unless a retry is actually scheduled; while true, the error is
                    // delivered to block straight away.
                    var sendResult = true

                    // A payload is decoded even when an error came with it, so a partial result
                    // can accompany the failure.
                    val received: Any? = if (p != null) {
                        val (bundle, sdkFailure) = connection.extractPayloadFor(p)
                        try {
                            marshaller.handle(m, a.requestId, action, bundle, sdkFailure, null, p.protocol)
                        } catch (ex: Exception) {
                            channel.log.log(6, ex, "Unmarshall failed: %s -> process: %s", p, action)
                            // On a decoding error the transport error is preferred over the
                            // exception, and the stickiness check below is skipped.
                            block(null, error ?: ex, connection.getCapabilities())
                            return@sendReplyCallback
                        }
                    } else null

                    if (error != null) {
                        // Attempts made with retry 0, 1 or 2 may schedule another; from 3 on, the
                        // error is delivered.
                        if (retry < 3) {
                            // (reason, next retry count, delay in ms) when another attempt is made
                            val retryPlan: Triple<String, Int, Long>? =
                                if (a.processed == null) {
                                    // A 430 is retried only when no other incomplete,
                                    // non-repeatable (not read-only) request is found; otherwise
                                    // it is turned into a local conflict failure and not retried.
                                    if (FailureUtil.hasFailureCode(error, 430)) {
                                        // The lambda scores 1 for any other request that is
                                        // neither complete nor read-only, otherwise 0, and adds
                                        // bit 2 for entries at index 16 and above.
                                        val until = client.requests.trackedWhere { other, index ->
                                            val flags = if (other.request.requestId != a.requestId &&
                                                !other.state.complete &&
                                                !other.request.readOnly
                                            ) 1 else 0
                                            if (index >= 16) flags or 2 else flags
                                        }
                                        // Any entry in the returned collection counts as a
                                        // conflicting request.
                                        val d = until.size
                                        if (d > 0) {
                                            // The busy error is replaced by a local 430/160
                                            // conflict that keeps the original error as its cause;
                                            // no retry is planned.
                                            val conflict = ActionFailure(
                                                requestId = a.id,
                                                code = 430,
                                                detailedCode = 160,
                                                origin = Tier.LOCAL,
                                                reason = error.message,
                                                cause = error
                                            )
                                            channel.log.log(
                                                6,
                                                "%d conflicting requests processing: %s: %s !~ %s",
                                                d,
                                                conflict,
                                                a,
                                                until
                                            )
                                            failureException = conflict.asFailureException()
                                            null
                                        } else {
                                            // The delay grows linearly: retry 0 waits 1500 ms,
                                            // retry 1 waits 3000 ms, retry 2 waits 4500 ms.
                                            val next = retry + 1
                                            Triple("Renbeza busy", next, next * 1500L)
                                        }
                                    } else if (error.hasAnyDetailedCode(76) && a.readOnly) {
                                        // A read-only request that lost the remote gets one quick
                                        // retry after 250 ms; passing 3 as the next count stops
                                        // that attempt from retrying again.
                                        Triple("remote disconnect", 3, 250L)
                                    } else null
                                } else null

                            if (retryPlan != null) {
                                val (retryMessage, nextRetry, delay) = retryPlan
                                // The attempt number goes into the task name, for example
                                // "r1:<requestId>" when the request id has no retry count yet.
                                val nr = (a.requestId.retry ?: 0) + 1
                                // postDelayed returns null when nothing was scheduled; once the retry
                                // is scheduled sendResult is false and the error is not delivered now,
                                // because the retried send will deliver later.
                                sendResult = MainScheduler.postDelayed(
                                    delay,
                                    channel.log,
                                    "r$nr:${a.requestId}"
                                ) {
                                    // attempt is updated when the runnable runs, not when it is
                                    // scheduled.
                                    a.attempt = nr
                                    channel.log.log(4, 
                                        "Retrying because %s: (%s, %s) -> %s",
                                        retryMessage, m, a.requestCode ?: "no code", a
                                    )
                                    // The same block is passed on; through onlyOnce from
                                    // sendRequest it still fires at most once across all attempts.
                                    sendWithRetry(a, nextRetry, block)
                                } == null

                                if (!sendResult) {
                                    channel.log.log(5, 
                                        "Attempting retry in %dms, %s: (%s, %s) -> %s: %s",
                                        delay, retryMessage,
                                        m, a.requestCode ?: "no code",
                                        a, error.asFailure() ?: error
                                    )
                                }
                            }
                        }

                        // The value delivered is either the original error or the conflict
                        // failure, together with any partially decoded result.
                        if (sendResult) block(received, failureException, connection.getCapabilities())
                    } else if (received == null && !descriptor.result.isNullable) {
                        block(
                            null,
                            ActionFailure(
                                code = 470,
                                detailedCode = 5000,
                                origin = Tier.REMOTE,
                                reason = "no result"
                            ).apply { applyRetryFlag(!a.readOnly) },
                            connection.getCapabilities()
                        )
                    } else {
                        // A decoded ActionFailure is delivered as a failure together with the
                        // value it carries.
                        a.sendLogs(received, descriptor, block)
                    }

                    // Runs after every outcome except a decoding error, including after a retry
                    // was scheduled, and closes a connection that is not sticky.
                    if (connection.getStickiness() == ClientStickiness.NONE && connection.connected) {
                        connection.sayGoodbye("non sticky")
                    }
                }
            } else {
                // No connection and no error from ensureConnected: local 480 with detailed code
                // 96.
                block(
                    null,
                    ActionFailure(
                        code = 480,
                        detailedCode = 96,
                        origin = Tier.LOCAL,
                        reason = "no connection"
                    ),
                    null
                )
            }
        }
    }

    /**
     * Makes a single attempt with at most one remote-disconnect retry, and the callback can fire
     * only once.
     */
    fun sendTypedOnce(
        invocation: ActionInvocation<A>,
        handler: Handler?,
        requestCode: Long?,
        block: (Request2?, Any?, Capabilities?) -> Unit
    ): Boolean = sendTyped(invocation, handler, requestCode, false, block.onlyOnce())

    /**
     * retry is true only for the one repeat scheduled after a remote disconnect.
     */
    private fun sendTyped(
        invocation: ActionInvocation<A>,
        handler: Handler?,
        requestCode: Long?,
        retry: Boolean,
        block: (Request2?, Any?, Capabilities?) -> Unit
    ): Boolean {
        // The quarantine check applies only to internal actions.
        return holder.ensureConnected(checkQuarantine = invocation.descriptor.isInternal) { connection, e ->
            if (e != null) {
                block(null, e, connection?.getCapabilities())
            } else if (connection != null) {
                // Same message id for every action, with its module set to the manager's mode.
                val m = ErrorMessageIds.id10.copy(module = manager.mode)
                val outgoing = messageFactory.create(m, connection.getProtocol())

                // Uses a fixed 25-second reply timeout instead of the descriptor's.
                connection.sendReplyCallback(
                    outgoing.withInvocation(invocation, invocation.resolveMessageId(connection)),
                    25000L
                ) { channel, p, error ->
                    var failure: Exception? = error
                    if (error != null) {
                        var deliver = true
                        // Only the first attempt retries, and only on detailed code 76; the repeat
                        // passes retry = true, so there is at most one retry.
                        if (!retry && error.hasAnyDetailedCode(76)) {
                            // When the retry is scheduled (a runnable returned), deliver becomes false and
                            // the error is not passed to block, because the retried call reports
                            // the outcome.
                            deliver = MainScheduler.postDelayed(250L, channel.log, "rf") {
                                channel.log.log(4, 
                                    "Retrying because remote disconnect: (%s, %s) -> %s",
                                    m, requestCode ?: "no code", invocation
                                )
                                sendTyped(invocation, handler, requestCode, true, block)
                            } == null

                            if (!deliver) {
                                channel.log.log(5, 
                                    "Attempting retry, remote disconnect: (%s, %s) -> %s: %s",
                                    m, requestCode ?: "no code", invocation, error
                                )
                            }
                        }
                        // When the retry could not be scheduled, the error falls through to the
                        // final block call.
                        if (!deliver) return@sendReplyCallback
                    } else {
                        try {
                            // A missing reply raises a NullPointerException here, which the catch
                            // below turns into the delivered failure.
                            val data = p!!.extras
                            val (bundle, sdkFailure) = connection.extractPayloadFor(p)
                            val skew = connection.getTimeState()
                            val action = invocation.action
                            val received = marshaller.handle(p.id, p.requestId, action, bundle, sdkFailure, null, p.protocol)
                            val requestId = p.requestId
                            // The decoded result has to equal the id the reply carries; only then
                            // is a Request2 built.
                            if (requestId.id == received) {
                                // The request settings come from the reply's request id, its
                                // extras as header, and its protocol.
                                val settings = createRequest(manager, requestId, data, p.protocol)
                                block(
                                    newRequest(manager, settings, invocation, handler, requestCode, skew),
                                    null,
                                    connection.getCapabilities()
                                )
                                return@sendReplyCallback
                            }
                            // A result that does not match the id becomes a remote 500/400
                            // failure.
                            block(
                                null,
                                ActionFailure(
                                    code = 500,
                                    detailedCode = 400,
                                    origin = Tier.REMOTE,
                                    reason = "cannot obtain a request id"
                                ),
                                connection.getCapabilities()
                            )
                            return@sendReplyCallback
                        } catch (ex: Exception) {
                            failure = ex
                            channel.log.log(6, ex, "Unmarshall failed: %s -> request for: %s", p, invocation.action)
                        }
                    }
                    // Reached by an error that was not retried or by an exception while decoding.
                    block(null, failure, connection.getCapabilities())
                }
            } else {
                // No connection and no error: local 480 with detailed code 95.
                block(
                    null,
                    ActionFailure(
                        code = 480,
                        detailedCode = 95,
                        origin = Tier.LOCAL,
                        reason = "no connection"
                    ),
                    null
                )
            }
        }
    }

    /**
     * Returns false when there is no active connection or the abort message could not be sent; the
     * remote answer arrives later through manager.aborted.
     */
    fun abortAttempt(
        o: Request2,
        p: ActionFailure
    ): Boolean {
        val connection = holder.activeConnection ?: return false
        @Suppress("UNCHECKED_CAST")
        val invocation = o.info as ActionInvocation<A>
        // The abort message uses its own id with the manager's mode, and carries the original
        // request's message id as the invocation target.
        val connectedh = ErrorMessageIds.abortId.copy(module = manager.mode)
        val originh = o.requestId.messageId

        // The reply's value under VALUE_KEY is read as a boolean, with a five-second timeout.
        return connection.sendRequest(
            messageFactory.create(connectedh, connection.getProtocol()).withRequest(o)
                .withInvocation(invocation, originh).withFailure(p),
            MessageBuilder.VALUE_KEY,
            timeout = 5000L
        ) { result, e ->
            val acknowledged = if (result == true) {
                log.log(4, "Abort acknowledged: %s -> (%d, %s)", o, p.detailedCode, p.message)
                true
            } else {
                if (result == false) {
                    log.log(5, "Cannot abort: %s -> (%d, %s)", o, p.detailedCode, p.message)
                } else {
                    log.log(6, e, "Cannot abort: %s -> (%d, %s)", o, p.detailedCode, p.message)
                }
                false
            }
            // The manager gets the failure only when the abort was acknowledged, and null
            // otherwise.
            manager.aborted(o, if (acknowledged) p else null)
        } != null
    }

    /**
     * Starts at retry 0; the once-only wrapper shields the caller from a late reply after a retry
     * has already delivered.
     */
    fun sendRequest(
        a: Request2,
        block: (Any?, Any?, Capabilities?) -> Unit
    ) = sendWithRetry(a, 0, block.onlyOnce())

    override fun toString(): String {
        return this.formatObject(manager.name, mode)
    }

    /**
     * The first call from any thread wins the compareAndSet; later calls are dropped silently.
     */
    private fun <T> ((T, Any?, Capabilities?) -> Unit).onlyOnce():
            (T, Any?, Capabilities?) -> Unit {
        val delivered = AtomicBoolean()
        return { t, e, c ->
            if (delivered.compareAndSet(false, true)) {
                this(t, e, c)
            }
        }
    }

    private fun Request2.sendLogs(
        data: Any?,
        descriptor: ActionConfig<*>,
        block: (Any?, Any?, Capabilities?) -> Unit
    ) {
        // The descriptor is not used; the capabilities passed on are the request's own, not the
        // connection's.
        val (result, failure) = splitResult(data)
        block(result, failure, capabilities)
    }

    /**
     * The result and the failure a received value stands for: a failure comes with the partial
     * result it carries as its value.
     */
    private fun splitResult(data: Any?): Pair<Any?, ActionFailure?> =
        if (data is ActionFailure) Pair(data.value, data) else Pair(data, null)

    /**
     * Fails the holder with code 110 as a local failure, defaulting the reason to "failed", then
     * calls dispose on the ClientConnector type itself.
     */
    fun failWithCode(detailedCode: Int, reason: String?) {
        holder.failWithCode(110, reason ?: "failed", detailedCode, Tier.LOCAL)
        ClientConnector.dispose()
    }

    fun failWithReason(reason: String?) {
        // Disconnects with "says goodbye" when no reason is given.
        holder.disconnect(reason ?: "says goodbye")
    }

    // Header of a result message, plus the failure reported by the remote SDK when its status says it succeeded.
    private fun ClientConnection.extractPayloadFor(
        message: ProtocolMessage?
    ): Pair<PersistableBundle?, ActionFailure?> {
        var failure: ActionFailure? = null
        // A null message or any non-result message yields no header and no failure.
        return if (message is ResultMessage) {
            if (message.sdkPayload != null &&
                marshaller.decodeStatus(message.data?.getValue(CodecConstants.LEGACY_BUNDLE), message.protocol) == ResultStatus.SUCCEEDED
            ) {
                // The SDK info is decoded from the state entry, using the remote package name and
                // this connection's resolved target.
                val info = marshaller.decodeSdkInfo(
                    message.data?.getValue(CodecConstants.STATE_KEY),
                    message.protocol,
                    remoteName.packageName,
                    resolveTarget()
                )
                failure = marshaller.fromBundle(info, message.id, message.sdkPayload, message.protocol)
            }
            // The header is returned whether or not a failure was decoded.
            Pair(message.data, failure)
        } else {
            Pair(null, null)
        }
    }
}
