/*
 * Wraps a bound service binder in a message channel and routes everything exchanged over it. The
 * init block builds the codec, the sender, a message spec, a negotiator created with version 9's
 * minor and the set of versions 1 through 9, and the messenger connection whose handler receives
 * incoming messages. idleTimeout is built last because it needs both this object and that
 * connection. Incoming messages and replies both pass through classifyFailure, which logs
 * staleness, updates clock state and capabilities, and turns errors into FailureExceptions through
 * the connector. disposeWith closes the object once and reports the disconnect through
 * notifyConnect.
 */
package app.bundle

import android.app.Application
import android.content.ComponentName
import android.os.IBinder
import android.os.Messenger
import app.binding.ServiceBinding
import app.codec.ActionCode
import app.codec.BundleCodec
import app.codec.BundleKey
import app.codec.ConnectionClosedException
import app.codec.MessageException
import app.codec.MessageReport
import app.codec.MessageSpec
import app.codec.MessengerConnection
import app.codec.PendingReply
import app.codec.ProtocolException
import app.codec.ProtocolMessage
import app.codec.ProtocolNegotiator
import app.codec.ProtocolVersion
import app.constants.BundleAccessors
import app.constants.ErrorMessageIds
import app.constants.MessageKeys.CodecConstants
import app.constants.ResultStatus
import io.renbeza.client.ClientStickiness
import io.renbeza.client.FailureException
import io.renbeza.client.FailureUtil
import io.renbeza.client.Tier
import io.renbeza.client.domain.RenbezaTarget
import io.renbeza.client.Logger
import io.renbeza.client.Capabilities
import app.request.CallbackDispatcher
import app.request.CapabilitiesImpl
import app.request.merge
import app.request.ClientFailure
import app.request.ClientImpl
import app.timing.Disposable
import app.request.FailureQuarantine
import app.request.RemoteSdkInfo
import app.request.applyRetryFlag
import app.request.hasAnyDetailedCode
import app.request.originOf
import app.request.withOrigin
import app.timing.ClockSkew
import app.timing.formatObject

