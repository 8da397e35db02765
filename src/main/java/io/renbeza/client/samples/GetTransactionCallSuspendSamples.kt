package io.renbeza.client.samples

import io.renbeza.client.Client
import io.renbeza.client.Entity
import io.renbeza.client.FailureException
import io.renbeza.client.Tier
import io.renbeza.client.chunk
import io.renbeza.client.component1
import io.renbeza.client.component2
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Transaction
import io.renbeza.client.domain.TransactionStates
import io.renbeza.client.domain.TransactionTypes
import io.renbeza.client.domain.amountOf
import io.renbeza.client.isSuccessNull
import io.renbeza.client.toResult
import io.renbeza.client.transaction.GetBatches
import io.renbeza.client.transaction.GetReceipt
import io.renbeza.client.transaction.GetTransaction
import io.renbeza.client.transaction.GetTransactions
import io.renbeza.client.transaction.call
import io.renbeza.client.transaction.callCatching

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Provides samples of suspend variants of get-transaction calls and reports.
 *
 * **Note:** These functions are simply code samples and are not meant for real use.
 */
object GetTransactionCallSuspendSamples {

    /**
     * Gets batches from the client and logs whether successful or not, using an outcome instead of exceptions.
     */
    @JvmSynthetic
    public suspend fun getBatchesOutcomeSample(client: Client) {
        val log = client.log

        // callCatching takes the client rather than its transaction manager and returns a failure
        // instead of throwing. A non-null failure means the call failed, and the value may be
        // null.
        val (batches, failure) = callCatching(GetBatches, client)
        when {
            failure != null -> log(failure.error, "Could not get batches: %s", failure.requestId)
            // A null value without a failure is treated the same as an empty list.
            batches == null || batches.isEmpty() -> log("No batches")
            else -> log("Got %d batch(es): %s", batches.size, batches)
        }
    }

    /**
     * Gets batches from the client, using exception handling rather than an outcome, and then gets the transactions
     * of the first batch.
     */
    @JvmSynthetic
    public suspend fun getBatchesSample(client: Client) {
        val log = client.log

        val batches = try {
            // The throwing variant is used here, and a failure returns early so the code below
            // always has a list.
            call(GetBatches, client.transactionManager)
        } catch (error: FailureException) {
            log(error, "Could not get batches")
            return
        }

        @Suppress("SwallowedException")
        try {
            when (val batchCount = batches.size) {
                0 -> log("No batches")
                else -> {
                    log("Got %d batch(es): %s", batchCount, batches)

                    // Get the first batch number and go query for it
                    val batchNumber = batches[0].batchNumber
                    // Origin and entity are left null, so transactions of every origin in that
                    // batch are fetched.
                    getTransactionsSample(client, batchNumber = batchNumber)
                }
            }
        } catch (e: FailureException) {
            log(e, "Could not get batches")
        }
    }

