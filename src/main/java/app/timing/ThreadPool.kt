/*
 * Holds one shared cached pool of daemon threads and runs blocks under a temporary thread name,
 * either on a pool thread or on the caller's thread.
 */
package app.timing

import android.os.Handler
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs callbacks off the caller's thread, naming the thread after what it runs.
 */
object ThreadPool {

    /**
     * A cached pool starts threads as they are needed and reuses idle ones. Daemon threads do not
     * keep the JVM alive on their own.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "renbeza-pool").apply { isDaemon = true }
    }

    /**
     * Runs [block] on a pool thread named "[name]#[key]" while it runs.
     */
    @JvmStatic
    fun run(key: String, name: String, block: () -> Unit) {
        // The name is set inside the pool thread, so run("background", "renbeza-pool", b) shows as
        // renbeza-pool#background while b runs and as renbeza-pool afterwards.
        executor.execute { withThreadName(key, name, block) }
    }

    /**
     * Runs [block] on the current thread renamed to "[name]#[label]", then restores the name.
     */
    @JvmStatic
    fun <T> withThreadName(label: String, name: String, block: () -> T): T {
        val thread = Thread.currentThread()
        val previous = thread.name
        thread.name = "$name#$label"
        try {
            return block()
        } finally {
            // Restored in finally, so a block that throws does not leave a reused thread misnamed.
            thread.name = previous
        }
    }

    /**
     * Handler.post returns false when the handler's looper is exiting, in which case the block
     * never runs.
     */
    @JvmStatic
    fun post(handler: Handler, block: () -> Unit): Boolean = handler.post(block)
}
