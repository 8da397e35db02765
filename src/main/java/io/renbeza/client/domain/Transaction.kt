/*
 * A read-only record of one processed transaction: its origin, acquirer, batch, store and card
 * details, scheme, type, state and amount, plus optional tokens, receipt and bundles of POS and
 * app data. Values that may be absent are nullable.
 */
package io.renbeza.client.domain

import android.os.PersistableBundle
import io.renbeza.client.Entity
import io.renbeza.client.Output
import io.renbeza.client.Tier

/**
 * A transaction the Renbeza app processed; transactions sort by [date].
 */
interface Transaction : Output, Comparable<Transaction> {
    val entity: Entity
    val origin: Tier
    val acquirer: Acquirer
    val requestId: String
    val posReferenceNumber: String
    val terminalId: String
    val batchNumber: String
    val batchType: BatchType
    val auditNumber: String
    val storeId: Long
    val acquirerStoreId: String
    val store: Store?
    val aid: Aid
    val partialPan: String
    val par: String
    /** Epoch milliseconds. */
    val date: Long
    val cardToken: CardToken?
    val cardStored: Boolean?
    val loyaltyToken: LoyaltyToken?
    val receiptToken: ReceiptToken?
    val scheme: Scheme
    val type: TransactionType
    /**
     * PROCESSING is the only non-final value in TransactionStates.
     */
    val state: TransactionState
    val amount: Amount
    val surcharge: Long?
    val cvm: TransactionCvm?
    val receipt: Receipt?
    val posData: PersistableBundle?
    val appData: PersistableBundle?
}
