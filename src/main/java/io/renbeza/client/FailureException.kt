/*
 * Wraps a Failure, and optionally its Request, in a RuntimeException whose message and cause come
 * from that failure. Lookups, immutability checks and output rendering all delegate to the wrapped
 * failure.
 */
package io.renbeza.client

import app.timing.ExceptionUtil

class FailureException(

    /** Gets the originating client request, or `null` if none. */
    val request: Request?,

    /** Gets the originating client failure. */
    val failure: Failure

) : RuntimeException(failure.message, failure.error), Output {

    private companion object {
        private const val serialVersionUID: Long = 1
    }

    /**
     * The localized message is the failure's failureMessage, not its plain message.
     */
    override fun getLocalizedMessage(): String? = failure.failureMessage

    operator fun <R> get(type: Class<R>): R? = failure.get(type)

    operator fun <T : Throwable> contains(type: Class<T>): Boolean = ExceptionUtil.containsType(
        cause, type
    )

    override fun immutable() = failure.immutable()

    override fun <T> toOutput(type: OutputType<T>): T = failure.toOutput(type, null, null, null)

    override fun <T> toOutput(type: OutputType<T>, index: Int?): T = failure.toOutput(type, index, null, null)

    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T = failure.toOutput(type, index, logLevel, tag)

    override fun toString(): String {
        val baseFailureCode = "${failure.code}.${failure.detailedCode}"
        val msg = message.orEmpty()
        // Adds a "code.detailedCode - " prefix unless the message already contains it; for
        // example, code 5 with no detailed code gives "5.null - ".
        val sep = if (msg.contains(baseFailureCode, ignoreCase = true) ) "" else "$baseFailureCode - "
        return "${FailureException::class.java.name}: $sep${message}"
    }

}
