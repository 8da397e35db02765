/*
 * Holds the shared UTC date and timestamp formats and the JSON escape table that the file logger
 * uses.
 */
package app.logging.file

import java.text.SimpleDateFormat
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone

object JsonFormat {

	private val DATE_FORMAT: SimpleDateFormat = SimpleDateFormat(
		/* pattern = */ "yyyy-MM-dd",
		/* locale = */ Locale.US
	).apply {
		timeZone = TimeZone.getTimeZone("UTC")
	}
	private val TIMESTAMP_FORMAT: SimpleDateFormat = SimpleDateFormat(
		/* pattern = */ "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
		/* locale = */ Locale.US
	).apply {
		timeZone = TimeZone.getTimeZone("UTC")
	}
	private val ESCAPES: Array<String?> = arrayOfNulls<String?>(128).apply {
		for (i in 0..31) {
			this[i] = Formatter(Locale.US).format("\\u%04x", i).toString()
		}
		this[34] = "\\\""
		this[92] = "\\\\"
		this[9] = "\\t"
		this[8] = "\\b"
		this[10] = "\\n"
		this[13] = "\\r"
	}

	const val WEEK_MILLIS: Int = 604800000

	val dateFormat: SimpleDateFormat
		get() = DATE_FORMAT

	val timestampFormat: SimpleDateFormat
		get() = TIMESTAMP_FORMAT

	val escapes: Array<String?>
		get() = ESCAPES
}
