/*
 * Suspending wrappers let coroutine code run the transaction actions and get the result back
 * directly. Most `call` overloads build an anonymous action object: a `SuspendAction` for single
 * results, or a `ChunkCollector` for lists. That object returns its arguments from getters and is
 * handed to `awaitRequest` or `awaitList`. Options for each request are applied in a lambda that
 * receives the request, its `RequestOptions` and a `TransactionRequestOptions` that may be null,
 * using the private helpers at the end. Each `callCatching` runs the matching `call` on
 * `client.transactionManager` and returns an `Outcome`, turning any thrown `Throwable` into a
 * failure instead of rethrowing it.
 */
package io.renbeza.client.transaction

import app.request.ChunkCollector
import app.request.OutcomeFactory
import app.request.SuspendAction
import request.awaitList
import request.awaitRequest
import request.callAwaitingCallbackMethod
import app.request.castManager
import io.renbeza.client.Action
import io.renbeza.client.Client
import io.renbeza.client.outcomeOf
import io.renbeza.client.Entity
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.RequestOptions
import io.renbeza.client.Tier
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Batch
import io.renbeza.client.domain.LoyaltyToken
import io.renbeza.client.domain.Receipt
import io.renbeza.client.domain.Scheme
import io.renbeza.client.domain.Transaction
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp
import java.util.Locale

/**
 * Function type for a suspending amount lookup from a request and loyalty token; it has the same
 * shape as the `onAmount` parameter of the suspending loyalty overloads.
 */
typealias LoyaltyTransactionOnAmountSuspend = suspend (request: Request, loyaltyToken: LoyaltyToken) -> Amount

/**
 * The deprecated alias keeps code that uses the old name compiling, and `ReplaceWith` lets the IDE
 * rewrite it to the current interface name.
 */
@Deprecated(
    "As of 1.5.1, use RequestHandlerOnTransactionRequestOptions",
    ReplaceWith("RequestHandlerOnTransactionRequestOptions")
)
typealias TransactionRequestOptionsCallback = RequestHandlerOnTransactionRequestOptions


/**
 * Cancels a transaction and suspends until the resulting `Transaction` arrives. A null `requestId`
 * is shown as "latest" in the log text. Both the caller's `options` callback and the card holder
 * locale are applied when the request is built.
 */
@Require(privileges = [Privileges.CANCELLATION])
suspend fun CancellationTransaction.Caller.call(
    manager: TransactionManager,
    requestId: String? = null,
    cardHolderLocale: Locale? = null,
    requestCode: Long? = null,
    options: RequestHandlerOnTransactionRequestOptions? = null,
): Transaction {

    // The object is both the suspending action and the `CancellationTransaction`, so the manager
    // can read its parameters and deliver the result through the same instance.
    val action = object : SuspendAction<Transaction>(), CancellationTransaction {

        override fun getRequestId() = requestId

        // Drops the manager argument and forwards to the inherited two-argument `onFailure`, so
        // failures take the same path as in the other actions of this document.
        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) = onFailure(request, failure)

        // With both `requestId` and `cardHolderLocale` null, the detail part reads "request-id:
        // latest; locale: default".
        override fun toString() = stringify(
            "CancellationTransaction.callAwait",
            "request-id: ${requestId ?: "latest"}; locale: ${cardHolderLocale ?: "default"}"
        )
    }

    // The lambda is called with the request, its options and the transaction options, and only
    // adds the caller's settings to them. The result type `Transaction` comes from the action's
    // type argument.
    return awaitRequest(manager.castManager(), action, requestCode) { request, requestOptions, transactionOptions ->
        applyRequestOptionsAndLocale(options, cardHolderLocale, request, requestOptions, transactionOptions)
    }
}

/**
 * Fetches the `Receipt` for a known `requestId`, which cannot be null here. The only option
 * applied is the card holder locale.
 */
