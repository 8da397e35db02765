/*
 * Holds one payment transaction, with its store, card and token data, amount, state, optional
 * receipt and POS data. It renders the transaction as text, JSON, CSV, a PersistableBundle or a
 * fallback conversion, and toOutput picks the form from the delegate of the output type. All
 * structured forms share appendFields, which embeds the store record when present or else a child
 * holding just the store ids. The date, description and plain JSON are built lazily once and
 * reused, and the cached JSON is served only while no POS data is attached. Equality compares a
 * long list of fields, hashing uses four of them, and ordering follows the date.
 */
package app.domain

import android.os.PersistableBundle
import app.request.BaseOutput
import app.request.BundleOutput
import app.request.Cache
import app.request.CsvOutputType
import app.request.JsonOutputType
import app.request.MessageInfo
import app.request.OutputFallback
import app.timing.describeObject
import io.renbeza.client.Entity
import io.renbeza.client.LocalisedOutputType
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.OutputUtil
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.BatchType
import io.renbeza.client.domain.Receipt
import io.renbeza.client.domain.Scheme
import io.renbeza.client.domain.Transaction
import io.renbeza.client.domain.TransactionCvm
import io.renbeza.client.domain.TransactionState
import io.renbeza.client.domain.TransactionType
import java.util.Date
import java.util.Objects
import kotlin.math.sign

/**
 * The constructor is internal, so records are created only inside this module; integratorId and
 * diagnosticMessage stay private behind getIntegratorId and diagnosticMessage().
 */
