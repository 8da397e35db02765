/*
 * Runnable samples that start payment, refund, cancellation, loyalty and pending-transaction flows
 * through the client's transaction manager and log the outcome. Each public sample calls a
 * Caller.call on client.transactionManager and passes a CallerCallback (or a handler object) that
 * sends the result or failure to a private log helper. Most samples hand back the Request the call
 * returns and log whether one was obtained. The receipt, store-card and surcharge samples then
 * change that request's options before calling process() on it. The store-card and surcharge
 * samples also put the request into an AtomicReference, so their callbacks can read its
 * compatibility option later.
 */
package io.renbeza.client.samples

import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.CapabilitiesUtil
import io.renbeza.client.Client
import io.renbeza.client.ClientCompatibility
import io.renbeza.client.ClientUtil
import io.renbeza.client.Failure
import io.renbeza.client.FailureUtil
import io.renbeza.client.Logger
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.RequestHandler
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.RequestOptions
import io.renbeza.client.RequestUtil
import io.renbeza.client.Tier
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.DomainUtil
import io.renbeza.client.domain.LoyaltyToken
import io.renbeza.client.domain.Scheme
import io.renbeza.client.domain.Transaction
import io.renbeza.client.domain.TransactionTypes
import io.renbeza.client.domain.amountSurcharge
import io.renbeza.client.domain.amountWithoutSurcharge
import io.renbeza.client.domain.component1
import io.renbeza.client.domain.component2
import io.renbeza.client.meta.ShortLived
import io.renbeza.client.transaction.CancellationTransaction
import io.renbeza.client.transaction.LoyaltyTransaction
import io.renbeza.client.transaction.LoyaltyTransactionOnAmount
import io.renbeza.client.transaction.PaymentTransaction
import io.renbeza.client.transaction.ProcessPendingTransaction
import io.renbeza.client.transaction.RefundTransaction
import io.renbeza.client.transaction.StoreCard
import io.renbeza.client.transaction.TransactionAction
import io.renbeza.client.transaction.TransactionManager
import io.renbeza.client.transaction.TransactionRequestOptions
import io.renbeza.client.transaction.TransactionUtil
import java.util.Locale
import java.util.concurrent.CompletionStage
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.jvm.JvmStatic

@Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE", "LocalVariableName")
object ProcessTransactionCallSamples {

    /**
     * Failure handler for the promise sample: it takes the root cause and logs the Transaction it
     * carries, or "no transaction" when the cause is null or holds none. It returns null, so
     * exceptionally() completes the stage normally with a null value instead of passing the
     * exception on.
     */
    private fun logPaymentError(log: Logger, e: Throwable): Transaction? {
        val failure = FailureUtil.rootCause(e)
        log(e, "Could not process payment: %s", failure?.get(Transaction::class.java) ?: "no transaction")
        return null
    }

    /**
     * Passes only the amount, the scheme and the callback; every other optional argument is null.
     * The promise sample ignores the Request this returns because its Consumer discards the value.
     */
    private fun startPaymentTransaction(client: Client, amount: Amount, scheme: Scheme?, callback: CallerCallback<Transaction>): Request? =
        PaymentTransaction.Caller.call(
            client.transactionManager, amount, scheme,
            null, null,
            null, null, null, callback
        )

    /**
     * Answers an incoming loyalty token by calling back with the LoyaltyTransaction action's
     * amount divided by 2; for an action amount of 300, the callback receives 150.
     */
    private fun handleLoyaltyToken(
        log: Logger, request: Request, token: LoyaltyToken, callback: Action.Callback<Amount>
    ) {
        val action = request.action<LoyaltyTransaction>()
        log("Incoming loyalty token: %s -> (%s, %s, %s, %s)", request, token.token, token.scheme, token.partialPan, token.aid)
        callback(request, action.amount.div(2))
    }

