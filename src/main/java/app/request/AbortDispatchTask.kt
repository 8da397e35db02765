/*
 * Runs a request's abort callback through a RequestHandler and records how the run went. A
 * disposed subject is only logged. Otherwise the code is marked pending on the request and onAbort
 * is called. Each of the three exits then takes the pending failure pair from CallbackDispatcher
 * and builds a CallbackStat2 from it, the start time, the client-resumed flag and the cached flag.
 * That stat is attached to the request, recorded and reported.
 */
package app.request

import io.renbeza.client.RequestHandler

class AbortDispatchTask(
    private val subject: Any,
    private val request: Request2?,
    private val code: Int,
    private val cached: Boolean,
    private val statsHolder: ExecStatsHolder?,
    private val description: String,
    private val handler: RequestHandler,
    private val target: Request2,
    private val failure: ActionFailure?
) : () -> Unit {
        override fun invoke() {
            // Returns before the code is added to pendingCallbacks, so a disposed subject produces
            // no stat and no report.
            if (subject is Disposable && subject.disposed) {
                CallbackDispatcher.logVerbose(IllegalStateException("!dispatch: $description ~ $subject"), "Cannot dispatch, disposed: %s ~ %s", description, subject)
                return
            }
            request?.pendingCallbacks?.add(code)
            val startTs = System.currentTimeMillis()
            try {
                // The cast result is unused: a subject that is not a Request2 throws here and
                // takes the catch path, skipping onAbort.
                subject as Request2
                // The boolean passed to onAbort is true exactly when a failure was supplied.
                handler.onAbort(target, failure != null, failure)
            } catch (e: Throwable) {
                try {
                    // The callback's throwable goes into CallbackDispatcher paired with false,
                    // before any takePending call.
                    CallbackDispatcher.setPending(CallbackDispatcher, Pair(e, false))
                } catch (t: Throwable) {
                    // If setPending itself throws, the stat is still built, recorded and reported
                    // before that second throwable is rethrown.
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
                // Reached only when setPending succeeded; this exit returns normally, so the
                // callback's throwable surfaces only through reportFailure.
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
