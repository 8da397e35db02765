/*
 * Invokes onFailure on an Action subject with a failure and a manager and no request, then records
 * the run. A disposed subject is logged and skipped without further work. Otherwise the code is
 * placed in pendingCallbacks before the call. Each path out then takes the pending pair from
 * CallbackDispatcher, wraps it with the start time and flags in a CallbackStat2, and removes the
 * code from the map attachAndGet returns before recording and reporting.
 */
package app.request

import io.renbeza.client.Action

class ActionFailureTask(
    private val subject: Any,
    private val request: Request2?,
    private val code: Int,
    private val cached: Boolean,
    private val statsHolder: ExecStatsHolder?,
    private val description: String,
    private val manager: RequestManager,
    private val failure: ActionFailure
) : () -> Unit {
    override fun invoke() {
        // An early return here means no pending code, no stat and no report for this dispatch.
        if (subject is Disposable && subject.disposed) {
            CallbackDispatcher.logVerbose(IllegalStateException("!dispatch: $description ~ $subject"), "Cannot dispatch, disposed: %s ~ %s", description, subject)
            return
        }
        request?.pendingCallbacks?.add(code)
        val startTs = System.currentTimeMillis()
        // A ClassCastException from a non-Action subject is handled like any throwable from
        // onFailure.
        try {
            (subject as Action<Any>).onFailure(manager, null, failure)
        } catch (e: Throwable) {
            try {
                // The throwable is stored with false as a pending pair; the takePending calls on
                // each exit read that shared state.
                CallbackDispatcher.setPending(CallbackDispatcher, Pair(e, false))
            } catch (t: Throwable) {
                // If setPending throws, bookkeeping still completes and then that later throwable
                // escapes.
                val taken = CallbackDispatcher.takePending()
                val failureRef = taken.first
                val taskFailure = taken.second
                var stored = CallbackStat2(
                    code,
                    startTs,
                    "exec",
                    CallbackDispatcher.isClientResumed(CallbackDispatcher),
                    cached,
                    failureRef
                )
                if (request != null) {
                    ClientMap.attachAndGet(request, stored).remove(code)
                }
                statsHolder?.execStats?.record(stored)
                CallbackDispatcher.reportFailure(CallbackDispatcher, code, failureRef, taskFailure)
                throw t
            }
            // Normal recovery: the callback's failure is reported but not rethrown.
            val pendingPair = CallbackDispatcher.takePending()
            val failureRef = pendingPair.first
            val taskFailure = pendingPair.second
            var stored = CallbackStat2(
                code,
                startTs,
                "exec",
                CallbackDispatcher.isClientResumed(CallbackDispatcher),
                cached,
                failureRef
            )
            if (request != null) {
                ClientMap.attachAndGet(request, stored).remove(code)
            }
            statsHolder?.execStats?.record(stored)
            CallbackDispatcher.reportFailure(CallbackDispatcher, code, failureRef, taskFailure)
            return
        }
        // Record the execution and report any failure left pending by the callback
        val taken = CallbackDispatcher.takePending()
        val pendingPair = taken
        val failureRef = pendingPair.first
        val taskFailure = pendingPair.second
        var stored = CallbackStat2(
            code,
            startTs,
            "exec",
            CallbackDispatcher.isClientResumed(CallbackDispatcher),
            cached,
            failureRef
        )
        if (request != null) {
            ClientMap.attachAndGet(request, stored).remove(code)
        }
        statsHolder?.execStats?.record(stored)
        CallbackDispatcher.reportFailure(CallbackDispatcher, code, failureRef, taskFailure)
    }

}
