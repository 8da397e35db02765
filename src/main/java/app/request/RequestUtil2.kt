/*
 * Extension helpers for dispatching through a Manager, running a block under a ReentrantLock,
 * formatting an action call name and choosing privileges, followed by integer constants for
 * request states, priorities, modes and limits.
 */
package app.request

import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Client
import io.renbeza.client.Privileges
import io.renbeza.client.contains
import io.renbeza.client.Manager
import io.renbeza.client.Request
import app.timing.formatWithUnavailable
import java.util.concurrent.locks.ReentrantLock

/**
 * Requires the receiver to be a RequestManager; otherwise the cast throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
inline fun <A : Action<*>> Manager<A>.dispatchRequest(action: A, requestCode: Long?, callback: CallerCallback<Request>) = (this as RequestManager<A>).dispatch(callback, action, requestCode)

inline fun <T> ReentrantLock.withLock(block: () -> T): T {
  // lock() runs before try, so unlock() only runs once the lock is held, and it runs even when
  // block throws.
  lock()
  try {
    return block()
  } finally {
    unlock()
  }
}

/**
 * The environment-qualified name is built only when an integrator environment exists, otherwise
 * null is passed; when formatting yields null the plain name is returned.
 */
fun Action<*>.invokeByName(name: String, requestCode: Long?, payload: String? = null): String
  = formatWithUnavailable(name, CallbackDispatcher.getIntegratorEnvironment()?.let { "${environmentName(it)}.$name" }, arrayOf<Any?>(requestCode, payload)) ?: name

@Suppress("UNCHECKED_CAST")
internal fun <A : Action<*>> Manager<A>.castManager(): RequestManager<A> = this as RequestManager<A>

/**
 * The privilege a request of an action that several privileges allow goes under: the first of
 * [privileges] that the [client] holds, else the last of them.
 */
fun selectPrivileges(client: Client, vararg privileges: Privileges): Privileges =
    privileges.firstOrNull { client.contains(it) } ?: privileges.last()

/** A privilege resolver of an action config that picks by [selectPrivileges]. */
fun <A : Action<*>> privilegeSelector(client: Client, vararg privileges: Privileges): (RequestInfo<A>) -> Privileges =
    { selectPrivileges(client, *privileges) }

/**
 * States are numbered 0 to 5 in the order listed.
 */
const val STATE_IDLE = 0

const val STATE_QUEUED = 1

const val STATE_PROCESSING = 2

const val STATE_DONE = 3

const val STATE_FAILED = 4

const val STATE_ABORTED = 5

/**
 * Priorities increase from 0 to 3.
 */
const val PRIORITY_LOW = 0

const val PRIORITY_NORMAL = 1

const val PRIORITY_HIGH = 2

const val PRIORITY_URGENT = 3

const val QUEUE_CAPACITY = 64

const val MAX_RETRIES = 3

const val TIMEOUT_MILLIS = 305_000L

/**
 * The non-zero modes 1, 2 and 4 each use a separate bit.
 */
const val MODE_NONE = 0

const val MODE_SINGLE = 1

const val MODE_MULTI = 2

const val MODE_EXTENDED = 4

const val BUFFER_SIZE = 12
