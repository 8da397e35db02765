/*
 * Dispatches a request to a handler's onRequest unless the target is a disposed Disposable2, in
 * which case it only warns through the dispatcher logger. While the handler runs, the owner lists
 * the callback id as pending. Any throw is moved into CallbackDispatcher.pending rather than
 * rethrown. Once the call ends, the pending failure is taken, wrapped in a CallbackRecord with the
 * start time, and attached to the owner, which also clears the id. The record is then added to the
 * holder's execStats, and the failure is reported.
 */
package app.request

import android.util.Log
import io.renbeza.client.RequestHandlerOnRequest

class RequestHandlerDispatchTask(
    private val target: Any?,
    private val owner: ClientRequest?,
    private val callbackId: Int,
    private val wasForced: Boolean,
    private val holder: DumpableHandler?,
    private val label: String,
    private val handler: RequestHandlerOnRequest,
    private val request: ClientRequest
) : () -> Unit {

    override fun invoke() {
        execute()
    }

    fun execute() {
        // does not dispatch if receiver target is disposed
        if (target is Disposable2 && (target as Disposable2).disposed) {
            // logged only to the callback dispatcher
            CallbackDispatcher.logger?.let { log ->
                if (log.isEnabled(Log.WARN)) {
                    log.newVerboseThrowableMessage(
                        IllegalStateException("!dispatch: $label ~ $target"),
                        "Cannot dispatch, disposed: %s ~ %s",
                        label,
                        target
                    )?.let {
                        log.logVerboseTagged(
                            log.tag,
                            Log.WARN,
                            it
                        )
                    }
                }
            }
            return
        }

        // pend callback in request queue
        owner?.pendingCallbacks?.add(callbackId)
        // Stamped before the call, so the record reflects when dispatch began.
        val timeStamp = System.currentTimeMillis()

        try {
            handler.onRequest(request)
        } catch (t: Throwable) {
            // callback throw, set it out-of-band to be handled from req stats
            CallbackDispatcher.pending = Pair(t, false)
        } finally {
            // take the pending failure and whether it was handled
            val (pendingFailure, handled) = CallbackDispatcher.takePending()
            // Built in finally, so a handler that throws still gets its own record and report, and
            // its id is still removed from the owner.
            val record =
                CallbackRecord(
                    callbackId,
                    timeStamp,
                    "exec",
                    CallbackDispatcher.isClientResumed,
                    wasForced,
                    pendingFailure
                )
            owner?.run {
                DequeHelper.attachAndGet(this, record)
                    .remove(callbackId)
            }
            holder?.execStats?.add(record)
            CallbackDispatcher.reportFailure(callbackId, pendingFailure, handled)
        }

    }

}
