/*
 * Relays the outcome of a LoginAtRenbeza request to the caller's CallerCallback. It exposes the
 * requested force flag through the action interface and runs ActionHandler's own failure handling
 * before notifying the caller.
 */
package io.renbeza.client.config

import io.renbeza.client.CallerCallback
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import app.request.ActionHandler
import app.request.invokeByName

/**
 * Handler for [LoginAtRenbeza] calls which forwards the outcome to the caller's callback.
 */
internal class LoginAtRenbezaCallHandler(
    override val force: Boolean,
    private val callback: CallerCallback<Boolean>,
    private val requestCode: Long?
) : ActionHandler<Boolean>(), LoginAtRenbeza, RequestHandlerOnRequest {

    /**
     * A success is reported as the result paired with a null failure.
     */
    override fun onSuccess(request: Request, result: Boolean) {
        callback.invoke(result, null)
    }

    /**
     * The ActionHandler base runs first, so its failure handling is complete before the caller
     * hears of the failure.
     */
    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        super<ActionHandler>.onFailure(manager, request, failure)
        callback.invoke(null, failure)
    }

    /**
     * This is forwarded only when the callback also implements RequestHandlerOnRequest.
     */
    override fun onRequest(request: Request) {
        (callback as? RequestHandlerOnRequest)?.onRequest(request)
    }

    /**
     * Labels this handler by call name and request code.
     */
    override fun toString(): String {
        return invokeByName("LoginAtRenbeza.call", requestCode)
    }
}
