/*
 * Wraps a receipt's localised field data and layout template, and renders them as text, JSON, CSV
 * or a bundle. The public getters check a field, row or block name and then delegate to the
 * private ReceiptRenderer companion, which either fills an output builder or runs Formatter2 over
 * the template. The default text rendering and the JSON form are computed lazily and cached, and
 * the JSON is reused only while posData is null. Lookup and formatting failures become
 * ClientFailure exceptions with code 320 and a detailed code for each kind.
 */
package app.domain

import android.os.PersistableBundle

import app.format.AppIdentity
import app.format.Formatter2
import app.format.LocalisedFields
import app.format.ReceiptFields
import app.format.ScopedException
import app.receipt.ReceiptLayout
import app.receipt.Transaction2
import app.request.BaseOutput
import app.request.BundleOutput
import app.request.Cache
import app.request.ClientFailure
import app.request.CsvOutputType
import app.request.JsonOutputType
import app.request.OutputFallback
import app.timing.formatObject

import io.renbeza.client.Entity
import io.renbeza.client.OutputType
import io.renbeza.client.OutputTypes
import io.renbeza.client.OutputUtil
import io.renbeza.client.domain.PaymentProcessors
import io.renbeza.client.domain.Receipt
import io.renbeza.client.domain.ReceiptToken
import io.renbeza.client.domain.Scheme

import java.util.Objects

