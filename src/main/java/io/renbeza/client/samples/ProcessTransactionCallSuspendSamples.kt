/*
 * Runs each kind of transaction (payment, refund, loyalty, cancellation, pending) from suspend
 * code in two ways. One way calls `call` with the client's transaction manager and catches
 * FailureException. The other calls `callCatching` with the whole client and destructures the
 * outcome into a transaction and a failure. Each sample reads `client.log` once, logs what
 * happened and returns the transaction; the try/catch variants return null when a FailureException
 * is caught. The samples share no state beyond the client passed in, so they can be called in any
 * order.
 */
package io.renbeza.client.samples

import io.renbeza.client.Client
import io.renbeza.client.FailureException
import io.renbeza.client.Tier
import io.renbeza.client.component1
import io.renbeza.client.component2
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Scheme
import io.renbeza.client.domain.Transaction
import io.renbeza.client.domain.TransactionTypes
import io.renbeza.client.transaction.CancellationTransaction
import io.renbeza.client.transaction.LoyaltyTransaction
import io.renbeza.client.transaction.LoyaltyTransactionOnAmount
import io.renbeza.client.transaction.PaymentTransaction
import io.renbeza.client.transaction.ProcessPendingTransaction
import io.renbeza.client.transaction.RefundTransaction
import io.renbeza.client.transaction.call
import io.renbeza.client.transaction.callCatching
import java.util.Locale
import kotlin.coroutines.coroutineContext

/*
 * Suspend functions
 */
object ProcessTransactionCallSuspendSamples {

    /**
     * Passes the requested scheme straight through, then logs by comparing the scheme that was
     * asked for with the scheme the finished transaction actually carries; a FailureException from
     * the call is logged and turned into a null result.
     */
    suspend fun paymentTransactionSample(client: Client, amount: Amount, scheme: Scheme? = null): Transaction? {

        val log = client.log

        return try {

            val transaction = PaymentTransaction.call(
                amount = amount,
                scheme = scheme,
                manager = client.transactionManager,
            )

            // The outer branch is the requested scheme and the inner branch is what the
            // transaction ended with. For example, asking for NO_SCHEME while `transaction.scheme`
            // comes back non-null logs the "ignored no scheme" line. Passing null lets a default
            // scheme apply, if one exists.
            when (scheme) {

                // With the scheme unspecified, the default scheme is used if available.
                null -> when (transaction.scheme) {
                    null -> log("Processed payment with no scheme (no default): %s -> %s: %s", transaction.state, transaction.store, transaction)
                    else -> log("Processed payment with default scheme: %s -> %s: %s -> %s", transaction.state, transaction.store, transaction.scheme, transaction)
                }

                // With no scheme explicitly requested.
                Scheme.NO_SCHEME -> when (transaction.scheme) {
                    null -> log("Processed payment with no scheme: %s -> %s: %s", transaction.state, transaction.store, transaction)
                    else -> log("Processed payment with default scheme (ignored no scheme): %s -> %s: %s -> %s", transaction.state, transaction.store, transaction.scheme, transaction)
                }

                // With a scheme specified.
                else -> when (transaction.scheme) {
                    else -> log("Processed payment with specified scheme: %s -> %s: %s -> %s", transaction.state, transaction.store, transaction.scheme, transaction)
                }
            }

            // Reached only when `call` returned normally; a thrown FailureException skips all of
            // the logging above and goes to the catch.
            transaction

        } catch (e: FailureException) {
            // Logs the failure's own request id, which identifies the failed request on the
            // terminal side, with the exception passed first so its details are logged too.
            log(e, "Could not process payment: %s", e.failure.requestId)
            null
        }
    }

    suspend fun paymentTransactionOutcomeSample(client: Client, amount: Amount, scheme: Scheme? = null): Transaction? {

        val log = client.log

        // Unlike `call`, `callCatching` takes the whole client instead of its transaction manager
        // and reports failure through the outcome instead of throwing.
        val outcome = PaymentTransaction.callCatching(
            amount = amount,
            scheme = scheme,
            client = client,
        )

        // Destructuring relies on the component1/component2 imports from io.renbeza.client, giving
        // the transaction and the failure.
        val (transaction, failure) = outcome

        // Only a failure is logged here; a successful transaction is returned without logging.
        failure?.let { log(it.error, "Could not process payment: %s", it.requestId) }

        return transaction
    }

