/*
 * Four samples each start one kind of transaction (refund, payment, loyalty payment or
 * cancellation) through the client's transaction manager, then try to abort it after a random wait
 * and log how the race ended. Each follows the same order. The Caller returns a Request, which is
 * stored in an AtomicReference. The completion callback reads that reference and checks the
 * failure code and abortAttempted to choose its log line. After the call returns, request.abort is
 * scheduled through SamplesUtil.randomDelay, and the Request is handed back to the caller.
 */
package io.renbeza.client.samples

import io.renbeza.client.Client
import io.renbeza.client.Request
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Scheme
import io.renbeza.client.transaction.CancellationTransaction
import io.renbeza.client.transaction.LoyaltyTransaction
import io.renbeza.client.transaction.LoyaltyTransactionOnAmount
import io.renbeza.client.transaction.PaymentTransaction
import io.renbeza.client.transaction.RefundTransaction

import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.JvmStatic

/**
 * These samples demonstrate various transaction call scenarios using if-needed abort.
 *
 * - A random delay is used before the abort is attempted, so the request may already be processed when aborted.
 */
object AbortProcessTransactionCallSamples {

    /**
     * Starts a refund for amount and returns its Request, or null when the call yields none, in
     * which case no abort is scheduled.
     */
    @JvmStatic fun abortRefundTransactionSample(client: Client,
                             amount: Amount,
                             maxWaitBeforeAbort: Long = 2000L): Request? {
        val logger =  client.log
        // Holds the Request so the completion callback, which is built before call returns, can
        // reach it; a callback that fires before set runs reads null here.
        val requestRef = AtomicReference<Request?>()
        // The returned Request is stored only after call returns, so the lambda must read it
        // through requestRef rather than capture a local val.
        requestRef.set(RefundTransaction.Caller.call(client.transactionManager, amount) { transaction, failure ->
            val request = requestRef.get()
            // Used only for log text; a null transaction prints as the placeholder string.
            val transactionStr = transaction ?: "no transaction"
            if (failure == null) {
                // Success with a non-null abortAttempted means the abort came too late, for
                // example when the random delay ended after processing had finished.
                if (request?.abortAttempted != null) {
                    logger("Processed refund, abort attempt unsuccessful: %s", transactionStr);
                } else {
                    logger("Processed refund: %s", transactionStr);
                }
            } else if (request == null) {
                // A failure that arrives before requestRef is set is reported as a missing request
                // id, even if its code is 800, because this branch is checked first.
                logger(failure.asFailureException(), "Could not get request id for refund");
            } else if (failure.code == 800) { // aborted by the POS app
                logger(failure.asFailureException(), "Refund aborted by POS app: %s", transactionStr);
            } else if (request.abortAttempted != null) {
                logger(failure.asFailureException(), "Could not process refund, abort attempt unsuccessful: %s", transactionStr);
            } else {
                logger(failure.asFailureException(), "Could not process refund: %s", transactionStr);
            }
        });
        // Read back from the reference, which holds the same Request that call returned once set
        // has run.
        val request = requestRef.get()
        if (request != null) {
            logger("Got request id for refund: %s -> %s", request.id, request.action);
            // The abort runs after a random wait bounded by maxWaitBeforeAbort, 2000 by default,
            // so it may reach the request before or after processing ends.
            SamplesUtil.randomDelay(maxWaitBeforeAbort) {
                // abort returns false when the request cannot be aborted; the outcome of the
                // transaction itself is logged only in the completion callback above.
                if (request.abort(42, "POS app abort")) {
                    logger("Refund abort attempted: %s", request);
                } else {
                    logger("Cannot abort refund: %s", request);
                }
            }
        }
        // Returns the same Request the callback reads, or null when call produced none.
        return request
    }

    /**
     * Same flow as the refund sample but through PaymentTransaction; the callback branches and the
     * abort arguments 42 and "POS app abort" are identical.
     */
    @JvmStatic fun abortPaymentTransactionSample(client: Client,
                             amount: Amount,
                             maxWaitBeforeAbort: Long = 2000L): Request? {
        val logger =  client.log
        val requestRef = AtomicReference<Request?>()
        requestRef.set(PaymentTransaction.Caller.call(client.transactionManager, amount) { transaction, failure ->
            val request = requestRef.get()
            val transactionStr = transaction ?: "no transaction"
            if (failure == null) {
                if (request?.abortAttempted != null) {
                    logger("Processed payment, abort attempt unsuccessful: %s", transactionStr);
                } else {
                    logger("Processed payment: %s", transactionStr);
                }
            } else if (request == null) {
                logger(failure.asFailureException(), "Could not get request id for payment");
            } else if (failure.code == 800) { // aborted by the POS app
                logger(failure.asFailureException(), "Payment aborted by POS app: %s", transactionStr);
            } else if (request.abortAttempted != null) {
                logger(failure.asFailureException(), "Could not process payment, abort attempt unsuccessful: %s", transactionStr);
            } else {
                logger(failure.asFailureException(), "Could not process payment: %s", transactionStr);
            }
        });
        val request = requestRef.get()
        // Without a request there is nothing to abort, so only the callback's log lines appear.
        if (request != null) {
            logger("Got request id for payment: %s -> %s", request.id, request.action);
            SamplesUtil.randomDelay(maxWaitBeforeAbort) {
                if (request.abort(42, "POS app abort")) {
                    logger("Payment abort attempted: %s", request);
                } else {
                    logger("Cannot abort payment: %s", request);
                }
            }
        }
        return request
    }

