/*
 * Adapts a delegate into GetTransaction for one Transaction, whose id is the delegate's first
 * argument or the missingRequestId text when that is null; failures are forwarded to the delegate.
 */
package app.transaction

import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.domain.Transaction
import io.renbeza.client.transaction.GetTransaction
import app.request.ActionAdapter

internal class GetTransactionRequest(
    delegate: ActionDelegate
) : ActionAdapter<Transaction>(delegate), GetTransaction {
    override val requestId: String = delegate.arg1(String::class.java, false) ?: missingRequestId

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }
}
