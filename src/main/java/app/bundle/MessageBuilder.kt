/*
 * Assembles one outgoing message from mutable builder fields and turns it into a ProtocolMessage
 * for a given connection. A Factory is bound to one action processor, or to none for
 * connection-level messages, and hands out builders. Callers set the argument, request, invocation
 * or failure through the with-methods, then call build. build takes the connection's protocol set,
 * lets the processor or the fallback codec fill the sections, and wraps them as a new message or
 * as a reply.
 */
package app.bundle

import android.os.PersistableBundle
import app.codec.BundleCodec
import app.codec.BundleKey
import app.codec.MessageId
import app.codec.ProtocolMessage
import app.codec.ProtocolVersion
import app.components.PrefixedBundle
import app.constants.extraBundleKeyId
import app.constants.extrasKeyId
import app.constants.posDataKeyId
import app.constants.recordBundleKeyId
import app.constants.typedKetKet
import app.log.Logger3
import app.request.ActionInvocation
import app.request.ClientFailure
import app.request.ClientImpl
import app.request.ClientRequest
import app.protocol.RequestType
import io.renbeza.client.Action
import io.renbeza.client.transaction.TransactionAction

/**
 * One message to send, built for a connection's protocol: [id] (or the reply to [replyTo]) with its
 * data sections, as the codec (app.messaging.DefaultMessageCodec) lays them out:
 * - extras: the payload, written by the action's processor ([Factory.processor]) for an action's
 *   messages, or else the [argument] (and [result]) under [ARGUMENT_KEY] ([VALUE_KEY]); with a
 *   request, its header ([MessageCodec.marshalHeader]);
 * - extra bundle: the request's task key ([BundleCodec.writeItem]);
 * - record bundle: the [failure] ([FailureMapper.toBundle]);
 * - POS data: [bundle].
 */