    /**
     * Like the payment sample but through LoyaltyTransaction, with an optional scheme and an
     * on-amount handler; the five parameters between scheme and the handler are passed as null.
     */
    @JvmStatic fun abortLoyaltyTransactionSample(client: Client,
                             amount: Amount,
                              scheme: Scheme? = null,
                             maxWaitBeforeAbort: Long = 2000L): Request? {
        val logger =  client.log
        val requestRef = AtomicReference<Request?>()
        // The loyalty amount callback continues with half of the original amount
        requestRef.set(LoyaltyTransaction.Caller.call(client.transactionManager, amount, scheme, null, null, null, null, null, LoyaltyTransactionOnAmount { request, token, callback ->
            callback.invoke(request, amount.div(2))
        }) { transaction, failure ->
            val request = requestRef.get()
            val transactionStr = transaction ?: "no transaction"
            if (failure == null) {
                if (request?.abortAttempted != null) {
                    logger("Processed loyalty payment, abort attempt unsuccessful: %s", transactionStr);
                } else {
                    logger("Processed loyalty payment: %s", transactionStr);
                }
            } else if (request == null) {
                logger(failure.asFailureException(), "Could not get request id for loyalty payment");
            } else if (failure.code == 800) { // aborted by the POS app
                logger(failure.asFailureException(), "loyalty payment aborted by POS app: %s", transactionStr);
            } else if (request.abortAttempted != null) {
                logger(failure.asFailureException(), "Could not process loyalty payment, abort attempt unsuccessful: %s", transactionStr);
            } else {
                logger(failure.asFailureException(), "Could not process loyalty payment: %s", transactionStr);
            }
        });
        val request = requestRef.get()
        // The abort targets the whole loyalty request, so it may land before or after the
        // on-amount handler has continued the transaction.
        if (request != null) {
            logger("Got request id for loyalty payment: %s -> %s", request.id, request.action);
            SamplesUtil.randomDelay(maxWaitBeforeAbort) {
                if (request.abort(42, "POS app abort")) {
                    logger("Loyalty payment abort attempted: %s", request);
                } else {
                    logger("Cannot abort loyalty payment: %s", request);
                }
            }
        }
        return request
    }

    /**
     * Cancels the transaction identified by requestId, which is passed on as given and defaults to
     * null; the abort targets the cancellation request itself, not the transaction it cancels.
     */
    @JvmStatic fun abortCancellationTransactionSample(client: Client,
                              requestId: String? = null,
                              maxWaitBeforeAbort: Long = 2000L): Request? {
        val logger =  client.log
        val requestRef = AtomicReference<Request?>()
        // The callback's branch order matches the other samples: success first, then a missing
        // request, then code 800, then a recorded abort attempt.
        requestRef.set(CancellationTransaction.Caller.call(client.transactionManager, requestId) { transaction, failure ->
            val request = requestRef.get()
            val transactionStr = transaction ?: "no transaction"
            if (failure == null) {
                if (request?.abortAttempted != null) {
                    logger("Processed cancellation, abort attempt unsuccessful: %s", transactionStr);
                } else {
                    logger("Processed cancellation: %s", transactionStr);
                }
            } else if (request == null) {
                logger(failure.asFailureException(), "Could not get request id for cancellation");
            } else if (failure.code == 800) { // aborted by the POS app
                logger(failure.asFailureException(), "Cancellation aborted by POS app: %s", transactionStr);
            } else if (request.abortAttempted != null) {
                logger(failure.asFailureException(), "Could not process cancellation, abort attempt unsuccessful: %s", transactionStr);
            } else {
                logger(failure.asFailureException(), "Could not process cancellation: %s", transactionStr);
            }
        });
        // From here the cancellation follows the same delayed-abort steps as the other three
        // samples.
        val request = requestRef.get()
        if (request != null) {
            logger("Got request id for cancellation: %s -> %s", request.id, request.action);
            SamplesUtil.randomDelay(maxWaitBeforeAbort) {
                if (request.abort(42, "POS app abort")) {
                    logger("Cancellation abort attempted: %s", request);
                } else {
                    logger("Cannot abort cancellation: %s", request);
                }
            }
        }
        // Null when no cancellation request was created, so the caller gets nothing to abort
        // later.
        return request
    }
}
