/*
 * Schedules a self-reposting Runnable on an Android Handler and holds the log offloading
 * constants: check interval, progress file name and chunk size.
 */
package app.logging

import android.os.Handler

object HandlerTasks {

    fun scheduleRepeating(
        handler: Handler,
        intervalMs: Long,
        task: (Runnable) -> Boolean
    ): Handler = handler.postRepeatingWhile(intervalMs, task)

    fun Handler.postRepeatingWhile(
        intervalMs: Long,
        task: (Runnable) -> Boolean
    ): Handler {
        // First run after one minute, then repeated every interval while the task returns true
        postDelayed(object : Runnable {
            override fun run() {
                // The Runnable passes itself to the task, and a false result stops the reposting
                // for good.
                if (task(this)) {
                    postDelayed(this, intervalMs)
                }
            }
        }, 60000L)
        return this
    }

    const val INTERVAL_MS: Long = 600000

    const val PROGRESS_FILE: String = "progress"

    const val CHUNK_SIZE: Int = 200
}
