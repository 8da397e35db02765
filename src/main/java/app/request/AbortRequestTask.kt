package app.request

import io.renbeza.client.RequestState

/**
 * Aborts the request if it is not final and still abortable, then schedules [RetryRequestTask2];
 * otherwise schedules [DisposeRequestTask].
 *
 * @returns `true` if the request has been aborted; otherwise `false`.
 */
internal class AbortRequestTask(
    private val request: Request2,
    private val manager: RequestManager<*>,
    private val failure: ActionFailure?
) : () -> Boolean {

    override operator fun invoke(): Boolean {
        // A null failure or a final request skips the abort and goes straight to disposal.
        if (failure != null && !request.isFinalRequestState()) {
            val requestId = request.id
            val state = manager.store.state
            val entry = state.records[requestId]

            // A missing record still allows the abort, but the id must be registered as abortable.
            if ((entry == null || entry.lastState?.final != true) && state.abortable.containsKey(requestId)) {
                manager.updateRequestState(request, newState = RequestState.ABORTED)
                manager.log.apply {
                    i { msg("Abort successful: %s -> (%d, %s)", request, failure.detailedCode, failure.message) }
                }
                // The retry is only scheduled after the state is ABORTED, so it sees the aborted
                // request.
                manager.scheduleRequest(request, 320, RetryRequestTask2(request, manager, failure))
                return true
            }
        }

        if (failure != null) {
            manager.log.delegate.vat(5, "Abort unsuccessful: %s -> (%d, %s)", request, failure.detailedCode, failure.message)
        }
        // Every path that does not abort disposes the request; a failed abort is logged only when
        // a failure was given.
        manager.scheduleRequest(request, 320, DisposeRequestTask(manager, request))
        return false
    }

}
