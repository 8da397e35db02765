/*
 * Holds one payment's parameters as the concrete PaymentTransaction and routes the request's
 * outcome to the caller's callback. On success the callback gets the Transaction with a null
 * failure. On failure, ActionHandler's own handling runs first, and then the callback gets
 * whatever Transaction the failure holds, together with the failure. onRequest is forwarded only
 * when the callback also implements RequestHandlerOnRequest.
 */
package io.renbeza.client.transaction

import app.request.ActionHandler
import app.request.invokeByName
import io.renbeza.client.CallerCallback
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Scheme
import io.renbeza.client.domain.Transaction

internal class PaymentTransactionRequest(

    override val amount: Amount?,

    override val scheme: Scheme?,

    override val posReferenceNumber: String?,

    override val storeCard: StoreCard?,

    override val surcharge: Boolean?,

    val callback: CallerCallback<Transaction>,

    val requestCode: Long?

) : ActionHandler<Transaction>(), PaymentTransaction, RequestHandlerOnRequest {

    override fun onSuccess(request: Request, result: Transaction) =
        callback.invoke(result, null)

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        super<ActionHandler>.onFailure(manager, request, failure)
        // Failure.get looks up the Transaction attached to the failure, so a failed payment can
        // pass transaction data along with the error.
        callback.invoke(failure.get(Transaction::class.java), failure)
    }

    /**
     * Does nothing when the callback lacks RequestHandlerOnRequest.
     */
    override fun onRequest(request: Request) {
        (callback as? RequestHandlerOnRequest)?.onRequest(request)
    }

    override fun toString(): String {
        // Null values get placeholders, so amount, scheme and posRef null with surcharge true
        // gives "amount: late; scheme: default; pos-ref-number: none; surcharge: true". The
        // store-card and surcharge parts appear only when non-null.
        val amount = amount ?: "late"
        val scheme = scheme ?: "default"
        val posRef = posReferenceNumber ?: "none"
        return invokeByName("PaymentTransaction.call", requestCode,
            "amount: $amount; scheme: $scheme; pos-ref-number: $posRef" +
                (storeCard?.let { "; store-card: $it" }.orEmpty()) +
                (surcharge?.let { "; surcharge: $it" }.orEmpty())
        )

    }

}