@Require(privileges = [Privileges.GET_TRANSACTIONS])
suspend fun GetReceipt.Caller.call(
    manager: TransactionManager,
    requestId: String,
    cardHolderLocale: Locale? = null,
    requestCode: Long? = null
): Receipt {

    // It carries only the request id. The locale is applied through the options lambda, not
    // through a getter.
    val action = object : SuspendAction<Receipt>(), GetReceipt {

        override fun getRequestId() = requestId

        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) = onFailure(request, failure)

        // A null locale is printed as "default", for example "request-id: r1; locale: default".
        override fun toString() = stringify(
            "GetReceipt.callAwait",
            "request-id: $requestId; locale: ${cardHolderLocale ?: "default"}"
        )
    }

    // Unlike the cancellation call, there is no caller `options` callback here, so only the locale
    // can be changed.
    return awaitRequest(manager.castManager(), action, requestCode) { request, requestOptions, transactionOptions ->
        applyCardHolderLocale(cardHolderLocale, request, requestOptions, transactionOptions)
    }
}

/**
 * Fetches one transaction by id. The parameter named `receipt` is a `Locale`. A null value asks
 * for a remote receipt, and a non-null value asks for a local receipt in that locale.
 */
@Require(privileges = [Privileges.GET_TRANSACTIONS])
suspend fun GetTransaction.Caller.call(
    manager: TransactionManager,
    requestId: String,
    receipt: Locale? = null,
    requestCode: Long? = null
): Transaction {

    val action = object : SuspendAction<Transaction>(), GetTransaction {

        override fun getRequestId() = requestId

        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) = onFailure(request, failure)

        // A null `receipt` prints "receipt: no", otherwise it prints the locale.
        override fun toString() = stringify(
            "GetTransaction.callAwait",
            "request-id: $requestId; receipt: ${receipt ?: "no"}"
        )
    }

    // `applyLocaleAndReceipt` always sets the receipt tier when transaction options exist, even if
    // `receipt` is null.
    return awaitRequest(manager.castManager(), action, requestCode) { request, requestOptions, transactionOptions ->
        applyLocaleAndReceipt(receipt, request, requestOptions, transactionOptions)
    }
}

/**
 * Loyalty purchase whose amount is supplied later by a callback-style `onAmount`. The
 * `Compatibility` annotations mark `posReferenceNumber`, `storeCard` and `surcharge` with the
 * lowest app versions below which the outcome is a failure. `storeCard` also carries its own
 * `STORE_CARD` privilege requirement.
 */
@Require(privileges = [Privileges.PURCHASE])
suspend fun LoyaltyTransaction.Caller.call(
    manager: TransactionManager,
    amount: Amount,
    scheme: Scheme? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.5.0", outcome = Outcome.FAILURE)
    posReferenceNumber: String? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.8.0", outcome = Outcome.FAILURE)
    @Require(privileges = [Privileges.STORE_CARD])
    storeCard: StoreCard? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "2.1.0", outcome = Outcome.FAILURE)
    surcharge: Boolean? = null,
    requestCode: Long? = null,
    options: RequestHandlerOnTransactionRequestOptions? = null,
    onAmount: LoyaltyTransactionOnAmount
): Transaction {

    // The getters hand the arguments to the manager unchanged, and null means the value was not
    // given.
    val action = object : SuspendAction<Transaction>(), LoyaltyTransaction {

        override fun getAmount() = amount

        override fun getScheme() = scheme

        override fun getPosReferenceNumber() = posReferenceNumber

        override fun getStoreCard() = storeCard

        override fun getSurcharge() = surcharge

        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) = onFailure(request, failure)

        // Optional parts are appended only when set. For example, a surcharge of true with no
        // store card and no scheme gives "amount: A; scheme: default; pos-ref-num: none;
        // surcharge: true".
        override fun toString() = stringify(
            "LoyaltyTransaction.callAwait",
            "amount: $amount; scheme: ${scheme ?: "default"}; pos-ref-num: ${posReferenceNumber ?: "none"}"
                + (storeCard?.let { "; store-card: $it" } ?: "") + (surcharge?.let { "; surcharge: $it" } ?: "")
        )

        // When the manager needs the amount for a loyalty token, the request passes straight to
        // the caller's `onAmount`, which must answer through `callback`.
        override fun onAmount(request: Request, loyaltyToken: LoyaltyToken, callback: Action.Callback<Amount>) = onAmount.onAmount(request, loyaltyToken, callback)
    }

    // Here `options` goes to a different `awaitRequest` overload, because there is no locale to
    // merge and no lambda is needed.
    return awaitRequest(manager.castManager(), action, requestCode, options)
}

