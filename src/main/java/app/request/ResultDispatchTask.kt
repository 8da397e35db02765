/*
 * Runs a listener's onResult callback with the result and failure passed through unchanged. The
 * call is skipped with a warning if the target is disposed. Otherwise the callback id is held as
 * pending on the owner while the call is timed. In the finally block, any parked error becomes
 * part of an exec-phase CallbackStat2 that is recorded and reported.
 */
package app.request

import io.renbeza.client.MustRemainInBackground

/** Dispatches onResult to a callback. */
internal class ResultDispatchTask(
    private val target: Any?,
    private val owner: Request2?,
    private val callbackId: Int,
    private val forced: Boolean,
    private val statsHolder: ExecStatsHolder?,
    private val name: String,
    private val listener: MustRemainInBackground<Any?>,
    private val request: Request2,
    private val result: Any?,
    private val failure: ActionFailure?
) : () -> Unit {

    override fun invoke() {
        // The skip applies only to a Disposable2 target; a null or non-disposable target still
        // dispatches.
        if ((target as? Disposable2)?.disposed == true) {
            CallbackDispatcher.logger?.apply {
                w { IllegalStateException("!dispatch: $name ~ $target").msg("Cannot dispatch, disposed: %s ~ %s", name, target) }
            }
            return
        }

        owner?.pendingCallbacks?.add(callbackId)

        val startedAt = System.currentTimeMillis()

        try {
            listener.onResult(request, result, failure)
        } catch (t: Throwable) {
            // A throwable from the listener is not rethrown but parked with false, and takePending
            // in finally collects it.
            CallbackDispatcher.setPending(t to false)
        } finally {
            val (pError, pAck) = CallbackDispatcher.takePending()

            val stat = CallbackStat2(
                id = callbackId,
                startedAt = startedAt,
                phase = "exec",
                isResumed = CallbackDispatcher.isClientResumed,
                isForced = forced,
                error = pError
            )

            // Undoes the pending mark added before the call. This runs whether the callback
            // returned or threw.
            owner?.let { ClientMap.attachAndGet(it, stat).remove(callbackId) }
            statsHolder?.execStats?.record(stat)

            CallbackDispatcher.reportFailure(callbackId, pError, pAck)
        }
    }

}
