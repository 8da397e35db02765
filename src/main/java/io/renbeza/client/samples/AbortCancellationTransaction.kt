/*
 * Logs how a cancellation request ended, telling apart a POS-side abort, a cancel in the Renbeza
 * app and an abort that did not stop the cancellation; the transaction manager hands each callback
 * the request it created.
 */
package io.renbeza.client.samples

import io.renbeza.client.Failure
import io.renbeza.client.Logger
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.domain.Transaction
import io.renbeza.client.transaction.CancellationTransaction

class AbortCancellationTransaction(override val requestId: String?, private val logger: Logger) : CancellationTransaction {

    override fun onSuccess(request: Request, result: Transaction) {
        val description = if (request.abortAttempted == null) "Processed cancellation: %s -> %s" else "Processed cancellation, abort attempt unsuccessful: %s -> %s"
        logger.invoke(description, result.state, result)
    }

    override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
        // The null request is checked first so later branches can read abortAttempted; codes 800
        // and 900 are tested before abortAttempted, so a code 800 failure after an abort attempt
        // is still logged as a POS abort.
        val description = when {
            request == null -> "Could not get request id for cancellation"
            failure.code == 800 -> "Cancellation aborted by POS app"
            failure.code == 900 -> "Cancellation cancelled in Renbeza app"
            request.abortAttempted != null -> "Could not process cancellation, abort attempt unsuccessful"
            else -> "Could not process cancellation"
        }
        logger.invoke(failure.asFailureException(request), "%s: %s -> %d/%d - %s -> %s", description, failure.requestId, failure.code, failure.detailedCode,
                failure.message, failure[Transaction::class.java] ?: "no transaction")
    }

}
