package app.request

/**
 * Retries the request with [failure] if the manager allows it.
 */
internal class RetryRequestTask2(
    private val request: Request2,
    private val manager: RequestManager<*>,
    private val failure: ActionFailure
) : () -> Unit {

    override fun invoke() {
        // reset = true is passed with the chunkable check, and the same value is used for the
        // retry decision and the restart.
        val retry = request.isChunkable(reset = true)

        if (manager.shouldRetry(request, failure, retry)) {
            manager.restartRequest(request, failure = failure, retry = retry)
        }
    }

}
