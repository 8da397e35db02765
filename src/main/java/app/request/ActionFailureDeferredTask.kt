/*
 * Delivers a stored failure to an Action subject's onFailure and records the run. A disposed
 * subject is logged and skipped. Otherwise the code is added to the request's pendingCallbacks and
 * the start time is taken. On every exit path the dispatcher's pending pair, the resumed flag and
 * the cached flag go into a CallbackStat2, which is attached to the request, recorded in execStats
 * and reported together with the code.
 */
package app.request

import io.renbeza.client.Action

class ActionFailureDeferredTask(
    private val subject: Any,
    private val request: Request2?,
    private val code: Int,
    private val cached: Boolean,
    private val statsHolder: ExecStatsHolder?,
    private val description: String,
    private val manager: RequestManager<*>,
    private val failure: ActionFailure
) : () -> Unit {
        override fun invoke() {
            // Checked before any bookkeeping, so nothing is added to pendingCallbacks for a
            // disposed subject.
            if (subject is Disposable && subject.disposed) {
                CallbackDispatcher.logVerbose(IllegalStateException("!dispatch: $description ~ $subject"), "Cannot dispatch, disposed: %s ~ %s", description, subject)
                return
            }
            request?.pendingCallbacks?.add(code)
            val startTs = System.currentTimeMillis()
            // A subject that is not an Action fails the cast and goes through the same catch path
            // as a throwing onFailure; no request is passed, only null.
            try {
                (subject as Action<Any>).onFailure(manager, null, failure)
            } catch (e: Throwable) {
                try {
                    // Parks the throwable in CallbackDispatcher paired with false, so the stat
                    // built below can use what takePending returns.
                    CallbackDispatcher.setPending(CallbackDispatcher, Pair(e, false))
                } catch (t: Throwable) {
                    // A failure in setPending still gets a stat and a report, and the setPending
                    // throwable propagates to the caller.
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
                // Only this path swallows the callback's exception, returning after the report
                // instead of rethrowing.
                var pendingPair = CallbackDispatcher.takePending()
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
