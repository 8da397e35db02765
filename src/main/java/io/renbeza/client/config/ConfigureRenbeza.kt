/*
 * Builds the request that configures a store and returns it from manager.createRequest. Every
 * overload ends in one of three full forms, each of which wraps its arguments in a new anonymous
 * handler. That handler acts as the ConfigureRenbeza action and also as the request listener. The
 * three forms differ in how the store is chosen: the caller's own ConfigureRenbezaOnStore picks
 * it, a ready Store is given, or an acquirer store id string is given. Companion functions pass
 * their arguments unchanged to Caller, whose shorter overloads fill in query null, process true
 * and requestCode null. The CallerCallback gets (result, null) on success or (null, failure) on
 * failure.
 */
package io.renbeza.client.config

import config.createRequest
import app.request.ActionHandler
import app.request.invokeByName
import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.supportedAction
import io.renbeza.client.ClientCompatibility
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Privileges
import io.renbeza.client.ProcessingAction
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.domain.Store
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp
import kotlin.jvm.JvmStatic

//@formatter:off
@Compatibility(version = "1.5.0", operator = RenbezaApp.GreaterOrEqualThan)
@Require(privileges = [Privileges.CONFIG_ADMIN])
interface ConfigureRenbeza : ConfigAction<Store>, ProcessingAction<Store>, ConfigureRenbezaOnStore {

    /**
     * Defaults to null. The Store and id handlers override it with the store's acquirerStoreId or
     * the given id. The onStore-based handler passes on the caller's query, which may itself be
     * null.
     */
    @Compatibility(version="2.2.4", operator = RenbezaApp.GreaterOrEqualThan)
    val query: String?
        get() = null

    /**
     * Redeclared abstract, so every handler built in Caller must answer the store prompt, either
     * by forwarding it or by answering with a fixed store or id.
     */
    @Compatibility(version = "1.7.0", operator = RenbezaApp.LessThan, outcome = Outcome.DEFAULT, note = "non-chunked List<Store>")
    override fun onStore(request: Request, stores: List<Store>, callback: ConfigureRenbezaOnStoreCallback)

