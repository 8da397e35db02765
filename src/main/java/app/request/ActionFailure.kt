package app.request

/**
 * A failure of a client-side action: [code] with its [detailedCode], a message and the error that
 * caused it.
 */
class ActionFailure(
    val code: Int,
    val detailedCode: Int? = null,
    val message: String? = null,
    cause: Throwable? = null,
) {

    val error: Throwable? = cause

    /**
     * The exception that raises this failure, read as "code.detailed - message" (the failure model
     * behind io.renbeza.client.FailureException is not in the build yet).
     */
    fun raise(): RuntimeException = IllegalArgumentException("$code.$detailedCode - $message", error)

}
