/*
 * Runs blocks on the main thread's looper through one lazily created handler and exposes the main
 * thread's id. postDelayed hands out the Runnable that schedule returns, which callers can later
 * pass to cancel, while cancelAll passes the scheduler's name as the token to
 * removeCallbacksAndMessages and release closes the handler.
 */
package app.request

import android.os.Looper
import app.log.Log
import app.timing.Named
import app.timing.schedule

internal object MainScheduler : Named {

    // region [Properties]

    override val name: String = "main"

    /**
     * PUBLICATION mode lets racing first reads each compute the id, which is harmless because
     * every thread reads the same looper thread.
     */
    val mainThreadId by lazy(LazyThreadSafetyMode.PUBLICATION) { Looper.getMainLooper().thread.id }
    val handler by lazy { DisposableHandler(name, Looper.getMainLooper(), false, false) }

    // endregion [Properties]

    // region [Methods]

    fun cancelAll() { handler.removeCallbacksAndMessages(name) }

    fun release() { handler.close() }

    fun cancel(runnable: Runnable?) { runnable?.let { handler.removeCallbacks(it) } }

    fun postDelayed(delay: Long?,
                    log: Log? = null,
                    name: String? = null,
                    block: () -> Unit): Runnable? {
        // Only null or negative delays are rejected: -1 posts nothing and returns null, while 0 is
        // scheduled.
        return if(delay == null || delay < 0) {
            null
        } else {
            MainScheduler.handler.schedule(delay, log, name, block)
        }
    }

    // endregion [Methods]

    // region [Overrides of Any]

    override fun toString() = name

    // endregion [Overrides of Any]
}
