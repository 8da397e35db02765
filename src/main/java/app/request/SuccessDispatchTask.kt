/*
 * Calls an action's onSuccess with the request and result, unless the target is a disposed
 * Disposable2, in which case it only logs a warning. The owner tracks the callback id as pending
 * during the call. Any throwable is parked rather than rethrown. The finally block then records an
 * exec-phase CallbackStat2 and reports the parked error.
 */
package app.request

import io.renbeza.client.Action

/** Dispatches onSuccess to a callback. */
internal class SuccessDispatchTask(
    private val target: Any?,
    private val owner: Request2?,
    private val callbackId: Int,
    private val forced: Boolean,
    private val statsHolder: ExecStatsHolder?,
    private val name: String,
    private val action: Action<Any?>,
    private val request: Request2,
    private val result: Any?
) : () -> Unit {

    override fun invoke() {
        if ((target as? Disposable2)?.disposed == true) {
            CallbackDispatcher.logger?.apply {
                w { IllegalStateException("!dispatch: $name ~ $target").msg("Cannot dispatch, disposed: %s ~ %s", name, target) }
            }
            return
        }

        owner?.pendingCallbacks?.add(callbackId)

        val startedAt = System.currentTimeMillis()

        try {
            // Failures from onSuccess surface only through the pending pair taken below.
            action.onSuccess(request, result)
        } catch (t: Throwable) {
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

            // Removes the callback id from the owner's pending set even when onSuccess threw.
            owner?.let { ClientMap.attachAndGet(it, stat).remove(callbackId) }
            statsHolder?.execStats?.record(stat)

            CallbackDispatcher.reportFailure(callbackId, pError, pAck)
        }
    }

}
