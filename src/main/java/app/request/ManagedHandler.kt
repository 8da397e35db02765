/*
 * Handler that runs on its own HandlerThread and closes itself once messages can no longer be
 * delivered. shutdown first defers to the DumpableHandler default. Only if that agrees does it
 * quit the thread, drop the reference and clear pending callbacks. Every send passes through
 * sendMessageAtTime, which refuses and closes when disposed or when the looper rejects the
 * message.
 */
package app.request

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import app.timing.toStringFormat
import kotlin.LazyThreadSafetyMode

open class ManagedHandler(thread: HandlerThread, override val threadNaming: Boolean)
    : Handler(thread.looper), DumpableHandler {

    constructor(name: String, threadNaming: Boolean, priority: Int = Thread.NORM_PRIORITY)
            : this(newHandlerThread(name, priority), threadNaming)

    final override val name: String = thread.name

    /**
     * shutdown sets this to null, after which thread, isPaused and toString see no thread.
     */
    var handlerThread: HandlerThread? = thread

    @Volatile
    var dumping: Boolean = false

    override val thread: Thread?
        get() = handlerThread

    /**
     * The dumping flag doubles as the closed state that isClosed reports.
     */
    final override fun markClosed(dumping: Boolean) {
        this.dumping = dumping
    }

    final override fun isClosed(): Boolean {
        return dumping
    }

    override fun shutdown(dump: Boolean): Boolean {
        // When the default shutdown refuses, the thread is left running and false is returned.
        if (!super<DumpableHandler>.shutdown(dump)) {
            return false
        }
        try {
            handlerThread?.quit()
            handlerThread = null
            removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            log?.logFormattedAt(Log.ERROR, e, "Handler close raised exception: %s", this@ManagedHandler)
        }
        return true
    }

    override fun isStarted(): Boolean = true

    /**
     * True only when called on this handler's own looper thread while not disposed.
     */
    override fun isPaused(): Boolean =
        !disposed && handlerThread?.looper == Looper.myLooper()

    /**
     * PUBLICATION mode lets concurrent first reads each compute the value, but all see the one
     * stored first.
     */
    override val execStats by lazy(LazyThreadSafetyMode.PUBLICATION) {
        client.statsLimit("exec")
    }

    override val waitStats by lazy(LazyThreadSafetyMode.PUBLICATION) {
        client.statsLimit("wait")
    }

    final override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
        if(disposed) {
            close()
            return false
        }

        // Handler.sendMessageAtTime returns false when the looper is quitting, so a failed send
        // logs and closes this handler.
        return super.sendMessageAtTime(msg, uptimeMillis).also { sent ->
            if (!sent) {
                log?.logFormattedAt(Log.ERROR, "Handler is dead: %s", this@ManagedHandler)
                close()
            }
        }
    }

    final override fun toString(): String = toStringFormat(handlerThread?.id, isStarted())
}