class PrintableReceipt(
    override val requestId: String,
    override val entity: Entity,
    val acquirer: DefaultAcquirer?,
    override val store: StoreRecord,
    override val scheme: Scheme,
    override val receiptToken: ReceiptToken,
    private val data: LocalisedFields,
    private val receiptTemplateId: AppIdentity,
    private val template: ReceiptLayout,
    override val posData: PersistableBundle? = null,
) : Receipt, Cache
{
    override val locale = data.locale
    // Builds the id from the acquirer prefix (or "default"), then "-" plus the locale, then "-"
    // plus the aid when one is set, so prefix P with aid A gives P-locale-A. If the prefix already
    // ends with the locale suffix, nothing is appended, not even the aid.
    override val templateId by lazy(LazyThreadSafetyMode.PUBLICATION) {
        var templateId = receiptTemplateId.acquirerPrefix ?: "default"
        val localeSuffix = "-${locale}"
        val regionSuffix = receiptTemplateId.aid?.let { "-$it" }.orEmpty()
        if(!templateId.endsWith(localeSuffix))
            templateId += localeSuffix + regionSuffix
        templateId
    }
    override val minWidthInChars = template.minWidth
    override val rows = template.rowCount()
    // The full receipt rendered at the template's minimum width with "-" as separator; format and
    // toOutput(STRING) hand back this cached text.
    val dividerLine by lazy(LazyThreadSafetyMode.PUBLICATION) { ReceiptRenderer.renderBlocks(this, template.minWidth, "-") }
    // Cached JSON, which toOutput uses only while immutable() holds; otherwise the JSON is rebuilt
    // on each call.
    val jsonLazy by lazy(LazyThreadSafetyMode.PUBLICATION) { ReceiptRenderer.toJson(this) }

    // A receipt without posData counts as immutable, which lets toOutput reuse the cached JSON.
    override fun immutable(): Boolean = posData == null

    override fun <T> addTo(builder: BaseOutput<T>, index: Int?) =
        ReceiptRenderer.fillFields(builder, this, index)

    // Equality ignores requestId, entity, receiptToken and posData, and compares only acquirer,
    // store, scheme, locale, data and template.
    override fun equals(other: Any?): Boolean {
        if (other !is PrintableReceipt) return false
        if (this === other) return true
        return acquirer == other.acquirer
                && store == other.store
                && scheme == other.scheme
                && locale == other.locale
                && data == other.data
                && template == other.template
    }

    // Hashes the same six values that equals compares, so equal receipts hash alike.
    override fun hashCode() = Objects.hash(acquirer, store, locale, scheme, data, template)

    override fun toString(): String = ReceiptRenderer.toShortString(this)

    override fun format(width: Int?, includeStore: Boolean, blockSeparator: Char?): String {
        // A null or minimum width, with the store included and a '-' separator, matches how
        // dividerLine was rendered, so the cached text is returned.
        if ((width ?: template.minWidth) == template.minWidth && includeStore && blockSeparator == '-')
            return dividerLine
        return try {
            // Without the store, only the card-type and payment-type blocks are rendered.
            if(includeStore)
                ReceiptRenderer.renderBlocks(this, width, blockSeparator?.toString())
            else ReceiptRenderer.renderBlocks(this, width, blockSeparator?.toString(), ReceiptLayout.CARD_TYPE, ReceiptLayout.PAYMENT_TYPE)
        } catch (e: ScopedException) {
            throw ClientFailure(code = 320, detailedCode = 1130, message = e.message).asFailureException()
        }
    }

    override fun name(field: String): String? {
        // SVPA and PIN_USED are checked under the keys ATERM and CVM_USED, and other names are
        // checked as given; resolveName still gets the original name along with the mapped key.
        val fieldKey = when(field) { "SVPA" -> "ATERM"; "PIN_USED" -> "CVM_USED"; else -> null }
        if(!ReceiptFields.isKnownField(fieldKey ?: field))
            throw ClientFailure(code = 320, detailedCode = 1100, message = "no such receipt field: $field").asFailureException()
        return data.resolveName(field, fieldKey)
    }

    override fun get(row: Int, width: Int?): String? {
        // For NETS, a code that repeats one byte is reduced to that byte before the template
        // lookup.
        val rowValue = normalizeRow(row)
        val firstRow = template.rowAt(rowValue)
            ?: throw ClientFailure(code = 320, detailedCode = 1110, message = "no such row: $row").asFailureException()
        // This row code covers two consecutive template rows
        val toRender = if (row == 0x10101010) {
            val nextRow = template.rowAt(rowValue + 1)
                ?: throw ClientFailure(code = 320, detailedCode = 1110, message = "no such row: $row").asFailureException()
            ReceiptLayout(data.locale, arrayOf(firstRow, nextRow))
        } else ReceiptLayout(data.locale, arrayOf(firstRow))
        // dropLast removes the final character of the formatter output before returning it.
        return ReceiptRenderer.renderTemplate(toRender, data, width).dropLast(1)
    }

    override fun get(field: String): String {
        val fieldKey = when(field) { "SVPA" -> "ATERM"; "PIN_USED" -> "CVM_USED"; else -> null }
        if(!ReceiptFields.isKnownField(fieldKey ?: field))
            throw ClientFailure(code = 320, detailedCode = 1100, message = "no such receipt field: $field").asFailureException()
        // Uses "" as the default and turns a null into "", so a known field never yields null.
        return data.valueOrDefault(field, fieldKey, "").orEmpty()
    }

    // Maps a block letter to its layout block through forCode; an unknown letter raises detailed
    // code 1120.
    override operator fun get(block: Char, width: Int?): String =
        ReceiptLayout.forCode(block)?.let { ReceiptRenderer.renderBlocks(this, width, null, it) }
            ?: throw ClientFailure(code = 320, detailedCode = 1120, message = "no such block: $block").asFailureException()

    // For NETS, a row code repeating one byte in all four bytes stands for that single byte
    fun normalizeRow(row: Int) =
        if(receiptTemplateId.acquirerPrefix == PaymentProcessors.NETS.terminalPrefix) {
            // Example: 0x05050505 has all four bytes equal to 0x05 and becomes 5, while 0x05050506
            // stays as it is.
            val lowestByte = (row and 0xFF).toByte()
            if((1..3).all { (row shr (it * Byte.SIZE_BITS) and 0xFF).toByte() == lowestByte })
                lowestByte.toInt()
            else row
        } else row

    // Applies the same field check as name and get, but passes only the mapped key (ATERM,
    // CVM_USED or null) to the callback.
    fun <T> withField(field: String, callback: (key: String?) -> T): T {
        val fieldKey = when(field) { "SVPA" -> "ATERM"; "PIN_USED" -> "CVM_USED"; else -> null }
        if(!ReceiptFields.isKnownField(fieldKey ?: field))
            ClientFailure(code = 320, detailedCode = 1100, message = "no such receipt field: $field").raiseFailureException()
        return callback(fieldKey)
    }

    fun getStoreField(): StoreRecord = store
    // Reads the terminal through get("TERM"), so the field is checked and defaults to "".
    fun getTerminal(): String = get("TERM")

    @Suppress("UNCHECKED_CAST")
    override fun <T> toOutput(type: OutputType<T>, index: Int?, logLevel: Int?, tag: String?): T = when(OutputUtil.delegate(type)) {
        // STRING ignores index and returns the cached default rendering.
        OutputTypes.STRING -> dividerLine as T
        OutputTypes.SHORT_STRING -> ReceiptRenderer.toShortString(this) as T
        OutputTypes.JSON -> (if(immutable()) jsonLazy else ReceiptRenderer.toJson(this)) as T
        OutputTypes.CSV -> ReceiptRenderer.toCsv(this, index) as T
        OutputTypes.BUNDLE -> ReceiptRenderer.toBundle(this) as T
        else -> OutputFallback.convert(type, this, index, logLevel, tag)
    }

    @Suppress("COMPATIBILITY", "NO_TYPE_ARGUMENTS_ON_RHS")
    private companion object ReceiptRenderer
    {
        // Each builder form is localised to the receipt's locale and filled by fillFields; only
        // CSV also passes the index on.
        fun toBundle(receipt: PrintableReceipt): PersistableBundle =
            fillFields(BundleOutput(OutputUtil.localised(OutputTypes.BUNDLE, receipt.locale)), receipt).build()

        fun toJson(receipt: PrintableReceipt): String =
            fillFields(JsonOutputType(OutputUtil.localised(OutputTypes.JSON, receipt.locale)), receipt).build()

        fun toShortString(receipt: PrintableReceipt): String = receipt.run {
            formatObject("Receipt", requestId, locale, store.id, scheme)
        }

        fun toCsv(receipt: PrintableReceipt, index: Int?): String =
            fillFields(CsvOutputType(OutputUtil.localised(OutputTypes.CSV, receipt.locale), index), receipt, index).build()

        // Puts the top-level properties first and then a "fields" child holding every data entry.
        // The index is passed on only to the builder through addTo and toCsv.
        fun <T> fillFields(builder: BaseOutput<T>, receipt: PrintableReceipt, index: Int? = null
        ): BaseOutput<T> = receipt.run {
            builder.put("requestId", requestId)
            builder.put("entity", entity)
            builder.put("templateId", templateId)
            builder.put("rows", rows)
            builder.put("minWidthInChars", minWidthInChars)
            builder.put("acquirer", acquirer, false)
            builder.put("locale", locale)
            builder.put("store", store)
            builder.put("scheme", scheme)
            builder.put("receiptToken", receiptToken, false)
            builder.put("posData", posData, false)
            val fieldsBuilder = builder.newChild()
            // Each data key becomes an entry in the child builder, which is attached only after
            // all top-level properties.
            data.forEach { fieldsBuilder.put(it, data.getEntry(it)) }
            return builder.put("fields", fieldsBuilder)
        }

        fun renderTemplate(
            template: ReceiptLayout,
            data: LocalisedFields,
            width: Int?,
            blockSeparator: String? = null,
            vararg blocks: Transaction2,
        ): String = try {
            val blockSeparatorKey = "SEPARATOR"
            // A separator is written into a copy of data, and only when it is given and differs
            // from the stored SEPARATOR display value; otherwise data is used directly.
            val newData = if(blockSeparator == null || blockSeparator == data.getEntry(blockSeparatorKey)?.displayValue)
                data else data.copy().apply { put(blockSeparatorKey, blockSeparator) }
            val formatter = Formatter2(template, textlayout.ReceiptRenderer())
            // With no blocks the whole template is formatted; otherwise each block is formatted on
            // its own and the results are joined with nothing between them.
            if(blocks.isEmpty()) formatter.format(newData, width)
            else blocks.joinToString(separator = "") { formatter.format(newData, width, it) }
        } catch (e: ScopedException) {
            // Formatter errors become code 320 with detailed code 1130, and the original exception
            // is kept as the cause.
            throw ClientFailure(code = 320, detailedCode = 1130, message = e.message, cause = e).asFailureException()
        }

        // Renders the receipt's own template and data; format, get(block) and dividerLine all go
        // through here.
        fun renderBlocks(receipt: PrintableReceipt, width: Int?, blockSeparator: String? = null, vararg blocks: Transaction2): String =
            renderTemplate(receipt.template, receipt.data, width, blockSeparator, *blocks)
    }
}
