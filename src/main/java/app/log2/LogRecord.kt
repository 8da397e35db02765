/*
 * Holds a log message with its optional throwable and its arguments.
 */
package app.log2

interface LogRecord {
    val message: String?
    val throwable: Throwable?
    val args: Array<out Any?>
}
