package app.request

import app.log2.LevelSource
import io.renbeza.client.Action
import io.renbeza.client.Capabilities
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request

/**
 * An [Action] that is given the [Manager], [Request] and [Failure] when handling a failure.
 */
interface FailureAwareAction<R : Any?> : Action<R>, LevelSource {

    /**
     * The lowest possible level, so every level compares at or above it.
     */
    override fun preferredLevel(): Int? = Int.MIN_VALUE

    /**
     * Passes the [failure] on to [onFailure].
     *
     * @return always `true`.
     */
    fun handleFailure(manager: Manager<*>, request: Request, failure: Failure, capabilities: Capabilities): Boolean {
        // The manager and capabilities are not passed on, and the failure is always reported as
        // handled.
        onFailure(manager, request, failure)
        return true
    }

    /**
     * @return `true` by default.
     */
    fun isRetryable(): Boolean = true

}