/**
 * Overload for a suspending `onAmount`. It delegates to the callback-style `call` above. The
 * trailing lambda takes three parameters, so it can only match `LoyaltyTransactionOnAmount`, and
 * the overload never resolves to itself.
 */
@Require(privileges = [Privileges.PURCHASE])
suspend fun LoyaltyTransaction.Caller.call(
    manager: TransactionManager,
    amount: Amount,
    scheme: Scheme? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.5.0", outcome = Outcome.FAILURE)
    posReferenceNumber: String? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.8.0", outcome = Outcome.FAILURE)
    @Require(privileges = [Privileges.STORE_CARD])
    storeCard: StoreCard? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "2.1.0", outcome = Outcome.FAILURE)
    surcharge: Boolean? = null,
    requestCode: Long? = null,
    options: RequestHandlerOnTransactionRequestOptions? = null,
    onAmount: suspend (request: Request, loyaltyToken: LoyaltyToken) -> Amount
): Transaction =
    call(
        manager, amount, scheme, posReferenceNumber, storeCard, surcharge, requestCode, options
    ) { request, loyaltyToken, callback ->
        callAwaitingCallback(onAmount, request, loyaltyToken, callback)
    }

/**
 * Purchase where `amount` may be null. Null is printed as "late" and the call needs the
 * `PURCHASE_LATE_AMOUNT` privilege alongside `PURCHASE`.
 */
@Require(privileges = [Privileges.PURCHASE, Privileges.PURCHASE_LATE_AMOUNT])
suspend fun PaymentTransaction.Caller.call(
    manager: TransactionManager,
    amount: Amount?,
    scheme: Scheme? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.5.0", outcome = Outcome.FAILURE)
    posReferenceNumber: String? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.8.0", outcome = Outcome.FAILURE)
    @Require(privileges = [Privileges.STORE_CARD])
    storeCard: StoreCard? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "2.1.0", outcome = Outcome.FAILURE)
    surcharge: Boolean? = null,
    requestCode: Long? = null,
    options: RequestHandlerOnTransactionRequestOptions? = null
): Transaction {

    // It has the same getters as the loyalty action but no `onAmount`, so the manager gets no
    // amount callback from this object.
    val action = object : SuspendAction<Transaction>(), PaymentTransaction {

        override fun getAmount() = amount

        override fun getScheme() = scheme

        override fun getPosReferenceNumber() = posReferenceNumber

        override fun getStoreCard() = storeCard

        override fun getSurcharge() = surcharge

        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) = onFailure(request, failure)

        // With null amount, scheme and reference, it prints "amount: late; scheme: default;
        // pos-ref-num: none", with store card and surcharge added only when non-null.
        override fun toString() = stringify(
            "PaymentTransaction.callAwait",
            "amount: ${amount ?: "late"}; scheme: ${scheme ?: "default"}; pos-ref-num: ${posReferenceNumber ?: "none"}"
                + (storeCard?.let { "; store-card: $it" } ?: "") + (surcharge?.let { "; surcharge: $it" } ?: "")
        )
    }

    // The caller's `options` reach the request through the `awaitRequest` overload that takes them
    // directly.
    return awaitRequest(manager.castManager(), action, requestCode, options)
}

