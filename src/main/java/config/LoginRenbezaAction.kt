/*
 * Adapts LoginRenbeza with a Boolean result. force comes from the delegate's first argument and
 * defaults to false. onCredentials forwards the login state and key through dispatchCallback so
 * the credentials callback can answer, and failures are forwarded to the delegate.
 */
package config

import android.util.Pair
import app.request.ActionAdapter
import io.renbeza.client.Action
import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.RenbezaKey
import io.renbeza.client.config.LoginRenbeza
import io.renbeza.client.domain.RenbezaCredentials

internal class LoginRenbezaAction(
    delegate: ActionDelegate
) : ActionAdapter<Boolean>(delegate), LoginRenbeza {

    override val processingUpdates = delegate.processingUpdates
    override val force: Boolean = delegate.arg1(Boolean::class.java) ?: false

    /**
     * State and key are packed into one android.util.Pair, because dispatchCallback carries a
     * single payload along with the credentials callback.
     */
    override fun onCredentials(request: Request, state: LoginRenbeza.State, key: RenbezaKey, callback: Action.Callback<RenbezaCredentials>) = dispatchCallback(request, Pair(state, key), callback)

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }
}
