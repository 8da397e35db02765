package app.codec

import android.os.Message
import android.os.Messenger
import android.os.PersistableBundle
import app.messaging.DefaultMessageCodec
import app.timing.Named

/**
 * A named set of [ProtocolVersion]s that converts [ProtocolMessage]s
 */
interface ProtocolSet : Named, Iterable<ProtocolVersion> {
    override val name: String

    /**
     * Iteration follows the order of getProtocols().
     */
    override fun iterator(): Iterator<ProtocolVersion> = getProtocols().iterator()

    fun getProtocols(): List<ProtocolVersion>

    val options: MessageSpec

    /**
     * @param message the message to convert
     * @param from the [Messenger] the message is sent from
     * @return a [Message] for [message]
     */
    fun toMessage(message: ProtocolMessage, from: Messenger?): Message

    /**
     * @param msg an instance of [Message]
     * @return a [ProtocolMessage] instance from the message
     */
    fun fromMessage(msg: Message): ProtocolMessage

    /**
     * Generate a reply to an associated request message
     */
    fun replyMessage(
        message: ProtocolMessage,
        reply: Map<BundleKey<PersistableBundle>, PersistableBundle>,
        protocol: ProtocolVersion = message.protocol,
        tag: String = message.tag
    ): ProtocolMessage

    /**
     * With no protocol given, the current protocol from use() applies.
     */
    fun newMessage(
        id: MessageId,
        data: Map<BundleKey<PersistableBundle>, PersistableBundle>,
        protocol: ProtocolVersion = this.protocol,
        tag: String? = null
    ): ProtocolMessage

    /**
     * @param protocol the target protocol
     * @return true if the protocol is supported
     */
    fun supports(protocol: ProtocolVersion): Boolean

    /**
     * @param protocol the target protocol
     * @return the bundle keys of the given protocol
     */
    fun format(protocol: ProtocolVersion = this.protocol): BundleCollection?

    /**
     * The current protocol, used where none is given
     */
    val protocol: ProtocolVersion

    /**
     * Sets the protocol to use
     */
    fun use(protocol: ProtocolVersion)

    /**
     * @param protocol the associated protocol version code
     * @return the version of the current or given protocol
     */
    fun version(protocol: ProtocolVersion = this.protocol): VersionInfo

    fun getDescription(): String

    companion object Factory {

        /**
         * Maps each integer to a ProtocolVersion; duplicate codes collapse when turned into a set.
         */
        fun create(
            version: Int = 1,
            name: String,
            protocols: Collection<Int>,
            options: MessageSpec
        ): ProtocolSet {
            return create(
                version = version,
                name = name,
                options = options,
                protocols = protocols.map(::ProtocolVersion).toSet()
            )
        }

        /**
         * Create a [ProtocolSet] with the associated options
         */
        fun create(
            version: Int = 1,
            name: String,
            options: MessageSpec
        ): ProtocolSet {
            // A null protocol set is passed on to DefaultMessageCodec unchanged.
            return create(
                protocols = null,
                version = version,
                name = name,
                options = options
            )
        }

        fun create(
            version: Int = 1,
            name: String,
            options: MessageSpec,
            protocols: Set<ProtocolVersion>?
        ): ProtocolSet {
            // Every overload ends here, so all sets are built as DefaultMessageCodec.
            return DefaultMessageCodec(version, name, options, protocols)
        }

    }
}
