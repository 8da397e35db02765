/*
 * Adapts GetStore with a Store result. acquirerStoreId comes from the delegate's first argument
 * and storeId from its second. Both are nullable and are read once, at construction, and failures
 * are forwarded to the delegate.
 */
package config

import app.request.ActionAdapter
import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.config.GetStore
import io.renbeza.client.domain.Store

internal class GetStoreAction(
    delegate: ActionDelegate
) : ActionAdapter<Store>(delegate), GetStore {

    override val acquirerStoreId: String? = delegate.arg1(String::class.java)
    override val storeId: Long? = delegate.arg2(Long::class.java)

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }

}
