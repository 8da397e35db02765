/*
 * Calls onFailure on the action of a Request2 subject, passing the manager, an optional target
 * request and the failure. It then records the call's outcome. Disposed subjects are logged and
 * dropped. Otherwise the code is tracked in pendingCallbacks. The callback runs with a start time
 * taken beforehand. Whatever happens, CallbackDispatcher's pending pair is taken and folded into a
 * CallbackStat2, which clears the code, lands in execStats and drives reportFailure.
 */
package app.request

class ActionFailureWithArgsTask(
    private val subject: Any,
    private val request: Request2?,
    private val code: Int,
    private val cached: Boolean,
    private val statsHolder: ExecStatsHolder?,
    private val description: String,
    private val manager: RequestManager<*>,
    private val target: Request2?,
    private val failure: ActionFailure
) : () -> Unit {
        override fun invoke() {
            if (subject is Disposable && subject.disposed) {
                // Logged with a fresh IllegalStateException as context; returning here skips the
                // pending mark and all stats.
                CallbackDispatcher.logVerbose(IllegalStateException("!dispatch: $description ~ $subject"), "Cannot dispatch, disposed: %s ~ %s", description, subject)
                return
            }
            request?.pendingCallbacks?.add(code)
            val startTs = System.currentTimeMillis()
            // Unlike the Action-based tasks, the subject must be a Request2 and a possibly null
            // target request is forwarded.
            try {
                (subject as Request2).action.onFailure(manager, target, failure)
            } catch (e: Throwable) {
                try {
                    // Stores the caught throwable with false in CallbackDispatcher ahead of the
                    // takePending below.
                    CallbackDispatcher.setPending(CallbackDispatcher, Pair(e, false))
                } catch (t: Throwable) {
                    // A throwable from setPending still triggers full bookkeeping, then replaces
                    // the callback's exception as the one thrown.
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
                // When setPending succeeds, the callback's exception is absorbed and reported
                // through reportFailure only.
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
