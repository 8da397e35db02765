package app.request

import io.renbeza.client.RequestState

/** Matches entries with the same manager as [request] whose state is not past [RequestState.COMPLETED]. */
internal class MatchingRequestFilter(private val request: Request2) : (RequestEntry, Int) -> Int {

    /**
     * Returns 1 for a match and 0 otherwise; flags are not read.
     */
    override fun invoke(entry: RequestEntry, flags: Int): Int {
        if (entry.requestRefObject.manager != request.requestId.manager) return 0
        // Compares by enum order, so any state declared after COMPLETED is excluded.
        if (entry.state > RequestState.COMPLETED) return 0
        return 1
    }

}
