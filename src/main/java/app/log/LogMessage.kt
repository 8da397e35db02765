/*
 * Holds one log record: a message, its format args and an optional throwable. A null message is
 * stored as "null" and null args as an empty array.
 */
package app.log

import app.log2.LogRecord
import java.util.Arrays

open class LogMessage(
    message: String? = null,
    args: Array<out Any?>?,
    override val throwable: Throwable? = null
) : LogRecord {
    override val args: Array<out Any?> = args ?: arrayOf()

    override val message: String = message ?: "null"

    constructor(message: String?, throwable: Throwable? = null) : this(message, arrayOf(), throwable)

    override fun equals(other: Any?): Boolean {
        if (other !is LogMessage) {
            return false
        } else if (this === other) {
            return true
        }
        // Args are compared by content. The hash uses only message, which equal records always
        // share.
        return message == other.message && throwable == other.throwable && Arrays.equals(args, other.args)
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return message
    }
}
