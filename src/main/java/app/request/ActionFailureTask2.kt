/*
 * Runs one failure callback for a request as a deferred task, handing the ActionFailure to the
 * action held by the target ClientRequest. A disposed target is skipped with a logged warning.
 * Otherwise the request code is marked pending on the owner, the callback runs, and any throwable
 * it raises is stashed with CallbackDispatcher. Every path that runs the callback then reads the
 * stashed pair back, builds a CallbackRecord, removes the code from the owner's ClientMap entry,
 * adds the record to execStats and reports the outcome.
 */
package app.request

internal class ActionFailureTask2(
    private val target: Any,
    private val owner: ClientRequest?,
    private val requestCode: Int,
    private val forcedWarn: Boolean,
    private val execStats: ExecStatsHolder?,
    private val description: String,
    private val manager: RequestManager,
    private val request: ClientRequest,
    private val failure: ActionFailure
): () -> Unit {

    override fun invoke() {
        (target as? Disposable2)?.let {
            if (it.disposed) {
                CallbackDispatcher.getLogger()?.warn(
                    IllegalStateException("!dispatch: $description ~ $target"),
                    "Cannot dispatch, disposed: %s ~ %s",
                    description,
                    target
                )
                // Returning here skips all bookkeeping: no pending code is added, no record is
                // built and reportFailure is not called.
                return
            }
        }

        // With no owner nothing is tracked here, and the ClientMap removal below is skipped as
        // well.
        owner?.pendingCallbacks?.add(requestCode)
        // Wall-clock start time in milliseconds, stored in every CallbackRecord built below.
        val startNanos = System.currentTimeMillis()

        try {
            (target as ClientRequest).action.onFailure(manager, request, failure)
        } catch (ex: Throwable) {
            try {
                // The throwable is handed to CallbackDispatcher paired with false; the record
                // below is built from whatever takePending then returns.
                CallbackDispatcher.setPending(Pair(ex, false))
            } catch (ex: Throwable) {
                val pending: Throwable?
                val failureCallback: Boolean
                CallbackDispatcher.takePending().let {
                    pending = it.first
                    failureCallback = it.second
                }
                val stats = CallbackRecord(
                    requestCode,
                    startNanos,
                    "exec",
                    CallbackDispatcher.isClientResumed,
                    forcedWarn,
                    pending
                )

                if (owner != null) {
                    ClientMap.forRequest(owner, stats).remove(requestCode)
                }

                execStats?.execStats?.add(stats)
                CallbackDispatcher.reportFailure(requestCode, pending, failureCallback)
                throw ex
            }

            val pending: Throwable?
            val failureCallback: Boolean
            CallbackDispatcher.takePending().let {
                pending = it.first
                failureCallback = it.second
            }

            val stats = CallbackRecord(
                requestCode,
                startNanos,
                "exec",
                CallbackDispatcher.isClientResumed,
                forcedWarn,
                pending
            )

            if (owner != null) {
                ClientMap.forRequest(owner, stats).remove(requestCode)
            }

            execStats?.execStats?.add(stats)
            CallbackDispatcher.reportFailure(requestCode, pending, failureCallback)
            // The callback's throwable is not rethrown; it reaches others only through the record
            // and reportFailure.
            return
        }

        val ex: Throwable?
        val failureCallback: Boolean
        // On success the pending pair is still read, so the record carries whatever throwable
        // CallbackDispatcher holds at this point.
        CallbackDispatcher.takePending().let {
            ex = it.first
            failureCallback = it.second
        }
        val stats = CallbackRecord(
            requestCode,
            startNanos,
            "exec",
            CallbackDispatcher.isClientResumed,
            forcedWarn,
            ex
        )

        if (owner != null) {
            ClientMap.forRequest(owner, stats).remove(requestCode)
        }

        execStats?.execStats?.add(stats)
        CallbackDispatcher.reportFailure(requestCode, ex, failureCallback)
    }

}