    /**
     * Gets all batches for the given [endOfDayDate] (or all, if null), and for all such batches gets all the
     * transactions of the given [origin] or [entity] (or all in case they are null) and compiles the totals for each
     * batch.
     *
     * For each such batch, the currency totals for each scheme are reported, using the given [locale] (by default the
     * device locale).
     *
     * Call with no [entity], [origin], and [endOfDayDate] to generate a full daily total in the default device locale
     * across all transactions.
     *
     * The [requestCode] is passed along to all the get-calls.
     */
    @JvmSynthetic
    @Suppress("ComplexMethod", "LongMethod", "NestedBlockDepth", "RethrowCaughtException")
    public suspend fun getEndOfDaySample(
        client: Client,
        requestCode: Long? = 42L,
        endOfDayDate: String? = null,
        origin: Tier? = null,
        entity: Entity? = null,
        locale: Locale = Locale.getDefault(),
    ) {
        val log = client.log

        // A failure in any get-call, including one for a later batch, ends the whole report, and
        // lines already logged stay.
        try {
            // endOfDayDate must use this dd-MM-yyyy pattern, because each batch date is formatted
            // this way before being compared and grouped.
            val df = SimpleDateFormat("dd-MM-yyyy", locale)
            // The same requestCode is passed to this call and to every per-batch GetTransactions
            // call.
            val batches = call(GetBatches, client.transactionManager, requestCode)
            val chunk = batches.chunk()
            // Only batches of the given date, if any, grouped per date
            val filteredBatches = batches
                .filter { endOfDayDate == null || df.format(Date(it.date)) == endOfDayDate }
                .groupBy { batch -> df.format(batch.date) }

            log("Date:             %s", endOfDayDate ?: "any")
            // Entity takes precedence over origin in the log line, as it does in the `entity ?:
            // origin` labels elsewhere.
            if (entity != null) {
                log("Entity:           %s", entity)
            } else {
                log("Origin:           %s", origin ?: "any")
            }
            log("Locale:           %s", locale)
            when {
                // A null chunk counts as not capped. When capped, the size shown is only what was
                // returned.
                chunk?.capped == true -> log("All batches:      %d (capped!)", batches.size)
                else -> log("All batches:      %d", batches.size)
            }
            log("Filtered batches: %d", filteredBatches.size)

            // Groups are keyed by formatted date, so a given endOfDayDate yields at most one
            // group. The inner batches shadows the full list.
            filteredBatches.forEach { (date, batches) ->

                log("End-of-day report date: %s", date)
                log("----------------------------------")

                batches.forEach { batch ->
                    // Get all the transactions of the batch
                    val transactions = call(
                        GetTransactions,
                        client.transactionManager,
                        batch.batchNumber,
                        origin,
                        entity,
                        requestCode,
                    )
                    val chunkedTransactions = transactions.chunk()

                    // Only completed transactions feed the sums; all other states count only
                    // towards "All transactions".
                    val completed = transactions.filter { it.state == TransactionStates.COMPLETED }
                    val totalCompleted = completed.size
                    // This zero, in the batch's currency, seeds every running sum and stands in
                    // for schemes with no purchases, refunds or unknowns.
                    val zeroAmt = amountOf(0L, batch.currency)

                    log("* Currency:               %s", batch.currency)
                    log("- Batch number:           %s", batch.batchNumber)
                    when {
                        // When chunk info exists, its end is reported as the count instead of the
                        // list size.
                        chunkedTransactions?.capped == true -> log("- All transactions:       %d (capped!)", chunkedTransactions.end)
                        else -> log("- All transactions:       %d", chunkedTransactions?.end ?: transactions.size)
                    }
                    log("- Completed transactions: %d", totalCompleted)

                    // These totals are reset for each batch and accumulate across all schemes of
                    // that batch.
                    var totalPurchase: Pair<Amount, Int> = Pair(zeroAmt, 0)
                    var totalRefund: Pair<Amount, Int> = Pair(zeroAmt, 0)
                    var totalUnknown: Pair<Amount, Int> = Pair(zeroAmt, 0)

                    // This guard is required because first() and last() throw on an empty list.
                    if (totalCompleted > 0) {
                        // Sum up the completed transactions per scheme and type
                        log("- Min STAN:               %s", completed.last().auditNumber)
                        log("- Max STAN:               %s", completed.first().auditNumber)

                        // Each map is keyed by scheme and holds a (summed amount, transaction
                        // count) pair.
                        val schemePurchase = HashMap<String, Pair<Amount, Int>>()
                        val schemeRefund = HashMap<String, Pair<Amount, Int>>()
                        val schemeUnknown = HashMap<String, Pair<Amount, Int>>()

                        // mutableSetOf keeps insertion order, so schemes are reported in the order
                        // their first completed transaction appears.
                        val schemes = mutableSetOf<String>()

                        completed.forEach { transaction ->
                            val amt = transaction.amount
                            val scheme = transaction.aid.scheme
                            schemes.add(scheme)
                            // Every type other than PURCHASE or REFUND, present or future, is
                            // summed as unknown with its sign unchanged.
                            when (transaction.type) {
                                TransactionTypes.PURCHASE -> schemePurchase[scheme] = when (val pair = schemePurchase[scheme]) {
                                    null -> Pair(amt, 1)
                                    else -> Pair(pair.first + amt, pair.second + 1)
                                }
                                TransactionTypes.REFUND -> schemeRefund[scheme] = when (val pair = schemeRefund[scheme]) {
                                    // The first refund is stored negated and later refunds are
                                    // subtracted, so refund sums are always zero or negative; for
                                    // example, refunds of 30.00 and 20.00 give -50.00.
                                    null -> Pair(amt.negated(), 1)
                                    else -> Pair(pair.first - amt, pair.second + 1)
                                }
                                else -> schemeUnknown[scheme] = when (val pair = schemeUnknown[scheme]) {
                                    null -> Pair(amt, 1)
                                    else -> Pair(pair.first + amt, pair.second + 1)
                                }
                            }
                        }

                        schemes.forEach { scheme ->
                            log("- Scheme:                 %s", scheme)

                            val purchase = schemePurchase[scheme] ?: Pair(zeroAmt, 0)
                            val refund = schemeRefund[scheme] ?: Pair(zeroAmt, 0)
                            val unknown = schemeUnknown[scheme] ?: Pair(zeroAmt, 0)

                            totalPurchase = Pair(totalPurchase.first + purchase.first, totalPurchase.second + purchase.second)
                            totalRefund = Pair(totalRefund.first + refund.first, totalRefund.second + refund.second)
                            log("  Purchases:              %d = %s", purchase.second, purchase.first.forDisplay(locale))
                            log("  Refunds:                %d = %s", refund.second, refund.first.forDisplay(locale))
                            // An unknown sum is logged and added to the batch total only when it
                            // is positive, so a zero or negative unknown sum is dropped from both.
                            if (unknown.first.minor > 0) {
                                log("  Unknowns:       %d = %s", unknown.second, unknown.first.forDisplay(locale))
                                totalUnknown = Pair(totalUnknown.first + unknown.first, totalUnknown.second + unknown.second)
                            }
                        }
                    }

                    log("= Total purchase:         %d = %s", totalPurchase.second, totalPurchase.first.forDisplay(locale))
                    log("= Total refund:           %d = %s", totalRefund.second, totalRefund.first.forDisplay(locale))
                    // Refund totals are already negative, so adding them gives the net amount;
                    // purchases of 100.00 and refunds of -50.00 give 50.00. Unknown-type amounts
                    // are not part of this total.
                    log("= Total:                  %s", (totalPurchase.first + totalRefund.first).forDisplay(locale))
                    // The same positive-only rule as the per-scheme unknowns applies here.
                    if (totalUnknown.first.minor > 0) {
                        log("= Total unknown:          %d = %s", totalUnknown.second, totalUnknown.first.forDisplay(locale))
                    }
                }
            }

        } catch (error: FailureException) {
            log(error, "Could not generate End-of-Day report(s)")
        }
    }

