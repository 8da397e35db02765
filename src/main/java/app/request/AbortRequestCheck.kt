/*
 * Decides whether a client request is aborted and returns that outcome paired with the failure
 * that describes it. The failure carries detailed code 800 plus the caller's code and message. It
 * is logged at INFO before the state is checked, and it is returned whatever the outcome.
 */
package app.request

import android.util.Log
import io.renbeza.client.ProcessingAction
import io.renbeza.client.RequestState

class AbortRequestCheck(
    private val request: ClientRequest,
    private val code: Int,
    private val message: String,
    private val manager: RequestManager<*>,
    private val coerced: Boolean
) : () -> Pair<Boolean, ClientFailure> {

    override fun invoke(): Pair<Boolean, ClientFailure> {
        val timeoutFailure =
            ClientFailure(
                requestId = request.id,
                detailedCode = 800,
                code = code,
                message = message
            )
        manager.log.let { log ->
            if (log.isEnabled(Log.INFO)) {
                log.newVerboseMessage(
                    "Abort %s client: %s -> (%d, %s)",
                    if (coerced) "coerced for" else "requested by",
                    request,
                    timeoutFailure.detailedCode,
                    timeoutFailure.message
                ).let { log.logVerboseTagged(log.tag, Log.INFO, it) }
            }
        }
        val aborted =
            when (request.state) {
                RequestState.CREATED -> true
                // A processing request with a ProcessingAction or the readOnly flag is settled by
                // the abort checker alone. Any other processing request falls through to the
                // manager, just as a created one does.
                RequestState.PROCESSING -> {
                    if (request.action is ProcessingAction || request.readOnly) {
                        return Pair(manager.abortChecker().abortRequest(request, timeoutFailure), timeoutFailure)
                    }
                    true
                }
                else -> false
            }
        // States other than CREATED and PROCESSING give false without calling the manager.
        return Pair(if (aborted) manager.abortRequestOf(request, timeoutFailure) else aborted, timeoutFailure)
    }
}
