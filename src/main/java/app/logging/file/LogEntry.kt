/*
 * A queued log record that pairs the call's scope, tag and computed values with the message data.
 */
package app.logging.file

import app.log.LogMessage
import app.log2.LogScope

class LogEntry(
	val scope: LogScope,
	val tag: app.log2.LogEntry,
	message: String?,
	throwable: Throwable?,
	args: Array<out Any?>?,
	val values: Map<String, Any?>?,
): LogMessage(
	message = message,
	args = args,
	throwable = throwable
)
