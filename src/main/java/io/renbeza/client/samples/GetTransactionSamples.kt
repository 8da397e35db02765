/*
 * Runs sample queries against a client's transaction manager and writes every outcome to the
 * client's logger. Most public samples build a handler for batches, a single transaction or a
 * transaction list and pass it to requestFor with a callback. That callback logs the created
 * request, adjusts its options where needed and then calls process on it; results and failures
 * come back through the handler's onSuccess or onFailure. The end-of-day sample chains requests: a
 * batch query fills a shared queue, and each TransactionBatch reports one batch and then issues
 * the request for the next. The chunked handlers collect items across chunk callbacks and stop at
 * a size limit or a marker transaction.
 */
package io.renbeza.client.samples

import android.content.Context
import io.renbeza.client.CapabilitiesUtil
import io.renbeza.client.Chunkable
import io.renbeza.client.ChunkedList
import io.renbeza.client.ChunkedListAction
import io.renbeza.client.ChunkedUtil
import io.renbeza.client.Client
import io.renbeza.client.Entity
import io.renbeza.client.Failure
import io.renbeza.client.Logger
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.RequestHandler
import io.renbeza.client.Tier
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Batch
import io.renbeza.client.domain.DomainUtil
import io.renbeza.client.domain.Integrator
import io.renbeza.client.domain.Transaction
import io.renbeza.client.domain.TransactionStates
import io.renbeza.client.domain.TransactionTypes
import io.renbeza.client.transaction.GetBatches
import io.renbeza.client.transaction.GetTransaction
import io.renbeza.client.transaction.GetTransactions
import io.renbeza.client.transaction.TransactionManager
import io.renbeza.client.transaction.TransactionRequestOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import kotlin.math.abs

@Suppress("unused", "UNUSED_PARAMETER", "UNUSED_VALUE", "UNUSED_VARIABLE")
object GetTransactionSamples {

    @JvmStatic
    fun getBatchesSample(client: Client, requestCode: Long? = null): Boolean {
        val log = client.log

        val batchesHandler = BatchesHandler(log, client)
        // requestFor receives the handler and an optional request code, and its lambda receives
        // the created Request. The Boolean that requestFor returns is passed straight back to the
        // caller.
        return client.transactionManager.requestFor(batchesHandler, requestCode) { requestId ->
            logBatches(log, requestCode, batchesHandler, requestId)
        }
    }

    private fun logBatches(log: Logger, requestCode: Long?, batchesHandler: BatchesHandler, request: Request) {
        // A null request code is shown as placeholder text rather than as null.
        log("Got request id for get batches: (%s, %s) -> %s", request.id, requestCode ?: "no code", batchesHandler)
        // The request is logged before process is called on it, the same order every sample in
        // this object keeps.
        request.process()
    }

    /**
     * Logs the batch list on success, or the failure with a label that depends on whether a
     * request was ever created.
     */
    private class BatchesHandler(
        private val log: Logger,
        private val client: Client
    ) : GetBatches {

        override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
            // A null request means the failure happened before a request id was obtained, so a
            // different message is chosen. In the else branch the request is interpolated into the
            // label itself, while the failure stays a format argument.
            val failureLabel = when (request) {
                null -> "Could not get request id for get batches: %s"
                else -> "Could not get batches: $request -> %s"
            }
            // The exception built from the failure and the possibly null request is logged
            // together with the formatted label.
            log(failure.asFailureException(request), failureLabel, failure)
        }

