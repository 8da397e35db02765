/*
 * Posts guarded, cancellable delayed blocks to an Android Handler and hands one-off blocks to
 * ThreadPool.
 */
package app.timing

import android.os.Handler
import android.os.SystemClock
import app.log.Log

/**
 * Runs [block] on this handler after [delay] ms, with [name] as the token that
 * removeCallbacksAndMessages(name) cancels it by; a block that throws is logged to [log].
 * Returns the posted runnable, or null when the handler's looper no longer takes messages.
 */
fun Handler.schedule(delay: Long, log: Log?, name: String?, block: () -> Unit): Runnable? {
    val runnable = Runnable {
        try {
            block()
        } catch (e: Throwable) {
            // Catching Throwable stops a failing block from propagating on the handler's looper
            // thread; when no log is given, the failure is dropped.
            log?.logThrowableAt(android.util.Log.ERROR, e, "Scheduled block failed: %s", name)
        }
    }
    // The deadline is measured on uptimeMillis, the clock that Handler uses, so time spent in deep
    // sleep does not count toward delay.
    return if (postAtTime(runnable, name, SystemClock.uptimeMillis() + delay)) runnable else null
}

/**
 * Runs [block] on a pool thread.
 */
fun runInBackground(block: () -> Unit) = ThreadPool.run("background", "renbeza-pool", block)
