/*
 * Builds a line from the entry's payload, if any, then its thread, "/ " and the message.
 */
package app.log2

fun LogEntry.formatMessage(message: String): String {
    return buildString {
        this@formatMessage.payload?.let {
            append(' ')
            append(it)
        }

        append(this@formatMessage.thread)
        append("/ ")
        append(message)
    }
}