    /**
     * Checks failure first, so the scheme branches only run on success. Those branches assume a
     * non-null transaction, and the !! throws a NullPointerException if the callback reports
     * neither a result nor a failure. A null scheme means the caller left the choice to the
     * default. NO_SCHEME means the caller asked for none, yet a non-null transaction.scheme shows
     * that a default was used anyway.
     */
    private fun logSchemePayment(log: Logger, scheme: Scheme?, transaction: Transaction?, failure: Failure?) =
        when {
            failure != null -> {
                log(failure.asFailureException(), "Could not process payment: %s", transaction ?: "no transaction")
            }
            scheme == null -> {
                when {
                    transaction!!.scheme != null -> {
                        log("Processed payment with default scheme: %s -> %s: %s", transaction.store, transaction.scheme, transaction)
                    }
                    else -> {
                        log("Processed payment with no scheme (no default): %s -> %s", transaction.store, transaction)
                    }
                }
            }
            scheme == Scheme.NO_SCHEME -> {
                when {
                    transaction!!.scheme != null -> {
                        log("Processed payment with default scheme (ignored no scheme): %s -> %s: %s", transaction.store, transaction.scheme, transaction)
                    }
                    else -> {
                        log("Processed payment with no scheme: %s -> %s", transaction.store, transaction)
                    }
                }
            }
            else -> {
                log("Processed payment with specified scheme: %s -> %s: %s", transaction!!.store, transaction.scheme, transaction)
            }
        }

    /**
     * Unlike the payment helpers, the success branch uses safe calls, so a null transaction
     * without a failure logs "null -> null" and does not throw.
     */
    private fun logCancellation(log: Logger, transaction: Transaction?, failure: Failure?) {
        when {
            failure != null -> {
                log(failure.asFailureException(), "Could not process cancellation: %s", transaction ?: "no transaction")
            }
            else -> {
                log("Processed cancellation: %s -> %s", transaction?.store, transaction)
            }
        }
    }

    /**
     * Picks a message from the transaction type once no failure is present. The last branch covers
     * both a null transaction and any type other than PURCHASE or REFUND. In that branch a null
     * requestId is logged as "first".
     */
    private fun logPendingTransaction(log: Logger, requestId: String?, transaction: Transaction?, failure: Failure?) {
        when {
            failure != null -> {
                log(failure.asFailureException(), "Could not process pending transaction: %s", transaction ?: "no transaction")
            }
            transaction?.type == TransactionTypes.PURCHASE -> {
                log("Pending payment transaction processed: %s -> %s", transaction.requestId, transaction)
            }
            transaction?.type == TransactionTypes.REFUND -> {
                log("Pending refund transaction processed: %s -> %s", transaction!!.requestId, transaction)
            }
            else -> {
                log("No pending transaction available: %s", requestId ?: "first")
            }
        }
    }

    /**
     * Result logger for the store-card sample. Compatibility is read from the request's options
     * when requestRef already holds the request. It becomes "default" when the reference is still
     * unset or no compatibility option is set.
     */
    private fun logStoreCardResult(
        requestRef: AtomicReference<Request?>, log: Logger, text: String,
        transaction: Transaction?, failure: Failure?
    ) {
        with(requestRef.get()) {
            val compatibility: Any = this?.getOptions<RequestOptions>()?.compatibility ?: "default"
            // On failure the code is turned into a readable reason. For example, code 1510 becomes
            // "store card manually cancelled by end-user", and an unlisted code falls back to
            // failure.message.
            when {
                failure != null -> {
                    val message = when (failure.code) {
                        300 -> "missing privilege(s)"
                        1500 -> "card not supported by payment service provider"
                        1510 -> "store card manually cancelled by end-user"
                        1550 -> "payment service provider failed to store the card"
                        else -> failure.message
                    }
                    // Compatibility, code, message and the request are placed into the format
                    // string by Kotlin templates, so only text and failure fill the two %s
                    // placeholders.
                    log(
                        failure.asFailureException(this), "Could not process payment %s store card with " +
                                "$compatibility compatibility, failure: ${failure.code} -> $message; $this -> %s", text, failure
                    )
                }
                else -> {
                    val cardToken = transaction?.cardToken
                    log(
                        "Processed payment %s store card with %s compatibility: %s -> (%s, %s) = %s",
                        text, compatibility, requestRef, cardToken, transaction?.cardStored, transaction
                    )
                    if (cardToken != null) {
                        // The imported component1/component2 extensions split the card token into
                        // the token and its provider for separate log lines.
                        val (token, provider) = cardToken
                        log("Card token: %s", token)
                        log("Provider:   %s", provider)
                    }
                }
            }
        }
    }

