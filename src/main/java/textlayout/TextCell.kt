package textlayout

import app.receipt.CentreStyle
import app.receipt.FillStyle
import app.receipt.LeftStyle
import app.receipt.RightStyle
import app.receipt.StyleTrait
import app.receipt.UnderlineTrait
import java.util.LinkedList

/**
 * Cell content object during visual layout.
 * @param text given explicitly
 * @param align expressed separately
 * @param keepBlankLines whether to keep empty lines in the source text
 * @param separators characters at which text may be wrapped (space, tab and dash plus any extra ones in the vararg constructor)
 */
@Suppress("MemberVisibilityCanBePrivate")
class TextCell(private var text: String? = null, var align: StyleTrait? = null, val keepBlankLines: Boolean = true, val separators: Set<Char>): Iterable<String> {
    /** convenience secondary constructor */
    constructor(text: String? = null, align: StyleTrait? = null, keepBlankLines: Boolean = true, vararg separators: Char)
        : this(text, align, keepBlankLines, mutableSetOf(' ', '\t', '-') + separators.toSet())

    /**
     * Filled on first access and kept until the cell is discarded, so the width passed on that
     * first call fixes the wrapping; later width arguments and setText do not re-layout.
     */
    private var wrappedLines: LinkedList<String>? = null

    /** alignment trait, if it is one of left, centre or right */
    fun resolveAlign(): StyleTrait? = when (align) {
        RightStyle -> RightStyle
        CentreStyle -> CentreStyle
        LeftStyle -> LeftStyle
        else -> null
    }

    /** line count */
    fun lineCount(): Int = getWrappedLines(null).size

    /** this content */
    fun getText() = text ?: ""

    /** iterator over layout lines */
    override fun iterator(): Iterator<String> = getWrappedLines(null).iterator()

    /** character representation */
    override fun toString(): String = "'${getText()}'"

    /** finalise text content formatting and alignment, given shared column width */
    fun padLines(width: Int?): Int {
        val lines = getWrappedLines(width)
        if (width != null && lines.size > 0) {
            val last = lines.size - 1
            for (i in 0 .. last) {
                // The last line of a FillStyle cell is padded by repeating its own text rather
                // than spaces, so a cell of "-" pads out to a full rule.
                val pad = if (i == last && (fillMode is FillStyle) && getText().isNotEmpty()) getText() else " "
                val align = resolveAlign() ?: LeftStyle
                lines[i] = TextUtils2.alignText(lines[i], width, align, pad)
            }
        }
        // Returns the widest line after padding, which the caller subtracts from the remaining row
        // width.
        return maxLineLength()
    }

    /** expected column or block content width */
    fun contentWidth() = TextUtils2.contentWidth(getWrappedLines(null))

    /** longest line length */
    fun maxLineLength() = TextUtils2.maxLineWidth(getWrappedLines(null))

    var fillMode: StyleTrait? = null

    /** pad the cell to the height given by its fill mode, if any */
    fun applyFillMode(): TextCell {
        when (val fill = fillMode) {
            is UnderlineTrait -> {
                padToHeight(fill.value.toInt())
            }
            else -> {}
        }
        return this
    }

    /**
     * Copies one token into the builder, dropping whitespace but keeping any other separator such
     * as a dash, and returns the index just past the separator or the line end.
     */
    fun readToken(start: Int, line: String, token: StringBuilder): Int {
        var i = start
        while (i < line.length) {
            val ch = line[i++]
            if (!ch.isWhitespace()) {
                token.append(ch)
            }
            if (ch in separators) {
                return i
            }
        }
        return i
    }

    fun lineAt(index: Int): String {
        return getWrappedLines(null)[index]
    }