/**
 * Processes a pending transaction. A null `requestId` is labelled "first". The `Tier` receipt
 * choice is applied only when it is given.
 */
@Compatibility(operator = RenbezaApp.LessThan, version = "1.8.0", outcome = Outcome.FAILURE)
@Require(privileges = [Privileges.GET_TRANSACTIONS_REMOTE, Privileges.PURCHASE, Privileges.REFUND])
suspend fun ProcessPendingTransaction.Caller.call(
    manager: TransactionManager,
    requestId: String? = null,
    receipt: Tier? = null,
    requestCode: Long? = null,
): Transaction {

    // Only the request id is exposed. The receipt tier travels through the options lambda.
    val action = object : SuspendAction<Transaction>(), ProcessPendingTransaction {

        override fun getRequestId() = requestId

        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) = onFailure(request, failure)

        override fun toString() = stringify(
            "ProcessPendingTransaction.callAwait",
            "request-id: ${requestId ?: "first"}; receipt: ${receipt ?: "no"}"
        )
    }

    // The receipt tier is set only when both `receipt` and the transaction options are non-null.
    return awaitRequest(manager.castManager(), action, requestCode) { request, requestOptions, transactionOptions ->
        applyReceipt(receipt, request, requestOptions, transactionOptions)
    }
}

/**
 * Refund with a nullable `amount`, labelled "late" when null. It has no store-card or surcharge
 * parameters.
 */
@Require(privileges = [Privileges.REFUND, Privileges.REFUND_LATE_AMOUNT])
suspend fun RefundTransaction.Caller.call(
    manager: TransactionManager,
    amount: Amount?,
    scheme: Scheme? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.5.0", outcome = Outcome.FAILURE)
    posReferenceNumber: String? = null,
    requestCode: Long? = null,
    options: RequestHandlerOnTransactionRequestOptions? = null,
): Transaction {

    // The action exposes just amount, scheme and reference number, so the manager gets no
    // store-card or surcharge value for a refund.
    val action = object : SuspendAction<Transaction>(), RefundTransaction {

        override fun getAmount() = amount

        override fun getScheme() = scheme

        override fun getPosReferenceNumber() = posReferenceNumber

        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) = onFailure(request, failure)

        override fun toString() =
            stringify("RefundTransaction.callAwait", "amount: ${amount ?: "late"}; scheme: ${scheme ?: "default"}; pos-ref-num: ${posReferenceNumber ?: "none"}")
    }

    // The caller's `options` are passed to `awaitRequest` directly, as in the purchase call.
    return awaitRequest(manager.castManager(), action, requestCode, options)
}

/**
 * Lists batches by collecting the chunks the manager delivers into one `List<Batch>`, returned
 * when `awaitList` resumes.
 */
@Require(privileges = [Privileges.GET_TRANSACTIONS, Privileges.GET_TRANSACTIONS_REMOTE])
suspend fun GetBatches.Caller.call(
    manager: TransactionManager,
    requestCode: Long? = null,
): List<Batch> {

    // Built with `ChunkCollector`'s no-argument constructor. It takes no query parameters, so only
    // failure handling and the log text are overridden.
    val collector = object : ChunkCollector<Batch>(), GetBatches {

        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) = onFailure(request, failure)

        override fun toString() = stringify("GetBatches.callAwait")
    }

    // `awaitList` is called on the manager itself with the request code and the collector, and
    // suspends until the list is complete.
    return manager.awaitList(requestCode, collector)
}

