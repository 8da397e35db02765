/*
 * Sends each log entry to Android's logcat, building the tag and the message text through two open
 * hooks that subclasses can override. log calls formatTag and then formatMessage, and both read
 * the flags of the options given at construction.
 */
package app.logging.file

import android.util.Log
import app.log.DATE_FORMAT
import app.log2.LogEntry
import app.log2.Logger2
import app.log2.LogOptions2
import app.log2.LogScope
import app.log2.toLevelable
import java.util.Date

open class LogCatDelegate(
    options: LogOptions2 = LogCatOptions()
) : Logger2 {

    /**
     * Lazy because it reads options, which is declared below and would still be unassigned if this
     * ran during construction.
     */
    val label by lazy {"LogCatDelegate[${this.options.toLevelable().name}]"}
    override val options: LogOptions2 = options

    open fun formatTag(scope: LogScope, tag: LogEntry, vararg args: Any?): String {
        // Threaded options use the entry's full tag; otherwise only its root.
        return if (options.threaded) tag.tag else tag.root
    }

    override fun log(scope: LogScope, tag: LogEntry, message: String?, throwable: Throwable?, vararg args: Any?) {
        Log.println(tag.pid, formatTag(scope, tag, *args), formatMessage(scope, tag, message, throwable, *args))
    }

    open fun formatMessage(scope: LogScope, tag: LogEntry, message: String?, throwable: Throwable?, vararg args: Any?): String {
        var sb: String = ""

        // Tagged example: payload p, thread main and a timestamp give "p main ~<date>\ " before
        // the message; untagged with a timestamp gives "~<date>\ ".
        if (options.tagged) {
            val d = tag.payload
            if (d != null) {
                sb += "$d "
            }

            sb += tag.thread

            val ts = tag.timestamp
            if (ts != null) {
                // Formatting runs under a lock on the shared DATE_FORMAT instance.
                val date = synchronized(DATE_FORMAT) {
                    DATE_FORMAT.format(Date(ts))
                }
                sb += " ~$date"
            }

            sb += "\\ "

        } else if (tag.timestamp != null) {
            val date = synchronized(DATE_FORMAT) {
                DATE_FORMAT.format(Date(tag.timestamp!!))
            }

            sb += "~$date\\ "
        }

        // A null message is appended as the text null.
        sb += message
        return sb
    }

    override fun toString(): String {
        return label
    }
}