    /**
     * Keeps the same branch order as logSchemePayment: failure first, then a null scheme, then
     * NO_SCHEME, then an explicit scheme. The success branches apply !! to the transaction in the
     * same way. Only paymentTransactionSample uses it.
     */
    private fun logPaymentWithScheme(log: Logger, scheme: Scheme?, transaction: Transaction?, failure: Failure?) =
        when {
            failure != null -> {
                log(failure.asFailureException(), "Could not process payment: %s", transaction ?: "no transaction")
            }
            scheme == null -> {
                when {
                    transaction!!.scheme != null -> {
                        log("Processed payment with default scheme: %s -> %s: %s", transaction.store, transaction.scheme, transaction)
                    }
                    else -> {
                        log("Processed payment with no scheme (no default): %s -> %s", transaction.store, transaction)
                    }
                }
            }
            scheme == Scheme.NO_SCHEME -> {
                when {
                    transaction!!.scheme != null -> {
                        log("Processed payment with default scheme (ignored no scheme): %s -> %s: %s", transaction.store, transaction.scheme, transaction)
                    }
                    else -> {
                        log("Processed payment with no scheme: %s -> %s", transaction.store, transaction)
                    }
                }
            }
            else -> {
                log("Processed payment with specified scheme: %s -> %s: %s", transaction!!.store, transaction.scheme, transaction)
            }
        }

    /**
     * The success branch assumes a non-null transaction; the !! throws if neither result nor
     * failure arrives.
     */
    private fun logLoyaltyPayment(log: Logger, transaction: Transaction?, failure: Failure?) {
        when {
            failure != null -> {
                log(failure.asFailureException(), "Could not process loyalty payment: %s", transaction ?: "no transaction")
            }
            else -> {
                log("Processed loyalty payment: %s -> %s: %s", transaction!!.store, transaction.amount, transaction)
            }
        }
    }

    /**
     * Result logger for the surcharge sample. Compatibility is resolved from requestRef as in
     * logStoreCardResult, and only failure code 1600 gets its own wording.
     */
    private fun logSurchargeResult(
        requestRef: AtomicReference<Request?>, log: Logger, text: String,
        transaction: Transaction?, failure: Failure?
    ) {
        with(requestRef.get()) {
            val compatibility: Any = this?.getOptions<RequestOptions>()?.compatibility ?: "default"
            when {
                failure != null -> {
                    val message = when (failure.code) {
                        1600 -> "surcharge not confirmed"
                        else -> failure.message
                    }
                    // Here every value fills a %s placeholder in order: text, compatibility, code,
                    // message, request, failure.
                    log(
                        failure.asFailureException(this), "Could not process payment %s surcharge" +
                                " and %s compatibility, failure: %s -> %s; %s -> %s",
                        text, compatibility, failure.code, message, this, failure
                    )
                }
                else -> {
                    // amountWithoutSurcharge and amountSurcharge are imported extension
                    // properties. They are read through safe calls, so a null transaction logs
                    // nulls instead of throwing.
                    val amountWithoutSurcharge = transaction?.amountWithoutSurcharge
                    val amountSurcharge = transaction?.amountSurcharge
                    log(
                        "Processed payment %s surcharge and %s compatibility: %s -> (%s, %s) = %s",
                        text, compatibility, requestRef, amountSurcharge, amountWithoutSurcharge, transaction
                    )
                    log("- Amount without surcharge:    %s", amountWithoutSurcharge)
                    log("- Surcharge amount:            %s", amountSurcharge)
                    // The surcharge is logged raw, in the minor unit, next to the Amount values
                    // above it.
                    log("- Surcharge in the minor unit: %s", transaction?.surcharge)
                    log("- Final amount:                %s", transaction?.amount)
                }
            }
        }
    }