@Require(privileges = [Privileges.GET_TRANSACTIONS, Privileges.GET_TRANSACTIONS_REMOTE])
suspend fun GetTransactions.Caller.call(
    manager: TransactionManager,
    batchNumber: String? = null,
    origin: Tier? = null,
    entity: Entity? = null,
    requestCode: Long? = null,
): List<Transaction> {

    // Passes 1000 to the `ChunkCollector` constructor, where `GetBatches` uses the default, and
    // exposes the three optional filters through getters.
    val collector = object : ChunkCollector<Transaction>(1000), GetTransactions {

        override fun getBatchNumber() = batchNumber

        override fun getOrigin() = origin

        override fun getEntity() = entity

        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) = onFailure(request, failure)

        // A non-null entity replaces the origin in the label. Entity E gives "batch-number: none;
        // entity: E", and no entity or origin gives "origin: any".
        override fun toString() = stringify(
            "GetTransactions.callAwait",
            "batch-number: ${batchNumber ?: "none"}; ${entity?.let { "entity: $entity" } ?: "origin: ${origin ?: "any"}"}"
        )
    }

    // The collected transactions are returned as one list once `awaitList` resumes.
    return manager.awaitList(requestCode, collector)
}

/**
 * Variant for `Outcome`-style callers with a callback-style `onAmount`. Success wraps the
 * transaction with `outcomeOf`, and any `Throwable` becomes a failure carrying it as cause.
 */
@Require(privileges = [Privileges.PURCHASE])
suspend fun LoyaltyTransaction.Caller.callCatching(
    client: Client,
    amount: Amount,
    scheme: Scheme? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.5.0", outcome = Outcome.FAILURE)
    posReferenceNumber: String? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.8.0", outcome = Outcome.FAILURE)
    @Require(privileges = [Privileges.STORE_CARD])
    storeCard: StoreCard? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "2.1.0", outcome = Outcome.FAILURE)
    surcharge: Boolean? = null,
    requestCode: Long? = null,
    options: RequestHandlerOnTransactionRequestOptions? = null,
    onAmount: LoyaltyTransactionOnAmount
): io.renbeza.client.Outcome<Transaction> = try {
    // Because `onAmount` is typed `LoyaltyTransactionOnAmount`, this resolves to the
    // callback-style `call` overload.
    val result = call(
        client.transactionManager, amount, scheme, posReferenceNumber, storeCard, surcharge, requestCode, options, onAmount
    )
    outcomeOf(Transaction::class.java, result, null)
} catch (e: Throwable) {
    OutcomeFactory.failure(cause = e)
}

/**
 * Same as the previous variant, but for a suspending `onAmount` lambda.
 */
@Require(privileges = [Privileges.PURCHASE])
suspend fun LoyaltyTransaction.Caller.callCatching(
    client: Client,
    amount: Amount,
    scheme: Scheme? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.5.0", outcome = Outcome.FAILURE)
    posReferenceNumber: String? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.8.0", outcome = Outcome.FAILURE)
    @Require(privileges = [Privileges.STORE_CARD])
    storeCard: StoreCard? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "2.1.0", outcome = Outcome.FAILURE)
    surcharge: Boolean? = null,
    requestCode: Long? = null,
    options: RequestHandlerOnTransactionRequestOptions? = null,
    onAmount: suspend (request: Request, loyaltyToken: LoyaltyToken) -> Amount
): io.renbeza.client.Outcome<Transaction> = try {
    // The suspend function type of `onAmount` selects the `call` overload that bridges through
    // `callAwaitingCallback`.
    val result = call(
        client.transactionManager, amount, scheme, posReferenceNumber, storeCard, surcharge, requestCode, options, onAmount
    )
    outcomeOf(Transaction::class.java, result, null)
} catch (e: Throwable) {
    OutcomeFactory.failure(cause = e)
}

@Require(privileges = [Privileges.PURCHASE, Privileges.PURCHASE_LATE_AMOUNT])
suspend fun PaymentTransaction.Caller.callCatching(
    client: Client,
    amount: Amount?,
    scheme: Scheme? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.5.0", outcome = Outcome.FAILURE)
    posReferenceNumber: String? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.8.0", outcome = Outcome.FAILURE)
    @Require(privileges = [Privileges.STORE_CARD])
    storeCard: StoreCard? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "2.1.0", outcome = Outcome.FAILURE)
    surcharge: Boolean? = null,
    requestCode: Long? = null,
    options: RequestHandlerOnTransactionRequestOptions? = null
): io.renbeza.client.Outcome<Transaction> = try {
    // Arguments are passed by position and follow `PaymentTransaction.Caller.call`'s parameter
    // order exactly, so reordering either list would shift values into the wrong slots.
    val result = call(client.transactionManager, amount, scheme, posReferenceNumber, storeCard, surcharge, requestCode, options)
    outcomeOf(Transaction::class.java, result, null)
} catch (e: Throwable) {
    OutcomeFactory.failure(cause = e)
}

