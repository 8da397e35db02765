package io.renbeza.client.config

import config.createRequest
import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Privileges
import io.renbeza.client.ProcessingAction
import io.renbeza.client.Request
import io.renbeza.client.RenbezaKey
import io.renbeza.client.domain.RenbezaCredentials
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Requests a login at the Renbeza app with credentials, either given directly or supplied on request.
 */
@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(privileges = [Privileges.LOGIN])
public interface LoginRenbeza : ConfigAction<Boolean>, ProcessingAction<Boolean>, LoginRenbezaOnCredentials {

    /**
     * Whether the login is forced.
     */
    public val force: Boolean get() = false

    /**
     * Called when credentials are needed, with the [state] telling why.
     */
    override fun onCredentials(
        request: Request,
        state: State,
        key: RenbezaKey,
        callback: Action.Callback<RenbezaCredentials>
    )

    /**
     * State that defines why the client requests the [RenbezaCredentials].
     */
    public enum class State {
        /**
         * The user must enter his credentials.
         */
        ENTER_CREDENTIALS,

        /**
         * Invalid credentials were submitted.
         */
        INVALID_CREDENTIALS,

        /**
         * Incomplete credentials were submitted.
         */
        INCOMPLETE,

        /**
         * The Renbeza App has been locked.
         */
        RENBEZA_LOCKED,
        ;
    }

    /**
     * Two overloads: one asks for credentials on each state, the other always supplies the same
     * fixed credentials.
     */
    @Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
    public companion object Caller : Action.Caller {

        /**
         * Credentials come from onCredentials each time the app asks, including after invalid or
         * incomplete attempts.
         */
        @Require(privileges = [Privileges.LOGIN])
        @JvmStatic
        @JvmOverloads
        public fun call(
            manager: ConfigManager,
            onCredentials: LoginRenbezaOnCredentials,
            force: Boolean = false,
            process: Boolean? = true,
            requestCode: Long? = null,
            callback: CallerCallback<Boolean>
        ): Request = manager.createRequest(requestCode, process,
            LoginRenbezaCredentialsHandler(force, callback, onCredentials, requestCode),
        )

        /**
         * With fixed credentials, only the first ENTER_CREDENTIALS prompt can be answered; every
         * other state fails the request.
         */
        @Require(privileges = [Privileges.LOGIN])
        @JvmStatic
        @JvmOverloads
        public fun call(
            manager: ConfigManager,
            credentials: RenbezaCredentials,
            force: Boolean = false,
            process: Boolean? = true,
            requestCode: Long? = null,
            callback: CallerCallback<Boolean>
        ): Request = manager.createRequest(requestCode, process,
            LoginRenbezaFixedCredentialsHandler(force, credentials, callback, requestCode),
        )
    }
}

/**
 * Implemented by callers that supply the credentials of a [LoginRenbeza] when the Renbeza app asks
 * for them; the `state` tells why, and the password is encrypted with the `key`. The answer must go
 * through the given callback.
 */
public fun interface LoginRenbezaOnCredentials : Action.AwaitingCallbackMethod {

    public fun onCredentials(request: Request, state: LoginRenbeza.State, key: RenbezaKey, callback: Action.Callback<RenbezaCredentials>)
}
