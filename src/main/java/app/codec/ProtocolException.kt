package app.codec

import android.os.PersistableBundle
import app.timing.ExceptionUtil

/**
 * Rejected message data for a [protocol], optionally naming a [key]; the message is the data
 */
class ProtocolException(
    val protocol: ProtocolVersion,
    data: PersistableBundle? = null,
    val key: String? = null,
    cause: Throwable? = null
) : IllegalArgumentException(data?.toString() ?: "no data") {

    /**
     * The cause is attached after construction, since the superclass constructor gets only the
     * message.
     */
    init {
        ExceptionUtil.initCause(this, cause)
    }

    override fun toString(): String {
        // Prefixes the protocol, so failures from different protocols can be told apart.
        return "$protocol: $message"
    }

}
