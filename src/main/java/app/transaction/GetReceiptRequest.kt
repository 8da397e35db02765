/*
 * Adapts a delegate into GetReceipt: the request id is read once from the delegate's first
 * argument, and failures go straight back to the delegate.
 */
package app.transaction

import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.domain.Receipt
import io.renbeza.client.transaction.GetReceipt
import app.request.ActionAdapter

internal class GetReceiptRequest(
    delegate: ActionDelegate
) : ActionAdapter<Receipt>(delegate), GetReceipt {
    /**
     * A null first argument yields the missingRequestId text, so the id is never null.
     */
    override val requestId: String = delegate.arg1(String::class.java, false) ?: missingRequestId

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }
}
