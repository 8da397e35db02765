/*
 * Formats log times with one SimpleDateFormat per thread.
 */
package app.timing

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats epoch milliseconds as local date and time with milliseconds, for logs.
 */
object TimeFormatter {

    /**
     * SimpleDateFormat keeps mutable state while it formats, so each thread gets its own. Each
     * copy uses the default time zone in force when that thread first formats.
     */
    private val formats = ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US) }

    @JvmStatic
    fun format(time: Long): String = formats.get()!!.format(Date(time))
}