    /**
     * Gets a receipt for its request ID as an outcome, optionally in a different [locale].
     */
    @JvmSynthetic
    public suspend fun getReceiptOutcomeSample(client: Client, requestId: String, locale: Locale? = null) {
        val log = client.log

        // A null locale requests the receipt in its default locale.
        val (receipt, failure) = callCatching(GetReceipt, client, requestId, locale)
        when {
            failure != null -> log(failure.error, "Could not get receipt: %s", requestId)
            receipt == null -> log("No such receipt: %s", requestId)
            // The receipt may come back in a locale other than the requested one, and that case is
            // logged separately.
            locale != null && locale != receipt.locale -> {
                log("Got localised receipt in different locale: %s -> %s (%s): %s", requestId, receipt.locale, locale, receipt)
            }
            else -> log("Got localised receipt: %s -> %s: %s", requestId, receipt.locale, receipt)
        }
    }

    /**
     * Gets a receipt for its request ID using exception handling, optionally in a different [locale].
     */
    @JvmSynthetic
    public suspend fun getReceiptSample(client: Client, requestId: String, locale: Locale? = null) {
        val log = client.log

        @Suppress("SwallowedException")
        val receipt = try {
            call(GetReceipt, client.transactionManager, requestId, locale)
        } catch (error: FailureException) {
            log(error, "Could not get receipt: %s", requestId)
            return
        }

        when {
            receipt == null -> log("No such receipt: %s", requestId)
            // receipt is known to be non-null here, because the null case is handled by the line
            // above.
            locale != null && locale != receipt.locale -> {
                log("Got localised receipt in different locale: %s -> %s (%s): %s", requestId, receipt.locale, locale, receipt)
            }
            else -> log("Got localised receipt: %s -> %s: %s", requestId, receipt.locale, receipt)
        }
    }