    /**
     * Used by the late-amount payment sample. Like the other payment loggers, it applies !! to the
     * transaction on success.
     */
    private fun logPayment(log: Logger, transaction: Transaction?, failure: Failure?) =
        when {
            failure != null -> {
                log(failure.asFailureException(), "Could not process payment: %s", transaction ?: "no transaction")
            }
            else -> {
                log("Processed payment: %s -> %s: %s", transaction!!.store, transaction.amount, transaction)
            }
        }

    /**
     * Starts a cancellation for the given requestId and locale. The two middle arguments are null.
     * The returned Request, which may be null, becomes the receiver of with(...).
     */
    @JvmStatic
    @JvmOverloads
    fun cancellationTransactionSample(client: Client, requestId: String? = null, locale: Locale? = null): Request? {
        val log = client.log
        with(
            CancellationTransaction.Caller.call(
                client.transactionManager, requestId, locale, null,
                null,
                CallerCallback { transaction, failure -> logCancellation(log, transaction, failure) }
            )
        ) {
            // Inside with(...), `this` is the Request? returned by the call. The else branch reads
            // id and action through a smart cast to non-null.
            when {
                this == null -> {
                    log("Could not get request id for cancellation")
                }
                else -> {
                    log("Got request id for cancellation: %s -> %s", id, action)
                }
            }
            // The request is returned whether or not it is null, so callers must check for null
            // themselves.
            return this
        }
    }

    /**
     * Logs the receipt locale and the formatted receipt; both fall back to "no receipt" when the
     * transaction or its receipt is null.
     */
    private fun logLocalisedReceipt(log: Logger, transaction: Transaction?, failure: Failure?) =
        when {
            failure != null -> {
                log(failure.asFailureException(), "Could not process payment: %s", transaction ?: "no transaction")
            }
            else -> {
                log("Processed payment with localised receipt: %s -> %s", transaction?.store, transaction)
                val receipt = transaction?.receipt
                log("Receipt locale: %s", receipt?.locale ?: "no receipt")
                log(receipt?.format() ?: "no receipt")
            }
        }

    /**
     * Used by refundTransactionLateAmountSample. It logs transaction.amount and applies !! to the
     * transaction on success.
     */
    private fun logRefund(log: Logger, transaction: Transaction?, failure: Failure?) =
        when {
            failure != null -> {
                log(failure.asFailureException(), "Could not process refund: %s", transaction ?: "no transaction")
            }
            else -> {
                log("Processed refund: %s -> %s: %s", transaction!!.store, transaction.amount, transaction)
            }
        }

    /**
     * Used by refundTransactionSample. It logs no amount and uses safe calls, so a null
     * transaction does not throw.
     */
    private fun logRefundWithoutAmount(log: Logger, transaction: Transaction?, failure: Failure?) {
        when {
            failure != null -> {
                log(failure.asFailureException(), "Could not process refund: %s", transaction ?: "no transaction")
            }
            else -> {
                log("Processed refund: %s -> %s", transaction?.store, transaction)
            }
        }
    }

    /**
     * Loyalty payment whose amount is adjusted from the incoming token. The
     * LoyaltyTransactionOnAmount lambda sends each token to handleLoyaltyToken, and the final
     * result goes to logLoyaltyPayment.
     */
    @JvmStatic
    @JvmOverloads
    fun loyaltyTransactionSample(client: Client, amount: Amount, scheme: Scheme? = null): Request? {
        val log = client.log
        val loyaltyAmount = LoyaltyTransactionOnAmount { request, loyaltyToken, callback ->
            handleLoyaltyToken(log, request, loyaltyToken, callback)
        }
        with(
            LoyaltyTransaction.Caller.call(
                client.transactionManager, amount, scheme,
                null, null, null, null, null, loyaltyAmount,
                CallerCallback { transaction, failure -> logLoyaltyPayment(log, transaction, failure) }
            )
        ) {
            when {
                this == null -> {
                    log("Could not get request id for loyalty payment")
                }
                else -> {
                    log("Got request id for loyalty payment: %s -> %s", id, action)
                }
            }
            return this
        }
    }

