/*
 * Runs four sample flows that start a payment, refund, cancellation or loyalty payment through the
 * client's transaction manager and try to abort it from the POS side. Each public method builds a
 * transaction that logs its own outcome, then passes it to requestFor with a lambda that receives
 * the Request, and returns requestFor's Boolean. For payment, refund and cancellation, the lambda
 * gives request.abort to randomDelay and then calls request.process(). The loyalty flow aborts
 * from inside onAmount instead and relies on onAbort to resume if the abort is refused.
 */
package io.renbeza.client.samples

import io.renbeza.client.Action
import io.renbeza.client.Client
import io.renbeza.client.Failure
import io.renbeza.client.Logger
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.RequestHandler
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.LoyaltyToken
import io.renbeza.client.domain.Transaction
import io.renbeza.client.meta.ShortLived
import io.renbeza.client.transaction.LoyaltyTransaction

import kotlin.jvm.JvmStatic

object AbortProcessTransactionSamples {

    /**
     * maxWaitBeforeAbort is passed unchanged to randomDelay as its bound (default 2000). The
     * payment's outcome is reported through AbortPaymentTransaction's callbacks, not through the
     * returned Boolean.
     */
    @JvmStatic
    fun abortPaymentTransactionSample(client: Client, amount: Amount, maxWaitBeforeAbort: Long = 2000): Boolean {

        // Grab logger.
        val logger = client.log

        // Make a payment.
        val payment = AbortPaymentTransaction(amount, logger)

        // Make a payment request via the transaction manager.
        return client.transactionManager.requestFor(payment) { request ->
            processPayment(logger, payment, maxWaitBeforeAbort, request)
        }

    }

    /**
     * Same flow as the payment sample, but with AbortRefundTransaction and processRefund.
     */
    @JvmStatic
    fun abortRefundTransactionSample(client: Client, amount: Amount, maxWaitBeforeAbort: Long = 2000): Boolean {

        // Grab logger.
        val logger = client.log

        // Make a refund.
        val refund = AbortRefundTransaction(amount, logger)

        // Make a refund request via the transaction manager.
        return client.transactionManager.requestFor(refund) { request ->
            processRefund(logger, refund, maxWaitBeforeAbort, request)
        }

    }

    /**
     * A null requestId is allowed and is stored unchanged as
     * AbortCancellationTransaction.requestId.
     */
    @JvmStatic
    fun abortCancellationTransactionSample(client: Client, requestId: String? = null, maxWaitBeforeAbort: Long = 2000): Boolean {

        // Grab logger.
        val logger = client.log

        // Make a cancellation.
        val cancellation = AbortCancellationTransaction(requestId, logger)

        // Make a cancellation request via the transaction manager.
        return client.transactionManager.requestFor(cancellation) { request ->
            processCancellation(logger, cancellation, maxWaitBeforeAbort, request)
        }

    }

