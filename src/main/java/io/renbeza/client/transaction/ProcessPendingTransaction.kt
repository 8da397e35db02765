/*
 * Declares the action that processes a pending transaction, optionally picked by requestId. The
 * Caller's call builds a ProcessPendingTransactionRequest and hands it to the manager's requestFor
 * with the request code and a block. That block sets the receipt tier on the request options, when
 * a tier is given, and only then calls process. call returns requestFor's Boolean.
 */
package io.renbeza.client.transaction

import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.MustRemainInBackground
import io.renbeza.client.Privileges.GET_TRANSACTIONS_REMOTE
import io.renbeza.client.Privileges.PURCHASE
import io.renbeza.client.Privileges.REFUND
import io.renbeza.client.Request
import io.renbeza.client.Tier
import io.renbeza.client.domain.Transaction
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp.GreaterOrEqualThan

@Compatibility(GreaterOrEqualThan, "1.8.0")
@Require(GET_TRANSACTIONS_REMOTE, PURCHASE, REFUND)
interface ProcessPendingTransaction : TransactionAction<Transaction>, MustRemainInBackground<Transaction> {

    /**
     * A null id is described as "first" by the request's toString.
     */
    val requestId: String? get() = null

    @Compatibility(GreaterOrEqualThan, "1.8.0")
    companion object Caller : Action.Caller {

        @Require(GET_TRANSACTIONS_REMOTE, PURCHASE, REFUND) @JvmStatic @JvmOverloads
        fun call(manager: TransactionManager, requestId: String? = null, receipt: Tier? = null, requestCode: Long? = null, callback: CallerCallback<Transaction>): Boolean =
            manager.requestFor(ProcessPendingTransactionRequest(requestId, callback, requestCode, receipt), requestCode) { processWithReceipt(receipt, it) }

        /**
         * The options must be a TransactionRequestOptions, or the cast throws. The tier is set
         * before process() so that processing sees it, and a null tier leaves the options
         * untouched.
         */
        private fun processWithReceipt(tier: Tier?, request: Request) {
            tier?.let {
                (request.options() as TransactionRequestOptions).receipt = it
            }
            request.process()
        }

    }

}
