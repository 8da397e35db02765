/*
 * Adapts GetRenbezaKey with a RenbezaKey result, taking the requested key type from the delegate's
 * first argument and forwarding failures to the delegate.
 */
package config

import app.bundle.createProxy
import app.request.ActionAdapter
import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.RenbezaKey
import io.renbeza.client.RenbezaKeyType
import io.renbeza.client.config.GetRenbezaKey

internal class GetRenbezaKeyAction(
    delegate: ActionDelegate
) : ActionAdapter<RenbezaKey>(delegate), GetRenbezaKey {

    /**
     * When arg1 yields null, type falls back to a RenbezaKeyType proxy created from "missing", so
     * type is never null.
     */
    override val type = delegate.arg1(RenbezaKeyType::class.java, false) ?: "missing".createProxy(RenbezaKeyType::class.java)

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }

}
