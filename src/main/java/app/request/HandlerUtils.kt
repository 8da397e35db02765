package app.request

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import app.timing.ObjectFormatter
import app.logging.TaggedLogger
import java.io.Closeable

/**
 * Repeat execution of the given block on the handler at fixed time interval.
 * @param block returns true to repeat execution after the given interval.
 */
fun Handler?.repeatWithDelay(firstDelay: Long, nextDelay: Long = 60_000L, block: (Handler) -> Boolean): Handler? {
	// The count is at least 1 when the block has run, so nextDelay is used for every run after
	// the first, and firstDelay only for the initial post.
	return repeat({ if (it > 0) nextDelay else firstDelay }, block)
}

/**
 * Repeat execution of the given block on the handler at varying time intervals.
 */
fun Handler?.repeat(delayFor: (Int) -> Long?, block: (Handler) -> Boolean): Handler? {
	// A null handler is returned as-is and nothing is scheduled.
	val handler: Handler = this ?: return this

	// A null delay for index 0 means the block is never scheduled.
	delayFor(0)?.also {
		handler.postDelayed(object : Runnable {
			var count = 0

			override fun run() {
				count++
				var repeat = true // keep executing by default, defensive on exceptions
				try {
					repeat = block(handler)
				} catch (e: Throwable) {
					// Exceptions are logged only when the handler carries stats with an
					// error-level log; otherwise they are swallowed.
					val log = (handler as? ExecStatsHolder)?.log
					if (log != null && log.isLoggable(Log.ERROR)) {
						val record = log.record(e, "Suppressed handler repeat exception: $log")
						if (record != null) {
							log.write(log.tag, Log.ERROR, record)
						}
					}
				}
				if (repeat) {
					// A null delay for the current count stops the repetition, because the return
					// leaves run() without reposting.
					handler.postDelayed(this, delayFor(count) ?: return)
				}
			}

			override fun toString(): String {
				return "$handler.repeat[$count]"
			}
		}, it)
	}

	return handler
}

/**
 * Returns a handler to execute runnables on thread identified by this handler.
 */
fun Handler?.asThreadHandler(naming: Boolean): Handler? {
	val handler: Handler?

	if (this == null) {
		handler = null
	} else if (this is DisposableHandler) {
		// A disposable handler gets a copy on the same looper instead of being returned as-is.
		handler = copyOnLooper()
	} else if (this is ExecStatsHolder) {
		handler = this
	} else {
		// Any other handler is wrapped on its existing thread; no new thread is started.
		handler = DisposableHandler("acme-thread", this, naming, false)
	}

	return handler
}

fun newHandlerThread(name: String, priority: Int): HandlerThread {
	return startDaemonThread(name, priority)
}

internal fun Runnable.runQuietly() {
	try {
		run()
	} catch (e: Throwable) {
		// ignore
	}
}

/**
 * The thread is closed through Closeable, which quits its looper; an exception from quit is
 * logged, not rethrown.
 */
internal fun startDaemonThread(name: String, priority: Int): HandlerThread {
	class DaemonThread : HandlerThread(name, priority), Closeable {

		val log: TaggedLogger?
			get() = RenbezaClientHolder.currentClient?.log

		override fun close() {
			log?.logFormattedAt(Log.DEBUG, "Handler thread closed: %s", this)

			try {
				quit()
			} catch (e: Exception) {
				log?.logThrowableAt(Log.ERROR, e, "Handler thread close raised exception: %s", this)
			}
		}

		override fun toString(): String {
			return ObjectFormatter.format(this, arrayOf(this.name, this.id), !isAlive)
		}

	}

	// The thread is started right away and marked as daemon, so it does not keep the process alive.

	return DaemonThread().also {
		// This must be set before start(), since the daemon flag cannot change once the thread
		// runs.
		it.isDaemon = true
		it.start()
	}
}
