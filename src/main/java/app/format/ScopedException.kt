/*
 * Exception tied to an optional RenderScope. appendDetails writes a labelled, multi-line report of
 * the message, the scope's parts and the cause, and describe collects that report into a String.
 */
package app.format

import app.format.ReceiptRenderer.RenderScope
import java.io.IOException

/**
 * The message falls back to the scope's toString and then to the cause's message, so an explicit
 * message always takes precedence.
 */
class ScopedException(@JvmField val scope: RenderScope<*>? = null, message: String? = null, cause: Throwable? = null) : Exception(message ?: scope?.toString() ?: cause?.message, cause) {

    @Throws(IOException::class)
    fun describe(): String {
        val details = appendDetails(StringBuilder())
        return details.toString()
    }

    @Throws(IOException::class)
    fun <A : Appendable> appendDetails(appendable: A): A {
        appendable.append("Message:     ").append(message).append('\n')
        // Text, field and group lines appear only when non-null, and ancestors only when
        // non-empty. Row and block lines are always written whenever a scope exists.
        if (scope != null) {
            appendable.append("Scope:       ").append(scope.toString()).append('\n')
            val text = scope.text
            if (text != null) {
                appendable.append("- Text:      ").append(text.toString()).append('\n')
            }
            val context = scope.context
            if (context != null) {
                appendable.append("- Field:     ").append(context.toString()).append('\n')
            }
            val rowTemplate = scope.row
            if (rowTemplate != null) {
                appendable.append("- Group:     ").append(rowTemplate.toString()).append('\n')
            }
            if (scope.cells.isNotEmpty()) {
                appendable.append("- Ancestors: ").append(scope.cells.toString()).append('\n')
            }
            appendable.append("- Row:       ").append(scope.format.toString()).append('\n')
            appendable.append("- Block:     ").append(scope.border.toString()).append('\n')
        }
        // The local copy lets the smart cast to non-null apply to the open cause property.
        val caused = cause
        if (caused != null) {
            appendable.append("Cause:       ").append(caused.toString()).append('\n')
        }
        return appendable
    }

    fun scope(): RenderScope<*>? {
        return scope
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