    /**
     * A zero or negative width would never make progress, so it is rejected before wrapping
     * starts.
     */
    fun wrapLine(width: Int, line: String): LinkedList<String> {
        if (width <= 0) {
            throw IllegalArgumentException("$width != '$line'")
        }
        val result = LinkedList<String>()
        val token = StringBuilder()
        val builder = StringBuilder()

        var i = 0
        while (i < line.length) {
            i = readToken(i, line, token)
            val runLength = builder.length
            val tokenLength = token.length
            val blockLength = runLength + tokenLength

            // A run that already ends in a separator, such as "well-", needs no joining space
            // before the next token.
            val space = runLength > 0 && builder.last() in separators
            val atStart = runLength == 0
            val needSpace = !atStart && !space
            val haveSpace = runLength > 0 && !space

            // The token joins the current line only if it fits together with the one joining
            // space, if that space is needed.
            if (blockLength <= (width - (if (needSpace) 1 else 0))) {
                if (haveSpace) {
                    builder.append(' ')
                }
                builder.append(token)
            } else if (tokenLength > width) {
                // token has to be split anyway

                val fill = maxOf(0, width - runLength - (if (needSpace) 1 else 0))

                if (haveSpace && runLength < width) {
                    builder.append(' ')
                }

                builder.append(token.substring(0, fill))

                result.add(builder.toString())

                builder.clear()

                var start = fill
                var rest = tokenLength - fill

                // Whole width-sized chunks are emitted as lines; a shorter tail stays in the
                // builder so the next token can follow it.
                while (rest >= width) {
                    result.add(token.substring(start, start + width))
                    start += width
                    rest -= width
                }

                builder.append(token.substring(start))

            } else {
                // newline

                // append built up line
                result.add(builder.toString())

                // reset accumulator and start next line
                builder.clear()
                // The token fits on a fresh line because tokenLength is not above width.
                builder.append(token)
            }
            token.clear()
        }
        if (builder.length > 0) {
            // append the remaining line
            result.add(builder.toString())
        }

        return result
    }

    /** split text into lines and wrap those longer than the width */
    fun layoutLines(width: Int?): LinkedList<String> {
        val lines = LinkedList<String>().let {
            for (line in getText().split("\n")) {
                if (keepBlankLines || line.isNotBlank()) {
                    it.add(line)
                }
            }
            it
        }
        // With no width every line already fits, so only explicit widths cause wrapping.
        val width = width ?: TextUtils2.maxLineWidthOf(lines)

        // Walks from the end so that inserting the wrapped lines does not shift the indices still
        // to visit.
        var index = lines.size - 1
        while (index >= 0) {
            val line = lines[index]
            if (line.length > width) {
                val wrapped = wrapLine(width, line)
                lines.addAll(index, wrapped)
                // The original line now sits right after its wrapped copies and is removed from
                // there.
                lines.removeAt(index + wrapped.size)
            }
            index -=  1
        }

        return lines
    }

    /** replace or append text */
    fun setText(text: String?, append: Boolean = false): TextCell {
        // Appending to a null text gives the new text alone rather than the literal "null".
        this.text = if (append && this.text != null) {
            "${this.text}$text"
        } else {
            text
        }
        return this
    }

    /** add empty lines as needed */
    fun padToHeight(height: Int): TextCell {
        if (lineCount() < height) {
            // Blank lines match the widest line so columns stay rectangular when joined.
            val blank = "".padEnd(maxLineLength(), ' ')
            while (lineCount() < height) {
                getWrappedLines(null).add(blank)
            }
        }
        return this
    }

    /** append a line of repeated filling text as wide as the content */
    fun addFillerLine(filling: String): TextCell {
        val indent = TextUtils2.contentWidthOf(getWrappedLines(null))
        if (indent > 0) {
            var pad = filling
            // Doubles the filling until it covers the content width, then cuts it to that width
            // exactly.
            while (pad.length < indent) {
                pad += pad
            }
            wrappedLines?.add(if (pad.length > indent) pad.substring(0, indent) else pad)
        }
        return this
    }

    /** cache */
    fun getWrappedLines(width: Int?): LinkedList<String> {
        if (wrappedLines == null) {
            wrappedLines = layoutLines(width)
        }
        return wrappedLines ?: throw IllegalStateException()
    }

}
