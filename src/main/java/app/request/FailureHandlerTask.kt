/*
 * Treats the target itself as a FailureHandler and calls it with the manager and failure but no
 * request. A disposed Disposable2 target is logged and skipped. Otherwise the request code is
 * registered on the owner, the handler runs, and any throwable is stashed with CallbackDispatcher.
 * After the handler, each path reads the pending pair, records a CallbackRecord, removes the code
 * from the owner's ClientMap entry, appends to execStats and calls reportFailure.
 */
package app.request

import io.renbeza.client.FailureHandler

internal class FailureHandlerTask(
    private val target: Any,
    private val owner: ClientRequest?,
    private val requestCode: Int,
    private val forcedWarn: Boolean,
    private val execStats: ExecStatsHolder?,
    private val description: String,
    private val manager: RequestManager<*>,
    private val failure: ActionFailure
) : () -> Unit {

    override fun invoke() {
        (target as? Disposable2)?.let {
            if (it.disposed) {
                CallbackDispatcher.getLogger()?.warn(
                    IllegalStateException("!dispatch: $description ~ $target"),
                    "Cannot dispatch, disposed: %s ~ %s",
                    description,
                    target
                )
                // No pending code, record or report is produced for a disposed target.
                return
            }
        }

        // Only done with an owner; the ClientMap removal below is guarded the same way.
        owner?.pendingCallbacks?.add(requestCode)
        // Milliseconds from System.currentTimeMillis, kept for the CallbackRecord.
        val startNanos = System.currentTimeMillis()

        try {
            (target as FailureHandler).onFailure(manager, null, failure)
        } catch (ex: Throwable) {
            try {
                // Stored with a false flag; the record below uses whatever pair takePending then
                // yields.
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
            // The handler's throwable ends here after recording and reporting; it is not rethrown.
            return
        }

        val ex: Throwable?
        val failureCallback: Boolean
        // Read on success as well, so the record carries any throwable CallbackDispatcher still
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
