/*
 * Provides two ready-made Logger2 sinks. The first writes each message to the Android log at error
 * level and adds one line per argument. The second discards everything, and Logger3's companion
 * uses it for printer failures.
 */
package app.log

import android.util.Log

object LogSinks {

    @JvmField
    val androidSink: Logger2 = object : Logger2 {
        override fun log(type: Int, entry: PooledLogRecord, message: String?, t: Throwable?, args: Array<out Any?>?) {
            // Both overloads ignore type, so every message goes out at error level whatever level
            // it was logged at.
            Log.e(entry.tag, message, t)
            // Each argument line shows its index, its value and its runtime class name; a null
            // argument prints as null for both.
            args?.forEachIndexed { i, it ->
                Log.e(
                    entry.tag,
                    "- arg $i: $it (${it?.javaClass?.name})"
                )
            }
        }

        override fun log(type: Int, key: String, message: String?, t: Throwable?, args: Array<out Any?>?) {
            Log.e(key, message, t)
            args?.forEachIndexed { i, it -> Log.e(key, "- arg $i: $it (${it?.javaClass?.name})") }
        }
    }

    @JvmField
    val noopSink: Logger2 = object : Logger2 {
        override fun log(type: Int, entry: PooledLogRecord, message: String?, t: Throwable?, args: Array<out Any?>?) {
        }

        override fun log(type: Int, key: String, message: String?, t: Throwable?, args: Array<out Any?>?) {
        }
    }
}