    /**
     * Turns the callback API into a CompletionStage. callPromise supplies a CallerCallback to the
     * Consumer, and the Consumer starts the payment with it. thenApply logs by scheme and passes
     * the same transaction on unchanged. exceptionally logs the failure and yields null, so a
     * failed payment does not fail the stage.
     */
    @JvmStatic
    @JvmOverloads
    fun paymentTransactionCallPromiseSample(client: Client, amount: Amount, scheme: Scheme? = null): CompletionStage<Transaction?> {
        val log = client.log
        return ClientUtil.callPromise(Consumer<CallerCallback<Transaction>> { startPaymentTransaction(client, amount, scheme, it) })
            .thenApply { result ->
                when {
                    // These branches match logSchemePayment, except that the result is read
                    // directly without !!.
                    scheme == null -> {
                        when {
                            result.scheme != null -> {
                                log("Processed payment with default scheme: %s -> %s: %s", result.store, result.scheme, result)
                            }
                            else -> {
                                log("Processed payment with no scheme (no default): %s -> %s", result.store, result)
                            }
                        }
                    }
                    scheme == Scheme.NO_SCHEME -> {
                        when {
                            result.scheme != null -> {
                                log("Processed payment with default scheme (ignored no scheme): %s -> %s: %s", result.store, result.scheme, result)
                            }
                            else -> {
                                log("Processed payment with no scheme: %s -> %s", result.store, result)
                            }
                        }
                    }
                    else -> {
                        log("Processed payment with specified scheme: %s -> %s: %s", result.store, result.scheme, result)
                    }
                }
                result
            }
            .exceptionally { e -> logPaymentError(log, e) }
    }

    /**
     * Passes null for the amount and otherwise mirrors paymentTransactionSample, logging through
     * logPayment.
     */
    @JvmStatic
    @JvmOverloads
    fun paymentTransactionLateAmountSample(client: Client, scheme: Scheme? = null): Request? {
        val log = client.log
        with(
            PaymentTransaction.Caller.call(
                client.transactionManager, null, scheme, null,
                null, null, null, null,
                CallerCallback { transaction, failure -> logPayment(log, transaction, failure) }
            )
        ) {
            when {
                this == null -> {
                    log("Could not get request id for payment")
                }
                else -> {
                    log("Got request id for payment: %s -> %s", id, action)
                }
            }
            return this
        }
    }

    /**
     * Gets the request through a callback rather than a return value; the Request returned by
     * Caller.call is discarded.
     */
    @JvmStatic
    @JvmOverloads
    fun paymentTransactionNonBlockingOnRequestSample(client: Client, amount: Amount, scheme: Scheme? = null) {
        val log = client.log
        PaymentTransaction.Caller.call(
            client.transactionManager, amount, scheme, null, null,
            null, null, null,
            object : RequestHandlerOnRequest, CallerCallback<Transaction> {

                // Set by onRequest and read in invoke. Being lateinit, it must be checked before
                // use, because reading it unset throws UninitializedPropertyAccessException.
                private lateinit var request: Request

                override fun onRequest(request: Request) {
                    this.request = request
                }

                override fun invoke(result: Transaction?, failure: Failure?) {
                    when {
                        // Checked first, since the failure branch below formats the request. If
                        // onRequest was never called, this logs the failure, which may be null.
                        !this::request.isInitialized -> {
                            log(failure?.asFailureException(), "Could not get request id for payment")
                        }
                        failure != null -> {
                            // failure.code fills the %d placeholder, so it must stay an integer
                            // type.
                            log(failure.asFailureException(), "Could not process payment: %s -> %d: %s -> %s", request, failure.code, failure.message, result ?: "no transaction")
                        }
                        scheme == null -> {
                            when {
                                result!!.scheme != null -> {
                                    log("Processed payment with default scheme: %s -> %s: %s", result.store, result.scheme, result)
                                }
                                else -> {
                                    log("Processed payment with no scheme (no default): %s -> %s", result.store, result)
                                }
                            }
                        }
                        scheme == Scheme.NO_SCHEME -> {
                            when {
                                result!!.scheme != null -> {
                                    log("Processed payment with default scheme (ignored no scheme): %s -> %s: %s", result.store, result.scheme, result)
                                }
                                else -> {
                                    log("Processed payment with no scheme: %s -> %s", result.store, result)
                                }
                            }
                        }
                        else -> {
                            log("Processed payment with specified scheme: %s -> %s: %s", result!!.store, result.scheme, result)
                        }
                    }
                }

            }
        )
    }