        override fun onSuccess(request: Request, result: List<Batch>) {
            log("Got %d batch(es): %s -> %s", result.size, request, result)
        }

    }

    /**
     * Prints an end-of-day report. It fetches the batches, keeps those whose date formats to
     * reportDate (all of them when it is null), and reports them newest first, issuing one
     * TransactionBatch request per batch under the same request code.
     */
    @JvmStatic
    fun getEndOfDaySample(
        client: Client,
        requestCode: Long? = 42L,
        reportDate: String? = null,
        origin: Tier? = null,
        entity: Entity? = null,
        locale: Locale = Locale.getDefault()
    ) {
        val log = client.log
        // reportDate must use this dd-MM-yyyy pattern, because matching compares formatted strings
        // rather than parsed dates.
        val wantedDateFormat = SimpleDateFormat("dd-MM-yyyy", locale)
        // Implements both GetBatches and RequestHandler so it can be passed to
        // TransactionManager.Caller.call, which every step of the chain uses.
        val endOfDay = object : GetBatches, RequestHandler {
            override fun onSuccess(request: Request, result: List<Batch>) {
                // Chunk info is taken from the raw result, so the capped check below reflects the
                // fetched list, not the filtered one.
                val chunkInfo = ChunkedUtil.chunk(result)

                val batches = result
                    .filter {
                        // Each batch date is turned into a Date and formatted, so batches from the
                        // same calendar day in the formatter's time zone match the same reportDate
                        // whatever their time of day.
                        reportDate == null || wantedDateFormat.format(Date(it.date)) == reportDate
                    }
                    .sortedByDescending { it.date }

                // This queue is shared by every TransactionBatch in the chain. Each handler
                // removes the next batch, so batches are reported in the descending date order set
                // above.
                val remainingBatches = LinkedList(batches)

                log("Date:              %s", reportDate ?: "any")

                if (entity != null)
                    log("Entity:            %s", entity)
                else
                    log("Origin:            %s", origin ?: "any")

                log("Locale:            %s", locale)

                // capped counts only when chunk info exists and says so; a null chunk info is
                // treated as not capped.
                if (chunkInfo?.capped == true)
                    log("Capped batches:    %d", result.size)
                else
                    log("Available batches: %d", result.size)

                log("Filtered batches:  %d", remainingBatches.size)

                // With no batch left after filtering, no transaction request is made and the
                // output ends after the header lines.
                if (remainingBatches.isEmpty())
                    return

                /* Get the first batch */

                val batch = remainingBatches.removeFirst()
                // The first batch's formatted date becomes the TransactionBatch reportDate, so its
                // report prints a date header. The new request reuses this request's code.
                val dateString = wantedDateFormat.format(Date(batch.date))

                /* Get the transactions for the batch */

                TransactionManager.Caller.call(client.transactionManager, TransactionBatch(origin, entity, log, locale, wantedDateFormat, client, dateString, batch, remainingBatches), request.requestCode)
            }
        }
        // Only this call starts the chain; every later request is issued from a success callback.
        TransactionManager.Caller.call(client.transactionManager, endOfDay, requestCode)
    }

    /**
     * Collects the completed transactions of one batch across its chunks, logs per-scheme
     * purchase, refund and other totals, and then starts the same report for the next queued
     * batch. reportDate here is the date header to print, or null to print none.
     */
    private class TransactionBatch(
        override val origin: Tier?,
        override val entity: Entity?,
        private val log: Logger,
        private val locale: Locale,
        private val wantedDateFormat: SimpleDateFormat,
        private val client: Client,
        private val reportDate: String?,
        private val batch: Batch,
        private val remainingBatches: LinkedList<Batch>
    ) : GetTransactions, RequestHandler {

        /**
         * Exposes this batch's number to the transaction query.
         */
        override val batchNumber = batch.batchNumber

        /**
         * Filled across every chunk callback, so by the time the report is printed it holds the
         * completed transactions from all chunks.
         */
        val completed = ArrayList<Transaction>()

        override fun onSuccess(request: Request, result: List<Transaction>) {
            // Each transaction goes through addCompletedTransaction. Until processChunks returns
            // true, which the other handlers here log as the final chunk, the method returns
            // without reporting.
            if (ChunkedUtil.processChunks(request as Chunkable, result) { transaction, last, chunkInfo ->
                    addCompletedTransaction(this, transaction, last, chunkInfo)
                }.not()) {
                return
            }

            // Chunk info from the last delivered result supplies the available count shown below.
            val chunkInfo = ChunkedUtil.chunk(result)

            val transactionCount = completed.size

            // All totals start from a zero in the batch's currency, so every Amount sum below
            // stays in that one currency.
            val zeroAmount = DomainUtil.amountOf(0, batch.currency)

            var totalPurchase = zeroAmount
            var totalPurchaseCount = 0

            var totalRefund = zeroAmount
            var totalRefundCount = 0

            var totalUnknown = zeroAmount
            var totalUnknownCount = 0

            // reportDate is null when the previous handler passed none, and then no header is
            // printed.
            if (reportDate != null) {
                log("End-of-day report date: %s", reportDate)
                log("----------------------------------")
            }

            log("* Currency:               %s", batch.currency)
            log("- Batch number:           %s", batch.batchNumber)
            log("- Batch type:             %s", batch.batchType)
            // With chunk info, chunkInfo.end is shown. Without it, the completed count is shown,
            // so both lines print the same number.
            log("- Available transactions: %d", if (chunkInfo != null) chunkInfo.end else transactionCount)
            log("- Completed transactions: %d", transactionCount)

            // Per-scheme figures need at least one completed transaction; otherwise only the zero
            // totals are logged.
            if (transactionCount > 0) {
                // The last entry is shown as the minimum audit number and the first as the
                // maximum, so completed is treated as holding the highest number first.
                log("- Min STAN:               %s", completed.last().auditNumber)
                log("- Max STAN:               %s", completed.first().auditNumber)

                val purchases = HashMap<String, Pair<Amount, Int>>()
                val refunds = HashMap<String, Pair<Amount, Int>>()
                val unknowns = HashMap<String, Pair<Amount, Int>>()
                // A LinkedHashSet keeps schemes without duplicates and in first-seen order, so
                // each scheme is printed once, in the order its first transaction appeared.
                val schemes = LinkedHashSet<String>()

                completed.forEach {
                    val transactionAmount = it.amount
                    val scheme = it.aid.scheme
                    schemes.add(scheme)
                    // Each map value pairs a running amount with a count. Refunds are stored
                    // negated: a first refund of 3.00 gives (-3.00, 1), and a second of 2.00 makes
                    // it (-5.00, 2). Adding refund totals to purchase totals therefore gives the
                    // net.
                    when (it.type) {
                        TransactionTypes.PURCHASE ->
                            purchases[scheme] = purchases[scheme]?.let { result ->
                                Pair(result.first + transactionAmount, result.second + 1)
                            } ?: Pair(transactionAmount, 1)
                        TransactionTypes.REFUND ->
                            refunds[scheme] = refunds[scheme]?.let { result ->
                                Pair(result.first - transactionAmount, result.second + 1)
                            } ?: Pair(transactionAmount.negated(), 1)
                        else ->
                            unknowns[scheme] = unknowns[scheme]?.let { result ->
                                Pair(result.first + transactionAmount, result.second + 1)
                            } ?: Pair(transactionAmount, 1)
                    }
                }

                // Every recorded scheme has an entry in at least one of the three maps; any
                // missing entry falls back to a zero amount and a count of 0.
                schemes.forEach { scheme ->
                    log("- Scheme:                 %s", scheme)
                    val (schemePurchaseAmount, schemePurchaseTransactionCount) = purchases[scheme] ?: Pair(zeroAmount, 0)
                    val (schemeRefundAmount, schemeRefundTransactionCount) = refunds[scheme] ?: Pair(zeroAmount, 0)
                    val (schemeUnknownAmount, schemeUnknownTransactionCount) = unknowns[scheme] ?: Pair(zeroAmount, 0)

                    // Example: purchases of 15.00 over 2 transactions and refunds of -3.00 over 1
                    // in one scheme add 15.00 to totalPurchase and -3.00 to totalRefund, giving a
                    // printed Total of 12.00.
                    totalPurchase += schemePurchaseAmount
                    totalPurchaseCount += schemePurchaseTransactionCount

                    totalRefund += schemeRefundAmount
                    totalRefundCount += schemeRefundTransactionCount

                    log("  Purchases:              %d = %s", schemePurchaseTransactionCount, schemePurchaseAmount.forDisplay(locale))
                    log("  Refunds:                %d = %s", schemeRefundTransactionCount, schemeRefundAmount.forDisplay(locale))

                    // Other-type sums are shown and added to the unknown totals only when their
                    // minor value is above zero. A zero or negative sum is left out of both.
                    if (schemeUnknownAmount.minor > 0) {
                        log("  Unknowns:               %d = %s", schemeUnknownTransactionCount, schemeUnknownAmount.forDisplay(locale))
                        totalUnknown += schemeUnknownAmount
                        totalUnknownCount += schemeUnknownTransactionCount
                    }
                }
            }

            log("= Total purchase:         %d = %s", totalPurchaseCount, totalPurchase.forDisplay(locale))
            log("= Total refund:           %d = %s", totalRefundCount, totalRefund.forDisplay(locale))
            // The net total adds purchases to the already negated refunds; other-type amounts are
            // not included.
            log("= Total:                  %s", (totalPurchase + totalRefund).forDisplay(locale))

            // The batch's own amount, when present, is printed next to the computed figures but is
            // not used in any calculation.
            batch.amount?.also {
                log("= Batch total:            %s", it)
            }

            if (totalUnknown.minor > 0) {
                log("= Total unknown:          %d = %s", totalUnknownCount, totalUnknown.forDisplay(locale))
            }

            // The chain continues here: each handler takes the next batch off the shared queue and
            // issues its request with the same request code, until the queue is empty.
            if (remainingBatches.isEmpty().not()) {

                val nextBatch = remainingBatches.removeFirst()
                val dateString = wantedDateFormat.format(Date(nextBatch.date))

                // Null is passed when this handler's reportDate equals the next batch's date
                // string; otherwise the date string is passed. So with two batches on the same
                // day, the second report prints no header.
                TransactionManager.Caller.call(client.transactionManager, TransactionBatch(origin, entity, log, locale, wantedDateFormat, client, if (reportDate == dateString) null else dateString, nextBatch, remainingBatches), request.requestCode)
            }

        }

        companion object {

            /**
             * Always returns true, so processing never stops early and every chunk of the batch is
             * read. Only transactions in the COMPLETED state are kept.
             */
            fun addCompletedTransaction(batch: TransactionBatch, transaction: Transaction, last: Boolean, chunkInfo: ChunkedList.Chunk?): Boolean {
                if (transaction.state == TransactionStates.COMPLETED) {
                    batch.completed.add(transaction)
                }
                return true
            }

        }

    }

    /**
     * Fetches local transactions up to a marker. With requestId set, collection stops at the
     * transaction carrying that request id; in every case it stops at abs(maxSize) entries.
     */
    @JvmStatic
    fun getNewTransactionsSample(
        client: Client,
        requestId: String? = null,
        maxSize: Int = 100,
        batchNumber: String? = null,
        requestCode: Long = 123
    ): Boolean {
        val log = client.log
        val requestIdLabel = requestId ?: "no transaction request id"
        // These labels replace null arguments with readable text in the log lines of both the
        // request callback and the handler.
        val batchLabel = batchNumber ?: "no batch number"

        val newTransactionsHandler = NewTransactions(
            batchNumber,
            log,
            requestIdLabel,
            batchLabel,
            requestId,
            maxSize
        )

        return client.transactionManager.requestFor(newTransactionsHandler, requestCode) { requestId ->
            logNewTransactions(
                log,
                maxSize,
                requestIdLabel,
                batchLabel,
                newTransactionsHandler,
                requestId
            )
        }
    }

    private fun logNewTransactions(
        log: Logger,
        maxSize: Int,
        requestIdLabel: String,
        batchLabel: String,
        newTransactionsHandler: NewTransactions,
        request: Request
    ) {
        log(
            "Got request id to get max %d new transactions: (%s, %s) -> (%s, %d): %s",
            maxSize,
            requestIdLabel,
            batchLabel,
            request.id,
            request.requestCode,
            newTransactionsHandler
        )
        request.process()
    }

    /**
     * Runs a fixed sequence of steps through SampleRunner: fetch new transactions, pay, fetch
     * again, pay again, list all transactions, and fetch new ones once more. The steps share
     * savedRequestId, so the marker stored in a payment step applies to the fetch after it.
     */
    @JvmStatic
    fun getNewTransactionsRepeatedlySample(
        context: Context,
        integrator: Integrator,
        requestId: String? = null
    ): Client {
        // Captured and reassigned by the lambdas below. Because it is a var, each new-transactions
        // step reads whatever value the step before it stored.
        var savedRequestId: String? = requestId
        return with(SampleRunner) {
            // In each payment step, the marker is read from the first element of the result handed
            // to that step. A result that is not a list, or an empty list, sets it to null, so the
            // next fetch has no marker. A first element that is not a Transaction makes the cast
            // throw.
            listOf<(Client, Long, Any?) -> Boolean?>(
                { client, requestCode, _ -> getNewTransactionsSample(client, requestId = savedRequestId, requestCode = requestCode) },
                { client, requestCode, result ->
                    savedRequestId = ((result as? List<*>)?.firstOrNull() as Transaction?)?.requestId

                    // Without a default currency in the capabilities, no payment is started and
                    // the step yields null instead of a Boolean.
                    val currency = CapabilitiesUtil.defaultCurrency(client.clientManager.capabilities)
                    currency?.let {
                        val amount = DomainUtil.amountOf(500, it)
                        ProcessTransactionSamples.paymentTransactionSample(client, amount, requestCode = requestCode)
                    }
                },
                { client, requestCode, _ -> getNewTransactionsSample(client, requestId = savedRequestId, requestCode = requestCode) },
                { client, requestCode, result ->
                    savedRequestId = ((result as? List<*>)?.firstOrNull() as Transaction?)?.requestId

                    // Same as the earlier payment step, but the amount is built from 1000 instead
                    // of 500.
                    val currency = CapabilitiesUtil.defaultCurrency(client.clientManager.capabilities)
                    currency?.let {
                        val amount = DomainUtil.amountOf(1000, it)
                        ProcessTransactionSamples.paymentTransactionSample(client, amount, requestCode = requestCode)
                    }
                },
                { client, requestCode, _ -> getTransactionsSample(client, requestCode = requestCode) },
                { client, requestCode, _ -> getNewTransactionsSample(client, requestId = savedRequestId, requestCode = requestCode) }
            ).add("getNewTransactions").run(context, integrator)
        }
    }

    /**
     * Collects transactions in delivered order until the marker or the size limit is reached, then
     * logs them once.
     */
    private class NewTransactions(
        override val batchNumber: String?,
        private val log: Logger,
        private val requestIdLabel: String,
        private val batchLabel: String,
        private val requestId: String?,
        private val maxSize: Int
    ) : GetTransactions {

        /**
         * Accumulates across chunk callbacks, so later chunks append to what earlier ones added.
         */
        val transactions = ArrayList<Transaction>()

        /**
         * Fixed to the local tier, whatever the caller passes.
         */
        override val origin = Tier.LOCAL

        /**
         * Here requestId is the Request parameter, which shadows the field of the same name; in
         * onSuccess the name refers to the String field.
         */
        override fun onFailure(manager: Manager<*>, requestId: Request?, failure: Failure) {
            val failureLabel = when (requestId) {
                null -> "Could not get request id for get new transactions: (%s, %s) -> %s"
                else -> "Could not get new transactions: (%s, %s) -> $requestId -> %s"
            }
            val errorId = failure.asFailureException(requestId)
            log(errorId, failureLabel, requestIdLabel, batchLabel, failure)
        }

        override fun onSuccess(request: Request, result: List<Transaction>) {
            val transactionWithChunks = ChunkedUtil.processChunks(request as Chunkable, result) { transaction, last, chunkInfo ->
                var done = false
                if (last) {
                    log("Done processing chunk: (%s, %d) -> %s", request.id, request.requestCode, request)
                }
                // The marker transaction itself is never added. Example: with maxSize 3 and the
                // marker fourth in delivery order, three entries are kept and the size check stops
                // before the marker is reached; with the marker second, one entry is kept.
                if (requestId != null && transaction.requestId == requestId)
                    done = true
                else
                    transactions.add(transaction)
                // abs makes a negative maxSize act like its positive value, so -5 behaves like 5.
                // With 0, the first non-marker transaction is still added before this check stops
                // collection.
                if (transactions.size >= abs(maxSize)) {
                    done = true
                }
                // The callback returns true to continue and false to stop.
                done.not()
            }
            // The summary is logged only when processChunks returns true, not once per chunk.
            if (transactionWithChunks) {
                log("Done processing final chunk: (%s, %d) -> %s", request.id, request.requestCode, request)
                val transactionCount = transactions.size
                if (transactionCount == 0)
                    log("No new transactions: (%s, %s) -> %s", requestIdLabel, batchLabel, request)
                else
                    log(
                        "Got %d new transaction(s): (%s, %s) -> %s -> %s",
                        transactionCount,
                        requestIdLabel,
                        batchLabel,
                        transactions,
                        request
                    )
            }
        }

    }


    /**
     * Fetches one transaction by request id and logs its receipt, asking for it in the given
     * locale.
     */
    @JvmStatic
    fun getReceiptSample(client: Client, requestId: String?, locale: Locale? = null): Boolean {
        val log = client.log

        val receiptHandler = ReceiptHandler(requestId, locale, log)
        return client.transactionManager.requestFor(receiptHandler) { requestId ->
            logReceipt(log, receiptHandler, locale, requestId)
        }
    }

    private fun logReceipt(log: Logger, receiptHandler: ReceiptHandler, locale: Locale?, request: Request) {
        log("Got request id for get receipt: %s -> %s", request.id, receiptHandler)
        // The options are changed before process is called. The previous card holder locale is
        // kept only for the log: when locale is null, the option is cleared and the old value is
        // what gets printed.
        val options = request.options() as TransactionRequestOptions
        val cardHolderLocale = options.cardHolderLocale
        options.cardHolderLocale = locale
        log("Requesting receipt locale: %s", locale ?: cardHolderLocale)
        request.process()
    }

    private class ReceiptHandler(
        override val requestId: String?,
        private val locale: Locale?,
        private val log: Logger
    ) : GetTransaction {

        override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
            val failureLabel = when (request) {
                null -> "Could not get request id for get receipt: %s"
                else -> "Could not get receipt: $request -> %s"
            }
            log(failure.asFailureException(request), failureLabel, failure)
        }

        override fun onSuccess(request: Request, result: Transaction?) {
            if (result != null) {
                val receipt = result.receipt
                // The requested locale is logged when given; otherwise the receipt's own locale is
                // logged.
                log("Got receipt: %s -> %s: %s", request, locale ?: receipt.locale, receipt)
            } else {
                log("No such receipt: %s", request)
            }
        }

    }

    @JvmStatic
    fun getTransactionSample(client: Client, requestId: String?): Boolean {
        val log = client.log

        val transactionHandler = TransactionHandler(requestId, log)
        return client.transactionManager.requestFor(transactionHandler) { requestId ->
            logTransaction(log, transactionHandler, requestId)
        }
    }

    private fun logTransaction(log: Logger, transactionHandler: TransactionHandler, request: Request) {
        // The receipt option is set to Tier.REMOTE before process. The receipt sample leaves it
        // unset, and the transaction-with-receipt sample uses Tier.LOCAL.
        log("Got request id for get transaction: %s -> %s", request.id, transactionHandler)
        (request.options() as TransactionRequestOptions).receipt = Tier.REMOTE
        request.process()
    }

    private class TransactionHandler(
        override val requestId: String?,
        private val log: Logger
    ) : GetTransaction {

        override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
            val failureLabel = when (request) {
                null -> "Could not get request id for get transaction: %s"
                else -> "Could not get transaction: $request -> %s"
            }
            log(failure.asFailureException(request), failureLabel, failure)
        }

        override fun onSuccess(request: Request, result: Transaction?) {
            if (result != null) {
                log("Got transaction: %s -> %s", request, result)
            } else {
                log("No such transaction: %s", request)
            }
        }

    }

    @JvmStatic
    fun getTransactionWithReceiptSample(client: Client, requestId: String?, locale: Locale? = null): Boolean {
        val log = client.log

        val transactionWithReceiptHandler = TransactionWithReceiptHandler(requestId, locale, log)
        return client.transactionManager.requestFor(transactionWithReceiptHandler) { requestId ->
            logTransactionWithReceipt(log, transactionWithReceiptHandler, locale, requestId)
        }
    }

    private fun logTransactionWithReceipt(
        log: Logger,
        transactionWithReceiptHandler: TransactionWithReceiptHandler,
        locale: Locale?,
        request: Request
    ) {
        log("Got request id for get transaction with receipt: %s -> %s", request.id, transactionWithReceiptHandler)
        val options = request.options() as TransactionRequestOptions
        // A Tier.LOCAL receipt and the caller's locale, possibly null, are both set before
        // process.
        options.receipt = Tier.LOCAL
        options.cardHolderLocale = locale
        request.process()
    }

    private class TransactionWithReceiptHandler(
        override val requestId: String?,
        private val locale: Locale?,
        private val log: Logger
    ) : GetTransaction {

        override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
            val failureLabel = when (request) {
                null -> "Could not get request id for get transaction: %s"
                else -> "Could not get transaction: $request -> %s"
            }
            log(failure.asFailureException(request), failureLabel, failure)
        }

        override fun onSuccess(request: Request, result: Transaction?) {
            if (result != null) {
                val receipt = result.receipt
                // Only a non-null requested locale that differs from the receipt's locale selects
                // the different-locale message; a null locale always takes the else branch.
                if (locale != null && locale != receipt.locale) {
                    log(
                        "Got transaction with localised receipt in different locale: %s -> %s -> %s (%s): %s",
                        request,
                        result,
                        receipt.locale,
                        locale,
                        receipt
                    )
                } else {
                    log("Got transaction with localised receipt: %s -> %s -> %s: %s", request, result, receipt.locale, receipt)
                }
                // The receipt is formatted twice, once with defaults and once with explicit
                // arguments, so both outputs appear in the log.
                log("Standard receipt format: %s", receipt.format())
                log("Other receipt format: %s", receipt.format(32, false, '*'))
            } else {
                log("No such transaction: %s", request)
            }
        }

    }

    /**
     * Runs the same kind of query as getTransactionsChunkedSample, but through ChunkedListAction,
     * which hands over progress via onChunk and the assembled list via onResult.
     */
    @JvmStatic
    fun getTransactionsChunkedListActionSample(
        client: Client,
        maxSize: Int = 100,
        batchNumberArg: String? = null,
        originArg: Tier? = null,
        entityArg: Entity? = null
    ): Boolean {
        val log = client.log

        val transactionsChunkedHandler = object : ChunkedListAction<Transaction>(), GetTransactions {

            // The function parameters carry an Arg suffix because inside this object a bare
            // batchNumber, origin or entity would resolve to the member property itself.
            override val batchNumber = batchNumberArg

            override val origin = originArg

            override val entity = entityArg

            override fun onResult(request: Request, result: ChunkedList<Transaction>) {
                val transactionCount = result.size
                if (transactionCount == 0) {
                    // entityArg takes precedence over originArg in log lines; when both are null,
                    // null is printed.
                    log("No transactions: (%s, %s) -> %s", batchNumberArg, entityArg ?: originArg, request)
                } else {
                    log(
                        "Got %d transaction(s): (%s, %s) -> %s -> %s",
                        transactionCount,
                        batchNumberArg,
                        entityArg ?: originArg,
                        result,
                        request
                    )
                }
            }

            override fun onChunk(size: Int, chunk: ChunkedList.Chunk?): Boolean {
                log("Processed %s, intermediate size is %d", chunk, size)
                // Returns true while the intermediate size is below abs(maxSize). With maxSize 100
                // or -100, it returns false at the first chunk that brings the size to 100 or
                // more.
                return size < abs(maxSize)
            }

            override fun onFailure(manager: Manager<*>, requestId: Request?, failure: Failure) {
                val failureLabel = when (requestId) {
                    null -> "Could not get request id for get transactions: (%s, %s) -> %s"
                    else -> "Could not get transactions: (%s, %s) -> $requestId -> %s"
                }
                val errorId = failure.asFailureException(requestId)
                log(errorId, failureLabel, batchNumberArg, entityArg ?: originArg, failure)
            }

        }

        // No request code is passed here, unlike getTransactionsChunkedSample, which uses 42.
        return client.transactionManager.requestFor(transactionsChunkedHandler) { requestId ->
            log("Got request id to get ~%d transactions: %s -> %s", maxSize, requestId.id, transactionsChunkedHandler)
            requestId.process()
        }
    }

    @JvmStatic
    fun getTransactionsChunkedSample(
        client: Client,
        maxSize: Int = 100,
        batchNumber: String? = null,
        origin: Tier? = null,
        entity: Entity? = null
    ): Boolean {
        val log = client.log

        val transactionsChunkedHandler = TransactionsChunkedHandler(batchNumber, origin, entity, log, maxSize)
        // The request code is fixed at 42 for this sample; logTransactionsChunked reads it back
        // from the request.
        return client.transactionManager.requestFor(transactionsChunkedHandler, 42) { requestId ->
            logTransactionsChunked(log, maxSize, transactionsChunkedHandler, requestId)
        }
    }

    private fun logTransactionsChunked(
        log: Logger,
        maxSize: Int,
        transactionsChunkedHandler: TransactionsChunkedHandler,
        request: Request
    ) {
        log(
            "Got request id to get max %d transactions: (%s, %d) -> %s",
            maxSize,
            request.id,
            request.requestCode,
            transactionsChunkedHandler
        )
        request.process()
    }

    /**
     * A one-shot listing with optional filters and an optional request code. The result is logged
     * as delivered, without any chunk handling.
     */
    @JvmStatic
    fun getTransactionsSample(
        client: Client,
        batchNumber: String? = null,
        origin: Tier? = null,
        entity: Entity? = null,
        requestCode: Long? = null
    ): Boolean {
        val log = client.log

        val transactionsHandler = TransactionsHandler(batchNumber, origin, entity, log)
        return client.transactionManager.requestFor(transactionsHandler, requestCode) { requestId ->
            logTransactions(log, requestCode, transactionsHandler, requestId)
        }
    }

    private fun logTransactions(log: Logger, requestCode: Long?, transactionsHandler: TransactionsHandler, request: Request) {
        log("Got request id for get transactions: (%s, %s) -> %s", request.id, requestCode, transactionsHandler)
        request.process()
    }

    /**
     * Handles a single delivered list: logs its size and contents, or a no-transactions line when
     * the list is empty.
     */
    private class TransactionsHandler(
        private val batchNumberArg: String?,
        private val originArg: Tier?,
        private val entityArg: Entity?,
        private val log: Logger
    ) : GetTransactions {

        /**
         * These three filters are exposed through the GetTransactions interface; any of them may
         * be null.
         */
        override val batchNumber: String? = batchNumberArg

        override val origin: Tier? = originArg

        override val entity: Entity? = entityArg

        override fun onFailure(manager: Manager<*>, request: Request?, failure: Failure) {
            val failureLabel = when (request) {
                null -> "Could not get request id for get transactions: (%s, %s) -> %s"
                else -> "Could not get transactions: (%s, %s) -> $request -> %s"
            }
            log(failure.asFailureException(request), failureLabel, batchNumberArg, entityArg ?: originArg, failure)
        }

        override fun onSuccess(request: Request, result: List<Transaction>) {
            val transactionCount = result.size
            if (transactionCount == 0)
                log("No transactions: (%s, %s) -> %s", batchNumberArg, entityArg ?: originArg, request)
            else
                log(
                    "Got %d transaction(s): (%s, %s) -> %s -> %s",
                    transactionCount,
                    batchNumberArg,
                    entityArg ?: originArg,
                    result,
                    request
                )
        }

    }

    /**
     * Collects every delivered transaction across chunks until abs(maxSize) are held, then logs
     * them once.
     */
    private class TransactionsChunkedHandler(
        private val batchNumberArg: String?,
        private val originArg: Tier?,
        private val entityArg: Entity?,
        private val log: Logger,
        private val maxSize: Int
    ) :
        GetTransactions {

        override val batchNumber: String? = batchNumberArg

        override val origin: Tier? = originArg

        override val entity: Entity? = entityArg

        /**
         * Accumulates across chunk callbacks and is never cleared, so it holds everything gathered
         * for this request.
         */
        val transactions = ArrayList<Transaction>()

        override fun onFailure(manager: Manager<*>, requestId: Request?, failure: Failure) {
            val failureLabel = when (requestId) {
                null -> "Could not get request id for get transactions: (%s, %s) -> %s"
                else -> "Could not get transactions: (%s, %s) -> $requestId -> %s"
            }
            val errorId = failure.asFailureException(requestId)
            log(errorId, failureLabel, batchNumberArg, entityArg ?: originArg, failure)
        }

        override fun onSuccess(request: Request, result: List<Transaction>) {
            val transactionWithChunks = ChunkedUtil.processChunks(request as Chunkable, result) { transaction, last, chunkInfo ->
                var done = false
                // Each transaction is added before the limit check, so maxSize 0 still collects
                // one transaction, and maxSize 2 stops right after the second.
                transactions.add(transaction)
                if (last) {
                    log("Done processing chunk: (%s, %d) -> %s", request.id, request.requestCode, request)
                }
                if (transactions.size >= abs(maxSize)) {
                    done = true
                }
                done.not()
            }
            // The summary is logged only when processChunks returns true. An empty final list logs
            // the no-transactions line instead of the count.
            if (transactionWithChunks) {
                log("Done processing final chunk: (%s, %d) -> %s", request.id, request.requestCode, request)
                val transactionCount = transactions.size
                if (transactionCount == 0)
                    log("No transactions: (%s, %s) -> %s", batchNumberArg, entityArg ?: originArg, request)
                else
                    log(
                        "Got %d transaction(s): (%s, %s) -> %s -> %s",
                        transactionCount,
                        batchNumberArg,
                        entityArg ?: originArg,
                        transactions,
                        request
                    )
            }
        }

    }

}
