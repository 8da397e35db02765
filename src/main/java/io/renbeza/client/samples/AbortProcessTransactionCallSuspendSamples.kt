/*
 * Shows how to abort a running cancellation, loyalty, payment or refund transaction, each done two
 * ways: the Outcome methods unpack a transaction/failure pair from callCatching, while the others
 * use call and catch FailureException. Every method starts the transaction in GlobalScope.async
 * and then passes maxWaitBeforeAbort to SamplesUtil.randomDelay, whose block calls abort on the
 * Deferred. The result of abort goes into an AtomicBoolean that the async block reads when it
 * picks its log message. A failure code of 800 is logged as aborted. Each method finally awaits
 * the Deferred and returns its transaction, or null on failure.
 */
package io.renbeza.client.samples

import io.renbeza.client.Client
import io.renbeza.client.FailureException
import io.renbeza.client.abort
import io.renbeza.client.component1
import io.renbeza.client.component2
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Scheme
import io.renbeza.client.domain.Transaction
import io.renbeza.client.transaction.CancellationTransaction
import io.renbeza.client.transaction.LoyaltyTransaction
import io.renbeza.client.transaction.PaymentTransaction
import io.renbeza.client.transaction.RefundTransaction
import io.renbeza.client.transaction.call
import io.renbeza.client.transaction.callCatching
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object AbortProcessTransactionCallSuspendSamples {

    /**
     * Uses callCatching, so a failure comes back as a value rather than as an exception. The
     * requestId goes to callCatching unchanged, and null is its default.
     */
    suspend fun abortCancellationTransactionOutcomeSample(client: Client, requestId: String? = null, maxWaitBeforeAbort: Long = 2000): Transaction? {
        // The flag is written by the randomDelay block and read inside the async block, which may
        // run on another thread. The atomic type makes the write visible there.
        val abortAttempted = AtomicBoolean(false)
        val log = client.log
        // The async block starts before the delay, so the abort below targets a transaction that
        // is already running or already finished.
        val tx: Deferred<Transaction?> = GlobalScope.async {
            // The pair is unpacked through the component1/component2 extensions imported from the
            // client package.
            val (transaction, failure) = CancellationTransaction.callCatching(client, requestId)
            failure?.let {
                // The message is chosen in this order: code 800 first, then whether abort returned
                // true, then a plain failure. For example, code 800 always gives "Cancellation
                // aborted", even if the flag is still false.
                val what = if (it.code == 800) "Cancellation aborted" else if (abortAttempted.get()) "Could not process cancellation, abort attempt unsuccessful" else "Could not process cancellation"
                log(failure.error, "%s: %s -> %d/%d - %s", what, failure.requestId, failure.code, failure.detailedCode, failure.message)
            } ?: run {
                val what = if (abortAttempted.get()) "Processed cancellation, abort attempt unsuccessful:" else "Processed cancellation:"
                // The transaction is nullable in the pair, so safe calls are needed here even when
                // there is no failure.
                log("$what %s -> %s", transaction?.state, transaction)
            }
            transaction
        }
        SamplesUtil.randomDelay(maxWaitBeforeAbort) {
            // abort returns a Boolean that says whether an abort could be attempted. That value,
            // not the final outcome, is what the flag records.
            abortAttempted.set(tx.abort(42, "POS app abort"))
            if (abortAttempted.get())
                log("Cancellation abort attempted: %s", tx)
            else
                log("Cannot abort cancellation: %s", tx)
        }
        // The call suspends until the async block ends. The flag only changes the log text and
        // never changes the returned value.
        return tx.await()
    }

    /**
     * This is the throwing variant. It goes through client.transactionManager and passes requestId
     * as transactionId.
     */
    suspend fun abortCancellationTransactionSample(client: Client, requestId: String? = null, maxWaitBeforeAbort: Long = 2000): Transaction? {
        val abortAttempted = AtomicBoolean(false)
        val log = client.log
        val tx: Deferred<Transaction?> = GlobalScope.async {
            try {
                // A failure here skips the success log and jumps to the FailureException handler
                // below.
                val transaction = CancellationTransaction.call(client.transactionManager, transactionId = requestId)
                val what = if (abortAttempted.get()) "Processed cancellation, abort attempt unsuccessful:" else "Processed cancellation:"
                log("$what %s -> %s", transaction.state, transaction)
                transaction
            } catch (e: FailureException) {
                // The same 800, then attempted, then plain order as in the Outcome variant, but
                // the values are read from e.failure.
                val what = if (e.failure.code == 800) "Cancellation aborted" else if (abortAttempted.get()) "Could not process cancellation, abort attempt unsuccessful" else "Could not process cancellation"
                log(e, "%s: %s -> %d/%d - %s", what, e.failure.requestId, e.failure.code, e.failure.detailedCode, e.failure.message)
                // A caught failure gives null, so the caller cannot tell an abort from any other
                // failure without the log.
                null
            }
        }
        SamplesUtil.randomDelay(maxWaitBeforeAbort) {
            abortAttempted.set(tx.abort(42, "POS app abort"))
            if (abortAttempted.get())
                log("Cancellation abort attempted: %s", tx)
            else
                log("Cannot abort cancellation: %s", tx)
        }
        // Only FailureException is caught inside the block. Any other exception thrown by call is
        // rethrown here by await.
        return tx.await()
    }

    /**
     * A loyalty call also takes an amount, an optional scheme and a lambda that receives the
     * request, a token and a callback.
     */
    suspend fun abortLoyaltyTransactionOutcomeSample(client: Client, amount: Amount, scheme: Scheme? = null, maxWaitBeforeAbort: Long = 2000): Transaction? {
        val abortAttempted = AtomicBoolean(false)
        val log = client.log
        val tx: Deferred<Transaction?> = GlobalScope.async {
            // The lambda calls back with amount / 2, using the division operator that Amount
            // defines. The token argument is ignored.
            val (transaction, failure) = LoyaltyTransaction.callCatching(client, amount, scheme) { request, token, callback ->
                // in this sample, half of the requested amount is eligible
                callback(request, amount / 2)
            }
            // If abortAttempted is false but the failure code is 800, the message still reads
            // "Loyalty payment aborted".
            failure?.let {
                val what = if (it.code == 800) "Loyalty payment aborted" else if (abortAttempted.get()) "Could not process loyalty payment, abort attempt unsuccessful" else "Could not process loyalty payment"
                log(failure.error, "%s: %s -> %d/%d - %s", what, failure.requestId, failure.code, failure.detailedCode, failure.message)
            } ?: run {
                val what = if (abortAttempted.get()) "Processed loyalty payment, abort attempt unsuccessful:" else "Processed loyalty payment:"
                log("$what %s -> %s", transaction?.state, transaction)
            }
            transaction
        }
        SamplesUtil.randomDelay(maxWaitBeforeAbort) {
            // The abort arguments, 42 and the text, are the same in every sample.
            abortAttempted.set(tx.abort(42, "POS app abort"))
            if (abortAttempted.get())
                log("Loyalty payment abort attempted: %s", tx)
            else
                log("Cannot abort loyalty payment: %s", tx)
        }
        return tx.await()
    }

    /**
     * This is the throwing loyalty variant, with the same eligibility lambda, run through
     * client.transactionManager.
     */
    suspend fun abortLoyaltyTransactionSample(client: Client, amount: Amount, scheme: Scheme? = null, maxWaitBeforeAbort: Long = 2000): Transaction? {
        val abortAttempted = AtomicBoolean(false)
        val log = client.log
        val tx: Deferred<Transaction?> = GlobalScope.async {
            try {
                val transaction = LoyaltyTransaction.call(client.transactionManager, amount, scheme) { request, token, callback ->
                    // in this sample, half of the requested amount is eligible
                    callback(request, amount / 2)
                }
                // When abort returned true but the call still succeeded, the log shows that the
                // abort arrived too late.
                val what = if (abortAttempted.get()) "Processed loyalty payment, abort attempt unsuccessful:" else "Processed loyalty payment:"
                log("$what %s -> %s", transaction.state, transaction)
                transaction
            } catch (e: FailureException) {
                val what = if (e.failure.code == 800) "Loyalty payment aborted" else if (abortAttempted.get()) "Could not process loyalty payment, abort attempt unsuccessful" else "Could not process loyalty payment"
                log(e, "%s: %s -> %d/%d - %s", what, e.failure.requestId, e.failure.code, e.failure.detailedCode, e.failure.message)
                // Returning null here means the Deferred finishes normally, so await does not
                // throw for this failure.
                null
            }

        }
        SamplesUtil.randomDelay(maxWaitBeforeAbort) {
            abortAttempted.set(tx.abort(42, "POS app abort"))
            if (abortAttempted.get())
                log("Loyalty payment abort attempted: %s", tx)
            else
                log("Cannot abort loyalty payment: %s", tx)
        }
        return tx.await()
    }

    /**
     * A payment takes only the amount, with no request id or scheme.
     */
    suspend fun abortPaymentTransactionOutcomeSample(client: Client, amount: Amount, maxWaitBeforeAbort: Long = 2000): Transaction? {
        val abortAttempted = AtomicBoolean(false)
        val log = client.log
        val tx: Deferred<Transaction?> = GlobalScope.async {
            val (transaction, failure) = PaymentTransaction.callCatching(client, amount)
            failure?.let {
                // The flag is read when the failure arrives. If that happens before the delay
                // block runs, the message leaves out the abort attempt.
                val what = if (it.code == 800) "Payment aborted" else if (abortAttempted.get()) "Could not process payment, abort attempt unsuccessful" else "Could not process payment"
                log(failure.error, "%s: %s -> %d/%d - %s", what, failure.requestId, failure.code, failure.detailedCode, failure.message)
            } ?: run {
                val what = if (abortAttempted.get()) "Processed payment, abort attempt unsuccessful:" else "Processed payment:"
                log("$what %s -> %s", transaction?.state, transaction)
            }
            transaction
        }
        // The delay block runs in the calling coroutine while the payment continues in the async
        // block.
        SamplesUtil.randomDelay(maxWaitBeforeAbort) {
            abortAttempted.set(tx.abort(42, "POS app abort"))
            if (abortAttempted.get())
                log("Payment abort attempted: %s", tx)
            else
                log("Cannot abort payment: %s", tx)
        }
        return tx.await()
    }

    /**
     * This is the throwing payment variant, using the transaction manager rather than the client.
     */
    suspend fun abortPaymentTransactionSample(client: Client, amount: Amount, maxWaitBeforeAbort: Long = 2000): Transaction? {
        val abortAttempted = AtomicBoolean(false)
        val log = client.log
        val tx: Deferred<Transaction?> = GlobalScope.async {
            try {
                val transaction = PaymentTransaction.call(client.transactionManager, amount)
                val what = if (abortAttempted.get()) "Processed payment, abort attempt unsuccessful:" else "Processed payment:"
                log("$what %s -> %s", transaction.state, transaction)
                transaction
            } catch (e: FailureException) {
                // Code 800 and the attempted flag are checked in the same order as in every other
                // handler here.
                val what = if (e.failure.code == 800) "Payment aborted" else if (abortAttempted.get()) "Could not process payment, abort attempt unsuccessful" else "Could not process payment"
                log(e, "%s: %s -> %d/%d - %s", what, e.failure.requestId, e.failure.code, e.failure.detailedCode, e.failure.message)
                null
            }
        }
        SamplesUtil.randomDelay(maxWaitBeforeAbort) {
            abortAttempted.set(tx.abort(42, "POS app abort"))
            if (abortAttempted.get())
                log("Payment abort attempted: %s", tx)
            else
                log("Cannot abort payment: %s", tx)
        }
        // The result is the payment, or null if a FailureException was caught.
        return tx.await()
    }

    /**
     * The refund variants pass the amount by name, so they depend on the parameter name in
     * RefundTransaction's call and callCatching.
     */
    suspend fun abortRefundTransactionOutcomeSample(client: Client, amount: Amount, maxWaitBeforeAbort: Long = 2000): Transaction? {
        val abortAttempted = AtomicBoolean(false)
        val log = client.log
        val tx: Deferred<Transaction?> = GlobalScope.async {
            // Any other refund parameters keep their defaults, because only amount is given.
            val (transaction, failure) = RefundTransaction.callCatching(client, amount = amount)
            failure?.let {
                val what = if (it.code == 800) "Refund aborted" else if (abortAttempted.get()) "Could not process refund, abort attempt unsuccessful" else "Could not process refund"
                log(failure.error, "%s: %s -> %d/%d - %s", what, failure.requestId, failure.code, failure.detailedCode, failure.message)
            } ?: run {
                val what = if (abortAttempted.get()) "Processed refund, abort attempt unsuccessful:" else "Processed refund:"
                // A successful refund logs its state before the full transaction, as the other
                // success branches do.
                log("$what %s -> %s", transaction?.state, transaction)
            }
            transaction
        }
        SamplesUtil.randomDelay(maxWaitBeforeAbort) {
            // If abort returns false, the refund has no abort attempt and the flag stays false for
            // the async block.
            abortAttempted.set(tx.abort(42, "POS app abort"))
            if (abortAttempted.get())
                log("Refund abort attempted: %s", tx)
            else
                log("Cannot abort refund: %s", tx)
        }
        return tx.await()
    }

    /**
     * This is the throwing refund variant. Its log and return behaviour match the payment variant.
     */
    suspend fun abortRefundTransactionSample(client: Client, amount: Amount, maxWaitBeforeAbort: Long = 2000): Transaction? {
        val abortAttempted = AtomicBoolean(false)
        val log = client.log
        val tx: Deferred<Transaction?> = GlobalScope.async {
            try {
                // The named amount argument follows client.transactionManager, which is passed by
                // position.
                val transaction = RefundTransaction.call(client.transactionManager, amount = amount)
                val what = if (abortAttempted.get()) "Processed refund, abort attempt unsuccessful:" else "Processed refund:"
                log("$what %s -> %s", transaction.state, transaction)
                transaction
            } catch (e: FailureException) {
                val what = if (e.failure.code == 800) "Refund aborted" else if (abortAttempted.get()) "Could not process refund, abort attempt unsuccessful" else "Could not process refund"
                log(e, "%s: %s -> %d/%d - %s", what, e.failure.requestId, e.failure.code, e.failure.detailedCode, e.failure.message)
                null
            }
        }
        SamplesUtil.randomDelay(maxWaitBeforeAbort) {
            abortAttempted.set(tx.abort(42, "POS app abort"))
            if (abortAttempted.get())
                log("Refund abort attempted: %s", tx)
            else
                log("Cannot abort refund: %s", tx)
        }
        // The Deferred is awaited only after the delay block has finished, so both abort log lines
        // come before this return.
        return tx.await()
    }
}
