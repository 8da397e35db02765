/*
 * Runs the runnables posted to an Android handler on an Executor instead of on the handler's
 * looper. Messages without a runnable are only logged. Dispatch reads the executor field, which
 * shutdown clears, so after shutdown or a rejection it falls through to close(). The handler
 * counts as disposed once its parent reports so or the wrapped ExecutorService is shut down.
 */
package app.request

import android.os.Looper
import android.os.Message
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor

internal class ExecutorHandler(threadName: String, executor: Executor, threadNaming: Boolean, closeOnDispose: Boolean): ManagedHandler(threadName, threadNaming) {

    /**
     * A successful execute returns at once; a null executor or a rejected runnable ends in
     * close().
     */
    override fun dispatchMessage(message: Message)
    {
        message.callback?.also {
            val executor = executor
            if (executor != null) {
                try {
                    executor.execute(it)
                    return
                } catch (ex: RejectedExecutionException) {
                    log?.log(6, ex, "Executor handler dispatch exception: %s", this@ExecutorHandler)
                    // rejected work is still run, on the calling thread
                    try { it.run() } catch (ignore: Throwable) {}
                }
            }
            close()
        } ?: run {
            log?.log(6, "Executor handler can only dispatch runnables, not messages: %s -> %s", message, this@ExecutorHandler)
        }
    }

    private var executor: Executor? = executor

    /**
     * This is fixed at construction and is true only for a ThreadPoolExecutor whose maximum pool
     * size is 1, which isStarted reports.
     */
    private val singleThread: Boolean = (executorService as? ThreadPoolExecutor)?.maximumPoolSize == 1

    private val closeOnDispose: Boolean = closeOnDispose

    override fun isStarted(): Boolean = singleThread

    /**
     * True while not disposed and the calling thread's looper differs from this handler's.
     */
    override fun isPaused(): Boolean = !disposed && looper != Looper.myLooper()

    val executorService: ExecutorService?
        get() = executor as? ExecutorService

    override val disposed: Boolean
        get() = super.disposed || executorService?.isShutdown ?: false

    /**
     * The executor is dropped only when the parent shutdown succeeds, and the service is stopped
     * only if closeOnDispose was set.
     */
    override fun shutdown(dump: Boolean): Boolean =
            if (super.shutdown(dump)) {
                if (closeOnDispose) {
                    executorService?.shutdownNow()
                }
                executor = null
                true
            } else {
                false
            }
}
