/*
 * Works out the failure for a request execution, offers it to an optional message callback, and
 * queues a re-execution for severe failures. It returns a two-bit outcome code.
 */
package app.request

import android.os.PersistableBundle
import app.codec.ProtocolMessage
import io.renbeza.client.Request

class ExecuteRequestTask(
    private val subject: Any?,
    private val request: Request2,
    private val rawRequest: Request,
    private val manager: RequestManager<*>,
    private val payload: Any?,
    private val callback: ResultCallback,
    private val protocolMessage: ProtocolMessage?,
    private val function: (ProtocolMessage, Any?, PersistableBundle?, ActionFailure?) -> Boolean,
    private val bundle: PersistableBundle?,
    private val retry: Boolean
) : () -> Int {
    override fun invoke(): Int {
        // A non-null subject takes precedence; the identity check means a raw request equal to
        // request but not the same object still gets the invalid-request failure.
        val failure: ActionFailure? = if (subject != null) {
            ActionFailure.FACTORY.create(subject, request.requestId, request.requestCode)
        } else if (rawRequest !== request) {
            val ref = request.id
            ActionFailure(ref, request.requestId, request.requestCode, null, 310, 5 * 25, 3 * 25, null, null, "POS provided invalid request: $rawRequest", null, null)
        } else {
            // If failureFor returns null, the result is 0 or 1.
            manager.failureFor(request, 5, payload, callback)
        }
        val handled = if (protocolMessage != null) {
            function(protocolMessage, payload, bundle, failure)
        } else {
            false
        }
        if (failure != null) {
            // Severity 70 or more schedules a ReexecuteTask under 110 that carries the retry flag.
            if (failure.severity >= 70) {
                manager.schedule(request, 110, ReexecuteTask(manager, request, failure, retry))
            }
            if (Uppercase.isLoggable(failure)) {
                manager.logMessage(failure.message)
            }
        }
        // Bit 0: handled by the message callback, bit 1: a failure occurred
        return if (handled) {
            if (failure == null) 1 else 3
        } else if (failure != null) {
            2
        } else {
            0
        }
    }
}
