/*
 * Defines a receipt renderer that writes into a buffer of type O, builds cells of type C and
 * finishes with a result of type T. render starts from a layout and a width, and the other hooks
 * receive a RenderScope with the current template, fields, row and buffer. Hooks without a default
 * body are no-ops, filterColumns returns its input, and cellText fails by default.
 * RenderScope.fail returns Nothing, so defaults can raise errors wherever a value is expected.
 */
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

interface ReceiptRenderer<out T, O, C> {
    fun finish(scope: RenderScope<O>): T

    fun createColumn(scope: RenderScope<O>, text: String, traits: List<Trait>): C

    fun createNamedColumn(scope: RenderScope<O>, name: String, traits: List<Trait>): C =
        createColumn(scope, name, traits)

    /**
     * A renderer that supports variable cells must override this; the default stops rendering
     * through the scope's fail.
     */
    fun cellText(scope: RenderScope<O>, column: C?): String? =
        scope.fail("var not supported: $column")

    fun render(receiptTemplate: ReceiptLayout, width: Int): O?

    fun filterColumns(scope: RenderScope<O>, columns: List<C>, traits: List<StyleTrait>, depth: Int): List<C> =
            columns

    /**
     * Gives MODE_SINGLE when any column is non-null and MODE_NONE for an empty or all-null list.
     * This default never gives MODE_MULTIPLE.
     */
    fun columnPresence(scope: RenderScope<O>, columns: List<C>) = if (columns.any { it != null }) MODE_SINGLE else MODE_NONE

    fun onStart(scope: RenderScope<O>) {}

    fun onTraits(scope: RenderScope<O>, traits: List<StyleTrait>) {}

    fun onColumns(scope: RenderScope<O>, traits: List<StyleTrait>, depth: Int) {}

    fun onRows(scope: RenderScope<O>, traits: List<StyleTrait>, nonEmptyRows: Int) {}

    interface RenderScope<out O> {
        val template: Template
        /** the row being rendered */
        val format: IndexedGroup?
        /** the group being rendered */
        val row: TemplateList?
        val fields: LocalisedFields
        /** 1-based row index */
        val index: Int
        val count: Int
        val cells: List<Records>
        /** the block being rendered */
        val border: Transaction2
        val text: TextTemplate?
        val width: Int
        /** the field being rendered */
        val context: FieldTemplate?
        val buffer: O
        /** marker text of an ignored value */
        val label: String
        val indent: Int

        fun fail(message: String? = null, cause: Throwable? = null): Nothing

        /**
         * The cast is unchecked, so the caller must ask for the template's real type; a mismatch
         * throws where the result is used.
         */
        fun <T : Template> getData() =
                template as T
    }
}
