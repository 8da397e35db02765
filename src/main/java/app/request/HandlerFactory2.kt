/*
 * Builds handler variants and gives one way to test liveness and close them whatever their type.
 * isAlive2 uses the disposed flag for Disposable2 handlers, otherwise whether the looper's thread
 * is alive.
 */
package app.request

import android.os.Handler
import android.os.Looper
import app.timing.Disposable2
import java.io.Closeable
import java.util.concurrent.Executor

object HandlerFactory2 {

    fun createThreadHandler(name: String, threadNaming: Boolean, priority: Int = Thread.NORM_PRIORITY): Handler =
        ManagedHandler(name, threadNaming, priority)

    /**
     * A null handler or looper falls back to the main looper.
     */
    fun createWithHandler(name: String, handler: Handler? = null, threadNaming: Boolean, close: Boolean): Handler =
        DisposableHandler(name, handler ?: Handler(Looper.getMainLooper()), threadNaming, close)

    fun createWithLooper(name: String, looper: Looper? = null, threadNaming: Boolean, close: Boolean): Handler =
        DisposableHandler(name, looper ?: Looper.getMainLooper(), threadNaming, close)

    fun createWithExecutor(name: String, executor: Executor, threadNaming: Boolean, close: Boolean): Handler =
        ExecutorHandler(name, executor, threadNaming, close)

    fun isAlive2(handler: Handler?): Boolean = if(handler !is Disposable2)
        handler?.looper?.thread?.isAlive == true
    else
        !handler.disposed

    /**
     * Null when the handler is not Closeable; otherwise whether it was alive, closing it only
     * then.
     */
    fun closeHandler(handler: Handler): Boolean? = if(handler is Closeable) {
        isAlive2(handler).apply {
            if(this) {
                handler.close()
            }
        }
    }
    else null

    /**
     * Handlers that are not DumpableHandler count as stable.
     */
    fun isStableHandler(handler: Handler): Boolean = (handler as? DumpableHandler)?.isStarted() ?: true
}
