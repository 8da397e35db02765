/*
 * Adapts a delegate into a ProcessPendingTransaction that names the pending transaction by the
 * delegate's first argument; update flags are copied at construction, and failures and results go
 * back to the delegate.
 */
package app.transaction

import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.domain.Transaction
import io.renbeza.client.transaction.ProcessPendingTransaction
import app.request.ActionAdapter

internal class ProcessPendingRequest(delegate: ActionDelegate) : ActionAdapter<Transaction>(delegate), ProcessPendingTransaction {

    override val processingUpdates: Boolean = delegate.processingUpdates
    override val earlyResult: Boolean = delegate.earlyResult

    /**
     * May be null, because no missingRequestId fallback is applied here.
     */
    override val requestId: String? = delegate.arg1(String::class.java)

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }

    override fun onResult(request: Request, result: Transaction?, failure: Failure?) {
        delegate.callOnResult(request, result, failure)
    }

}
