/*
 * Each callback picks a message from the request's abortAttempted value and the failure code, then
 * logs it with the transaction state or the failure details.
 */
package io.renbeza.client.samples

import io.renbeza.client.Failure
import io.renbeza.client.Logger
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Transaction
import io.renbeza.client.transaction.RefundTransaction

/**
 * A refund that only logs its outcome and tells apart a POS abort, a Renbeza app cancel and an
 * abort that did not take effect.
 */
class AbortRefundTransaction(override val amount: Amount, private val logger: Logger) : RefundTransaction {

    override fun onSuccess(request: Request, result: Transaction) {
        // A non-null abortAttempted here means the refund completed even though an abort was
        // tried.
        val description = if (request.abortAttempted == null) "Processed refund: %s -> %s" else "Processed refund, abort attempt unsuccessful: %s -> %s"
        logger.invoke(description, result.state, result)
    }

    override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
        // request == null comes first so later branches can smart-cast it; codes 800 and 900 are
        // checked before abortAttempted and so override it.
        val description = when {
            request == null -> "Could not get request id for refund"
            failure.code == 800 -> "Refund aborted by POS app"
            failure.code == 900 -> "Refund cancelled in Renbeza app"
            request.abortAttempted != null -> "Could not process refund, abort attempt unsuccessful"
            else -> "Could not process refund"
        }
        // The format takes six values in order; a failure without a Transaction logs "no
        // transaction" in the last slot.
        logger.invoke(failure.asFailureException(request), "%s: %s -> %d/%d - %s -> %s", description, failure.requestId, failure.code, failure.detailedCode,
                failure.message, failure[Transaction::class.java] ?: "no transaction")
    }

}
