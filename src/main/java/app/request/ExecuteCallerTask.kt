/*
 * Runs a caller callback with a request and its failure, and records how the run went. A disposed
 * Disposable2 target stops the run with only a warning. Otherwise the callback id sits in the
 * owner's pendingCallbacks while the callback runs. A throw is parked in
 * CallbackDispatcher.pending. Afterwards the pending failure is taken and turned into a
 * CallbackRecord. That record is attached to the owner, which drops the id, and is added to the
 * holder's execStats, and then the failure is reported.
 */
package app.request

import android.util.Log
import io.renbeza.client.CallerCallback

class ExecuteCallerTask(
    private val target: Any?,
    private val owner: ClientRequest?,
    private val callbackId: Int,
    private val wasForced: Boolean,
    private val holder: DumpableHandler?,
    private val label: String,
    private val callback: CallerCallback,
    private val request: ClientRequest,
    private val failure: ClientFailure?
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

        // The time is read before the callback, so the record holds the start of the run, not its
        // end.
        val timeStamp = System.currentTimeMillis()
        try {
            callback(request, failure)
        } catch (t: Throwable) {
            // callback throw, set it out-of-band to be handled from req stats
            CallbackDispatcher.pending = Pair(t, false)
        } finally {
            // take the pending failure and whether it was handled
            val (pendingFailure, handled) = CallbackDispatcher.takePending()
            // Because this sits in finally, every run that gets past the disposed check is
            // recorded and reported, whether or not the callback threw.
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
