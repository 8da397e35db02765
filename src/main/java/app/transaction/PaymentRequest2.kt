/*
 * Adapts a delegate into a PaymentTransaction: the update flags and the five payment fields are
 * copied from the delegate when the request is built, and both failures and results are forwarded
 * back to the delegate.
 */
package app.transaction

import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Scheme
import io.renbeza.client.domain.Transaction
import io.renbeza.client.transaction.PaymentTransaction
import io.renbeza.client.transaction.StoreCard
import app.request.ActionAdapter

internal class PaymentRequest2(delegate: ActionDelegate) : ActionAdapter<Transaction>(delegate), PaymentTransaction {

    override val processingUpdates: Boolean = delegate.processingUpdates
    override val earlyResult: Boolean = delegate.earlyResult

    /**
     * Kept as null when the first argument is absent, unlike LoyaltyRequest, which substitutes
     * defaultAmount.
     */
    override val amount: Amount? = delegate.arg1(Amount::class.java)
    override val scheme: Scheme? = delegate.arg2(Scheme::class.java)
    override val posReferenceNumber: String? = delegate.arg3(String::class.java)
    override val storeCard: StoreCard? = delegate.arg4(StoreCard::class.java)
    /**
     * Read from the fifth position, so the argument order here must match the order the delegate
     * stores them in.
     */
    override val surcharge: Boolean? = delegate.arg5(Boolean::class.java)

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }

    override fun onResult(request: Request, result: Transaction?, failure: Failure?) {
        delegate.callOnResult(request, result, failure)
    }

}