    /**
     * Fire-and-forget variant: the returned Request is dropped, and the only result is the one
     * logSchemePayment writes through the callback.
     */
    @JvmStatic
    @JvmOverloads
    fun paymentTransactionNonBlockingSample(client: Client, amount: Amount, scheme: Scheme? = null) {
        val log = client.log
        PaymentTransaction.Caller.call(
            client.transactionManager, amount, scheme, null, null,
            null, null, null,
            CallerCallback { transaction, failure -> logSchemePayment(log, scheme, transaction, failure) }
        )
    }

    /**
     * Like the other request-returning samples, but the success log also includes the request's
     * capabilities.
     */
    @JvmStatic
    @JvmOverloads
    fun paymentTransactionSample(client: Client, amount: Amount, scheme: Scheme? = null): Request? {
        val log = client.log
        with(
            PaymentTransaction.Caller.call(
                client.transactionManager, amount, scheme,
                null, null, null, null, null,
                CallerCallback { transaction, failure -> logPaymentWithScheme(log, scheme, transaction, failure) }
            )
        ) {
            when {
                this == null -> {
                    log("Could not get request id for payment")
                }
                else -> {
                    log("Got request id for payment: %s -> %s: %s", id, action, capabilities)
                }
            }
            return this
        }
    }

    /**
     * After the request is obtained, its options are set to a local receipt tier and a US
     * cardholder locale. process() is then called on the same request. With a null request nothing
     * is processed, and null is returned.
     */
    @JvmStatic
    @JvmOverloads
    fun paymentTransactionWithReceiptSample(client: Client, amount: Amount, scheme: Scheme? = null): Request? {
        val log = client.log
        with(
            PaymentTransaction.Caller.call(
                client.transactionManager, amount, scheme,
                null, null,
                null, false, null,
                CallerCallback { transaction, failure -> logLocalisedReceipt(log, transaction, failure) }
            )
        ) {
            when {
                this == null -> {
                    log("Could not get request id for payment")
                }
                else -> {
                    log("Got request id for payment: %s -> %s", id, action)
                    // options<TransactionRequestOptions>() is used as the receiver, so receipt and
                    // cardHolderLocale below are properties of those options.
                    with(options<TransactionRequestOptions>()) {
                        receipt = Tier.LOCAL
                        cardHolderLocale = Locale.US
                    }
                    process()
                }
            }
            return this
        }
    }

    /**
     * Store-card payment. storeCard goes into the call's fifth argument, and the scheme is always
     * null. The request's compatibility option and a confirmation text are set before process() is
     * called.
     */
    @JvmStatic
    @JvmOverloads
    fun paymentTransactionWithStoreCardSample(
        client: Client, amount: Amount, storeCard: StoreCard? = StoreCard.YES,
        compatibility: ClientCompatibility? = null
    ): Request? {
        val log = client.log
        // Turns the StoreCard value into wording for the logs: NO gives "without", YES gives "with
        // lenient", YES_OR_CANCEL gives "with strict", and null gives "ignoring".
        val text = when (storeCard) {
            StoreCard.NO -> "without"
            StoreCard.YES -> "with lenient"
            StoreCard.YES_OR_CANCEL -> "with strict"
            else -> "ignoring"
        }
        // The callback is built before the request exists, so it reads the request through this
        // reference. It is filled only after Caller.call returns, and a callback that runs before
        // that sees null and logs "default" compatibility.
        val requestRef = AtomicReference<Request?>()
        with(
            PaymentTransaction.Caller.call(
                client.transactionManager, amount,
                null, null,
                storeCard, null, false, null,
                CallerCallback { transaction, failure -> logStoreCardResult(requestRef, log, text, transaction, failure) }
            )
        ) {
            when {
                this == null -> {
                    log("Could not get request id for payment")
                }
                else -> {
                    requestRef.set(this)
                    log("Got request id for payment %s store card: (%s, %s) -> %s: %s", text, id, storeCard, this, capabilities)
                    with(getOptions<TransactionRequestOptions>()) {
                        // `this.compatibility` is the options property; the bare `compatibility`
                        // on the right is the function parameter, which may be null.
                        this.compatibility = compatibility
                        // Stores a title and body text under key 200 on the options. The
                        // @{cardName} placeholders are left in the text as they are.
                        TransactionUtil.set(
                            this, 200, RequestUtil.textOf(
                                "Store @{cardName}?",
                                "Please confirm storing your @{cardName}"
                            )
                        )
                    }
                    process()
                }
            }
            return this
        }
    }

