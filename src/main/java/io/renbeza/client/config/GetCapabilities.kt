/*
 * Asks a ConfigManager for a Capabilities result and reports it to a CallerCallback as (result,
 * null) or (null, failure). Companion calls forward to Caller, whose short overload sets
 * requestCode to null. The full form builds an anonymous GetCapabilities handler and passes it to
 * manager.requestFor together with the request code and processRequest. It returns requestFor's
 * Boolean, not a Request as ConfigureRenbeza does.
 */
package io.renbeza.client.config

import app.request.invokeByName
import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Capabilities
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp
import kotlin.jvm.JvmStatic

@Compatibility(version = "1.4.0", operator = RenbezaApp.GreaterOrEqualThan)
@Require(privileges = [Privileges.CONFIG])
interface GetCapabilities : ConfigAction<Capabilities> {

    companion object {

        @Require(privileges = [Privileges.CONFIG])
        @JvmStatic
        fun call(manager: ConfigManager, callback: CallerCallback<Capabilities>): Boolean
        {
            return Caller.call(manager, callback)
        }

        @Require(privileges = [Privileges.CONFIG])
        @JvmStatic
        fun call(manager: ConfigManager, requestCode: Long?, callback: CallerCallback<Capabilities>): Boolean
        {
            return Caller.call(manager, requestCode, callback)
        }
    }

    @Compatibility(version = "1.4.0", operator = RenbezaApp.GreaterOrEqualThan)
    object Caller : Action.Caller
    {
        @Require(privileges = [Privileges.CONFIG])
        @JvmStatic
        fun call(manager: ConfigManager, callback: CallerCallback<Capabilities>): Boolean
        {
            return call(manager, null, callback)
        }

        @Require(privileges = [Privileges.CONFIG])
        @JvmStatic
        fun call(manager: ConfigManager, requestCode: Long?, callback: CallerCallback<Capabilities>): Boolean =
            manager.requestFor(object : GetCapabilities, RequestHandlerOnRequest
            {
                // Forwards the request notice only when the callback also implements
                // RequestHandlerOnRequest.
                override fun onRequest(request: Request)
                {
                    (callback as? RequestHandlerOnRequest)?.onRequest(request)
                }

                override fun onSuccess(request: Request, result: Capabilities)
                {
                    callback.invoke(result, null)
                }

                // No base failure handling is called here; the failure goes straight to the caller
                // with a null result.
                override fun onFailure(manager: Manager<*>, request: Request, failure: Failure)
                {
                    callback.invoke(null, failure)
                }

                override fun toString(): String
                {
                    return invokeByName("GetCapabilities.call", requestCode)
                }
            }, requestCode, ::processRequest)

        // Passed to requestFor by reference as the step that runs the request; it does nothing
        // besides process it.
        private fun processRequest(request: Request)
        {
            request.process()
        }
    }
}
