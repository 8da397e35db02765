/*
 * Builds protocol messages, converts them to android Messages and reads them back, keeping state
 * that every message it handles shares. newMessage draws a fresh sequence number, and replyMessage
 * reuses the request's number with the reply bit set. Both pass their data through toSections,
 * which records each section key so format can later describe what was written. toMessage flattens
 * header values and sections into one bundle, and fromMessage splits them apart again by the
 * header prefix, so the two must stay in step. The current protocol starts as the highest
 * supported one and changes only through use.
 */
package app.messaging

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.PersistableBundle
import app.codec.BundleCodec.packPosition
import app.codec.BundleCodec.unpackPosition
import app.codec.BundleCollection
import app.codec.BundleKey
import app.codec.MessageId
import app.codec.MessageSpec
import app.codec.Options
import app.codec.ProtocolMessage
import app.codec.ProtocolSet
import app.codec.ProtocolVersion
import app.codec.ResultMessage
import app.codec.SequenceId
import app.codec.TaskKey
import app.codec.VersionInfo
import app.codec.BundleCodec
import app.codec.getValue
import app.constants.extraBundleKeyId
import app.constants.extrasKeyId
import app.constants.posDataKeyId
import app.constants.recordBundleKeyId
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

/**
 * The [ProtocolSet] every connection uses: turns [ProtocolMessage]s into [Message]s and back.
 *
 * Layout of one android [Message] (both sides, the SDK and the payment app, use this codec):
 * - `what`: the message id, packed by [BundleCodec.packPosition] (identifier << 8 | module);
 * - `arg1`: the sequence number; `arg2`: [FLAG_REPLY] when the message answers the request with the
 *   same sequence number, [FLAG_EXPECTS_REPLY] when the sender waits for an answer;
 * - `replyTo`: the sender's own messenger, where answers go;
 * - `data`: one [PersistableBundle] under [KEY_MESSAGE] holding the protocol version
 *   ([KEY_MAJOR], [KEY_MINOR]), the tag ([KEY_TAG]), the sender's name ([KEY_SENDER]), a status
 *   ([KEY_STATUS]) and every data section of the message under its own [BundleKey.key] (a
 *   PersistableBundle each, e.g. the extras, the record (failure) bundle, the POS data).
 */
