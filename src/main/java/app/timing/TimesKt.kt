/*
 * Current epoch milliseconds, and TimePoint formatting that yields null when the time is unset.
 */
package app.timing



fun nowMillis(): Long = System.currentTimeMillis()
fun TimePoint<*>.format(): String? = time?.let { TimeFormatter.format(it) }
