package app.request

import io.renbeza.client.Action
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.Tier
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A skeletal action that provides utility functions for handling internal callbacks and
 * base failure handling.
 */
 abstract class ActionHandler<R> : Action<R> {

    internal var didFail: Boolean = false

    /**
     * Lock for asynchronous actions.
     */
    internal val lock = ReentrantLock()

    /**
     * Condition for asynchronous actions.
     */
    internal val cond: Condition = lock.newCondition()

    /**
     * Fails the given request in the given callback with the given failure code, reason and origin tier.
     */
    fun Action.Callback<*>.fail(request: Request, code: Int, reason: Any, origin: Tier = Tier.REMOTE) = (this as RequestCallback<*>).failWithCode(request, code, reason, origin)

    /**
     * Fails the given request in the given callback with the given failure.
     */
    fun Action.Callback<*>.fail(request: Request, failure: Failure) = (this as RequestCallback<*>).failWithReason(request, failure)

    /**
     * signal must be called while holding lock. It wakes at most one waiter on cond, and the
     * signal is lost if none is waiting yet.
     */
    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        lock.withLock { cond.signal() }
    }

}
