/*
 * Dispatches a failure to a FailureAwareAction along with the request's capabilities, and forwards
 * it to the manager's result processing when the action accepts it. A disposed Disposable2 target
 * is skipped with only a warning. Otherwise the request code is added to the owner's pending
 * callbacks, the action runs, and any throwable is stashed with CallbackDispatcher. Each path past
 * the disposal check reads the pending pair, builds a CallbackRecord, removes the code from the
 * owner's ClientMap entry, appends to execStats and calls reportFailure.
 */
package app.request

private class CapabilityDispatchTask(
    private val target: Any,
    private val owner: ClientRequest?,
    private val requestCode: Int,
    private val forcedWarn: Boolean,
    private val execStats: ExecStatsHolder?,
    private val description: String,
    private val action: FailureAwareAction,
    private val manager: RequestManager<*>,
    private val request: ClientRequest,
    private val failure: ActionFailure,
    private val timestamp: Long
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
                // An early return leaves pendingCallbacks, ClientMap and execStats untouched.
                return
            }
        }

        // Tracked only when an owner exists; the ClientMap removal below uses the same null check.
        owner?.pendingCallbacks?.add(requestCode)
        // Milliseconds from System.currentTimeMillis, passed into each CallbackRecord.
        val startNanos = System.currentTimeMillis()

        try {
            // Fails fast if the target is not a ClientRequest
            target as ClientRequest
            // When handleFailure returns true, the failure goes on to manager.processResult with
            // true and the timestamp captured at construction. When it returns false, dispatch
            // ends with only the bookkeeping below. A throw from either call, or from the cast
            // above, lands in the catch.
            if (action.handleFailure(manager, request, failure, request.capabilities)) {
                manager.processResult(failure, true, timestamp)
            }
        } catch (ex: Throwable) {
            try {
                // The throwable is stored with a false flag; the record and report below use the
                // pair that takePending returns.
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
            // The original throwable is swallowed here once it has been recorded and reported.
            return
        }

        val ex: Throwable?
        val failureCallback: Boolean
        // Read even when nothing failed, so the record reflects whatever pair CallbackDispatcher
        // holds.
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
