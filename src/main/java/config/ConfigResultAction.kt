/*
 * Adapts a generic ActionDelegate to ConfigureAtRenbeza with a Store result, so a caller can treat
 * it as that action.
 */
package config

import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.config.ConfigureAtRenbeza
import io.renbeza.client.domain.Store

import app.request.ActionAdapter

/**
 * Exposes a delegate as ConfigureAtRenbeza, passing failures, results and both flags through to it
 * unchanged.
 */
internal class ConfigResultAction(delegate: ActionDelegate) : ActionAdapter<Store>(delegate), ConfigureAtRenbeza {

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }

    override fun onResult(request: Request, result: Store?, failure: Failure?) {
        delegate.callOnResult(request, result, failure)
    }

    /**
     * Both flags are read once, when the adapter is built, so later changes on the delegate are
     * not reflected here.
     */
    override val processingUpdates: Boolean = delegate.processingUpdates

    override val earlyResult: Boolean = delegate.earlyResult

}
