package app.format

import app.receipt.FieldTemplate
import app.receipt.IndexedGroup
import app.receipt.ReceiptLayout
import app.receipt.StyleTrait
import app.receipt.TemplateList
import app.receipt.Template
import app.receipt.TextTemplate
import app.receipt.Trait
import app.receipt.Transaction2

/**
 * T is the final result, O is the buffer type appended to, and C is one column cell.
 */
interface ReceiptRenderer<out T : Any, O : Any, C> {
    fun RenderScope<O>.finish(): T

    fun RenderScope<O>.createColumn(text: String, traits: List<Trait>): C?

    fun RenderScope<O>.createNamedColumn(name: String, traits: List<Trait>): C? =
        createColumn(name, traits)

    /**
     * The default rejects variables; renderers that support them must override.
     */
    fun RenderScope<O>.formatVariable(column: C): String =
        raiseFormatterException("var not supported: $column")

    fun render(receiptTemplate: ReceiptLayout, width: Int): O?

    fun RenderScope<O>.filterColumns(columns: List<C?>, traits: List<Trait>, rowCount: Int): List<C?> =
            columns.filterNotNull()

    /**
     * Reports only none or single; MODE_MULTIPLE is never returned by this default.
     */
    fun RenderScope<O>.columnPresence(columns: List<C?>) = if (columns.any { it != null }) MODE_SINGLE else MODE_NONE

    fun RenderScope<O>.onStart() {}

    fun RenderScope<O>.onTraits(traits: List<StyleTrait>) {}

    fun RenderScope<O>.onColumns(borders: List<Trait>, traitStart: Int) {}

    fun RenderScope<O>.onRows(borders: List<StyleTrait>, traitEnd: Int) {}

    interface RenderScope<out O : Any> {
        val template: Template
        val formatRow: IndexedGroup?
        val row: TemplateList?
        val fields: LocalisedFields
        val index: Int
        val cells: Records?
        val transaction: Transaction2?
        val text: TextTemplate?
        val maxWidth: Int
        val fieldTemplate: FieldTemplate
        val rowCount: Int
        val buffer: O
        val cellName: String
        val indent: Int

        fun append(text: @UnsafeVariance O)

        fun raiseFormatterException(message: String? = null, e: Throwable? = null): Nothing

        /**
         * Unchecked cast; a wrong T fails later at the use site, not here.
         */
        fun <T : Template> getData() =
                template as T
    }
}