class DefaultMessageCodec(
    val versionNumber: Int,
    override val name: String,
    override val options: MessageSpec,
    protocols: Set<ProtocolVersion>?
) : ProtocolSet {

    /**
     * Sorted highest first, so first() gives the initial current version; for versions 3 and 5 the
     * list is [5, 3]. With no set given, it holds the spec's version or one built from
     * versionNumber. A given set must not be empty, since first() would throw.
     */
    private val supported: List<ProtocolVersion> =
        (protocols ?: setOf(options.version ?: ProtocolVersion(versionNumber))).sortedDescending()

    /** The data sections this codec has written, for [format]. */
    private val sections: MutableSet<BundleKey<PersistableBundle>> =
        Collections.synchronizedSet(LinkedHashSet())

    /**
     * incrementAndGet makes the first number 1 and keeps numbers unique across threads until it
     * wraps past Int.MAX_VALUE.
     */
    private val sequence = AtomicInteger()

    /**
     * Volatile, so a version set by use on one thread is seen by messages built or read on
     * another.
     */
    @Volatile
    private var current: ProtocolVersion = supported.first()

    override fun getProtocols(): List<ProtocolVersion> = supported

    override val protocol: ProtocolVersion get() = current

    /**
     * Any version is taken here, with no supports check.
     */
    override fun use(protocol: ProtocolVersion) {
        current = protocol
    }

    override fun supports(protocol: ProtocolVersion): Boolean = supported.contains(protocol)

    override fun version(protocol: ProtocolVersion): VersionInfo = VersionInfo(name, versionNumber, protocol)

    override fun getDescription(): String = "$name/$versionNumber $supported @$current"

    /**
     * Returns null for an unsupported protocol or before any section has been written; the
     * collection's format is always versionNumber, whatever protocol is asked for.
     */
    override fun format(protocol: ProtocolVersion): BundleCollection? {
        if (!supports(protocol)) return null
        val keys = synchronized(sections) { LinkedHashSet(sections) }
        val primary = keys.firstOrNull() ?: return null
        return object : BundleCollection {
            override val primary: BundleKey<PersistableBundle> = primary
            override val format: Int = versionNumber
            override fun bundles(): Set<BundleKey<PersistableBundle>> = keys
        }
    }

    /**
     * Each new message takes the next sequence number and has no reply bit, status 0 and no reply
     * messenger; it uses the codec name as tag when none is given.
     */
    override fun newMessage(
        id: MessageId,
        data: Map<BundleKey<PersistableBundle>, PersistableBundle>,
        protocol: ProtocolVersion,
        tag: String?
    ): ProtocolMessage = BundleMessage(id, SequenceId(sequence.incrementAndGet(), false), protocol,
        tag ?: name, name, 0, false, toSections(data), null, options.getOptionsFor(id))

    /**
     * Reuses the request's id and sequence number with the reply bit set, so the other side can
     * pair the answer with its request; no new number is drawn.
     */
    override fun replyMessage(
        message: ProtocolMessage,
        reply: Map<BundleKey<PersistableBundle>, PersistableBundle>,
        protocol: ProtocolVersion,
        tag: String
    ): ProtocolMessage = BundleMessage(message.id, SequenceId(message.header.sequence, true), protocol,
        tag, name, 0, false, toSections(reply), null, options.getOptionsFor(message.id))

    override fun toMessage(message: ProtocolMessage, from: Messenger?): Message {
        val bundle = PersistableBundle()
        bundle.putInt(KEY_MAJOR, message.protocol.major)
        bundle.putInt(KEY_MINOR, message.protocol.minor)
        bundle.putString(KEY_TAG, message.tag)
        bundle.putString(KEY_SENDER, message.sender)
        bundle.putInt(KEY_STATUS, message.status)
        val data = (message as? BundleMessage)?.sections
        // Only a BundleMessage carries sections; any other ProtocolMessage is sent with header
        // values alone.
        data?.keySet()?.forEach { key -> bundle.putPersistableBundle(key, data.getPersistableBundle(key)) }

        val msg = Message.obtain()
        msg.what = message.id.packPosition()
        msg.arg1 = message.header.sequence
        // Both bits can be set together: a reply that awaits an answer gets arg2 = 3.
        msg.arg2 = (if (message.header.reply) FLAG_REPLY else 0) or
                (if ((message as? BundleMessage)?.expectsReply == true) FLAG_EXPECTS_REPLY else 0)
        msg.replyTo = from
        // Message.data must be a Bundle, so the PersistableBundle goes inside it as a Parcelable.
        msg.data = Bundle().apply { putParcelable(KEY_MESSAGE, bundle) }
        return msg
    }

    override fun fromMessage(msg: Message): ProtocolMessage {
        val id = msg.what.unpackPosition()
        val data = msg.data
        // The class loader is set before getParcelable so that the PersistableBundle can be
        // unparcelled.
        data.classLoader = PersistableBundle::class.java.classLoader
        @Suppress("DEPRECATION")
        val bundle = data.getParcelable<PersistableBundle>(KEY_MESSAGE)
        val header = SequenceId(msg.arg1, (msg.arg2 and FLAG_REPLY) != 0)
        // A message without the message bundle is not of this codec: it is kept, flagged as an error.
        if (bundle == null)
            // Such a message has status -1, the errors flag, no sections and the codec's current
            // protocol.
            return BundleMessage(id, header, current, name, "", -1, true, PersistableBundle(), msg.replyTo,
                options.getOptionsFor(id))
        val protocol = ProtocolVersion(bundle.getInt(KEY_MINOR, current.minor), bundle.getInt(KEY_MAJOR, current.major))
        val sections = PersistableBundle()
        // Keys starting with the header prefix are header values, and every other key that holds a
        // bundle becomes a section, so a section key beginning with ~ would be lost here.
        bundle.keySet().filter { !it.startsWith(HEADER_PREFIX) }.forEach { key ->
            bundle.getPersistableBundle(key)?.let { sections.putPersistableBundle(key, it) }
        }
        // Missing header values fall back to the codec name for the tag, an empty sender and
        // status 0; the expects-reply bit comes from arg2.
        return BundleMessage(id, header, protocol, bundle.getString(KEY_TAG) ?: name,
            bundle.getString(KEY_SENDER) ?: "", bundle.getInt(KEY_STATUS, 0), false, sections, msg.replyTo,
            options.getOptionsFor(id), (msg.arg2 and FLAG_EXPECTS_REPLY) != 0)
    }

    /**
     * Each section is stored under its key's string key, and the key is added to the codec's set
     * as a side effect, which is what format later lists.
     */
    private fun toSections(data: Map<BundleKey<PersistableBundle>, PersistableBundle>): PersistableBundle {
        val sections = PersistableBundle()
        data.forEach { (key, value) ->
            sections.putPersistableBundle(key.key, value)
            this.sections.add(key)
        }
        return sections
    }

    override fun toString(): String = getDescription()

    /**
     * One message of this codec; its data sections are kept as one bundle (section key -> bundle).
     */
    class BundleMessage(
        override val id: MessageId,
        override val header: SequenceId,
        override val protocol: ProtocolVersion,
        override val tag: String,
        override val sender: String,
        override val status: Int,
        /** true when the android message could not be read as a message of this codec */
        val errors: Boolean,
        val sections: PersistableBundle,
        private val replyMessenger: Messenger?,
        options: Options?,
        /** the sender waits for an answer to this message */
        var expectsReply: Boolean = false
    ) : ResultMessage {

        override val name: String get() = "$id$header"

        override val session: Options = options ?: Options()

        // Reading replyTo throws IllegalStateException when no messenger came with the message.
        override val replyTo: Messenger
            get() = replyMessenger ?: throw IllegalStateException("no reply messenger: $this")

        /** Where answers to this message go: null for a message built on this side. */
        val replyToOrNull: Messenger? get() = replyMessenger

        override fun getData(key: BundleKey<PersistableBundle>?): PersistableBundle? =
            key?.let { sections.getPersistableBundle(it.key) }

        override fun <T> getTyped(key: BundleKey<PersistableBundle>, subKey: BundleKey<T>): T? =
            getData(key)?.getValue(subKey)

        /** The request this message belongs to, as the request section carries it (see [REQUEST_KEY]). */
        override val requestId: TaskKey
            get() = BundleCodec.readTask(sections.getPersistableBundle(REQUEST_KEY), protocol)
                ?: TaskKey(sender, id, "${header.sequence}", "$id$header", created = null)

        // Never null: an absent POS data section reads as a new empty bundle.
        override val posData: PersistableBundle
            get() = sections.getPersistableBundle(POS_DATA_KEY) ?: PersistableBundle()

        override val extras: PersistableBundle?
            get() = sections.getPersistableBundle(EXTRAS_KEY)

        override val data: PersistableBundle? get() = extras

        override val sdkPayload: PersistableBundle? get() = sections.getPersistableBundle(RECORD_KEY)

        // An empty record bundle does not count as an error; only the read-failure flag or a
        // record with entries does.
        override val error: Boolean
            get() = errors || (sections.getPersistableBundle(RECORD_KEY)?.isEmpty == false)

        override fun toString(): String = "$id$header@$protocol"
    }

    companion object {
        const val KEY_MESSAGE = "renbeza.message"
        /**
         * Every header key starts with this prefix, which is how fromMessage tells header values
         * from sections.
         */
        private const val HEADER_PREFIX = "~"
        const val KEY_MAJOR = "~major"
        const val KEY_MINOR = "~minor"
        const val KEY_TAG = "~tag"
        const val KEY_SENDER = "~sender"
        const val KEY_STATUS = "~status"

        /**
         * The flags are distinct bits, so both fit in arg2 and are tested with and.
         */
        const val FLAG_REPLY = 1
        const val FLAG_EXPECTS_REPLY = 2

        /**
         * The section keys the message itself reads, as the message tables name them (BundleAccessors):
         * the extras (the header), the extra bundle (the request's task key, written by
         * [BundleCodec.writeItem]), the record bundle (a failure) and the POS data.
         */
        val EXTRAS_KEY = extrasKeyId.toString()
        val REQUEST_KEY = extraBundleKeyId.toString()
        val RECORD_KEY = recordBundleKeyId.toString()
        val POS_DATA_KEY = posDataKeyId.toString()
    }
}
