package io.renbeza.client.config

import app.request.ActionHandler
import app.request.invokeByName
import config.createRequest
import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.MustRemainInBackground
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.domain.Store
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp
import java.util.Locale
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "1.8.0")
@Require(privileges = [Privileges.CONFIG_ADMIN_REMOTE])
interface ConfigureAtRenbeza : ConfigAction<Store>, MustRemainInBackground<Store> {

    /**
     * @since 1.8.0
     */
    @Suppress("MemberVisibilityCanBePrivate")
    @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "1.8.0")
    companion object Caller : Action.Caller {
        /**
         * Configure the terminal at Renbeza. The result callback will be invoked once the terminal
         * is remote configured at Renbeza. The result contains the related [Store] details.
         *
         * @param manager The config manager
         * @param locale The locale of the displayed widgets
         * @param process Whether to process the request
         * @param requestCode The request code of the request
         * @param callback The result callback
         * @return The request which can be used to enquire about the request progress
         */
        @Suppress("UNUSED", "MemberVisibilityCanBePrivate", "DefaultLocale", "FunctionName")
        @JvmStatic
        @JvmOverloads
        @Require(privileges = [Privileges.CONFIG_ADMIN_REMOTE])
        fun call(
            manager: ConfigManager,
            locale: Locale? = null,
            process: Boolean? = true,
            requestCode: Long? = null,
            callback: CallerCallback<Store>
        ): Request = manager.createRequest(
            requestCode = requestCode,
            process = process,
            // forwards the outcome of the request to the caller's callback
            action = object : ActionHandler<Store>(), ConfigureAtRenbeza, RequestHandlerOnRequest {
                // The base handling runs before the caller sees the failure, and the callback gets
                // a null result.
                override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
                    super<ActionHandler>.onFailure(manager, request, failure)
                    callback.invoke(null, failure)
                }

                // The request is forwarded only when the caller's callback also implements
                // RequestHandlerOnRequest; otherwise nothing happens.
                override fun onRequest(request: Request) {
                    (callback as? RequestHandlerOnRequest)?.onRequest(request)
                }

                // On success the callback gets the store and a null failure, the reverse of
                // onFailure.
                override fun onSuccess(request: Request, result: Store) {
                    callback.invoke(result, null)
                }

                // Names the request by this call and its request code, which may be null.
                override fun toString(): String = invokeByName("ConfigureAtRenbeza.call", requestCode)
            },
            options = { _, options ->
                if (locale != null)
                    options.appLocale = locale
            }
        )
    }
}
