/*
 * Turns a generic TransactionAction into the concrete request class for its kind. wrapAction
 * switches on the delegate's type class, and the two constants are fallbacks the request classes
 * use when the delegate lacks an argument.
 */
package app.transaction

import io.renbeza.client.ActionDelegate
import io.renbeza.client.domain.Amount
import io.renbeza.client.transaction.CancellationTransaction
import io.renbeza.client.transaction.GetBatches
import io.renbeza.client.transaction.GetReceipt
import io.renbeza.client.transaction.GetTransaction
import io.renbeza.client.transaction.GetTransactions
import io.renbeza.client.transaction.LoyaltyTransaction
import io.renbeza.client.transaction.PaymentTransaction
import io.renbeza.client.transaction.ProcessPendingTransaction
import io.renbeza.client.transaction.RefundTransaction
import io.renbeza.client.transaction.TransactionAction

/**
 * GetReceiptRequest and GetTransactionRequest use this text as the id when their first argument is
 * null, so those ids are never null.
 */
internal const val missingRequestId = "missing transaction request id"

/**
 * LoyaltyRequest takes this amount when its first argument is null.
 */
internal val defaultAmount = Amount(-1, "DKK")

internal fun wrapAction(action: TransactionAction<*>): TransactionAction<*>? {
    // actions that are not delegates are returned as they are
    return if (action is ActionDelegate) action.run {
        // Matching is by exact class equality, so a delegate whose type is none of these nine, a
        // subtype included, yields null rather than the action itself.
        when (type) {
            PaymentTransaction::class.java -> PaymentRequest2(this)
            LoyaltyTransaction::class.java -> LoyaltyRequest(this)
            RefundTransaction::class.java -> RefundRequest(this)
            GetTransaction::class.java -> GetTransactionRequest(this)
            GetReceipt::class.java -> GetReceiptRequest(this)
            GetTransactions::class.java -> GetTransactionsRequest(this)
            GetBatches::class.java -> GetBatchesRequest(this)
            CancellationTransaction::class.java -> CancellationRequest(this)
            ProcessPendingTransaction::class.java -> ProcessPendingRequest(this)
            else -> null
        }
    } else action
}
