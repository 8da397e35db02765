/*
 * Runs a FailureAwareAction for a failure that has no request, using explicitly supplied
 * capabilities, and forwards the failure to manager.processResult when the action accepts it. A
 * disposed Disposable2 target is skipped with a warning. Otherwise the request code is added to
 * the owner's pending callbacks, the action runs, and any throwable is stashed with
 * CallbackDispatcher. Each non-disposed path then reads the pending pair into a CallbackRecord,
 * removes the code via ClientMap, appends to execStats and calls reportFailure.
 */
package app.request

private class ProcessResultTask(
    private val target: Any,
    private val owner: ClientRequest?,
    private val requestCode: Int,
    private val forcedWarn: Boolean,
    private val execStats: ExecStatsHolder?,
    private val description: String,
    private val failureAction: FailureAwareAction,
    private val manager: RequestManager<*>,
    private val failure: ActionFailure,
    private val capabilities: Capabilities2,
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
                // Returning here skips every step of the bookkeeping below.
                return
            }
        }

        // Tracked only with an owner, as is the ClientMap removal below.
        owner?.pendingCallbacks?.add(requestCode)
        // Wall-clock milliseconds at dispatch start, stored in each record.
        val startNanos = System.currentTimeMillis()

        try {
            // Fails fast if the target is not a FailureAwareAction
            target as FailureAwareAction
            // The call goes to failureAction, not to the cast target, and passes null for the
            // request. A true result sends the failure to processResult with true and the
            // constructor's timestamp; false leaves only the bookkeeping.
            if (failureAction.handleFailure(manager, null, failure, capabilities)) {
                manager.processResult(failure, true, timestamp)
            }
        } catch (ex: Throwable) {
            try {
                // Stores the throwable with a false flag; the record uses whatever takePending
                // returns afterwards.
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
            // The action's throwable is swallowed once it has been recorded and reported.
            return
        }

        val ex: Throwable?
        val failureCallback: Boolean
        // Also read on success, so any throwable held by CallbackDispatcher ends up in the record.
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