internal class MessageBuilder<A : Action<*>>(
    val factory: Factory<A>,
    val id: MessageId,
    val protocol: ProtocolVersion?,
    val replyTo: ProtocolMessage? = null
) {
    var argument: Any? = null
    var result: Any? = null
    var bundle: PersistableBundle? = null
    var failure: ClientFailure? = null
    var request: ClientRequest? = null
    var invocation: ActionInvocation<A>? = null
    /** The id the processor writes the payload for; the message's own id when not given. */
    var payloadId: MessageId? = null

    fun withArguments(arguments: Array<*>): MessageBuilder<A> = apply { argument = arguments }

    fun withRequest(request: ClientRequest): MessageBuilder<A> = apply { this.request = request }

    fun withInvocation(invocation: ActionInvocation<A>, messageId: MessageId?): MessageBuilder<A> = apply {
        this.invocation = invocation
        this.payloadId = messageId
    }

    fun withFailure(failure: ClientFailure?): MessageBuilder<A> = apply { this.failure = failure }

    /**
     * Prefers the request's id; a builder carrying only a failure reports the failure's request
     * id.
     */
    fun getRequestId(): String? = request?.id ?: failure?.requestId

    fun build(connection: ClientConnection): ProtocolMessage {
        val protocols = connection.getProtocolSet()
        // A protocol fixed at creation, such as the one reply() takes from the answered message,
        // wins over the connection's negotiated one.
        val protocol = this.protocol ?: protocols.protocol
        // LinkedHashMap keeps the sections in insertion order: extras, request, record, POS data.
        val sections = LinkedHashMap<BundleKey<PersistableBundle>, PersistableBundle>()

        @Suppress("UNCHECKED_CAST")
        val info = invocation ?: request?.info as? ActionInvocation<A>
        val processor = factory.processor
        val payload = if (processor != null && info != null)
            // result wins over argument as the payload value, and payloadId wins over the message
            // id.
            processor.toPayload(payloadId ?: id, request?.requestId, info, result ?: argument, protocol)
        else null
        val extras = payload ?: PersistableBundle()
        // Without a processor payload, the raw argument and result go into a fresh bundle through
        // PrefixedBundle.
        if (payload == null) {
            PrefixedBundle.Factory.put(ARGUMENT_KEY.key, argument, extras)
            PrefixedBundle.Factory.put(VALUE_KEY.key, result, extras)
        }
        // A local copy of the var lets the null check smart-cast in the lines below.
        val request = request
        if (processor != null && request != null)
            // A request whose action is a TransactionAction is marked TRANSACTION, and any other
            // request CONFIG. The connection label, or an empty string, is passed as the session
            // id.
            processor.marshalHeader(connection.getLabel() ?: "", request.requestId, request, request.options,
                if (request.action is TransactionAction<*>) RequestType.TRANSACTION else RequestType.CONFIG, extras, protocol)
        sections[EXTRAS] = extras
        // A section whose writer returns null, as with no request id or no failure, is left out of
        // the map rather than added empty.
        BundleCodec.writeItem(request?.requestId, protocol)?.let { sections[REQUEST] = it }
        factory.sender().toBundle(failure, protocol)?.let { sections[RECORD] = it }
        bundle?.let { sections[POS_DATA] = it }

        val replyTo = replyTo
        // A reply is built against the message it answers; otherwise a fresh message carries this
        // builder's id.
        return if (replyTo != null) protocols.replyMessage(replyTo, sections, protocol)
        else protocols.newMessage(id, sections, protocol)
    }

    override fun toString(): String = "MessageBuilder($id${if (replyTo != null) " <= $replyTo" else ""})"

    /**
     * Creates the messages of one kind of action ([processor] writes their payloads and reads the
     * failures they carry), or of the connection itself (no processor).
     */
    class Factory<A : Action<*>>(val processor: ActionProcessor<A>?, val log: Logger3? = processor?.log) {

        /**
         * Connection-level factory: no processor, and logging goes through the client's logger.
         */
        constructor(client: ClientImpl) : this(null, client.log.logger)

        /**
         * The processor doubles as failure mapper and as codec. Without one, anonymous objects
         * using the interfaces' default methods stand in, and the mapper logs through this
         * factory's log.
         */
        private val mapper: FailureMapper = processor ?: object : FailureMapper {
            override val log: Logger3? get() = this@Factory.log
        }

        private val decoder: MessageCodec = processor ?: object : MessageCodec {}

        fun create(id: MessageId, protocol: ProtocolVersion?): MessageBuilder<A> = MessageBuilder(this, id, protocol)

        /** The reply to [message], on its protocol. */
        fun reply(message: ProtocolMessage?): MessageBuilder<A> =
            if (message == null) throw IllegalArgumentException("no message to reply to")
            else MessageBuilder(this, message.id, message.protocol, message)

        fun codec(): MessageCodec = decoder

        fun sender(): MessageSender = mapper
    }

    companion object {
        /** The extras' keys of a message without a processor: its argument and its value. */
        val ARGUMENT_KEY: BundleKey<Any> = typedKetKet("argument".hashCode(), null, Any::class.java)
        /**
         * Both key ids are the String.hashCode of the name, which Java defines exactly, so the
         * same name always gives the same id.
         */
        val VALUE_KEY: BundleKey<Any> = typedKetKet("value".hashCode(), null, Any::class.java)

        val EXTRAS: BundleKey<PersistableBundle> = typedKetKet(extrasKeyId, null, PersistableBundle::class.java)
        val REQUEST: BundleKey<PersistableBundle> = typedKetKet(extraBundleKeyId, null, PersistableBundle::class.java)
        val RECORD: BundleKey<PersistableBundle> = typedKetKet(recordBundleKeyId, null, PersistableBundle::class.java)
        val POS_DATA: BundleKey<PersistableBundle> = typedKetKet(posDataKeyId, null, PersistableBundle::class.java)
    }
}

/** The message factory of the connection and of each action type. */
internal typealias MessageBuilderFactory<A> = MessageBuilder.Factory<A>

/** What the connection sends failures with: the failure mapper ([FailureMapper.toBundle]/[FailureMapper.fromBundle]). */
typealias MessageSender = FailureMapper