    suspend fun paymentTransactionWithReceiptSample(client: Client, amount: Amount, scheme: Scheme? = null): Transaction? {

        val log = client.log

        return try {

            // The request handler runs before the request is sent. It ignores its first argument
            // and `options`, and sets a local receipt and a US cardholder locale on the
            // transaction. When the handler is given no transaction, both settings are skipped.
            val transaction = PaymentTransaction.call(
                amount = amount,
                scheme = scheme,
                manager = client.transactionManager,
                requestHandler = { _, options, transaction ->
                    transaction?.receipt = Tier.LOCAL
                    transaction?.cardHolderLocale = Locale.US
                },
            )

            log("Processed payment with localised receipt: %s -> %s: %s", transaction.state, transaction.store, transaction)
            // The receipt can be absent even on success, so the placeholder text stands in for its
            // locale.
            log("Receipt locale: %s", transaction.receipt?.locale ?: "no receipt")
            // The formatted receipt text itself is passed as the log message.
            log(transaction.receipt?.format() ?: "no receipt")

            transaction

        } catch (e: FailureException) {
            log(e, "Could not process payment: %s", e.failure.requestId)
            null
        }
    }

    suspend fun paymentTransactionWithReceiptOutcomeSample(client: Client, amount: Amount, scheme: Scheme? = null): Transaction? {

        val log = client.log

        val outcome = PaymentTransaction.callCatching(
            amount = amount,
            scheme = scheme,
            client = client,
            requestHandler = { _, options, transaction ->
                transaction?.receipt = Tier.LOCAL
                transaction?.cardHolderLocale = Locale.US
            },
        )

        val (transaction, failure) = outcome

        // The failure is checked first. In the success branch the transaction is still typed as
        // nullable, which is why safe calls are used below.
        if (failure != null) {
            log(failure.error, "Could not process payment: %s", failure.requestId)
        } else {
            log("Processed payment with localised receipt: %s -> %s: %s", transaction?.state, transaction?.store, transaction)
            val receipt = transaction?.receipt
            log("Receipt locale: %s", receipt?.locale ?: "no receipt")
            log(receipt?.format() ?: "no receipt")
        }

        return transaction
    }

    suspend fun paymentTransactionLateAmountSample(client: Client, scheme: Scheme? = null): Transaction? {

        val log = client.log

        return try {

            // No amount is passed up front, so logging `transaction.amount` afterwards shows the
            // amount the transaction finished with.
            val transaction = PaymentTransaction.call(
                amount = null,
                scheme = scheme,
                manager = client.transactionManager,
            )

            log("Processed payment: %s -> %s: %s -> %s", transaction.state, transaction.store, transaction.amount, transaction)

            transaction

        } catch (e: FailureException) {
            log(e, "Could not process payment: %s", e.failure.requestId)
            null
        }
    }

    suspend fun refundTransactionSample(client: Client, amount: Amount, scheme: Scheme? = null): Transaction? {

        val log = client.log

        return try {

            // Same flow as the payment sample, with the scheme passed through and no
            // scheme-specific logging.
            val transaction = RefundTransaction.call(
                amount = amount,
                scheme = scheme,
                manager = client.transactionManager,
            )

            log("Processed refund: %s -> %s: %s", transaction.state, transaction.store, transaction)

            transaction

        } catch (e: FailureException) {
            log(e, "Could not process refund: %s", e.failure.requestId)
            null
        }
    }

    suspend fun refundTransactionOutcomeSample(client: Client, amount: Amount, scheme: Scheme? = null): Transaction? {

        val log = client.log

        val outcome = RefundTransaction.callCatching(
            amount = amount,
            scheme = scheme,
            client = client,
        )

        val (transaction, failure) = outcome

        failure?.let { log(it.error, "Could not process refund: %s", it.requestId) }

        return transaction
    }

    suspend fun refundTransactionLateAmountSample(client: Client, scheme: Scheme? = null): Transaction? {

        val log = client.log

        return try {

            // Like the late-amount payment, the refund starts without an amount, and the finished
            // transaction's amount is logged below.
            val transaction = RefundTransaction.call(
                amount = null,
                scheme = scheme,
                manager = client.transactionManager,
            )

            log("Processed refund: %s -> %s: %s -> %s", transaction.state, transaction.store, transaction.amount, transaction)

            transaction

        } catch (e: FailureException) {
            log(e, "Could not process refund: %s", e.failure.requestId)
            null
        }
    }

