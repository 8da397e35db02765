/*
 * Immutable batch record identified by batch number, rendered as text, JSON, CSV or bundle through
 * a shared Formatter. Every structured output goes through recordOf, which writes the same five
 * named fields into a BaseOutput builder. Plain text and default JSON are computed lazily once and
 * reused, while localised JSON, CSV and bundles are rebuilt on each call.
 */
package app.domain

import android.os.PersistableBundle
import app.request.BaseOutput
import app.request.BundleOutput
import app.request.Cache
import app.request.CsvOutputType
import app.request.JsonOutputType
import app.request.OutputFallback
import app.timing.ObjectFormatter
import io.renbeza.client.LocalisedOutputType
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.OutputUtil
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Batch
import io.renbeza.client.domain.BatchType
import java.util.Currency
import java.util.Date
import kotlin.math.sign

class DefaultBatch(
    override val batchNumber: String,
    override val batchType: BatchType?,
    override val date: Long,
    override val currency: Currency,
    override val amount: Amount?,
): Batch, Cache {
    override fun <T> addTo(builder: BaseOutput<T>, index: Int?) = FORMATTER.run { recordOf(builder, this@DefaultBatch, index) }
    /**
     * Orders by date only, using the sign of the difference: 100 against 250 gives -1.
     */
    override fun compareTo(other: Batch) = (date - other.date).sign
    /**
     * Equality and hash use the batch number only; date, currency and amount are ignored.
     */
    override fun equals(other: Any?) = when { other !is DefaultBatch -> false; this === other -> true; else -> batchNumber == other.batchNumber }
    override fun hashCode() = batchNumber.hashCode()
    override fun immutable() = true
    @Suppress("UNCHECKED_CAST")
    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T = when (OutputUtil.delegate(type)) {
        OutputTypes.STRING -> text
        OutputTypes.SHORT_STRING -> FORMATTER.shortText(this)
        // Only non-localised JSON can reuse the cached string; a localised type needs a fresh
        // build.
        OutputTypes.JSON -> if (type !is LocalisedOutputType) json else FORMATTER.json(this, type as OutputType<String>)
        OutputTypes.CSV -> FORMATTER.csv(this, type as OutputType<String>, index)
        OutputTypes.BUNDLE -> FORMATTER.bundle(this, type as OutputType<PersistableBundle>)
        else -> OutputFallback.convert(type, this, index, logLevel, tag)
    } as T
    /**
     * PUBLICATION lets racing threads each compute the value, keeping the first stored result.
     */
    private val dateLazy: Lazy<Date> = lazy(LazyThreadSafetyMode.PUBLICATION) { Date(date) }
    val dateValue get() = dateLazy.value
    private val textLazy: Lazy<String> = lazy(LazyThreadSafetyMode.PUBLICATION) { FORMATTER.describe(this) }
    val text get() = textLazy.value
    override fun toString() = text
    private val jsonLazy: Lazy<String> = lazy(LazyThreadSafetyMode.PUBLICATION) { FORMATTER.json(this, OutputTypes.JSON) }
    val json get() = jsonLazy.value
    class Formatter {
        fun shortText(batch: DefaultBatch) = batch.batchNumber
        fun describe(batch: DefaultBatch) = batch.run { ObjectFormatter.format(this, "Batch", arrayOf(batchNumber, date, currency)) }
        /**
         * Keys come from the property names, so renaming a property changes the keys in every
         * output.
         */
        fun <T> recordOf(output: BaseOutput<T>, batch: DefaultBatch, index: Int?) = output
            .put(DefaultBatch::date.name, batch.dateValue)
            .put(DefaultBatch::batchNumber.name, batch.batchNumber)
            .put(DefaultBatch::batchType.name, batch.batchType)
            .put(DefaultBatch::currency.name, batch.currency)
            .put(DefaultBatch::amount.name, batch.amount, false)
        /**
         * Bundle and JSON records are built without an index; only CSV passes one through.
         */
        fun bundle(batch: DefaultBatch, type: OutputType<PersistableBundle>) = BundleOutput(type).let { recordOf(it, batch, null).build() }
        fun csv (batch: DefaultBatch, type: OutputType<String>, index: Int?) = CsvOutputType(type, index).let { recordOf(it, batch, index).build() }
        fun json(batch: DefaultBatch, type: OutputType<String>) = JsonOutputType(type).let { recordOf(it, batch, null).build() }
    }
    companion object { val FORMATTER = Formatter() }
}