    /**
     * Gets the transaction for its request ID as an outcome.
     */
    @JvmSynthetic
    public suspend fun getTransactionOutcomeSample(client: Client, requestId: String): Transaction? {
        val log = client.log

        val (transaction, failure) = callCatching(GetTransaction, client, requestId)
        return when {
            // A null transaction covers both a failure and a missing transaction. failure?.error
            // is null in the missing case, so no error is logged.
            transaction == null -> {
                log(failure?.error, "No such transaction: %s", requestId)
                null
            }
            else -> {
                log("Got transaction with state: %s -> %s: %s", requestId, transaction.state, transaction)
                transaction
            }
        }
    }

    /**
     * Gets the transaction for its request ID as a [Result] converted from the outcome.
     */
    @JvmSynthetic
    public suspend fun getTransactionResultSample(client: Client, requestId: String): Transaction? {
        val log = client.log

        // toResult turns the outcome into a Result. A successful Result can still hold null when
        // the transaction does not exist.
        val result = callCatching(GetTransaction, client, requestId).toResult()
        val transaction = result.getOrNull()
        val error = result.exceptionOrNull()
        return when (transaction) {
            null -> {
                // A successful null result has no error to log
                log(if (!result.isSuccessNull) error else null, "No such transaction: %s", requestId)
                null
            }
            else -> {
                log("Got transaction with state: %s -> %s: %s", requestId, transaction.state, transaction)
                transaction
            }
        }
    }

    /**
     * Gets the transaction for its request ID, using exception handling.
     */
    @JvmSynthetic
    public suspend fun getTransactionSample(client: Client, requestId: String): Transaction? {
        val log = client.log

        return try {
            // A FailureException is caught and logged, and null is returned, so this method does
            // not throw it.
            val transaction = call(GetTransaction, client.transactionManager, requestId)
            when (transaction) {
                null -> {
                    log("No such transaction: %s", requestId)
                    null
                }
                else -> {
                    log("Got transaction with state: %s -> %s: %s", requestId, transaction.state, transaction)
                    transaction
                }
            }
        } catch (error: FailureException) {
            log(error, "Could not get transaction: %s", requestId)
            null
        }
    }

    /**
     * Gets the transaction for its request ID, requesting its receipt in the given [locale].
     */
    @JvmSynthetic
    public suspend fun getTransactionWithReceiptSample(client: Client, requestId: String, locale: Locale?) {
        val log = client.log

        @Suppress("SwallowedException")
        val transaction = try {
            // The locale applies to the receipt requested together with the transaction.
            call(GetTransaction, client.transactionManager, requestId, locale)
        } catch (error: FailureException) {
            log(error, "Could not get transaction: %s", requestId)
            return
        }

        when (transaction) {
            null -> {
                log("No such transaction: %s", requestId)
            }
            else -> {
                log("Got transaction with state: %s -> %s: %s", requestId, transaction.state, transaction)
            }
        }
    }

    /**
     * Gets a list of transactions of the given batch, origin or entity, as an outcome.
     */
    @JvmSynthetic
    public suspend fun getTransactionsOutcomeSample(client: Client, batchNumber: String? = null, origin: Tier? = null, entity: Entity? = null) {
        val log = client.log

        val (transactions, failure) = callCatching(GetTransactions, client, batchNumber, origin, entity)
        when {
            failure != null -> log(failure.error, "Could not get transactions: %s", failure.requestId)
            // A null list without a failure is treated the same as an empty one.
            transactions == null || transactions.isEmpty() -> log("No transactions")
            else -> log("Got %d transaction(s): %s -> %s", transactions.size, entity ?: origin, transactions)
        }
    }

    /**
     * Gets a list of transactions of the given batch, origin or entity, using exception handling.
     *
     * To get batches, see [getBatchesSample].
     */
    @JvmSynthetic
    public suspend fun getTransactionsSample(client: Client, batchNumber: String? = null, origin: Tier? = null, entity: Entity? = null) {
        val log = client.log

        @Suppress("SwallowedException")
        val transactions = try {
            call(GetTransactions, client.transactionManager, batchNumber, origin, entity)
        } catch (error: FailureException) {
            // The log label is the entity when one is given, otherwise the origin, which may
            // itself be null.
            log(error, "Could not get transactions: %s", entity ?: origin)
            return
        }

        when (val transactionCount = transactions.size) {
            0 -> log("No transactions: %s", entity ?: origin)
            else -> log("Got %d transaction(s): %s -> %s", transactionCount, entity ?: origin, transactions)
        }
    }

}
