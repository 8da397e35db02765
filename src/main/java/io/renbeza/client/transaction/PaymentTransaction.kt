/*
 * Declares a payment action whose amount, scheme, POS reference, stored-card and surcharge
 * properties describe one purchase, with the optional ones defaulting to null. The Caller
 * companion's call packs its arguments into a PaymentTransactionRequest, which implements this
 * interface, and passes it to createRequest together with the manager, request code and process
 * flag, returning the Request it builds. The outcome reaches the caller only through the supplied
 * callback, which the request object invokes.
 */
package io.renbeza.client.transaction

import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.MustRemainInBackground
import io.renbeza.client.Privileges.PURCHASE
import io.renbeza.client.Privileges.PURCHASE_LATE_AMOUNT
import io.renbeza.client.Privileges.STORE_CARD
import io.renbeza.client.Request
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Scheme
import io.renbeza.client.domain.Transaction
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome.FAILURE
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp.LessThan
import app.transaction.createRequest

@Require(PURCHASE, PURCHASE_LATE_AMOUNT)
interface PaymentTransaction: TransactionAction<Transaction>, MustRemainInBackground<Transaction> {

    /**
     * Nullable with no default; PaymentTransactionRequest's toString shows a null amount as
     * "late".
     */
    val amount: Amount?

    @Compatibility(LessThan, "1.5.0", FAILURE)
    val posReferenceNumber: String? get() = null

    val scheme: Scheme? get() = null

    /**
     * Carries its own STORE_CARD requirement in addition to the two privileges required at
     * interface level.
     */
    @Compatibility(LessThan, "1.8.0", FAILURE)
    @Require(STORE_CARD)
    val storeCard: StoreCard? get() = null

    @Compatibility(LessThan, "2.1.0", FAILURE)
    val surcharge: Boolean? get() = null

    companion object Caller: Action.Caller {

        @Require(PURCHASE, PURCHASE_LATE_AMOUNT) @JvmStatic @JvmOverloads
        fun call(manager: TransactionManager,
                 amount: Amount?,
                 scheme: Scheme? = null,
                 @Compatibility(LessThan, "1.5.0", FAILURE) posReferenceNumber: String? = null,
                 @Compatibility(LessThan, "1.8.0", FAILURE) @Require(STORE_CARD) storeCard: StoreCard? = null,
                 @Compatibility(LessThan, "2.1.0", FAILURE) surcharge: Boolean? = null,
                 process: Boolean? = true,
                 requestCode: Long? = null,
                 callback: CallerCallback<Transaction>): Request =
            createRequest(manager, requestCode, process,
                PaymentTransactionRequest(amount, scheme, posReferenceNumber, storeCard, surcharge, callback, requestCode))

    }

}
