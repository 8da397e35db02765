/*
 * Adapts GetStores as a list action with Store elements. The nullable query is the delegate's
 * first argument and the nullable linked flag its second. Failures are forwarded to the delegate.
 */
package config

import app.request.ListActionCallback
import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.config.GetStores
import io.renbeza.client.domain.Store

internal class GetStoresAction(
    delegate: ActionDelegate
) : ListActionCallback<Store>(delegate), GetStores {

    override val query: String? = delegate.arg1(String::class.java)
    override val linked: Boolean? = delegate.arg2(Boolean::class.java)

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }

}
