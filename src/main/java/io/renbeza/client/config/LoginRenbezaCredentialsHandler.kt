/*
 * Serves a LoginRenbeza request whose credentials come from a caller-supplied
 * LoginRenbezaOnCredentials. Each credentials prompt is delegated to that object. Success and
 * failure reach the caller's CallerCallback, and a failure passes through ActionHandler first. The
 * force flag is stored exactly as passed to call.
 */
package io.renbeza.client.config

import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.RenbezaKey
import io.renbeza.client.domain.RenbezaCredentials
import app.request.ActionHandler
import app.request.invokeByName

/**
 * Handler for [LoginRenbeza] calls which asks the given [LoginRenbezaOnCredentials] for credentials.
 */
internal class LoginRenbezaCredentialsHandler(
    override val force: Boolean,
    private val callback: CallerCallback<Boolean>,
    private val credentials: LoginRenbezaOnCredentials,
    private val requestCode: Long?
) : ActionHandler<Boolean>(), LoginRenbeza, RequestHandlerOnRequest {

    /**
     * Every state, including INVALID_CREDENTIALS and RENBEZA_LOCKED, is passed on unchanged, so
     * the supplied handler decides whether to retry or fail.
     */
    override fun onCredentials(
        request: Request,
        state: LoginRenbeza.State,
        key: RenbezaKey,
        callback: Action.Callback<RenbezaCredentials>
    ) {
        // Here the callback parameter shadows the field of the same name. The credentials answer
        // goes through the Action.Callback parameter, not through the caller's result callback.
        credentials.onCredentials(request, state, key, callback)
    }

    /**
     * The outcome reaches the caller only here or in onFailure, as a result with a null failure or
     * a failure with a null result.
     */
    override fun onSuccess(request: Request, result: Boolean) {
        callback.invoke(result, null)
    }

    /**
     * The base ActionHandler handles the failure before the caller is told.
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
     * The label includes the force flag next to the call name and request code.
     */
    override fun toString(): String {
        return invokeByName("LoginRenbeza.call", requestCode, "force: $force")
    }
}