    companion object {

        // The caller's onStore chooses the store.
        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        fun call(manager: ConfigManager, store: ConfigureRenbezaOnStore, callback: CallerCallback<Store>): Request
        {
            return Caller.call(manager, store, callback)
        }

        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        fun call(manager: ConfigManager, store: ConfigureRenbezaOnStore,
            @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "2.2.4") query: String?, callback: CallerCallback<Store>): Request
        {
            return Caller.call(manager, store, query, callback)
        }

        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        fun call(manager: ConfigManager, store: ConfigureRenbezaOnStore,
            @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "2.2.4") query: String?, process: Boolean?, callback: CallerCallback<Store>): Request
        {
            return Caller.call(manager, store, query, process, callback)
        }

        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        fun call(manager: ConfigManager, onStore: ConfigureRenbezaOnStore,
            @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "2.2.4") query: String?, process: Boolean?, requestCode: Long?, callback: CallerCallback<Store>): Request
        {
            return Caller.call(manager, onStore, query, process, requestCode, callback)
        }

        // A known Store is configured: its acquirerStoreId becomes the query, and the store
        // answers the prompt.
        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        fun call(manager: ConfigManager, store: Store, callback: CallerCallback<Store>): Request
        {
            return Caller.call(manager, store, callback)
        }

        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        fun call(manager: ConfigManager, store: Store, process: Boolean?, callback: CallerCallback<Store>): Request
        {
            return Caller.call(manager, store, process, callback)
        }

        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        fun call(manager: ConfigManager, store: Store, process: Boolean?, requestCode: Long?, callback: CallerCallback<Store>): Request
        {
            return Caller.call(manager, store, process, requestCode, callback)
        }

        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        @Compatibility(version="2.2.4", operator = RenbezaApp.GreaterOrEqualThan)
        fun call(manager: ConfigManager, storeQueryValue: String, callback: CallerCallback<Store>): Request
        {
            return Caller.call(manager, storeQueryValue, callback)
        }

        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        @Compatibility(version="2.2.4", operator = RenbezaApp.GreaterOrEqualThan)
        fun call(manager: ConfigManager, storeQueryValue: String, process: Boolean?, callback: CallerCallback<Store>): Request
        {
            return Caller.call(manager, storeQueryValue, process, callback)
        }

        // This parameter is named acquirerStoreId here but storeQueryValue in the shorter
        // overloads. Kotlin callers who use named arguments must use the name from the overload
        // they call.
        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        @Compatibility(version="2.2.4", operator = RenbezaApp.GreaterOrEqualThan)
        fun call(manager: ConfigManager, acquirerStoreId: String, process: Boolean?, requestCode: Long?, callback: CallerCallback<Store>): Request
        {
            return Caller.call(manager, acquirerStoreId, process, requestCode, callback)
        }
    }

    /**
     * Holds the implementations. Each full form builds a fresh handler that captures that call's
     * arguments, so handlers are never shared between requests.
     */
    @Compatibility(version = "1.5.0", operator = RenbezaApp.GreaterOrEqualThan)
    object Caller : Action.Caller {

        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        fun call(manager: ConfigManager, store: ConfigureRenbezaOnStore, callback: CallerCallback<Store>): Request
        {
            return call(manager, store, null, true, callback)
        }

        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        fun call(manager: ConfigManager, store: ConfigureRenbezaOnStore,
            @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "2.2.4") query: String?, callback: CallerCallback<Store>): Request
        {
            return call(manager, store, query, true, callback)
        }

        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        fun call(manager: ConfigManager, store: ConfigureRenbezaOnStore,
            @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "2.2.4") query: String?, process: Boolean?, callback: CallerCallback<Store>): Request
        {
            return call(manager, store, query, process, null, callback)
        }

        /**
         * The handler is at once the ActionHandler, the ConfigureRenbeza action and the
         * RequestHandlerOnRequest that ConfigRequests.createRequest works with.
         */
        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        fun call(manager: ConfigManager, onStore: ConfigureRenbezaOnStore,
            @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "2.2.4") query: String?, process: Boolean?, requestCode: Long?, callback: CallerCallback<Store>): Request
            = manager.createRequest(requestCode, process, object : ActionHandler<Store>(), ConfigureRenbeza,
            RequestHandlerOnRequest
            {
                // The request notice reaches the caller only if its callback also implements
                // RequestHandlerOnRequest; otherwise it is dropped.
                override fun onRequest(request: Request)
                {
                    (callback as? RequestHandlerOnRequest)?.onRequest(request)
                }

                override val query: String? = query

                // Inside this method the parameter callback is the
                // ConfigureRenbezaOnStoreCallback, and it hides the outer CallerCallback. The
                // caller's onStore receives that callback and decides which store to answer with.
                override fun onStore(request: Request, stores: List<Store>, callback: ConfigureRenbezaOnStoreCallback)
                {
                    onStore.onStore(request, stores, callback)
                }

                override fun onSuccess(request: Request, result: Store)
                {
                    callback.invoke(result, null)
                }

                // The base ActionHandler handling runs first, and only then does the caller get
                // the failure with a null result.
                override fun onFailure(manager: Manager<*>, request: Request, failure: Failure)
                {
                    super<ActionHandler>.onFailure(manager, request, failure)

                    callback.invoke(null, failure)
                }

                override fun toString(): String
                {
                    // A non-null query adds a part such as "query: 'abc'" for query abc. A null
                    // query passes null in that position.
                    return invokeByName("ConfigureRenbeza.call", requestCode, query?.let { "query: '$it'" } )
                }
            })

        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        fun call(manager: ConfigManager, store: Store, callback: CallerCallback<Store>): Request
        {
            return call(manager, store, true, callback)
        }

        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        fun call(manager: ConfigManager, store: Store, process: Boolean?, callback: CallerCallback<Store>): Request
        {
            return call(manager, store, process, null, callback)
        }

        /**
         * The query is the store's acquirerStoreId, and the prompt is answered with this same
         * Store. The stores list offered to onStore is never read.
         */
        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        fun call(manager: ConfigManager, store: Store, process: Boolean?, requestCode: Long?, callback: CallerCallback<Store>): Request
            = manager.createRequest(requestCode, process, object : ActionHandler<Store>(), ConfigureRenbeza,
            RequestHandlerOnRequest
            {
                override fun onRequest(request: Request)
                {
                    // Any supportedAction() result other than FULL lowers the request's
                    // compatibility option to PARTIAL before the caller hears of the request. A
                    // FULL result leaves the options unchanged.
                    if (request.supportedAction() != ClientCompatibility.FULL)
                        request.options.compatibility = ClientCompatibility.PARTIAL

                    (callback as? RequestHandlerOnRequest)?.onRequest(request)
                }

                // Evaluated once, when the handler is created.
                override val query: String? = store.acquirerStoreId

                override fun onStore(request: Request, stores: List<Store>, callback: ConfigureRenbezaOnStoreCallback)
                {
                    // Ignores stores and answers with the given store; the callback's return value
                    // is discarded.
                    callback.invoke(request, store)
                }

                override fun onSuccess(request: Request, result: Store)
                {
                    callback.invoke(result, null)
                }

                override fun onFailure(manager: Manager<*>, request: Request, failure: Failure)
                {
                    // Same order as the onStore-based handler: the base handling runs first, then
                    // the caller is told.
                    super<ActionHandler>.onFailure(manager, request, failure)

                    callback.invoke(null, failure)
                }

                override fun toString(): String
                {
                    return invokeByName("ConfigureRenbeza.call", requestCode, "store: $store")
                }
            })

        /**
         * Process defaults to true and then requestCode to null. The id ends up as both the query
         * and the answer to the store prompt.
         */
        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        @Compatibility(version="2.2.4", operator = RenbezaApp.GreaterOrEqualThan)
        fun call(manager: ConfigManager, storeQueryValue: String, callback: CallerCallback<Store>): Request
        {
            return call(manager, storeQueryValue, true, callback)
        }

        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        @Compatibility(version="2.2.4", operator = RenbezaApp.GreaterOrEqualThan)
        fun call(manager: ConfigManager, storeQueryValue: String, process: Boolean?, callback: CallerCallback<Store>): Request
        {
            return call(manager, storeQueryValue, process, null, callback)
        }

        @Require(privileges = [Privileges.CONFIG_ADMIN])
        @JvmStatic
        @Compatibility(version="2.2.4", operator = RenbezaApp.GreaterOrEqualThan)
        fun call(manager: ConfigManager, acquirerStoreId: String, process: Boolean?, requestCode: Long?, callback: CallerCallback<Store>): Request
            = manager.createRequest(requestCode, process, object : ActionHandler<Store>(), ConfigureRenbeza,
            RequestHandlerOnRequest
            {
                override fun onRequest(request: Request)
                {
                    (callback as? RequestHandlerOnRequest)?.onRequest(request)
                }

                override val query: String? = acquirerStoreId

                override fun onStore(request: Request, stores: List<Store>, callback: ConfigureRenbezaOnStoreCallback)
                {
                    // Uses the String? invoke declared in ConfigureRenbezaOnStoreCallback and
                    // ignores the offered stores; the Boolean it returns is discarded.
                    callback.invoke(request, acquirerStoreId)
                }

                override fun onSuccess(request: Request, result: Store)
                {
                    callback.invoke(result, null)
                }

                override fun onFailure(manager: Manager<*>, request: Request, failure: Failure)
                {
                    super<ActionHandler>.onFailure(manager, request, failure)

                    callback.invoke(null, failure)
                }

                override fun toString(): String
                {
                    // Quotes the id; for example, id 42 gives "acquirer-store-id: '42'".
                    return invokeByName("ConfigureRenbeza.call", requestCode, "acquirer-store-id: '$acquirerStoreId'")
                }
            })
    }
}
