package config

import app.request.ActionAdapter
import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.config.ConfigureRenbeza
import io.renbeza.client.config.ConfigureRenbezaOnStoreCallback
import io.renbeza.client.domain.Store

/**
 * Adapts a ConfigureRenbeza action onto its delegate; the optional query is the delegate's first
 * argument and may be null.
 */
internal class ConfigureRenbezaAction(
    delegate: ActionDelegate
) : ActionAdapter<Store>(delegate), ConfigureRenbeza {

    override val processingUpdates = delegate.processingUpdates
    override val query: String? = delegate.arg1(String::class.java)

    /**
     * Store selection goes through the shared callback dispatch, so the callback stays with the
     * request that offered the stores.
     */
    override fun onStore(request: Request, stores: List<Store>, callback: ConfigureRenbezaOnStoreCallback) = dispatchCallback(request, stores, callback)

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }

}
