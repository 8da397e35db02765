/*
 * Fetches the runtime as a list of strings through a ConfigManager and hands it to a
 * CallerCallback as (list, null), or as (null, failure) on failure. The companion forwards to
 * Caller, and Caller's short overload passes a null requestCode. The full form creates an
 * anonymous GetRuntime handler and gives it to manager.requestFor along with requestCode and
 * processRequest. The Boolean from requestFor is returned unchanged.
 */
package io.renbeza.client.config

import app.request.invokeByName
import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp
import kotlin.jvm.JvmStatic

//@formatter:off
@Compatibility(version = "1.4.0", operator = RenbezaApp.GreaterOrEqualThan)
@Require(privileges = [Privileges.CONFIG])
interface GetRuntime : ConfigAction<List<String>> {

    companion object {

        @Require(privileges = [Privileges.CONFIG])
        @JvmStatic
        fun call(manager: ConfigManager, callback: CallerCallback<List<String>>): Boolean
        {
            return Caller.call(manager, callback)
        }

        @Require(privileges = [Privileges.CONFIG])
        @JvmStatic
        fun call(manager: ConfigManager, requestCode: Long?, callback: CallerCallback<List<String>>): Boolean
        {
            return Caller.call(manager, requestCode, callback)
        }
    }

    @Compatibility(version = "1.4.0", operator = RenbezaApp.GreaterOrEqualThan)
    object Caller : Action.Caller
    {
        @Require(privileges = [Privileges.CONFIG])
        @JvmStatic
        fun call(manager: ConfigManager, callback: CallerCallback<List<String>>): Boolean
        {
            return call(manager, null, callback)
        }

        @Require(privileges = [Privileges.CONFIG])
        @JvmStatic
        fun call(manager: ConfigManager, requestCode: Long?, callback: CallerCallback<List<String>>): Boolean =
            manager.requestFor(object : GetRuntime, RequestHandlerOnRequest
            {
                // Only a callback that also implements RequestHandlerOnRequest hears about the
                // request.
                override fun onRequest(request: Request)
                {
                    (callback as? RequestHandlerOnRequest)?.onRequest(request)
                }

                override fun onSuccess(request: Request, result: List<String>)
                {
                    callback.invoke(result, null)
                }

                // There is no base failure step; the caller receives the failure at once with a
                // null result.
                override fun onFailure(manager: Manager<*>, request: Request, failure: Failure)
                {
                    callback.invoke(null, failure)
                }

                override fun toString(): String
                {
                    return invokeByName("GetRuntime.call", requestCode)
                }
            }, requestCode, ::processRequest)

        // Given to requestFor as a function reference; its only job is to make the request
        // process.
        private fun processRequest(request: Request)
        {
            request.process()
        }
    }
}
