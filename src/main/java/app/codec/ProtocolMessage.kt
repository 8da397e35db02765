package app.codec

import android.os.Messenger
import android.os.PersistableBundle
import app.timing.Named

interface ProtocolMessage : Named {

    /** the id of this message */
    val id: MessageId

    override val name: String

    val requestId: TaskKey

    val posData: PersistableBundle?

    /**
     * data stored under [key]
     */
    fun getData(key: BundleKey<PersistableBundle>?): PersistableBundle?

    fun <T> getTyped(key: BundleKey<PersistableBundle>, subKey: BundleKey<T>): T?

    /**
     * The data section of this message under this key (as [getData]).
     */
    fun BundleKey<PersistableBundle>.value(): PersistableBundle? = getData(this)

    val protocol: ProtocolVersion
    val tag: String
    val extras: PersistableBundle?

    val header: SequenceId
    val sender: String?

    val replyTo: Messenger

    val status: Int

    /**
     * true if this message has errored
     */
    val error: Boolean

    /**
     * Validity depends only on the header's reply flag.
     */
    fun isValid(): Boolean = header.reply

    val session: Options

    companion object {

        /** bit flag values */
        const val FLAG_NONE = 0x0000

        const val FLAG_FIRST = 0x0001

        const val FLAG_SECOND = 0x0002

        const val FLAG_THIRD = 0x0004

        const val FLAG_FOURTH = 0x0008

        const val FLAG_FIFTH = 0x0010
    }
}