    suspend fun loyaltyTransactionSample(client: Client, amount: Amount, scheme: Scheme? = null): Transaction? {

        val log = client.log

        return try {

            // The amount handler is called when a loyalty token arrives. It treats the request's
            // action as a LoyaltyTransaction and answers through the callback instead of returning
            // a value.
            val transaction = LoyaltyTransaction.call(
                amount = amount,
                scheme = scheme,
                manager = client.transactionManager,
                amountHandler = LoyaltyTransactionOnAmount { request, token, callback ->

                    val loyaltyTransaction = request.action() as LoyaltyTransaction

                    log("Incoming loyalty token: %s -> (%s, %s, %s, %s)", request, token.token, token.scheme, token.partialPan, token.aid)

                    // Hands the callback the same request together with the transaction's amount
                    // divided by 2 through `Amount.div`, which sets the amount the loyalty
                    // transaction proceeds with.
                    callback(request, loyaltyTransaction.amount.div(2))
                },
            )

            // Logged only after the handler has answered and the call has completed.
            log("Processed loyalty payment: %s -> %s: %s", transaction.state, transaction.store, transaction)

            transaction

        } catch (e: FailureException) {
            log(e, "Could not process loyalty payment: %s", e.failure.requestId)
            null
        }
    }

    suspend fun loyaltyTransactionOutcomeSample(client: Client, amount: Amount, scheme: Scheme? = null): Transaction? {

        val log = client.log

        // The same callback-style handler as in the try/catch sample, here passed to
        // `callCatching` with the client.
        val outcome = LoyaltyTransaction.callCatching(
            amount = amount,
            scheme = scheme,
            client = client,
            amountHandler = LoyaltyTransactionOnAmount { request, token, callback ->

                val transaction = request.action() as LoyaltyTransaction

                log("Incoming loyalty token: %s -> (%s, %s, %s, %s)", request, token.token, token.scheme, token.partialPan, token.aid)

                // The callback must receive the request it was handed, paired with the adjusted
                // amount.
                callback(request, transaction.amount.div(2))
            },
        )

        val (transaction, failure) = outcome

        failure?.let { log(it.error, "Could not process loyalty payment: %s", it.requestId) }

        return transaction
    }

    suspend fun loyaltyTransactionSuspendSample(client: Client, amount: Amount, scheme: Scheme? = null): Transaction? {

        val log = client.log

        // Logs the caller's coroutine context so it can be compared with the context logged inside
        // the suspend handler.
        log("Coroutine context before 'LoyaltyTransaction.callCatching': %s", coroutineContext)

        return try {

            // The suspend handler takes no callback. Whatever its last expression evaluates to is
            // the amount returned to the transaction, and the `amountHandler@` label allows an
            // early `return@amountHandler`.
            val transaction = LoyaltyTransaction.call(
                amount = amount,
                scheme = scheme,
                manager = client.transactionManager,
                amountHandlerSuspend = amountHandler@ { request, token ->

                    log("Coroutine context in 'LoyaltyTransactionOnAmountSuspend': %s", coroutineContext)

                    val loyaltyTransaction = request.action() as LoyaltyTransaction

                    log("Incoming loyalty token: %s -> (%s, %s, %s, %s)", request, token.token, token.scheme, token.partialPan, token.aid)

                    // The lambda's result, the loyalty amount divided by 2, becomes the amount the
                    // transaction continues with.
                    loyaltyTransaction.amount.div(2)
                },
            )

            log("Processed loyalty payment: %s -> %s: %s", transaction.state, transaction.store, transaction)

            transaction

        } catch (e: FailureException) {
            log(e, "Could not process loyalty payment: %s", e.failure.requestId)
            null
        }
    }

