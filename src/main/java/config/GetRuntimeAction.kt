/*
 * Adapts GetRuntime as a list action with String elements through ListActionCallback. It reads no
 * arguments and forwards failures to the delegate.
 */
package config

import app.request.ListActionCallback
import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.config.GetRuntime

internal class GetRuntimeAction(
    delegate: ActionDelegate
) : ListActionCallback<String>(delegate), GetRuntime {

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }

}
