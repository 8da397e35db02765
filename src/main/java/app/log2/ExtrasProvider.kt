/*
 * Supplies extra key-value data for a log entry, given its scope and tag.
 */
package app.log2

interface ExtrasProvider {
    fun getExtras(scope: LogScope, tag: LogEntry): Map<String, Any?>
}
