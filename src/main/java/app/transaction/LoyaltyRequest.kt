/*
 * Adapts a delegate into a LoyaltyTransaction carrying the same fields as a payment, read by
 * position from the delegate's five arguments along with its update flags. Failures and results
 * are both forwarded to the delegate. The extra step is onAmount, where an amount is asked for
 * against a loyalty token and the answer returns through the given callback.
 */
package app.transaction

import io.renbeza.client.Action
import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.LoyaltyToken
import io.renbeza.client.domain.Scheme
import io.renbeza.client.domain.Transaction
import io.renbeza.client.transaction.LoyaltyTransaction
import io.renbeza.client.transaction.StoreCard
import app.request.ActionAdapter

internal class LoyaltyRequest(delegate: ActionDelegate) : ActionAdapter<Transaction>(delegate), LoyaltyTransaction {

    /**
     * Both flags are copied from the delegate when the request is built and are not read again
     * later.
     */
    override val processingUpdates: Boolean = delegate.processingUpdates
    override val earlyResult: Boolean = delegate.earlyResult

    /**
     * Unlike PaymentRequest2, a null first argument is replaced with defaultAmount, so amount is
     * never null.
     */
    override val amount: Amount = delegate.arg1(Amount::class.java, false) ?: defaultAmount
    override val scheme: Scheme? = delegate.arg2(Scheme::class.java)
    override val posReferenceNumber: String? = delegate.arg3(String::class.java)
    override val storeCard: StoreCard? = delegate.arg4(StoreCard::class.java)

    override val surcharge: Boolean? = delegate.arg5(Boolean::class.java)

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }

    /**
     * Results go to the delegate, the same way as payment and refund results.
     */
    override fun onResult(request: Request, result: Transaction?, failure: Failure?) {
        delegate.callOnResult(request, result, failure)
    }

    /**
     * The amount is requested for a loyalty token as the delegate's callback; the reply arrives
     * through the callback.
     */
    override fun onAmount(request: Request, token: LoyaltyToken, callback: Action.Callback<Amount>) {
        dispatchCallback(request, token, callback)
    }

}