@Compatibility(operator = RenbezaApp.LessThan, version = "1.8.0", outcome = Outcome.FAILURE)
@Require(privileges = [Privileges.GET_TRANSACTIONS_REMOTE, Privileges.PURCHASE, Privileges.REFUND])
suspend fun ProcessPendingTransaction.Caller.callCatching(
    client: Client,
    requestId: String? = null,
    receipt: Tier? = null,
    requestCode: Long? = null
): io.renbeza.client.Outcome<Transaction> = try {
    // The `Tier` receipt is passed through unchanged and is applied only when non-null.
    val result = call(client.transactionManager, requestId, receipt, requestCode)
    outcomeOf(Transaction::class.java, result, null)
} catch (e: Throwable) {
    OutcomeFactory.failure(cause = e)
}

@Require(privileges = [Privileges.REFUND, Privileges.REFUND_LATE_AMOUNT])
suspend fun RefundTransaction.Caller.callCatching(
    client: Client,
    amount: Amount?,
    scheme: Scheme? = null,
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.5.0", outcome = Outcome.FAILURE)
    posReferenceNumber: String? = null,
    requestCode: Long? = null,
    options: RequestHandlerOnTransactionRequestOptions? = null
): io.renbeza.client.Outcome<Transaction> = try {
    // The refund `call` has no store-card or surcharge slots, so `requestCode` and `options`
    // directly follow the reference number.
    val result = call(client.transactionManager, amount, scheme, posReferenceNumber, requestCode, options)
    outcomeOf(Transaction::class.java, result, null)
} catch (e: Throwable) {
    OutcomeFactory.failure(cause = e)
}

@Require(privileges = [Privileges.CANCELLATION])
suspend fun CancellationTransaction.Caller.callCatching(
    client: Client,
    requestId: String? = null,
    locale: Locale? = null,
    requestCode: Long? = null,
    options: RequestHandlerOnTransactionRequestOptions? = null
): io.renbeza.client.Outcome<Transaction> = try {
    // `locale` fills the `cardHolderLocale` parameter of the cancellation `call`.
    val result = call(client.transactionManager, requestId, locale, requestCode, options)
    outcomeOf(Transaction::class.java, result, null)
} catch (e: Throwable) {
    OutcomeFactory.failure(cause = e)
}

@Require(privileges = [Privileges.GET_TRANSACTIONS, Privileges.GET_TRANSACTIONS_REMOTE])
suspend fun GetBatches.Caller.callCatching(
    client: Client,
    requestCode: Long? = null,
): io.renbeza.client.Outcome<List<Batch>> = try {
    val result = call(client.transactionManager, requestCode)
    // `List::class.java` is the raw class because generic type arguments are not available at
    // runtime, so the element type is not recorded here.
    outcomeOf(List::class.java, result, null)
} catch (e: Throwable) {
    OutcomeFactory.failure(cause = e)
}

@Require(privileges = [Privileges.GET_TRANSACTIONS])
suspend fun GetReceipt.Caller.callCatching(
    client: Client,
    requestId: String,
    locale: Locale? = null,
    requestCode: Long? = null
): io.renbeza.client.Outcome<Receipt> = try {
    // `locale` becomes the card holder locale of the receipt request.
    val result = call(client.transactionManager, requestId, locale, requestCode)
    outcomeOf(Receipt::class.java, result, null)
} catch (e: Throwable) {
    OutcomeFactory.failure(cause = e)
}

