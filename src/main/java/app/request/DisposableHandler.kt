/*
 * Wraps an Android Handler in a named handler on the same looper that can be shut down and reports
 * wait and exec stats. Every message it sends is tagged with the handler's name as its obj, which
 * lets shutdown drop all its pending messages in one call. When asked to close, shutdown either
 * closes the wrapped handler, if it is Closeable, or quits its looper, except on the main looper.
 * A failed send after disposal or a dead looper closes the handler.
 */
package app.request

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.timing.toStringFormat
import java.io.Closeable

internal class DisposableHandler(
        override val name: String,
        handler: Handler,
        override val threadNaming: Boolean,
        close: Boolean,
        waitStats: CallbackStatsImpl?,
        execStats: CallbackStatsImpl?
) : Handler(handler.looper), ExecStatsHolder {

    override val waitStats: CallbackStatsImpl by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // Shared stats passed in, as copyOnLooper does, are reused; otherwise a new limit is
        // created on first read.
        waitStats ?: client.statsLimit("wait")
    }

    override val execStats: CallbackStatsImpl by lazy(LazyThreadSafetyMode.PUBLICATION) {
        execStats ?: client.statsLimit("exec")
    }

    @Volatile
    private var closed = false
    override fun isClosed(): Boolean = closed

    override fun markClosed(disposed: Boolean) {
        this.closed = disposed
    }

    init {
        // Wrapping another DisposableHandler is rejected, so each instance wraps a plain Handler.
        when (handler) {
            is DisposableHandler -> throw IllegalArgumentException("!$handler")
        }
    }

    private var delegate: Handler? = handler

    private val mainThread = looper == Looper.getMainLooper()

    // The main looper is never quit or closed.
    private val closeDelegate = close && !mainThread

    /**
     * Never changes, so isStarted always returns true.
     */
    private val active = true

    override fun isStarted(): Boolean = active

    override var thread: Thread? = looper.thread
        private set

    constructor(name: String, handler: Handler, threadNaming: Boolean, close: Boolean) : this(name, handler, threadNaming, close, null, null)

    constructor(name: String, looper: Looper, threadNaming: Boolean, close: Boolean) : this(name, Handler(looper), threadNaming, close)

    /**
     * True only when called from the thread of this handler's looper.
     */
    override fun isPaused(): Boolean = looper == Looper.myLooper()

    /**
     * Returns this when the calling thread has no looper or already runs this one; otherwise makes
     * a handler on the caller's looper that shares the name and stats, and whose close flag is
     * again cleared if that looper is the main one.
     */
    fun copyOnLooper(): DisposableHandler = Looper.myLooper().let { looper ->
        when {
            looper == null -> this
            looper == this.looper -> this
            else -> DisposableHandler(name, Handler(looper), threadNaming, closeDelegate, waitStats, execStats)
        }
    }

    override fun shutdown(dump: Boolean): Boolean {
        when {
            // If the shared shutdown step refuses, nothing here is closed or cleared.
            super.shutdown(dump).not() -> return false
        }
        when {
            closeDelegate -> when (val d = delegate) {
                is Closeable -> d.close()
                else -> looper.quit()
            }
        }
        delegate = null
        thread = null
        // Messages sent here carry name as obj, so this token removes all of them.
        removeCallbacksAndMessages(name)
        return true
    }

    override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean = when {
        // A disposed handler closes itself and rejects the message instead of queueing it.
        disposed -> {
            close()
            false
        }
        else -> {
            // Overwrites any obj the caller set, so the shutdown token matches this message.
            msg.obj = name
            val b = super.sendMessageAtTime(msg, uptimeMillis)
            when {
                // Handler returns false when its looper is quitting, so the handler logs and
                // closes itself.
                b.not() -> {
                    log?.log(6, "Handler is dead: %s", this)
                    close()
                }
            }
            b
        }
    }

    /**
     * MainScheduler is passed only for a handler on the main looper.
     */
    override fun toString(): String = toStringFormat(if (mainThread) MainScheduler else null, thread?.id, active)

}
