/*
 * Implements ProcessPendingTransaction by forwarding outcomes to the caller's callback. Unlike the
 * payment request, a failure passes a null transaction alongside the failure.
 */
package io.renbeza.client.transaction

import app.request.invokeByName
import io.renbeza.client.CallerCallback
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.Tier
import io.renbeza.client.domain.Transaction

class ProcessPendingTransactionRequest(

    override val requestId: String?,

    val callback: CallerCallback<Transaction>,

    val requestCode: Long?,

    val tier: Tier?

) : ProcessPendingTransaction, RequestHandlerOnRequest {

    override fun onSuccess(request: Request, result: Transaction) =
        callback.invoke(result, null)

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) =
        callback.invoke(null, failure)

    /**
     * Forwards only when the callback also implements RequestHandlerOnRequest.
     */
    override fun onRequest(request: Request) {
        (callback as? RequestHandlerOnRequest)?.onRequest(request)
    }

    /**
     * With requestId and tier both null, this describes the call as "request-id: first; receipt:
     * no".
     */
    override fun toString(): String =
        invokeByName("ProcessPendingTransaction.call", requestCode,
            "request-id: ${requestId ?: "first"}; receipt: ${tier ?: "no"}"
        )

}
