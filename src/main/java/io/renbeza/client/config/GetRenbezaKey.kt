/*
 * Requests a Renbeza key of a chosen type through a ConfigManager and hands the outcome to a
 * caller callback. The static call builds an anonymous GetRenbezaKey that carries the requested
 * type. It passes that action, the request code and Request::process to manager.requestFor, and
 * returns that call's Boolean unchanged. Success and failure both reach the same callback, as
 * (key, null) or (null, failure).
 */
package io.renbeza.client.config

import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.RenbezaKey
import io.renbeza.client.RenbezaKeyType
import io.renbeza.client.RenbezaKeyTypes
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp

import app.request.invokeByName

import kotlin.jvm.JvmStatic

/**
 * Config action that fetches a Renbeza key of a given type; needs both LOGIN and CONFIG privileges
 * and a Renbeza app of at least 1.5.0.
 */
@Require(privileges = [Privileges.LOGIN, Privileges.CONFIG])
@Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "1.5.0")
interface GetRenbezaKey : ConfigAction<RenbezaKey> {

    /**
     * This is the default key type. The action built by call overrides it with the argument, which
     * itself defaults to PASSWORD.
     */
    val type: RenbezaKeyType get() = RenbezaKeyTypes.PASSWORD

    @Compatibility(operator = RenbezaApp.GreaterOrEqualThan, version = "1.5.0")
    companion object Caller : Action.Caller {

        /**
         * With JvmOverloads, Java sees call(manager, type, requestCode, callback), call(manager,
         * type, callback) and call(manager, callback). The defaulted parameters drop from the
         * right while callback always stays.
         */
        @JvmOverloads
        @Require(privileges = [Privileges.LOGIN, Privileges.CONFIG])
        @JvmStatic
        fun call(
            manager: ConfigManager,
            type: RenbezaKeyType = RenbezaKeyTypes.PASSWORD,
            requestCode: Long? = null,
            callback: CallerCallback<RenbezaKey>
        ): Boolean {
            return manager.requestFor(
                object : GetRenbezaKey, RequestHandlerOnRequest {

                    // The property takes the call argument, so the submitted action reports the
                    // caller's chosen type instead of the interface default.
                    override val type = type

                    override fun onSuccess(request: Request, result: RenbezaKey) {
                        callback(result, null)
                    }

                    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
                        callback(null, failure)
                    }

                    // The request notice is forwarded only when the callback also implements
                    // RequestHandlerOnRequest; otherwise nothing happens.
                    override fun onRequest(request: Request) {
                        (callback as? RequestHandlerOnRequest)?.onRequest(request)
                    }

                    override fun toString(): String {
                        return invokeByName("GetRenbezaKey.call", requestCode,
                            "type: $type"
                        )
                    }
                },
                requestCode,
                Request::process
            )
        }
    }
}
