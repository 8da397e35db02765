/*
 * A ManagedHandler that passes each message's Runnable callback to a coroutine dispatcher instead
 * of running it on its looper. shutdown clears the stored context and dispatcher only when the
 * base shutdown succeeds. After that, every message reaches close().
 */
package app.request

import android.os.Looper
import android.os.Message
import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

internal class DispatchHandler(
    context: CoroutineContext,
    dispatcher: CoroutineDispatcher,
    name: String,
    threadNaming: Boolean
) : ManagedHandler(name, threadNaming) {

    override fun isStarted() = false
    /**
     * Counts as paused while not disposed and called from a thread other than the handler's
     * looper.
     */
    override fun isPaused() = !disposed && Looper.myLooper() != looper

    private var coroutineContext: CoroutineContext? = context
    private var dispatcher: CoroutineDispatcher? = dispatcher

    override fun shutdown(dump: Boolean): Boolean {
        return if (!super.shutdown(dump)) {
            false
        } else {
            coroutineContext = null
            dispatcher = null
            true
        }
    }

    /**
     * If dispatching throws, the error is logged and the callback is run directly with runQuietly.
     * Messages without a callback, or arriving after shutdown, close the handler.
     */
    override fun dispatchMessage(message: Message) {
        val callback = message.callback
        val context = coroutineContext
        val coroutineDispatcher = dispatcher
        if (callback != null && context != null && coroutineDispatcher != null) {
            try {
                coroutineDispatcher.dispatch(context, callback)
                return
            } catch (e: Exception) {
                log?.logThrowableAt(Log.ERROR, e, "Coroutine handler dispatch exception: %s", this)
                callback.runQuietly()
                return
            }
        }
        close()
    }


}
