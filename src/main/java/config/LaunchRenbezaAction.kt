package config

import app.request.ActionAdapter
import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.config.LaunchRenbeza

/**
 * Adapts LaunchRenbeza with a Boolean result; failures are forwarded to the delegate.
 */
internal class LaunchRenbezaAction(
    delegate: ActionDelegate
) : ActionAdapter<Boolean>(delegate), LaunchRenbeza {

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }

}