class TransactionRecord internal constructor(
    private val integratorId: String,
    override val entity: Entity,
    override val acquirer: DefaultAcquirer,
    override val requestId: String,
    override val posReferenceNumber: String,
    override val terminalId: String,
    override val batchNumber: String,
    override val batchType: BatchType,
    override val auditNumber: String,
    override val storeId: Long,
    override val acquirerStoreId: String,
    override val store: StoreRecord?,
    override val aid: DefaultAid,
    override val partialPan: String,
    override val par: String,
    override val date: Long,
    override val cardToken: DefaultCardToken?,
    override val cardStored: Boolean?,
    override val loyaltyToken: LoyaltyTokenImpl?,
    override val receiptToken: ReceiptTokenImpl?,
    override val scheme: Scheme,
    override val type: TransactionType,
    override val state: TransactionState,
    override val amount: Amount,
    override val surcharge: Long?,
    override val cvm: TransactionCvm?,
    override val receipt: Receipt?,
    override val posData: PersistableBundle?,
    private val diagnosticMessage: MessageInfo?
) : Cache, Transaction {

    /**
     * Read from the entity's tier once, at construction.
     */
    override val origin = entity.tier
    /**
     * Holds the same bundle reference as posData, so both properties expose one object.
     */
    override val appData: PersistableBundle? = posData

    override fun <T> addTo(builder: BaseOutput<T>, index: Int?): BaseOutput<T> {
        return TransactionFormatter.appendFields(builder, this, index)
    }

    override fun compareTo(other: Transaction): Int {
        // Dates 1000 and 4000 give a difference of -3000, so the result is -1 and this record
        // sorts first.
        return (date - other.date).sign
    }

    /**
     * PUBLICATION mode lets racing threads compute these more than once, but all of them then read
     * the first stored value; dateValue therefore returns one shared Date instance.
     */
    private val date1 by lazy(LazyThreadSafetyMode.PUBLICATION) { Date(date) }
    private val description: String by lazy(LazyThreadSafetyMode.PUBLICATION) { TransactionFormatter.toDescription(this) }
    /**
     * Read only when immutable() holds, so with POS data attached this is never computed.
     */
    private val json1 by lazy(LazyThreadSafetyMode.PUBLICATION) { TransactionFormatter.toJson(this, OutputTypes.JSON) }

    override fun equals(other: Any?): Boolean {
        if (other !is TransactionRecord) return false
        if (this === other) return true
        // The entity must be the very same object, not just an equal one; auditNumber, store, cvm,
        // receipt, posData and diagnosticMessage are left out of the comparison.
        return entity === other.entity && integratorId == other.integratorId && acquirer == other.acquirer &&
            posReferenceNumber == other.posReferenceNumber && cardStored == other.cardStored &&
            cardToken == other.cardToken && requestId == other.requestId && batchNumber == other.batchNumber &&
            batchType == other.batchType && terminalId == other.terminalId && storeId == other.storeId &&
            acquirerStoreId == other.acquirerStoreId && aid == other.aid && partialPan == other.partialPan &&
            par == other.par && date == other.date && loyaltyToken == other.loyaltyToken &&
            receiptToken == other.receiptToken && scheme == other.scheme && type == other.type &&
            amount == other.amount && surcharge == other.surcharge && state == other.state
    }

    override fun hashCode(): Int {
        // All four hashed fields are also compared in equals, so equal records hash alike; records
        // differing only in, say, batchNumber share a hash.
        return Objects.hash(requestId, aid, amount, state)
    }

    // Attached POS data makes the record mutable, so its JSON is not cached then.
    override fun immutable() = (posData == null)

    @Suppress("UNCHECKED_CAST")
    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T {
        return when (OutputUtil.delegate(type)) {
            OutputTypes.STRING -> describe() as T
            OutputTypes.SHORT_STRING -> TransactionFormatter.toShortDescription(this) as T
            // Example: plain JSON without POS data returns the cached string, while POS data or a
            // LocalisedOutputType forces a fresh build with the requested type.
            OutputTypes.JSON -> (if (immutable() && type !is LocalisedOutputType<*>) toJsonString() else TransactionFormatter.toJson(this, type as OutputType<String>)) as T
            // CSV and bundle output are rebuilt on each call, and only CSV takes the index.
            OutputTypes.CSV -> TransactionFormatter.toCsv(this, type as OutputType<String>, index) as T
            OutputTypes.BUNDLE -> TransactionFormatter.toBundle(this, type as OutputType<PersistableBundle>) as T
            else -> OutputFallback.convert(type, this, index, logLevel, tag)
        }
    }

    /// ///////////////////////////////////////////////////////////////////////////
    // String & Output
    /// ///////////////////////////////////////////////////////////////////////////

    override fun toString(): String {
        return describe()
    }

    fun getIntegratorId(): String {
        return integratorId
    }

    fun dateValue(): Date {
        return date1
    }

    internal fun diagnosticMessage(): MessageInfo? {
        // Module-internal read of the diagnostic message; the companion reads the private property
        // directly.
        return diagnosticMessage
    }

    fun describe(): String {
        return description
    }

    fun toJsonString(): String {
        return json1
    }

    /**
     * Named TransactionFormatter; the record's output methods call into it, and the JSON, CSV and
     * bundle forms all share appendFields.
     */
    companion object TransactionFormatter {

        /**
         * Calls add on the one builder field by field and returns that same builder; the written
         * order is the order of these calls.
         */
        fun <T> appendFields(builder: BaseOutput<T>, entity: TransactionRecord, index: Int? = null): BaseOutput<T> {
            builder.add("entity", entity.entity)
            // The date goes out as the shared Date from dateValue, while the descriptions use the
            // raw millisecond value.
            builder.add("date", entity.dateValue())
            builder.add("acquirer", entity.acquirer)
            builder.add("posReferenceNumber", entity.posReferenceNumber)
            builder.add("terminalId", entity.terminalId)
            builder.add("batchNumber", entity.batchNumber)
            builder.add("batchType", entity.batchType)
            builder.add("auditNumber", entity.auditNumber)
            builder.add("origin", entity.origin)
            builder.add("requestId", entity.requestId)
            builder.add("partialPan", entity.partialPan)
            // This and the following optional fields take false as a third argument, which is
            // passed to add unchanged.
            builder.add("par", entity.par, false)
            builder.add("loyaltyToken", entity.loyaltyToken, false)
            builder.add("receiptToken", entity.receiptToken, false)
            builder.add("cardToken", entity.cardToken, false)
            builder.add("cardStored", entity.cardStored, false)
            builder.add("surcharge", entity.surcharge, false)
            builder.add("scheme", entity.scheme)
            // Without a store record only its id and acquirer store id are written.
            builder.add("store", entity.store ?: builder.newChild()
                .add("id", entity.storeId)
                .add("acquirerStoreId", entity.acquirerStoreId))
            builder.add("aid", entity.aid)
            builder.add("amount", entity.amount)
            builder.add("type", entity.type)
            builder.add("cvm", entity.cvm)
            builder.add("state", entity.state)
            builder.add("posData", entity.posData, false)
            builder.add("receipt", entity.receipt, false)
            // The diagnostic message appears only in structured output; neither description lists
            // it.
            builder.add("diagnosticMessage", entity.diagnosticMessage, false)
            return builder
        }

        /**
         * The aid contributes its aid and name parts rather than the aid object itself, and the
         * date is the raw millisecond value.
         */
        fun toDescription(entity: TransactionRecord): String {
            val aid = entity.aid
            return entity.describeObject(
                "Transaction",
                entity.requestId,
                entity.terminalId,
                entity.posReferenceNumber,
                entity.batchNumber,
                entity.batchType,
                entity.auditNumber,
                entity.acquirerStoreId,
                entity.scheme,
                aid.aid,
                aid.name,
                entity.date,
                entity.type,
                entity.amount,
                entity.surcharge,
                entity.state,
                entity.cardToken,
                // only marks whether a receipt is present
                if (entity.receipt == null) null else "R"
            )
        }

        fun toShortDescription(entity: TransactionRecord): String {
            return entity.describeObject(
                "Transaction",
                entity.requestId,
                entity.batchNumber,
                entity.amount,
                entity.surcharge,
                entity.type,
            )
        }

        fun toBundle(entity: TransactionRecord, type: OutputType<PersistableBundle>): PersistableBundle {
            return appendFields(BundleOutput(type), entity).build()
        }

        fun toCsv(entity: TransactionRecord, type: OutputType<String>, index: Int?): String {
            return appendFields(CsvOutputType(type, index), entity, index).build()
        }

        fun toJson(entity: TransactionRecord, type: OutputType<String>): String {
            return appendFields(JsonOutputType(type), entity).build()
        }
    }
}
