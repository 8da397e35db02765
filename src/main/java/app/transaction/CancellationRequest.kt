/*
 * Exposes a cancellation action from an ActionDelegate as a CancellationTransaction: the request
 * id is read once from the delegate's first argument, and failures go back to the delegate.
 */
package app.transaction

import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.domain.Transaction
import io.renbeza.client.transaction.CancellationTransaction
import app.request.ActionAdapter

internal class CancellationRequest(
    delegate: ActionDelegate,
) : ActionAdapter<Transaction>(delegate), CancellationTransaction {

    /**
     * May be null, since no missingRequestId fallback is applied here, unlike the single get
     * requests.
     */
    override val requestId: String? = delegate.arg1(String::class.java, true)

    /**
     * Failures go to the delegate, as for every transaction request.
     */
    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }
}