internal class ClientConnection(private val connector: ClientConnector, newMessage: MessageBuilder.Factory<*>,
    val remoteName: ComponentName,
    val remote: IBinder):
    ServiceBinding, Disposable {

    //----------------------------------------------------------------------------------------------

    private val messageFactory: MessageBuilder.Factory<*>

    /**
     * All outgoing messages are sent to this messenger, which is built over the remote binder.
     */
    private val messenger = Messenger(remote)
    private val messageCodec: MessageCodec
    private val messageSender: MessageSender
    private val messageSpec: MessageSpec

    private val messengerConnection: MessengerConnection
    /**
     * The last capabilities stored by updateCapabilities. They stay null until the first stored
     * change and are read by checkCapabilities and by the quarantine in classifyFailure.
     */
    private var currentCapabilities: CapabilitiesImpl? = null
    private val protocolNegotiator: ProtocolNegotiator

    override val name: String

    override val component2: ComponentName? get() = remoteName

    override val binder: IBinder get() = remote

    private val stickiness: ClientStickiness

    private val idleTimeout: IdleTimeout

    /**
     * Only disposeWith sets this, and it does so under this object's lock. disposed also turns
     * true once the messenger link is no longer open.
     */
    private var closed = false

    //----------------------------------------------------------------------------------------------

    init {

        messageFactory = newMessage
        messageCodec = newMessage.codec()
        messageSender = newMessage.sender()

        //------------------------------------------------------------------------------------------

        messageSpec = object: MessageSpec {
            val log = connector.service.log

            val application: Application = connector.service.application2

            override val timeout: Long = 60000L

            // Verbose output is on when the service is in verbose mode or its log accepts level 2.
            override val isEnabled: Boolean = connector.service.isVerbose
                        || connector.service.log.isLoggable(2)

            override fun toString(): String {
                return formatObject()
            }
        }

        //------------------------------------------------------------------------------------------

        protocolNegotiator = ProtocolNegotiator.create(ProtocolVersions.version9.minor,
            "msg", messageSpec, setOf(

                ProtocolVersions.version9,
                ProtocolVersions.version8,
                ProtocolVersions.version7,
                ProtocolVersions.version6,
                ProtocolVersions.version5,
                ProtocolVersions.version4,
                ProtocolVersions.version3,
                ProtocolVersions.version2,
                ProtocolVersions.version1,

            ))

        //------------------------------------------------------------------------------------------

        messengerConnection = MessengerConnection(protocolNegotiator, connector.log, handler = handler@{ connection, message, failure ->
            if (failure is ConnectionClosedException) {
                // A closed connection is logged at level 3 and disposes this object without
                // clearing. Handling then stops, and the message is never classified.
                val log = connection.log
                if (log != null && log.isLoggable(3)) {
                    val record = log.recordOf("Connection closed via %s origin: %s",
                        failure.origin, this@ClientConnection)
                    if (record != null)
                        log.log(log.tagName(), 3, record)
                }
                disposeWith(failure, false)
                return@handler
            }

            // Every other message is classified first, which also refreshes clock state and
            // capabilities as side effects.
            val failure0 = classifyFailure("message", message, failure)
            // A 490 failure, such as those classifyFailure builds for the error message id, is
            // handed to the connector unless it carries detailed code 75. Handling stops there,
            // and the idle timer is not reset.
            if (FailureUtil.hasFailureCode(failure0, 490)) {
                if (!failure0.hasAnyDetailedCode(75))
                    convertFailure(failure0, null)
                return@handler
            }

            // A receiver registered for the message gets it together with the classified failure.
            // Only after that call is the idle timer reset.
            val connectHandler = ClientConnector.getReceiver(message)
            if (connectHandler != null) {
                connectHandler(connection, message, failure0)

                acknowledge(message)

            } else {
                // Unhandled messages are logged at level 6. While disconnected, the classified
                // failure is logged as is and may be null. While connected, a missing failure
                // becomes a local 470/5010 failure and an existing one is converted with local
                // origin.
                val failure1 = if (!connected) failure0 else
                    if (failure0 == null) createFailure(470,
                        "cannot handle message", 5010, Tier.LOCAL) else
                            convertFailure(failure0, Tier.LOCAL)

                connection.log.log(6, failure1,
                    "Cannot handle message: %s -> %s", message ?: "no message", this@ClientConnection)
            }
        })

        // The name comes from the messenger connection, so that connection must be built before
        // this line.
        name = messengerConnection.name

        stickiness = getSession().clientOptions.stickiness

        // Created last because it needs both this object and the messenger connection.
        idleTimeout = IdleTimeout(this, messengerConnection)
    }

    //----------------------------------------------------------------------------------------------

    fun getSession(): ClientImpl {
        return connector.client
    }

    /**
     * Clock state is stored on the client object, not on this connection.
     */
    fun getTimeState(): ClockSkew? {
        return connector.client.timeSkew
    }

    fun setTimeState(time: ClockSkew?) {
        connector.client.timeSkew = time
    }

    fun getCapabilities(): CapabilitiesImpl? {
        return currentCapabilities
    }

    override val connected: Boolean
        get() = connector.isConnected

    /**
     * Also true once the messenger link closes on its own, even if disposeWith was never called.
     */
    override val disposed: Boolean
        get() = closed || !messengerConnection.isOpen()

    /** The messenger link is open and not closing (not only the binder, as ServiceBinding's). */
    override val isAlive: Boolean get() {
        return !messengerConnection.isClosing() && messengerConnection.isOpen()
    }

    fun lastActivity(): Long {
        return messengerConnection.lastActivity()
    }

    // The target configured by the integrator, or the one resolved for the remote package when any target is accepted.
    fun resolveTarget(): RenbezaTarget {
        var target = connector.client.clientOptions.integrator.target
        if (target == RenbezaTarget.ANY) {
            target = ClientConnector.shared.targetForPackage(remoteName.packageName)
        }
        return target
    }

    //----------------------------------------------------------------------------------------------

    fun getProtocolSet(): ProtocolNegotiator {
        return protocolNegotiator
    }

    fun getProtocol(): ProtocolVersion? {
        return protocolNegotiator.protocol
    }

    /**
     * Switches the negotiator to the given version first. It then logs at level 4, but only if the
     * version actually changed.
     */
    fun negotiateProtocol(protocol: ProtocolVersion) {
        val currentVersion = protocolNegotiator.protocol
        protocolNegotiator.use(protocol)

        val logger = connector.log
        if (logger != null) {
            if (protocol != currentVersion && logger.isLoggable(4)) {
                val record = logger.recordOf("Negotiated protocol: %s -> %s: %s",
                    currentVersion, protocol, this)
                if (record != null)
                    logger.log(logger.tagName(), 4, record)
            }
        }
    }

    //----------------------------------------------------------------------------------------------

    fun getStickiness(): ClientStickiness {
        return stickiness
    }

    /**
     * Returns the connector's disconnect reason. updateCapabilities reports nothing while this
     * value is null.
     */
    fun getLabel(): String? {
        return connector.disconnectReason
    }

    override fun toString(): String {
        return formatObject("ClientConnection",
            connector.disconnectReason, protocolNegotiator.protocol,
            remoteName, stickiness, this.connector,
            isAlive)
    }

    //----------------------------------------------------------------------------------------------

    private fun createRequest(message: ProtocolMessage): RemoteSdkInfo? {
        // Decodes the remote SDK info from the state entry, using the message's own protocol, the
        // remote package and the resolved target. The result may be null.
        return messageCodec.decodeSdkInfo(BundleCodec.value(message.extras, CodecConstants.STATE_KEY),
            message.protocol, remoteName.packageName, resolveTarget())
    }

    private fun resolveCapabilities(message: ProtocolMessage, initial: Boolean): CapabilitiesImpl? {
        val protocol = message.protocol
        val state = message.extras

        // Missing SDK info makes the state unusable. It is reported as a protocol error on the
        // state key instead of being returned as null.
        val request = createRequest(message)
        if (request == null)
            throw ProtocolException(protocol, state, CodecConstants.STATE_KEY.key, null)

        // initial tells the codec whether any capabilities were known before this message.
        return messageCodec.decodeCapabilities(BundleCodec.value(state, CodecConstants.CAPABILITIES_KEY),
            connector.disconnectReason, request, initial, protocol)
    }

    fun toFailure(message: ProtocolMessage): ClientFailure? {
        // Only messages with a record entry describe a remote failure, and all others yield null.
        // The request from createRequest may be null and is passed on unchanged.
        val record = message.getData(MessageBuilder.RECORD) ?: return null

        return messageSender.fromBundle(createRequest(message), message.id, record,
            protocolNegotiator.protocol)
    }

    //----------------------------------------------------------------------------------------------

    fun acknowledge(message: ProtocolMessage?) {
        // Heartbeats don't count as activity, so they never push back the idle timeout. Any other
        // message that is acknowledged resets it.
        if (!BundleCodec.isHeartbeat(message))
            idleTimeout.reset()
    }

    fun postDelayed(timeout: Long = 0L, label: String? = null, block: () -> Unit): Runnable {
        return messengerConnection.postDelayed(timeout, label, block)
    }

    //----------------------------------------------------------------------------------------------

    fun sendMessage(builder: MessageBuilder<*>) {
        val message = builder.build(this)

        // The idle timer is reset only when send returns a non-null result.
        if (messengerConnection.send(message, messenger) != null) {
            acknowledge(message)
        }
    }

    fun sendMessage(block: (ClientConnection) -> MessageBuilder<*>) {
        sendMessage(block(this))
    }

    fun sendReplyCallback(builder: MessageBuilder<*>, timeout: Long? = null, callback: (handler: MessengerConnection, incoming: ProtocolMessage?, failure: Exception?) -> Unit): PendingReply? {
        val message = builder.build(this)

        // Without an explicit timeout, the negotiator's option timeout applies.
        val result = messengerConnection.sendForReply(message, messenger, timeout ?: protocolNegotiator
            .options
            .timeout, { handler, incoming, originalFailure ->
            acknowledge(incoming)

            // Every reply, even one that arrives with a failure, is acknowledged and classified
            // before the callback runs. Anything thrown by classification or by the callback fails
            // the handler instead of escaping.
            try {
                val failure = classifyFailure("reply", incoming, originalFailure)
                callback(handler, incoming, failure)
            } catch (ex: Exception) {
                handler.fail(ex)
            }
        })

        // The request itself counts as activity only if it was actually sent.
        if (result != null)
            acknowledge(message)

        return result
    }

    fun <T> sendRequest(builder: MessageBuilder<*>, key: BundleKey<T>, nullable: Boolean = false, timeout: Long? = null, callback: (result: T?, failure: FailureException?) -> Unit): PendingReply? {
        // ResultForwarder extracts the keyed value from the reply and turns a missing value into a
        // failure unless nullable is set.
        return sendReplyCallback(builder, timeout, ResultForwarder(key, callback, nullable, builder))
    }

    //----------------------------------------------------------------------------------------------

    fun sayGoodbye(reason: String = "says goodbye") {
        connector.disconnect(reason)
    }

    fun sayGoodbyeFor(negotiatedProtocol: ProtocolVersion, reply: ProtocolMessage?) {
        // Adopts the negotiated version first, so that the reply's capabilities are merged under
        // it, and then reports a connect. With no reply, updateCapabilities yields null and
        // notifyConnect falls back to the stored capabilities.
        negotiateProtocol(negotiatedProtocol)
        notifyConnect(updateCapabilities(reply).component1())
    }

    fun disconnectWithCode(code: Int, detailedCode: Int, message: String, fromConnector: Boolean) {
        // When the connector asks, a local failure fails the messenger connection directly.
        // Otherwise the disconnect is delegated to the connector.
        if (fromConnector)
            messengerConnection.fail(createFailure(code, message, detailedCode, Tier.LOCAL), false)
        else
            connector.disconnectWithCode(code, detailedCode, message)
    }

    fun failWith(failure: FailureException) {
        // The second argument is true only for failures whose origin isn't local.
        messengerConnection.fail(failure, failure.originOf() != Tier.LOCAL)
    }

    //----------------------------------------------------------------------------------------------

    fun logStaleMessage(message: ProtocolMessage?) {
        if (message == null)
            return

        val mode = messageCodec.decodeTime(
            BundleCodec.value(message.extras, CodecConstants.TIME_KEY),
            protocolNegotiator.protocol)
        if (mode != null) {
            val time = System.currentTimeMillis()
            // Protocol 3 and later measure age from the decoded received time; older protocols use
            // the sent time.
            val stamp = if (message.protocol >= ProtocolVersions.version3) mode.receivedTime else mode.sentTime
            val delta = time - stamp

            val logger = connector.log
            if (logger != null) {
                // Example: a current time of 10,000 and a stamp of 8,000 give a delta of 2,000.
                // That is above 1,500, so a level-5 record is written.
                if (delta > 1500L && logger.isLoggable(5)) {
                    val record = logger.recordOf(
                            "Incoming message is ~%dms old: %s << %s -> %s",
                            delta,
                            ClockSkew.format(stamp),
                            ClockSkew.format(time),
                            message)
                    if (record != null)
                        logger.log(logger.tagName(), 5, record)
                }
            }

            run {
                var newState: ClockSkew = mode
                // When the decoded sent time is 0, the stored state is kept with only its received
                // time replaced, provided withReceivedTime returns a value. In every other case
                // the decoded state is stored.
                if (newState.sentTime == 0L) {
                    val oldState = getTimeState()
                    if (oldState != null) {
                        val adjusted = oldState.withReceivedTime(mode.receivedTime)
                        if (adjusted != null) newState = adjusted
                    }
                }
                setTimeState(newState)
            }
        }
    }

    //----------------------------------------------------------------------------------------------

    fun updateCapabilities(message: ProtocolMessage?): Pair<CapabilitiesImpl?, Boolean> {
        // Returns the capabilities and whether they changed. Nothing is returned while
        // disconnected or while there is no disconnect reason. A message without state, or one for
        // which isReplyExpected is false, returns the stored capabilities as unchanged.
        if (message == null || !connector.isConnected)
            return Pair(null, false)
        if (connector.disconnectReason == null)
            return Pair(null, false)
        if (BundleCodec.value(message.extras, CodecConstants.STATE_KEY) == null)
            return Pair(getCapabilities(), false)
        if (!isReplyExpected(message))
            return Pair(getCapabilities(), false)

        val fromCapabilities = getCapabilities()
        // The decoded capabilities are merged into the stored ones; initial is true when none were
        // stored yet.
        val updateCapabilities = fromCapabilities.merge(
            resolveCapabilities(message, fromCapabilities == null))

        val updateTime = System.currentTimeMillis()
        // An equal result only refreshes the timestamp of the stored object and is reported as no
        // change.
        if (fromCapabilities == updateCapabilities) {
            fromCapabilities?.setTimestamp(updateTime)

            return Pair(fromCapabilities, false)
        } else {
            updateCapabilities?.setTimestamp(updateTime)
            currentCapabilities = updateCapabilities

            // the new readiness is only reported when there was a previous one
            val readiness = fromCapabilities?.readiness
            val update = if (readiness != null && updateCapabilities != null) updateCapabilities.readiness else null

            val logger = connector.log
            // The record is written at level 4 when the new capabilities are unrestricted and the
            // readiness is unchanged, unknown or ready; otherwise it is written at level 5.
            // Example: with no previous readiness, both values are null and compare equal, so the
            // plain message is used.
            val level = if (updateCapabilities != null && updateCapabilities.unrestricted
                    && (readiness == update || update == null || update.ready)) 4 else 5

            if (logger != null && logger.isLoggable(level)) {
                val record = if (readiness == update)
                    logger.recordOf("Capabilities: %s", updateCapabilities)
                else
                    logger.recordOf("Capabilities and readiness updated: %s -> %s",
                        updateCapabilities, update)
                if (record != null)
                    logger.log(logger.tagName(), level, record)
            }

            return Pair(updateCapabilities, true)
        }
    }

    fun notifyCapabilities(capabilities: Capabilities?) {
        // Posted to the client handler under callback id 25. The capabilities are checked on
        // delivery against the current ones, because they may have changed in the meantime.
        val options = connector.client.clientOptions
        options.clientHandler?.let { handler -> CallbackDispatcher.post(options.handler, 25) {
            handler.onCapabilities(
                getSession(),
                checkCapabilities(capabilities) ?: return@post)
        } }
    }

    /**
     * Logs a warning when the capabilities differ from the current ones; returns them unchanged.
     */
    protected fun checkCapabilities(capabilities: Capabilities?): Capabilities? {
        val currentCapabilities = getCapabilities()
        if (currentCapabilities != capabilities) connector.client.log.log(5,
            "Capabilities have changed concurrently: %s !~ %s: %s",
                capabilities, currentCapabilities, this)

        return capabilities
    }

    fun isReplyExpected(message: ProtocolMessage): Boolean {
        // Reads the client entry from the legacy bundle. A missing value or true means a reply is
        // expected; only an explicit false means it is not.
        val legacyState = BundleCodec.value(message.extras, CodecConstants.LEGACY_BUNDLE)

        message.protocol
        val expected: Boolean? = if (legacyState != null && !legacyState.isEmpty) {
            // A read that throws yields false, as does an empty or absent legacy bundle.
            try {
                BundleCodec.value(legacyState, CodecConstants.Current2LegacyMapping.CLIENT) != false
            } catch (e: Throwable) {
                null
            }
        } else null

        return expected ?: false
    }

    //----------------------------------------------------------------------------------------------

    fun classifyFailure(type: String, message: ProtocolMessage?, failure: Exception?): FailureException? {
        // Runs for every message, failed or not, so the clock state is updated before any early
        // return.
        logStaleMessage(message)

        when (failure) {
            is ConnectionClosedException -> {
                // A closed connection whose cause is already a FailureException returns that cause
                // as is. Otherwise the cause, or a text naming the origin that stopped it, is
                // wrapped.
                val cause = failure.cause
                if (cause is FailureException)
                    return cause

                return ClientFailure.wrapReason(failure.cause
                    ?: "stopped by ${failure.origin}").asFailureException()
            }
            is MessageReport -> return convertFailure(failure)
            is MessageException -> {
                // Fatal message errors (the connection cannot go on) go through convertFailure;
                // the others (e.g. a reply timeout) are wrapped without conversion.
                if (failure.fatal)
                    return convertFailure(failure)

                return ClientFailure.wrapReason(failure).asFailureException()
            }
            // With no failure, the message itself is checked below.
            null -> {}
            else -> return convertFailure(failure)
        }

        // type names the message kind in the reason, so a reply check gives "no reply" or "invalid
        // reply", each with code 470.
        if (message == null)
            return createFailure(470, "no $type")
        if (message.status != 0)
            return createFailure(470, "invalid $type")

        // A message on a protocol other than the negotiated one is treated as an error only while
        // connected.
        if (message.protocol != protocolNegotiator.protocol && connector.isConnected)
            return convertFailure(ClientFailure.wrapReason(MessageReport(message)).asFailureException())

        // The error message id always becomes a 490 failure. Detailed code 78 from the remote
        // record is reported as a logout and any other code as an eviction. Without a record it
        // becomes a remote disconnect with detailed code 76.
        if (message.id == ErrorMessageIds.errorId) {
            val remote = toFailure(message)
            val disconnect = if (remote != null) {
                val reason = if (remote.detailedCode == 78) "logout" else "remotely evicted"
                ClientFailure(code = 490, detailedCode = remote.detailedCode,
                    origin = remote.origin, message = reason, cause = remote.asFailureException())
            } else {
                ClientFailure(code = 490, detailedCode = 76,
                    origin = Tier.REMOTE, message = "remotely disconnected")
            }
            return disconnect.asFailureException()
        }

        // A record whose status decodes as SUCCEEDED is not a failure.
        if (message.getData(MessageBuilder.RECORD) != null) {
            if (messageCodec.decodeStatus(BundleCodec.value(message.extras, CodecConstants.LEGACY_BUNDLE),
                    protocolNegotiator.protocol) == ResultStatus.SUCCEEDED)
                return null

            val reported = toFailure(message)
            if (reported != null) {
                // The reported failure goes through the quarantine with the stored capabilities.
                // When its retry flag applies, the connector is also given the failure, but the
                // quarantined failure is returned in either case.
                val quarantined = FailureQuarantine.enforceQuarantineOf(reported.asFailureException(), currentCapabilities)
                if (reported.applyRetryFlag())
                    convertFailure(quarantined)

                return quarantined
            }
            // A record that yields no failure becomes a generic 450 remote failure.
            return createFailure(450, "remote failure")
        }

        // Only a message that passed every check above reaches this point, so only such a message
        // can change and announce capabilities.
        val (capabilities, changed) = updateCapabilities(message)
        if (changed)
            notifyCapabilities(capabilities)

        return null
    }

    fun convertFailure(failure: Exception?, origin: Tier? = null): FailureException {
        // A null failure still yields a FailureException, built from an IllegalStateException with
        // the text "no failure".
        val e = failure ?: IllegalStateException("no failure")
        // Without an origin, the connector classifies the error itself.
        return if (origin == null) connector.handleError(e) else connector.handleFailure(e, origin)
    }

    fun createFailure(code: Int, reason: String, detailedCode: Int = 0, origin: Tier = Tier.REMOTE, busy: Boolean = false): FailureException {
        // The origin defaults to REMOTE, so callers reporting local conditions pass Tier.LOCAL
        // explicitly.
        return connector.failWithCode(code, reason, detailedCode, origin, busy)
    }

    //----------------------------------------------------------------------------------------------

    internal fun notifyConnect(capabilities: Capabilities? = null, failure: Any? = null) {
        val options = connector.client.clientOptions
        options.clientHandler?.let { handler -> CallbackDispatcher.post(options.handler,
            20) {
                // A disconnect (no capabilities given) is reported with the last known
                // capabilities; without any (never connected) there is nothing to report with.
                handler.onConnect(getSession(), checkCapabilities(capabilities ?: getCapabilities()) ?: return@post,
                    failure?.let { f -> ClientFailure.wrapReason(f) })
        } }
    }

    fun buildMessage(action: ActionCode): MessageBuilder<*> {
        // Messages are built for the protocol negotiated at the time of the call, which is
        // nullable before negotiation.
        return messageFactory.create(action, protocolNegotiator.protocol)
    }

    fun <T> sendRequest(action: ActionCode, key: BundleKey<T>, nullable: Boolean = false, timeout: Long? = null, callback: (result: T?, failure: FailureException?) -> Unit): PendingReply? {
        return sendRequest(buildMessage(action), key, nullable, timeout, callback)
    }

    fun dispose(clear: Boolean) {
        disposeWith(null, clear)
    }

    fun disposeWith(reason: Any?, clear: Boolean = false) {
        val wasDisposed: Boolean
        // The flag is read and set under the lock, so only one caller can see the object as not
        // yet disposed.
        synchronized(this) {
            wasDisposed = disposed

            closed = true
        }

        // Cleanup and the disconnect report run at most once. They don't run at all if the
        // messenger link had already closed before the first call.
        if (!wasDisposed) {
            idleTimeout.dispose(clear)
            notifyConnect(null, reason)
        }
    }

    //----------------------------------------------------------------------------------------------

}
