/*
 * Adapts the GetCapabilities action onto an ActionDelegate, with a Capabilities result. It reads
 * no arguments and forwards failures straight to the delegate's callOnFailure.
 */
package config

import app.request.ActionAdapter
import io.renbeza.client.ActionDelegate
import io.renbeza.client.Capabilities
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.config.GetCapabilities

internal class GetCapabilitiesAction(
    delegate: ActionDelegate
) : ActionAdapter<Capabilities>(delegate), GetCapabilities {

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }

}
