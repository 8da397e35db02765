/*
 * Delivers a failure to a FailureHandler supplied at construction, together with this task's
 * request and manager. Before delivery the task drops out with a warning if the target is a
 * disposed Disposable2. Otherwise it registers the request code on the owner, runs the handler,
 * and stashes any throwable with CallbackDispatcher. Afterwards, on each non-disposed path, the
 * pending pair is taken back into a CallbackRecord, the code is removed via ClientMap, the record
 * joins execStats and reportFailure is called.
 */
package app.request

import io.renbeza.client.FailureHandler

internal class FailureDispatchTask(
    private val target: Any,
    private val owner: ClientRequest?,
    private val requestCode: Int,
    private val forcedWarn: Boolean,
    private val execStats: ExecStatsHolder?,
    private val description: String,
    private val handler: FailureHandler,
    private val manager: RequestManager<*>,
    private val request: ClientRequest,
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
                // Nothing is marked pending or reported for a disposed target.
                return
            }
        }

        // Skipped without an owner, matching the guarded ClientMap removal below.
        owner?.pendingCallbacks?.add(requestCode)
        // Wall-clock milliseconds at the start of the callback, copied into every CallbackRecord.
        val startNanos = System.currentTimeMillis()

        try {
            // Fails fast if the target is not a ClientRequest
            target as ClientRequest
            // The supplied handler, not the target, receives the failure along with this task's
            // request.
            handler.onFailure(manager, request, failure)
        } catch (ex: Throwable) {
            try {
                // Pairs the throwable with false; what gets recorded is whatever takePending
                // returns next.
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
            // The handler's throwable does not propagate; it is only recorded and reported.
            return
        }

        val ex: Throwable?
        val failureCallback: Boolean
        // On the success path the pending pair is read too, so any throwable already held is
        // recorded.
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
