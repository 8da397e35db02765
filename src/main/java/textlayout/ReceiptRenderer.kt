/*
 * Renders a receipt layout as plain text, using a StringBuilder canvas for output and nullable
 * TextCell objects as columns. render checks the requested width and creates the canvas;
 * createColumn and createNamedColumn build cells with their style traits applied; filterColumns
 * drops null cells and applies row-level traits, either wrapping the row in marker cells or
 * merging it into one cell; columnPresence shares the canvas width among the cells and appends the
 * row's lines to the buffer; finish returns the accumulated text. Bold and italic appear as
 * surrounding asterisks and underscores, and case traits use the scope's locale.
 */
package textlayout

import app.format.ScopedException
import app.receipt.BoldStyle
import app.receipt.CentreStyle
import app.receipt.FillStyle
import app.receipt.ItalicStyle
import app.receipt.LargeStyle
import app.receipt.LeftStyle
import app.receipt.MergeOption
import app.receipt.ReceiptLayout
import app.receipt.RightStyle
import app.receipt.SmallStyle
import app.receipt.StyleTrait
import app.receipt.Trait
import app.receipt.UnderlineTrait
import java.util.LinkedList

/**
 * Text-based layout.
 */
open class ReceiptRenderer: app.format.ReceiptRenderer<String, ReceiptRenderer.ReceiptCanvas, TextCell?> {
    /**
     * A null column yields null text rather than an empty string.
     */
    override fun cellText(scope: app.format.ReceiptRenderer.RenderScope<ReceiptCanvas>, column: TextCell?): String? {
        return column?.getText()
    }

    /**
     * Null cells are dropped, and if none remain the result is empty. Bold and italic markers
     * build up in a fallback cell that brackets the row: cells "a" and "b" with BoldStyle give
     * "*", "a", "b", "*", or with MergeOption a single cell "*ab*", where the same marker string
     * is both prefix and postfix.
     */
    override fun filterColumns(scope: app.format.ReceiptRenderer.RenderScope<ReceiptCanvas>, columns: List<TextCell?>, traits: List<StyleTrait>, depth: Int): List<TextCell?> {
        val filtered = columns.filterNotNull()
        return if (filtered.size > 0) {
            val fallback = TextCell()

            traits.forEach { trait ->
                when (trait) {
                    BoldStyle -> fallback.setText("*", true)
                    ItalicStyle -> fallback.setText("_", true)
                    // Case traits rewrite the text of the caller's cell objects in place.
                    SmallStyle -> filtered.forEach { it.setText(it.getText().lowercase(scope.fields.locale)) }
                    LargeStyle -> filtered.forEach { it.setText(it.getText().uppercase(scope.fields.locale)) }
                    LeftStyle,
                    RightStyle,
                    CentreStyle -> {
                        // A row-level alignment applies only to cells without their own left,
                        // centre or right alignment, so a cell's explicit alignment wins.
                        filtered.forEach { cell ->
                            if (cell.resolveAlign() == null) cell.align = trait
                        }
                        fallback.align = trait
                    }
                    is UnderlineTrait,
                    FillStyle -> {
                        // Unlike alignment, a fill or underline trait overwrites every cell's fill
                        // mode.
                        filtered.forEach { cell ->
                            cell.fillMode = trait
                        }
                        fallback.fillMode = trait
                    }
                }
            }
            // A blank fallback means no bold or italic trait was present. Merging then
            // concatenates the cells with no separator and takes alignment and fill mode from the
            // first cell that has one.
            if (fallback.getText().isBlank()) {
                if (traits.contains(MergeOption)) {
                    val joined = TextCell(filtered.joinToString("") { it.getText() }).apply {
                        align = filtered.firstOrNull { it.resolveAlign() != null }?.resolveAlign()
                        fillMode = filtered.firstOrNull { it.fillMode != null }?.fillMode
                    }
                    listOf(joined)
                } else {
                    filtered
                }
            } else {
                with(LinkedList<TextCell>()) {
                    if (traits.contains(MergeOption)) {
                        val joined = TextCell(filtered.joinToString("", fallback.getText(), fallback.getText()) { it.getText() }).apply {
                            align = filtered.firstOrNull { it.resolveAlign() != null }?.resolveAlign()
                            fillMode = filtered.firstOrNull { it.fillMode != null }?.fillMode
                        }
                        add(joined)
                    } else {
                        add(fallback)
                        addAll(filtered)
                        add(fallback)
                    }
                    this
                }
            }
        } else emptyList()
    }

    /**
     * Text changes build up in a local variable and are written back once, so trait order matters:
     * "ab" with BoldStyle then ItalicStyle becomes "_*ab*_". Case traits applied after a marker
     * leave the marker characters unchanged. Alignment and fill are set on the cell itself.
     */
    fun applyTraits(scope: app.format.ReceiptRenderer.RenderScope<ReceiptCanvas>, column: TextCell, traits: List<StyleTrait>): TextCell {
        var text = column.getText()
        traits.forEach { trait ->

            when (trait) {
                LargeStyle -> text = text.uppercase(scope.fields.locale)
                SmallStyle -> text = text.lowercase(scope.fields.locale)
                BoldStyle -> text = StringBuilder("*").append(text).append("*").toString()
                ItalicStyle -> text = StringBuilder("_").append(text).append("_").toString()
                LeftStyle,
                RightStyle,
                CentreStyle -> {
                    column.align = trait
                }
                is FillStyle,
                is UnderlineTrait -> column.fillMode = trait
            }
        }

        return column.setText(text)
    }

    /**
     * Does nothing for text output.
     */
    override fun onTraits(scope: app.format.ReceiptRenderer.RenderScope<ReceiptCanvas>, traits: List<StyleTrait>) {
    }