    suspend fun loyaltyTransactionOutcomeSuspendSample(client: Client, amount: Amount, scheme: Scheme? = null): Transaction? {

        val log = client.log

        log("Coroutine context before 'LoyaltyTransaction.callCatching': %s", coroutineContext)

        // Suspend-handler variant of the outcome style; the handler's return value supplies the
        // amount, exactly as in the try/catch version.
        val outcome = LoyaltyTransaction.callCatching(
            amount = amount,
            scheme = scheme,
            client = client,
            amountHandlerSuspend = amountHandler@ { request, token ->

                log("Coroutine context in 'LoyaltyTransactionOnAmountSuspend': %s", coroutineContext)

                val loyaltyTransaction = request.action() as LoyaltyTransaction

                log("Incoming loyalty token: %s -> (%s, %s, %s, %s)", request, token.token, token.scheme, token.partialPan, token.aid)

                loyaltyTransaction.amount.div(2)
            },
        )

        val (transaction, failure) = outcome

        failure?.let { log(it.error, "Could not process loyalty payment: %s", it.requestId) }

        return transaction
    }

    /**
     * `requestId` may be null and is passed through unchanged; the locale is given to the call as
     * `language`.
     */
    suspend fun cancellationTransactionSample(client: Client, requestId: String? = null, locale: Locale? = null): Transaction? {

        val log = client.log

        return try {

            val transaction = CancellationTransaction.call(
                requestId = requestId,
                language = locale,
                manager = client.transactionManager,
            )

            log("Processed cancellation: %s -> %s: %s", transaction.state, transaction.store, transaction)
            transaction

        } catch (e: FailureException) {
            // Logs both the failed request's id and the id the caller asked to cancel, which is
            // null when none was given.
            log(e, "Could not process payment: %s -> %s", e.failure.requestId, requestId)
            null
        }
    }

    suspend fun cancellationTransactionOutcomeSample(client: Client, requestId: String? = null, locale: Locale? = null): Transaction? {

        val log = client.log

        // Same parameters as the try/catch version, but the client replaces its transaction
        // manager.
        val outcome = CancellationTransaction.callCatching(
            requestId = requestId,
            language = locale,
            client = client,
        )

        val (transaction, failure) = outcome

        // The failure is checked first, so a failed cancellation never reaches the success log
        // line.
        if (failure != null) {
            log(failure.error, "Could not process payment: %s -> %s", failure.requestId, requestId)
        } else {
            log("Processed cancellation: %s -> %s: %s", transaction?.state, transaction?.store, transaction)
        }

        return transaction
    }

    suspend fun processPendingTransactionSample(client: Client, requestId: String? = null, receipt: Tier? = null): Transaction? {

        val log = client.log

        return try {

            // The result may be null, which the `when` below treats as no pending transaction
            // being available.
            val transaction = ProcessPendingTransaction.call(
                requestId = requestId,
                receipt = receipt,
                manager = client.transactionManager,
            )

            // A null transaction, or any type other than purchase or refund, falls to the last
            // branch. That branch logs "first" when no request id was supplied.
            when (transaction?.type) {
                TransactionTypes.PURCHASE -> log("Pending payment transaction processed: %s -> %s", transaction.requestId, transaction)
                TransactionTypes.REFUND -> log("Pending refund transaction processed: %s -> %s", transaction?.requestId, transaction)
                else -> log("No pending transaction available: %s", requestId ?: "first")
            }

            transaction

        } catch (e: FailureException) {
            // The logged failure id comes from the failure, and the second value is the caller's
            // requested id, possibly null.
            log(e, "Could not process pending transaction: %s -> %s", e.failure.requestId, requestId)
            null
        }
    }

    suspend fun processPendingTransactionOutcomeSample(client: Client, requestId: String? = null, receipt: Tier? = null): Transaction? {

        val log = client.log

        // Outcome-style counterpart that takes the client and reports failure without throwing.
        val outcome = ProcessPendingTransaction.callCatching(
            requestId = requestId,
            receipt = receipt,
            client = client,
        )

        val (transaction, failure) = outcome

        // The branches are checked in order, so a failure is always logged as a failure before the
        // transaction's type is looked at.
        when {
            failure != null -> log(failure.error, "Could not process pending transaction: %s -> %s", failure.requestId, requestId)
            transaction?.type == TransactionTypes.PURCHASE -> log("Pending payment transaction processed: %s -> %s", transaction?.requestId, transaction)
            transaction?.type == TransactionTypes.REFUND -> log("Pending refund transaction processed: %s -> %s", transaction?.requestId, transaction)
            else -> log("No pending transaction available: %s", requestId ?: "first")
        }

        // Returned whether or not a failure was logged, so callers receive whatever transaction
        // the outcome held.
        return transaction
    }
}
