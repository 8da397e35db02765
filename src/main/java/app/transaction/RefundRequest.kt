/*
 * Adapts a delegate into a RefundTransaction, copying the update flags and the amount, scheme and
 * POS reference number from the delegate's first three arguments; failures and results are
 * forwarded to the delegate.
 */
package app.transaction

import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Scheme
import io.renbeza.client.domain.Transaction
import io.renbeza.client.transaction.RefundTransaction
import app.request.ActionAdapter

internal class RefundRequest(
    delegate: ActionDelegate
) : ActionAdapter<Transaction>(delegate), RefundTransaction {

    override val processingUpdates: Boolean = delegate.processingUpdates
    override val earlyResult: Boolean = delegate.earlyResult

    /**
     * Only three positional arguments are read, so a refund carries no store card or surcharge,
     * and a null amount stays null rather than becoming defaultAmount.
     */
    override val amount: Amount? = delegate.arg1(Amount::class.java)
    override val scheme: Scheme? = delegate.arg2(Scheme::class.java)
    override val posReferenceNumber: String? = delegate.arg3(String::class.java)

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }

    override fun onResult(request: Request, result: Transaction?, failure: Failure?) {
        delegate.callOnResult(request, result, failure)
    }

}
