/*
 * Runtime exception that marks a failure as remote or local, and maps that flag to a Tier.
 */
package app.codec

import app.timing.ExceptionUtil
import io.renbeza.client.Tier
import app.timing.ObjectFormatter

/**
 * Runtime failure that records whether it was [remote].
 */
class RemoteFailure(
    message: String?,
    cause: Throwable? = null,
    val remote: Boolean = false
) : RuntimeException(message ?: "__4e45e476e3a05a73f9b7989cfe5d9867__") {

    init {
        // The cause is attached through ExceptionUtil, not the superclass constructor.
        ExceptionUtil.initCause(this, cause)
    }

    val origin: Tier get() = if (remote) Tier.REMOTE else Tier.LOCAL

    override fun toString(): String = ObjectFormatter.format(this, arrayOf<Any?>(message, remote))
}