    /**
     * Surcharge payment. surcharge goes into the call's sixth argument, and a compatibility option
     * and a text under key 110 are set before process() is called.
     */
    @JvmStatic
    @JvmOverloads
    fun paymentTransactionWithSurchargeSample(
        client: Client, amount: Amount, surcharge: Boolean? = true,
        compatibility: ClientCompatibility? = null
    ): Request? {
        val log = client.log
        // The when covers all three states of Boolean?, so no else branch is needed: null gives
        // "ignoring", true gives "with", and false gives "without".
        val text = when (surcharge) {
            null -> "ignoring"
            true -> "with"
            false -> "without"
        }
        // Filled only after Caller.call returns, as in the store-card sample; logSurchargeResult
        // treats an unset reference as "default" compatibility.
        val requestRef = AtomicReference<Request?>()
        with(
            PaymentTransaction.Caller.call(
                client.transactionManager, amount,
                null, null, null,
                surcharge, false, null,
                CallerCallback { transaction, failure -> logSurchargeResult(requestRef, log, text, transaction, failure) }
            )
        ) {
            when {
                this == null -> {
                    log("Could not get request id for payment")
                }
                else -> {
                    requestRef.set(this)
                    log("Got request id for payment %s surcharge: %s -> %s: %s", text, id, this, capabilities)
                    with(getOptions<TransactionRequestOptions>()) {
                        this.compatibility = compatibility
                        TransactionUtil.set(
                            this, 110,
                            RequestUtil.textOf(
                                "Surcharge of @{amountSurcharge} applied",
                                "@{amount} + @{amountSurcharge} = @{amountFinal}"
                            )
                        )
                    }
                    process()
                }
            }
            return this
        }
    }

    /**
     * Returns the Boolean from ProcessPendingTransaction.Caller.call directly. requestId is also
     * captured by the callback, so the log can name the requested id when no matching transaction
     * comes back.
     */
    @JvmStatic
    @JvmOverloads
    fun processPendingTransactionSample(client: Client, requestId: String? = null, receipt: Tier? = null): Boolean {
        val log = client.log
        return ProcessPendingTransaction.Caller.call(
            client.transactionManager, requestId, receipt, null,
            CallerCallback { transaction, failure -> logPendingTransaction(log, requestId, transaction, failure) }
        )
    }

    /**
     * Refund with a null amount. Its callback is logRefund, which applies !! to the transaction
     * and logs its amount on success.
     */
    @JvmStatic
    @JvmOverloads
    fun refundTransactionLateAmountSample(client: Client, scheme: Scheme? = null): Request? {
        val log = client.log
        with(
            RefundTransaction.Caller.call(
                client.transactionManager, null, scheme,
                null, null, null,
                CallerCallback { transaction, failure -> logRefund(log, transaction, failure) }
            )
        ) {
            when {
                this == null -> {
                    log("Could not get request id for refund")
                }
                else -> {
                    log("Got request id for refund: %s -> %s", id, action)
                }
            }
            return this
        }
    }