    /**
     * Does nothing for text output.
     */
    override fun onRows(scope: app.format.ReceiptRenderer.RenderScope<ReceiptCanvas>, traits: List<StyleTrait>, nonEmptyRows: Int) {
    }

    /**
     * Returns the number of text lines written for the row, or 0 when no cell remains. Each cell
     * visited before the last is wrapped at its natural width and uses up its longest line length,
     * and the last cell visited takes the remaining width. For example, with width 20 and
     * unaligned cells "Qty" and "Total", "Qty" uses 3, and "Total" is padded to 17, leaving
     * exactly 0.
     */
    override fun columnPresence(scope: app.format.ReceiptRenderer.RenderScope<ReceiptCanvas>, columns: List<TextCell?>): Int {

        // Cells whose text contains the scope's label are left out of both the layout and the
        // output.
        val filled = columns.filterNotNull().filter {
            val label = scope.label
            !it.getText().contains(label)
        }

        return if (filled.isEmpty()) {
            0
        } else {
            var available = scope.buffer.width

            // from right to left
            var index = filled.size - 1
            // When the first cell is right-aligned, or the locale is right-to-left, widths are taken from the
            // rightmost cell leftwards and the leftmost cell takes what is left; otherwise the
            // same happens from the left.
            if (filled[0].resolveAlign() == RightStyle || scope.fields.rtl) {
                // Walks from the last cell leftwards. At a left-aligned cell, the cells from the
                // start up to it are laid out left to right, and that cell absorbs the remainder.
                while (index >= 0) {
                    val column = filled[index]

                    // check left column
                    when (column.resolveAlign()) {
                        LeftStyle -> {

                            // found a set start, iterate row
                            for (i in 0..index) {
                                // Once the width runs out, any remaining cells keep their unpadded
                                // lines.
                                if (available <= 0) break
                                val width = if (i == index) available else null
                                available -= filled[i].padLines(width)
                            }

                            break
                        }
                        else -> {}
                    }

                    // Stops as soon as the width is used up. A negative value here leads to the
                    // failure branch below.
                    if (available <= 0) {
                        break
                    }

                    // The leftmost cell takes all of the width that is left.
                    available -= column.padLines(if (index == 0) available else null)
                    index -= 1
                }
            } else {
                // from left to right
                index = 0
                // Mirrors the branch above: at a right-aligned cell, the cells from the end down
                // to it are laid out, and that cell absorbs the remainder.
                while (index <= filled.size - 1) {
                    val cell = filled[index]
                    // check right column first
                    when (cell.resolveAlign()) {
                        RightStyle -> {
                            // found a set start, iterate row
                            for (i in filled.size - 1 downTo index) {
                                if (available <= 0) break
                                val width = if (i == index) available else null
                                available -= filled[i].padLines(width)
                            }
                            break
                        }
                        else -> {}
                    }
                    if (available <= 0) {
                        break
                    }
                    available -= cell.padLines(if (index == filled.size - 1) available else null)
                    index += 1
                }
            }

            // Only a row that fills the canvas width exactly is written; any other result is
            // reported through scope.fail.
            if (available == 0) {

                // Fill modes run before equalising heights, so an underline's requested height
                // counts toward the row height.
                filled.forEach { it.applyFillMode() }

                val sb = scope.buffer.buffer
                // Pads every cell with blank lines to the tallest cell's line count and returns
                // that count.
                val rowHeight = ColumnWidths.maxWidth(filled)
                (0 until rowHeight).forEach { i ->
                    filled.forEach { column ->
                        sb.append(column.lineAt(i))
                    }
                    // Each output line is the cells' lines joined with no separator, so a row of
                    // height 2 writes two newline-terminated lines.
                    sb.append('\n')
                }
                rowHeight
            } else {
                val index = scope.index
                // The message compares the width used, scope.width minus the remainder, with
                // scope.width.
                scope.fail("cannot fit row ${index}=${scope.format}: ${scope.width - available} > ${scope.width}")
            }
        }
    }

    override fun render(receiptTemplate: ReceiptLayout, width: Int): ReceiptCanvas {
        // A width below the template's minimum is rejected before any canvas exists.
        if (width < receiptTemplate.minWidth) throw ScopedException(message = "illegal receipt width: $width < ${receiptTemplate.minWidth} chars")
        // The buffer's initial capacity is rows times width characters.
        return ReceiptCanvas(receiptTemplate.rowCount(), width)
    }

    override fun finish(scope: app.format.ReceiptRenderer.RenderScope<ReceiptCanvas>): String {
        return scope.buffer.buffer.toString()
    }

    /**
     * Non-style traits are discarded; only StyleTrait instances affect the cell.
     */
    override fun createNamedColumn(scope: app.format.ReceiptRenderer.RenderScope<ReceiptCanvas>, nameOrValue: String, traits: List<Trait>): TextCell {
        return applyTraits(scope, TextCell(nameOrValue), traits.filterIsInstance<StyleTrait>())
    }

    /**
     * Builds the cell the same way as createNamedColumn.
     */
    override fun createColumn(scope: app.format.ReceiptRenderer.RenderScope<ReceiptCanvas>, text: String, traits: List<Trait>): TextCell {
        return applyTraits(scope, TextCell(text), traits.filterIsInstance<StyleTrait>())
    }

    /**
     * Holds the output buffer shared across rows; toString wraps its contents in single quotes.
     */
    open class ReceiptCanvas(val rows: Int, val width: Int) {
        val buffer = StringBuilder(rows * width)

        override fun toString() = "'$buffer'"
    }
}
