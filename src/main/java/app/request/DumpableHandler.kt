/*
 * Defines a handler thread that keeps wait and exec callback stats and logs them once when it
 * shuts down. Implementers supply the thread, state flags and dump output. The default shutdown
 * marks the handler closed and, on its first call only, freezes both stats, logs the closing and
 * calls dumpStats. close routes through shutdown, and the handler counts as disposed once its
 * thread is missing or no longer alive.
 */
package app.request

import android.util.Log
import android.util.Printer
import app.log2.LogRecord
import app.logging.TaggedLogger
import app.timing.Disposable2
import app.timing.Named
import java.io.Closeable

interface DumpableHandler : Named, Closeable, Disposable2 {
    val client: ClientImpl? get() = RenbezaClientHolder.currentClient
    val log: TaggedLogger? get() = client?.log

    val threadNaming: Boolean
    val waitStats: CallbackStatsImpl
    val execStats: CallbackStatsImpl
    override val disposed: Boolean get() = thread?.isAlive != true

    val thread: Thread?
    fun isStarted(): Boolean
    fun isClosed(): Boolean
    fun isPaused(): Boolean
    fun markClosed(closed: Boolean)

    fun dump(log: Printer, tag: String)

    /**
     * Returns true only on the first call, so repeated closes neither freeze nor log again.
     */
    fun shutdown(dump: Boolean): Boolean {
        val alreadyClosed = isClosed()
        markClosed(true)
        if (!alreadyClosed) {
            waitStats.freeze()
            execStats.freeze()

            val log = log
            log?.logFormattedAt(Log.DEBUG, "Handler closed: %s", this)
            dumpStats(dump)
        }
        return !alreadyClosed
    }


    fun dumpStats(dump: Boolean = true) {
        val handler = this
        val c = client ?: return
        val e = c.statLog ?: return
        fun TaggedLogger.dumpStats(m: CallbackStatsImpl): TaggedLogger {
            // Any warnings log at WARN, any calls at DEBUG, and an unused stat at VERBOSE.
            val level = when {
                m.warn > 0 -> Log.WARN
                m.count > 0 -> Log.DEBUG
                else -> Log.VERBOSE
            }
            if (isEnabled(level)) {
                val message = newVerboseMessage("POS callback %s stats: %s", m.name, m)
                when {
                    message is LogRecord -> logVerboseTagged(tag, level, message)
                    message != null -> logVerboseFormattedTagged(tag, level, message)
                }
            }
            return this
        }

        e.dumpStats(handler.waitStats)
        e.dumpStats(handler.execStats)
        // The full dump needs both the flag and statLog enabled at its maximum level; each line is
        // prefixed with the handler name and a space.
        if (dump && e.isEnabled(e.delegate.options.maxLevel)) handler.dump({ e.println(it) }, name + " ")
    }
    override fun close() {
        // Requests a dump only while still open; shutdown skips repeat work anyway.
        shutdown(!isClosed())
    }
}

/** The callback dispatcher's name for a handler that keeps callback stats: a [DumpableHandler]. */
typealias RenbezaHandler = DumpableHandler

/** The handler utilities' name for a handler that keeps callback stats: a [DumpableHandler]. */
typealias ExecStatsHolder = DumpableHandler
