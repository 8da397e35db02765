/*
 * Runs a purchase whose amount is only fixed once a loyalty token is available, and gives the
 * static call that starts one. The call wraps its arguments in an anonymous object that is an
 * ActionHandler, a LoyaltyTransaction and a RequestHandlerOnRequest. It passes that object to
 * createRequest with the request code and the process flag. When a token arrives, onAmount
 * forwards it to the caller's LoyaltyTransactionOnAmount, which reports the amount through the
 * Action.Callback it is given. Results reach the caller's callback as a pair: on success the
 * transaction with a null failure, and on failure the failure with any Transaction it carries.
 */
package io.renbeza.client.transaction

import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.MustRemainInBackground
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.LoyaltyToken
import io.renbeza.client.domain.Scheme
import io.renbeza.client.domain.Transaction
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.ShortLived
import io.renbeza.client.meta.RenbezaApp
import app.request.ActionHandler
import app.request.invokeByName
import app.transaction.createRequest

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * A transaction whose amount is determined via [onAmount] given a [LoyaltyToken].
 */
@Require(privileges = [Privileges.PURCHASE])
interface LoyaltyTransaction : TransactionAction<Transaction>, MustRemainInBackground<Transaction>, LoyaltyTransactionOnAmount {

    /** Optional POS reference number of the transaction. **/
    @Compatibility(
            // v1.5.0: Add posReferenceNumber
            version = "1.5.0", operator = RenbezaApp.LessThan, outcome = Outcome.FAILURE
    )
    val posReferenceNumber: String? get() = null

    /** Amount given when the request was made. */
    val amount: Amount

    /**
     * Optional scheme of the transaction.
     */
    val scheme: Scheme? get() = null

    /**
     * Optional store card of the transaction.
     */
    @Compatibility(
            // v1.8.0: Add store-card
            version = "1.8.0", operator = RenbezaApp.LessThan, outcome = Outcome.FAILURE
    )
    /**
     * Beyond the PURCHASE privilege the interface requires, supplying a store card also requires
     * STORE_CARD.
     */
    @Require(privileges = [Privileges.STORE_CARD])
    val storeCard: StoreCard? get() = null

    /**
     * Optional surcharge flag of the transaction.
     */
    @Compatibility(
            // v2.1.0: Add surcharge
            version = "2.1.0", operator = RenbezaApp.LessThan, outcome = Outcome.FAILURE
    )
    /**
     * Nullable so that null means not given; toString then leaves the surcharge out entirely.
     */
    val surcharge: Boolean? get() = null

    /**
     * Called with the [loyaltyToken] so that the amount of the transaction can be given via [callback].
     */
    override fun onAmount(request: Request, @ShortLived loyaltyToken: LoyaltyToken, callback: Action.Callback<Amount>)

    companion object Caller : Action.Caller
    {
        /**
         * Perform a [LoyaltyTransaction] such that an amount is determined using the `onAmount` callback.
         */
        @Require(privileges = [Privileges.PURCHASE])
        @JvmStatic
        @JvmOverloads
        fun call(
                manager: TransactionManager, amount: Amount, scheme: Scheme? = null,

                // v1.5.0: Add posReferenceNumber
                @Compatibility(version = "1.5.0", operator = RenbezaApp.LessThan, outcome = Outcome.FAILURE)
                posReferenceNumber: String? = null,

                // v1.8.0: Add store-card
                @Compatibility(version = "1.8.0", operator = RenbezaApp.LessThan, outcome = Outcome.FAILURE)
                @Require(privileges = [Privileges.STORE_CARD])
                storeCard: StoreCard? = null,

                // v2.1.0: Add surcharge
                @Compatibility(version = "2.1.0",operator = RenbezaApp.LessThan, outcome = Outcome.FAILURE)
                surcharge: Boolean? = null,

                process: Boolean? = true,

                requestCode: Long? = null,

                onAmount: LoyaltyTransactionOnAmount,

                callback: CallerCallback<Transaction>
        ) = createRequest(manager, requestCode, process, object: ActionHandler<Transaction>(), LoyaltyTransaction, RequestHandlerOnRequest {
            // These overrides expose the call's arguments as the transaction's properties,
            // replacing the interface defaults of null.
            override val scheme = scheme
            override val amount = amount
            override val posReferenceNumber = posReferenceNumber
            override val storeCard = storeCard
            override val surcharge = surcharge

            // The token is marked short-lived and is only passed straight through, never kept on
            // this object.
            override fun onAmount(request: Request, @ShortLived loyaltyToken: LoyaltyToken, callback: Action.Callback<Amount>) {
                onAmount.onAmount(request, loyaltyToken, callback)
            }

            // Success always reports a null failure alongside the result.
            override fun onSuccess(request: Request, result: Transaction) {
                callback(result, null)
            }

            // The ActionHandler base runs first, then the caller receives both the failure and
            // whatever Transaction the failure holds.
            override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
                super<ActionHandler>.onFailure(manager, request, failure)
                callback(failure.get(Transaction::class.java), failure)
            }

            // Unlike onSuccess and onFailure, there is no base call here; the request is only
            // forwarded when the caller's callback also implements RequestHandlerOnRequest.
            override fun onRequest(request: Request) {
                (callback as? RequestHandlerOnRequest)?.onRequest(request)
            }

            // Optional parts appear only when set, so an amount with no scheme, reference, store
            // card or surcharge prints "amount: …; scheme: default; pos-ref-number: none".
            override fun toString() = invokeByName(
                    "LoyaltyTransaction.call", requestCode,
                    "amount: $amount; scheme: ${scheme ?: "default"}; pos-ref-number: ${posReferenceNumber ?: "none"}" +
                            (if (storeCard != null) "; store-card: $storeCard" else "") +
                            (if (surcharge != null) "; surcharge: $surcharge" else "")
            )
        })
    }
}