    /**
     * Refund with an explicit amount. Its callback is logRefundWithoutAmount, which uses safe
     * calls and logs no amount.
     */
    @JvmStatic
    @JvmOverloads
    fun refundTransactionSample(client: Client, amount: Amount, scheme: Scheme? = null): Request? {
        val log = client.log
        with(
            RefundTransaction.Caller.call(
                client.transactionManager, amount, scheme,
                null, null, null,
                CallerCallback { transaction, failure -> logRefundWithoutAmount(log, transaction, failure) }
            )
        ) {
            when {
                this == null -> {
                    log("Could not get request id for refund")
                }
                else -> {
                    log("Got request id for refund: %s -> %s", id, action)
                }
            }
            return this
        }
    }

    /**
     * Passes a single object that serves as both the LoyaltyTransaction action and its
     * RequestHandler, along with the request code 1001L. Amount, options, progress and outcome are
     * all handled by overrides on that object.
     */
    @JvmStatic
    fun transactionManagerCallLoyaltyTransactionSample(client: Client): Boolean {
        val log = client.log
        return TransactionManager.Caller.call(client.transactionManager, object : LoyaltyTransaction, RequestHandler {

            // Computed once when the action is created
            private val loyaltyAmount: Amount = DomainUtil.amountOf(300L, CapabilitiesUtil.defaultCurrency(client.clientManager.capabilities, "DKK"))

            // Always returns the same precomputed value, so every read of `amount` in this object
            // sees the same Amount.
            override fun getAmount(): Amount = loyaltyAmount

            // `amount` resolves to getAmount(), so the callback receives loyaltyAmount divided by
            // 2; for 300, that is 150.
            override fun onAmount(request: Request, @ShortLived loyaltyToken: LoyaltyToken, callback: Action.Callback<Amount>) {
                log("Incoming loyalty token: %s -> %s", request, loyaltyToken)
                callback(request, amount.div(2))
            }

            // The cast assumes the options are TransactionRequestOptions and throws
            // ClassCastException otherwise. processingUpdates is turned on here, along with the
            // receipt tier and locale.
            override fun onRequestOptions(request: Request, options: RequestOptions) {
                (options as TransactionRequestOptions).apply {
                    receipt = Tier.LOCAL
                    cardHolderLocale = Locale.US
                    processingUpdates = true
                }
            }

            @Suppress("EXPERIMENTAL_API_USAGE")
            override fun onRequest(request: Request) {
                log("Request obtained: %s", request)
            }

            @Suppress("EXPERIMENTAL_API_USAGE")
            override fun onProcessing(request: Request, update: String?) {
                // The arguments follow the placeholders in order: the update text, then the
                // milliseconds since the last update (which fills %d), then the request.
                log("Request %s ~%d ms ago in Renbeza: %s", update, RequestUtil.sinceLastUpdate(request), request)
            }

            override fun onSuccess(request: Request, result: Transaction) {
                log("Processed loyalty payment with scheme: %s -> %s: %s -> %s", request, result.scheme, result.store, result)
            }

            // With no request, the failure could not create one; otherwise the request is placed
            // directly into the format string, and the failure fills the remaining %s.
            override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
                log(
                    failure.asFailureException(request),
                    when {
                        request == null -> "Could not get request id for loyalty payment: %s"
                        else -> "Could not process loyalty payment: $request -> %s"
                    }, failure
                )
            }

            // The produced parameter is typed Nothing?, so it can only ever be null and is not
            // logged.
            override fun onFinal(manager: Manager<*>, requestCode: Long?, request: Request?, produced: Nothing?) {
                log("Loyalty payment final: %s -> %s", requestCode, request?.state)
            }

        }, 1001L)
    }

    /**
     * Generic entry point: the type parameter must be both a TransactionAction and a
     * RequestHandler, so one object can act as the action and handle its events. It is passed on
     * unchanged, without the request code used in the loyalty sample.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    @JvmStatic
    fun <A> transactionManagerCallSample(client: Client, action: A): Boolean where A : TransactionAction<*>, A : RequestHandler =
        TransactionManager.Caller.call(client.transactionManager, action)

}