    /**
     * With allowAbort false, no abort is tried and onAmount always answers with half the amount.
     */
    @JvmStatic
    fun abortLoyaltyTransactionSample(client: Client, amount: Amount, allowAbort: Boolean = true): Boolean {

        // Grab logger.
        val logger = client.log

        // Make a loyalty payment.
        class LoyaltyPayment(override val amount: Amount): LoyaltyTransaction, RequestHandler {
            /**
             * Holds the onAmount callback while an abort is pending, so onAbort can still answer
             * it.
             */
            var abortCallback: Action.Callback<Amount>? = null

            /**
             * Example with amount 10: if abort returns false at once, the callback gets 5; if
             * abort returns true, the method returns without answering; a later onAbort with
             * aborted false then answers 10.
             */
            override fun onAmount(request: Request, @ShortLived loyaltyToken: LoyaltyToken, callback: Action.Callback<Amount>) {
                logger.invoke("Incoming loyalty token: %s -> %s", request, loyaltyToken)
                if (allowAbort) {
                    abortCallback = callback
                    if (callback.abort(request, 42, "POS app abort")) {
                        logger.invoke("Loyalty payment abort attempted, waiting for Renbeza reply: %s", request)
                        // Returning here leaves the amount unanswered until onAbort runs.
                        return
                    } else {
                        logger.invoke("Cannot abort loyalty payment: %s", request)
                    }
                }
                // Reached when aborting is disabled or abort returned false; pays half the amount.
                callback.invoke(request, amount / 2)
            }

            override fun onAbort(request: Request, aborted: Boolean, failure: Failure) {
                // When aborted is true, the stored callback is dropped without being invoked.
                if (!aborted) {
                    // abort did not go through, so continue with the full amount
                    abortCallback?.invoke(request, amount)
                }
                // Cleared in both cases, so a repeated onAbort cannot invoke the same callback
                // twice.
                abortCallback = null
            }

            override fun onSuccess(request: Request, result: Transaction) {
                val description = if (request.abortAttempted == null) "Processed loyalty payment: %s -> %s" else "Processed loyalty payment, abort attempt unsuccessful: %s -> %s"
                logger.invoke(description, result.state, result)
            }

            override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
                val description = when {
                    request == null -> "Could not get request id for loyalty payment"
                    failure.code == 800 -> "Loyalty payment aborted by POS app"
                    failure.code == 900 -> "Loyalty payment cancelled in Renbeza app"
                    request.abortAttempted != null -> "Could not process loyalty payment, abort attempt unsuccessful"
                    else -> "Could not process loyalty payment"
                }
                logger.invoke(failure.asFailureException(request), "%s: %s -> %d/%d - %s -> %s", description, failure.requestId, failure.code, failure.detailedCode,
                        failure.message, failure[Transaction::class.java] ?: "no transaction")
            }

        }
        val loyaltyPayment = LoyaltyPayment(amount)

        // Make a loyalty payment request via the transaction manager.
        return client.transactionManager.requestFor(loyaltyPayment) { request ->
            processLoyaltyPayment(logger, loyaltyPayment, request)
        }

    }

    /**
     * request!! needs requestFor to pass a non-null request; a null throws before anything is
     * logged. process() is called as soon as randomDelay returns, so when the abort lands relative
     * to processing depends on randomDelay.
     */
    private fun processPayment(logger: Logger, payment: AbortPaymentTransaction, maxWaitBeforeAbort: Long, request: Request?) {
        logger.invoke("Got request id for payment: %s -> %s", request!!.id, payment)
        randomDelay(maxWaitBeforeAbort) {
            if (request.abort(42, "POS app abort")) {
                logger.invoke("Payment abort attempted: %s", request)
            } else {
                logger.invoke("Cannot abort payment: %s", request)
            }
        }
        request.process()
    }

    /**
     * Same sequence as processPayment; an abort that returns false is only logged, and processing
     * still goes ahead.
     */
    private fun processRefund(logger: Logger, refund: AbortRefundTransaction, maxWaitBeforeAbort: Long, request: Request?) {
        logger.invoke("Got request id for refund: %s -> %s", request!!.id, refund)
        randomDelay(maxWaitBeforeAbort) {
            if (request.abort(42, "POS app abort")) {
                logger.invoke("Refund abort attempted: %s", request)
            } else {
                logger.invoke("Cannot abort refund: %s", request)
            }
        }
        request.process()
    }

    /**
     * Same steps as processPayment, applied to the cancellation request.
     */
    private fun processCancellation(logger: Logger, cancellation: AbortCancellationTransaction, maxWaitBeforeAbort: Long, request: Request?) {
        logger.invoke("Got request id for cancellation: %s -> %s", request!!.id, cancellation)
        randomDelay(maxWaitBeforeAbort) {
            if (request.abort(42, "POS app abort"))
                logger.invoke("Cancellation abort attempted: %s", request)
            else
                logger.invoke("Cannot abort cancellation: %s", request)
        }
        request.process()
    }

    /**
     * No abort is scheduled here; the loyalty flow aborts from LoyaltyPayment.onAmount instead.
     */
    private fun processLoyaltyPayment(logger: Logger, loyaltyPayment: LoyaltyTransaction, request: Request?) {
        logger.invoke("Got request id for loyalty payment: %s -> %s", request!!.id, loyaltyPayment)
        // loyalty token in callback
        request.process()
    }

}
