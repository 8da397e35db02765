/*
 * Fetches a Store through a ConfigManager, optionally selecting it by acquirer store id or by
 * numeric store id. call wraps the arguments in an anonymous GetStore and submits it through
 * manager.requestFor with the request code and Request::process. It then returns that Boolean.
 * Results and failures reach the single CallerCallback as (store, null) or (null, failure). The
 * request notice is passed on only if the callback also handles it.
 */
package io.renbeza.client.config

import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.domain.Store
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp

import app.request.invokeByName

import kotlin.jvm.JvmStatic

@Require(privileges = [Privileges.CONFIG, Privileges.CONFIG_ADMIN, Privileges.CONFIG_ADMIN_REMOTE])
@Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "1.4.0")
interface GetStore : ConfigAction<Store> {
    /**
     * Both lookup ids default to null, meaning no explicit store is selected; they need a Renbeza
     * app of at least 2.2.4.
     */
    @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "2.2.4")
    @Require(privileges = [Privileges.CONFIG_ADMIN, Privileges.CONFIG_ADMIN_REMOTE])
    val acquirerStoreId: String? get() = null
    /**
     * This has the same null default and requirements as acquirerStoreId. Both may be set at once,
     * and toString then shows only the acquirer id.
     */
    @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "2.2.4")
    @Require(privileges = [Privileges.CONFIG_ADMIN, Privileges.CONFIG_ADMIN_REMOTE])
    val storeId: Long? get() = null


    @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "1.4.0")
    companion object Caller : Action.Caller {

        /**
         * Java callers get overloads that drop requestCode, then storeId, then acquirerStoreId
         * from the right. So call(manager, callback) submits the action with both ids left null.
         */
        @JvmOverloads
        @Require(privileges = [Privileges.CONFIG])
        @JvmStatic
        fun call(
            manager: ConfigManager,
            @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "2.2.4")
            @Require(privileges = [Privileges.CONFIG_ADMIN, Privileges.CONFIG_ADMIN_REMOTE])
            acquirerStoreId: String? = null,
            @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "2.2.4")
            @Require(privileges = [Privileges.CONFIG_ADMIN, Privileges.CONFIG_ADMIN_REMOTE])
            storeId: Long? = null,
            requestCode: Long? = null,
            callback: CallerCallback<Store>
        ): Boolean {
            return manager.requestFor(
                object : GetStore, RequestHandlerOnRequest {

                    // Both ids are copied from the call arguments into the action, replacing the
                    // interface's null defaults.
                    override val acquirerStoreId = acquirerStoreId

                    override val storeId = storeId

                    override fun onSuccess(request: Request, result: Store) {
                        callback(result, null)
                    }

                    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
                        callback(null, failure)
                    }

                    override fun onRequest(request: Request) {
                        (callback as? RequestHandlerOnRequest)?.onRequest(request)
                    }

                    override fun toString(): String {
                        // Only one selector is described, and acquirerStoreId wins. Ids "A1" and 7
                        // give "acquirer-store-id: 'A1'", storeId 7 alone gives "store-id: 7", and
                        // with neither the third argument is null.
                        return invokeByName(
                            "GetStore.call", requestCode,
                            acquirerStoreId?.let { "acquirer-store-id: '$it'" }
                                ?: storeId?.let { "store-id: $it" }
                        )
                    }
                },
                requestCode,
                Request::process
            )
        }
    }
}
