/*
 * Watches a messenger connection for inactivity and asks the client to end the session once the
 * link has been quiet for the configured timeout. One delayed task is kept posted on the
 * connection's handler. When it fires, it rechecks the connection's last-activity time and either
 * reposts itself for the remainder or says goodbye.
 */
package app.bundle

import app.codec.MessengerConnection

/**
 * Closes an idle [connection]: when no message has gone out or come in for the idle time
 * (ProtocolSet options' timeout), the client says goodbye. [reset] restarts the wait; [dispose]
 * stops it.
 */
internal class IdleTimeout(private val client: ClientConnection, private val connection: MessengerConnection) {

    private val idleTime: Long = connection.protocols.options.timeout

    private var pending: Runnable? = null

    @Volatile
    private var disposed = false

    init {
        reset()
    }

    fun reset() {
        synchronized(this) {
            if (disposed) return
            // The previous wait is cancelled first, so at most one idle task stays posted.
            pending?.let { connection.removeCallback(it) }
            pending = connection.postDelayed(idleTime, "idle") { expire() }
        }
    }

    private fun expire() {
        // For example, with idleTime 30000 and the last activity 12000 ms ago, idle is 12000 and
        // the next check runs in 18000 ms.
        val idle = System.currentTimeMillis() - connection.lastActivity()
        // A message since the wait began (the activity time moved on) waits the rest of the idle time.
        if (idle < idleTime) {
            synchronized(this) {
                if (!disposed) pending = connection.postDelayed(idleTime - idle, "idle") { expire() }
            }
            return
        }
        // Only a live client is told, and the reason carries the measured idle time.
        if (client.isAlive) client.sayGoodbye("idle for ${idle}ms")
    }

    /** Stops the wait; [clear] also forgets the last activity's wait (nothing left to run). */
    fun dispose(clear: Boolean) {
        synchronized(this) {
            disposed = true
            pending?.let { connection.removeCallback(it) }
            if (clear) pending = null
        }
    }
}
