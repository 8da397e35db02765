/*
 * Serves a LoginRenbeza request made with credentials fixed at call time. The stored credentials
 * are answered only on the first prompt, ENTER_CREDENTIALS. Every other state ends the exchange
 * with a failure, because there are no other credentials to offer. force combines the caller's
 * flag with whether an unlock token is present. Outcomes reach the caller's CallerCallback after
 * ActionHandler's failure handling.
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
 * Handler for [LoginRenbeza] calls with fixed credentials, which fails on any state other than
 * [LoginRenbeza.State.ENTER_CREDENTIALS].
 */
internal class LoginRenbezaFixedCredentialsHandler(
    private val requestedForce: Boolean,
    private val credentials: RenbezaCredentials,
    private val callback: CallerCallback<Boolean>,
    private val requestCode: Long?
) : ActionHandler<Boolean>(), LoginRenbeza, RequestHandlerOnRequest {

    // Forced when requested or when a non-empty unlock token is given.
    override val force = requestedForce || credentials.unlockToken?.isNotEmpty() ?: false

    /**
     * The callback parameter shadows the field here, so the answers below go to the
     * Action.Callback and not to the caller's result callback.
     */
    override fun onCredentials(
        request: Request,
        state: LoginRenbeza.State,
        key: RenbezaKey,
        callback: Action.Callback<RenbezaCredentials>
    ) {
        // The when covers all four states, so adding a State value makes it fail to compile until
        // the new value is handled here.
        when (state) {
            LoginRenbeza.State.ENTER_CREDENTIALS -> {
                // The same credentials object is returned each time this state is asked for.
                callback.invoke(request, credentials)
            }

            // Each non-entry state fails with its own numeric code and hands the state over with
            // it.
            LoginRenbeza.State.INVALID_CREDENTIALS ->
                callback.fail(request, 2000, state)

            // Incomplete credentials cannot be completed from a fixed set, so the request fails.
            LoginRenbeza.State.INCOMPLETE ->
                callback.fail(request, 2200, state)

            // A locked app also fails here, even if the credentials carry an unlock token.
            LoginRenbeza.State.RENBEZA_LOCKED ->
                callback.fail(request, 2100, state)
        }
    }

    /**
     * The result is passed with a null failure.
     */
    override fun onSuccess(request: Request, result: Boolean) {
        callback.invoke(result, null)
    }

    /**
     * ActionHandler's failure handling runs before the caller's callback.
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
     * The label shows the force flag as requested, not the derived force. For the unlock token it
     * shows only whether one is present, never its value or the password.
     */
    override fun toString(): String {
        return invokeByName("LoginRenbeza.call", requestCode, "force: $requestedForce; unlock-token: ${credentials.unlockToken != null}")
    }
}
