/*
 * Runs a request handler's onRequest and records the outcome in the same way as the
 * caller-callback task. A disposed Disposable2 target only logs a warning and returns. Otherwise
 * the callback id is marked pending on the owner for the length of the call. A throw becomes
 * CallbackDispatcher.pending, and the finally block drains it into a CallbackRecord. The owner
 * gets that record and loses the id, the holder's execStats gets the record too, and the failure
 * and its handled flag go to reportFailure.
 */
package app.request

import android.util.Log
import app.timing.Disposable2
import io.renbeza.client.RequestHandlerOnRequest

class HandlerExecuteTask(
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

        // Taken before onRequest, so the record stores when the handler started.
        val timeStamp = System.currentTimeMillis()
        try {
            handler.onRequest(request)
        } catch (t: Throwable) {
            // callback throw, set it out-of-band to be handled from req stats
            CallbackDispatcher.pending = Pair(t, false)
        } finally {
            // take the pending failure and whether it was handled
            val (pendingFailure, handled) = CallbackDispatcher.takePending()
            // The record also carries whether the client was resumed and whether this dispatch was
            // forced, both read at the time the record is built.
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
