package textlayout

import app.receipt.CentreStyle
import app.receipt.RightStyle
import app.receipt.StyleTrait
import java.util.LinkedList

object TextUtils2 {

    /** pad lines in each column to shared height */
    fun <C: Collection<TextCell?>> equalizeWidths(collection: C): Int {
        // make sure each block has equal line count
        val rowHeight = collection.maxOfOrNull { it?.lineCount() ?: 0 } ?: 0

        // make columns equal height
        collection.forEach {
            // Null columns count as zero lines and are skipped.
            it?.padToHeight(rowHeight)
        }
        
        return rowHeight
    }

    /** longest line length ignoring trailing whitespace */
    fun contentWidth(getWrappedLines: LinkedList<String>): Int {
        // Lines that are empty once trailing whitespace is removed never change the result, so
        // all-blank content yields 0.
        return getWrappedLines.fold(0) { width, line ->
            var len = line
            while (len.isNotEmpty() && len.last().isWhitespace()) {
                len = len.dropLast(1)
            }
            if (len.isNotEmpty() && width < len.length) {
                len.length
            } else width
        }
    }

    /** align text within the given width */
    fun alignText(text: CharSequence, width: Int, align: StyleTrait, pad: String = " "): String {
        return when (align) {
            RightStyle -> padStart(text, width, pad)
            else -> {
                var aligned = text
                if (align == CentreStyle) {
                    // For centre, extra space beyond an even split goes to the right; e.g. text 3
                    // in width 8 gets 2 before and 3 after.
                    val offset = (width - text.length) / 2
                    aligned = padStart(text, text.length + offset, pad)
                }
                padEnd(aligned, width, pad)
            }
        }
    }

    /** append pad characters up to the fill length */
    fun padEnd(text: CharSequence, fill: Int, pad: String = " "): String {
        return StringBuilder(text).apply {
            var i = 0
            while (this.length < fill) {
                // Multi-character pads are repeated character by character from their start, so
                // the result ends exactly at fill.
                this.append(pad[i % pad.length])
                i += 1
            }
        }.toString()
    }

    fun alignTo(term: CharSequence, width: Int, align: StyleTrait, pad: String): String {
        return alignText(term, width, align, pad)
    }

    /** longest line length ignoring trailing whitespace */
    fun contentWidthOf(getWrappedLines: LinkedList<String>): Int {
        return contentWidth(getWrappedLines)
    }

    /** find max line length */
    fun maxLineWidthOf(lines: LinkedList<String>): Int {
        return maxLineWidth(lines)
    }

    /** prepend pad characters up to the fill length */
    fun padStart(term: CharSequence, fill: Int, pad: String = " "): String {
        val result = StringBuilder()
        var i = 0
        // Text already at least fill long is returned unchanged, never truncated.
        while (result.length < fill - term.length) {
            result.append(pad[i % pad.length])
            i += 1
        }
        result.append(term)
        return result.toString()
    }

    /** find max line length */
    fun maxLineWidth(lines: LinkedList<String>): Int = lines.maxOfOrNull { it.length } ?: 0
}
