/*
 * Describes a comparable log entry: origin, level, payload, timing, and optional parent entry.
 */
package app.log2

interface LogEntry : Comparable<LogEntry> {

    val tag: String
    val pid: Int
    val level: Int
    val root: String
    val thread: String
    val lineNumber: Int
    val payload: Any?
    val timestamp: Long?
    val nanos: Long
    val parent: LogEntry?
}
