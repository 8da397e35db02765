/*
 * Moves an unfinished request to a terminal state via the manager, or retries a finished one when
 * asked.
 */
package app.request

import io.renbeza.client.RequestState

private class StateCheckTask(
    private val request: ClientRequest,
    private val manager: RequestManager<*>,
    private val retry: Boolean,
    private val failure: ActionFailure
) : () -> PendingRequest<*>? {

    override fun invoke(): PendingRequest<*>? {
        val state = request.state

        if (!state.final) {
            // A request still in CREATED becomes NOT_PROCESSED, and any other non-final state
            // becomes FAILED; the transition's result is returned.
            return manager.transitionRequest(request, RequestState.FAILED.takeIf { state != RequestState.CREATED } ?: RequestState.NOT_PROCESSED)
        }

        // Reached only for final states; the result is null whether or not a retry is made.
        if (retry) {
            manager.retryRequest(request, failure)
        }

        return null
    }

}
