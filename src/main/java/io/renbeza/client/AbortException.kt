/*
 * Cancellation carrying a detailed code and an optional reason, joined as "code - reason" in the
 * message. The cause is attached through ExceptionUtil, and contains searches that cause by type.
 */
package io.renbeza.client

import app.timing.ExceptionUtil
import java.util.concurrent.CancellationException

class AbortException(
    val detailedCode: Int,
    val reason: String? = null,
    cause: Throwable? = null
) : CancellationException("$detailedCode - $reason") {

    init {
        ExceptionUtil.initCause(this, cause)
    }

    fun <T : Throwable> contains(type: Class<T>): Boolean {
        return ExceptionUtil.containsType(cause, type)
    }

    companion object {
        @java.lang.Deprecated
        const val VERSION = 1L
    }

}
