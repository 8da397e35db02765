/*
 * Adapts LoginAtRenbeza with a Boolean result. processingUpdates and earlyResult are copied from
 * the delegate at construction, and force comes from the first argument. Both results and failures
 * are forwarded to the delegate.
 */
package config

import app.request.ActionAdapter
import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.config.LoginAtRenbeza

internal class LoginAtRenbezaAction(
    delegate: ActionDelegate
) : ActionAdapter<Boolean>(delegate), LoginAtRenbeza {

    override val processingUpdates = delegate.processingUpdates
    override val earlyResult: Boolean = delegate.earlyResult
    /**
     * A missing first argument means a non-forced login.
     */
    override val force: Boolean = delegate.arg1(Boolean::class.java) ?: false

    /**
     * Result and failure go to the delegate together, and either one may be null.
     */
    override fun onResult(request: Request, result: Boolean?, failure: Failure?) {
        delegate.callOnResult(request, result, failure)
    }

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }

}
