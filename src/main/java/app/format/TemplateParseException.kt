/*
 * Carries the details of a failed template parse and renders them in two forms. One is a one-line
 * message built by buildMessage at construction; the other is a multi-line report from appendTo or
 * describe. The secondary constructor takes any CharSequence and the awaited characters as chars,
 * and joins them into a quoted list for the primary constructor. Both forms read the same
 * constructor properties, and the report ends with the cause when there is one.
 */
package app.format

import app.receipt.Template
import app.receipt.Trait
import java.io.IOException

/**
 * An exception thrown when parsing of a template fails. It contains an error [message], a [template], a
 * [trait] causing the failure, the [input] string being parsed when the error occurred, the [line] and the
 * [index] of the character within the [input] string where the error occurred.
 */
class TemplateParseException(
    message: String,
    val input: String,
    val line: Int,
    val index: Int,
    val template: Template? = null,
    val trait: Trait? = null,
    val waitingFor: String
) : Exception(buildMessage(message, input, line, index, template, trait, waitingFor)) {

    /**
     * The awaited chars become a quoted list, so ')' and ';' give "')', ';'"; with no chars the
     * string is just two quotes.
     */
    @Throws(IOException::class)
    constructor(
        message: String,
        input: CharSequence,
        line: Int,
        index: Int,
        template: Template? = null,
        trait: Trait? = null,
        vararg waitingFor: Char
    ) : this(
        message,
        input.toString(),
        line,
        index,
        template,
        trait,
        waitingFor.joinToString("', '", "'", "'")
    )

    /**
     * After the Input line it writes a marker row: index spaces, then one caret per remaining
     * character, so index 3 in "ab(cd" puts two carets under "cd".
     */
    @Throws(IOException::class)
    fun <A : Appendable> appendTo(appendable: A): A = appendable.apply {
        append("Message:  ").append(message).append('\n')
        template?.also { t -> append("Template: ").append(t.toString()).append('\n') }
        trait?.also { t -> append("Trait:    ").append(t.toString()).append('\n') }
        if (waitingFor.isNotEmpty()) append("Awaits:   ").append(waitingFor).append('\n')
        append("Line:     ").append(line.toString()).append('\n')
        append("Index:    ").append(index.toString()).append('\n')
        append("Input:    ").append(input).append('\n')
        append("          ")
        for (i in 0 until index) append(' ')
        for (i in index until input.length) append('^')
        append('\n')
        cause?.also { c -> append("Cause:    ").append(c.toString()).append('\n') }
    }

    @Throws(IOException::class)
    fun describe(): String = appendTo(StringBuilder()).toString()

    companion object {

        @Deprecated("", level = DeprecationLevel.HIDDEN)
        private const val serialVersionUID = 1L

        // The message gets ": ", the line and '=', then the index and input length in brackets,
        // any awaited text after " != ", and the template and trait. Last comes the input, cut to
        // 100 characters plus "..." when it is longer.
        private fun buildMessage(
            message: String,
            input: String,
            line: Int?,
            index: Int,
            template: Template?,
            trait: Trait?,
            waitingFor: String
        ) = buildString {
            append(message)
            append(": ")
            if (line != null) append(line).append('=')
            append('[')
            append(index).append(',').append(input.length).append('[')
            if (waitingFor.isNotBlank()) {
                append(" != ").append(waitingFor)
            }
            if (template != null) {
                append(": ").append(template)
            }
            if (trait != null) {
                append(": ").append(trait)
            }
            if (input.length > 100)
                append(" => ").append(input.substring(0, 100)).append("...")
            else append(" => ").append(input)
        }
    }
}