@Require(privileges = [Privileges.GET_TRANSACTIONS])
suspend fun GetTransaction.Caller.callCatching(
    client: Client,
    requestId: String,
    locale: Locale? = null,
    requestCode: Long? = null
): io.renbeza.client.Outcome<Transaction> = try {
    // `locale` fills `call`'s `receipt` parameter, so a non-null locale asks for a local receipt
    // and null asks for a remote one.
    val result = call(client.transactionManager, requestId, locale, requestCode)
    outcomeOf(Transaction::class.java, result, null)
} catch (e: Throwable) {
    OutcomeFactory.failure(cause = e)
}

@Require(privileges = [Privileges.GET_TRANSACTIONS, Privileges.GET_TRANSACTIONS_REMOTE])
suspend fun GetTransactions.Caller.callCatching(
    client: Client,
    batchNumber: String? = null,
    origin: Tier? = null,
    entity: Entity? = null,
    requestCode: Long? = null,
): io.renbeza.client.Outcome<List<Transaction>> = try {
    // All three filters are passed by position in `call`'s parameter order.
    val result = call(client.transactionManager, batchNumber, origin, entity, requestCode)
    outcomeOf(List::class.java, result, null)
} catch (e: Throwable) {
    OutcomeFactory.failure(cause = e)
}

/**
 * The caller's options callback runs on the request options whenever it is given, even when the
 * transaction options are null. The locale is set only when both the locale and the transaction
 * options exist.
 */
private fun applyRequestOptionsAndLocale(
    options: RequestHandlerOnTransactionRequestOptions?,
    cardHolderLocale: Locale?,
    request: Request,
    requestOptions: RequestOptions,
    transactionOptions: TransactionRequestOptions?
) {
    options?.onRequestOptions(request, requestOptions)
    if (cardHolderLocale != null && transactionOptions != null) {
        transactionOptions.setCardHolderLocale(cardHolderLocale)
    }
}

/**
 * `request` and `requestOptions` are taken so the signature matches the `awaitRequest` lambda.
 * Only the transaction options are changed.
 */
private fun applyCardHolderLocale(
    cardHolderLocale: Locale?,
    request: Request,
    requestOptions: RequestOptions,
    transactionOptions: TransactionRequestOptions?
) {
    if (cardHolderLocale != null && transactionOptions != null) {
        transactionOptions.setCardHolderLocale(cardHolderLocale)
    }
}

// A given locale asks for a local receipt in that locale, no locale for a remote one.
private fun applyLocaleAndReceipt(
    receipt: Locale?,
    request: Request,
    requestOptions: RequestOptions,
    transactionOptions: TransactionRequestOptions?
) {
    transactionOptions?.setReceipt(if (receipt == null) Tier.REMOTE else Tier.LOCAL)
    // The locale is set even when null, unlike `applyCardHolderLocale`, which skips a null locale.
    transactionOptions?.setCardHolderLocale(receipt)
}

/**
 * Same signature as the other helpers. A null `receipt` leaves the transaction options as they
 * were.
 */
private fun applyReceipt(
    receipt: Tier?,
    request: Request,
    requestOptions: RequestOptions,
    transactionOptions: TransactionRequestOptions?
) {
    if (receipt != null && transactionOptions != null) {
        transactionOptions.setReceipt(receipt)
    }
}

// Runs the suspending amount lookup in the action's coroutine scope and answers the callback with its outcome.
private fun callAwaitingCallback(
    onAmount: suspend (request: Request, loyaltyToken: LoyaltyToken) -> Amount,
    request: Request,
    loyaltyToken: LoyaltyToken,
    callback: Action.Callback<Amount>
) {
    // `onAmount` is wrapped in a block with no arguments that captures `request` and
    // `loyaltyToken`, so `callAwaitingCallbackMethod` only needs the request and the callback.
    callAwaitingCallbackMethod(request, callback) { onAmount(request, loyaltyToken) }
}
