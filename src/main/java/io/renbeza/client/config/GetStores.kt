/*
 * Lists stores through a ConfigManager, optionally filtered by a text query or a linked flag. call
 * builds an anonymous object that is both a CallbackChunkedListAction over the caller's callback
 * and a GetStores carrying the filters. It hands that object, the request code and
 * Request::process to manager.requestFor and returns that Boolean. Result delivery is left to
 * CallbackChunkedListAction, which receives the callback at construction. Only onRequest,
 * onFailure and toString are overridden here.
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
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp

import app.request.CallbackChunkedListAction
import app.request.invokeByName

import kotlin.jvm.JvmStatic

@Require(privileges = [Privileges.CONFIG_ADMIN, Privileges.CONFIG_ADMIN_REMOTE])
@Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "1.5.0")
interface GetStores : ConfigAction<List<Store>> {
    /**
     * Both filters default to null, meaning unfiltered, and need a Renbeza app of at least 2.2.4.
     */
    @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "2.2.4")
    val query: String? get() = null
    @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "2.2.4")
    val linked: Boolean? get() = null

    @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "1.5.0")
    companion object Caller : Action.Caller {

        /**
         * Against Renbeza apps below 1.7.0 the list is capped for AppSwitch SDK below 1.5.0, so
         * callers may not receive every store.
         */
        @JvmOverloads
        @Compatibility(operator = RenbezaApp.LessThan, version = "1.7.0", outcome = Outcome.SUPPORTED, note = "capped list for AppSwitch SDK < 1.5.0")
        @Require(privileges = [Privileges.CONFIG_ADMIN, Privileges.CONFIG_ADMIN_REMOTE])
        @JvmStatic
        fun call(
            manager: ConfigManager,
            @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "2.2.4")
            query: String? = null,
            @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "2.2.4")
            linked: Boolean? = null,
            requestCode: Long? = null,
            callback: CallerCallback<List<Store>>
        ): Boolean {
            return manager.requestFor(
                object : CallbackChunkedListAction<Store>(callback), GetStores {
                    override val query = query
                    override val linked = linked

                    override fun onRequest(request: Request) {
                        // The superclass is notified first. The callback is notified next, but
                        // only if it also implements RequestHandlerOnRequest.
                        super.onRequest(request)
                        (callback as? RequestHandlerOnRequest)?.onRequest(request)
                    }

                    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
                        // The qualified super call names CallbackChunkedListAction as the
                        // implementation to run. The failure therefore goes through its handling
                        // and is not sent to the callback directly from here.
                        super<CallbackChunkedListAction>.onFailure(manager, request, failure)
                    }

                    override fun toString(): String {
                        // As in GetStore, only one filter is shown, and query wins over linked.
                        // Query "north" with linked true prints "query: 'north'", linked false
                        // alone prints "linked: false", and with neither the argument is null.
                        return invokeByName(
                            "GetStores.call",
                            requestCode,
                            query?.let { "query: '$it'" }
                                ?: linked?.let { "linked: $it" })
                    }
                },
                requestCode,
                Request::process
            )
        }
    }
}
