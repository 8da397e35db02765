package io.renbeza.client.samples

import io.renbeza.client.Client
import io.renbeza.client.FailureException
import io.renbeza.client.component1
import io.renbeza.client.component2
import io.renbeza.client.config.ConfigureAtRenbeza
import io.renbeza.client.config.ConfigureRenbeza
import io.renbeza.client.config.ConfigureRenbezaOnStore
import io.renbeza.client.config.LaunchRenbeza
import io.renbeza.client.config.LoginAtRenbeza
import io.renbeza.client.config.LoginRenbeza
import io.renbeza.client.config.LoginRenbezaOnCredentials
import io.renbeza.client.config.call
import io.renbeza.client.config.callCatching
import io.renbeza.client.domain.RenbezaCredentials
import io.renbeza.client.domain.Store
import io.renbeza.client.domain.plus
import java.util.Locale

object ProcessConfigCallSuspendSamples {

    /**
     * ### Login at Renbeza
     *
     * Login at the Renbeza user interface, optionally forced.
     *
     * This variant returns the login outcome, either the resulting [Boolean] or a failure,
     * instead of throwing any failure exceptions.
     */
    suspend fun loginAtRenbezaOutcomeSample(
        client: Client,
        force: Boolean = false,
        locale: Locale? = null,
    ): Boolean? {
        val logger = client.log

        // 1)
        val outcome = LoginAtRenbeza.callCatching(client, force, locale)
        // Destructures through the imported component1/component2: the first part is the result
        // and the second is the failure, and the result is null when the failure is set.
        val (loggedIn, failure) = outcome

        // 2)
        val descriptor = client.clientManager.capabilities?.descriptor

        // The failure is checked first: loggedIn is null whenever the call failed.
        if (failure != null) {
            logger(failure.error, "Could not process login: %s", failure.requestId)
        } else if (loggedIn == true) {
            logger("Renbeza login: %s", descriptor)
        } else {
            logger("Renbeza already logged in: %s", descriptor)
        }

        // null signals a failure, false means already logged in, and true means a new login.
        return loggedIn
    }

    /**
     * ### Login at renbeza
     *
     * Login at the Renbeza user interface, optionally forced.
     */
    suspend fun loginAtRenbezaSample(
        client: Client,
        force: Boolean = false,
        locale: Locale? = null,
    ): Boolean? {
        val logger = client.log
        val manager = client.configManager

        // Failures from call surface as FailureException and are turned into a null return, so
        // callers can tell a failure from false (already logged in).
        return try {

            // 1)
            val loggedIn = LoginAtRenbeza.call(manager, force, locale)

            // 2)
            // the Renbeza app id can be taken from the capabilities once logged in
            val descriptor = client.clientManager.capabilities?.descriptor
            // The app id only appears in the capabilities after a login, so it is read after the
            // call rather than before.
            descriptor?.appId?.let { appId ->
                logger("SAVE RENBEZA APP ID: %s", appId)
            }

            // 3)
            if (loggedIn) {
                logger("Renbeza login: %s", descriptor)
            } else {
                logger("Renbeza already logged in: %s", descriptor)
            }

            loggedIn

        } catch (error: FailureException) {

            logger(error, "Could not process login: %s", error.failure.requestId)

            null
        }
    }

    /**
     * ### Configure at Renbeza
     *
     * Configure store and other necessary things at the Renbeza user interface.
     *
     * This variant returns the configure outcome, either the configured store or a failure,
     * instead of throwing any failure exceptions.
     */
    suspend fun configureAtRenbezaOutcomeSample(
        client: Client,
        locale: Locale? = null,
    ): Store? {
        val logger = client.log

        // 1)
        val outcome = ConfigureAtRenbeza.callCatching(client, locale)
        val (store, failure) = outcome

        // 2)
        if (failure != null) {
            logger(failure.error, "Could not process configuration: %s", failure.requestId)
        } else {
            val descriptor = client.clientManager.capabilities?.descriptor
            logger("Configured Renbeza: %s -> %s", store, descriptor)
        }

        return store
    }

    /**
     * ### Configure at Renbeza
     *
     * Configure store and other necessary things at the Renbeza user interface.
     */
    suspend fun configureAtRenbezaSample(
        client: Client,
        locale: Locale? = null,
    ): Store? {
        val logger = client.log
        val manager = client.configManager

        // A failure to configure becomes a null store after it has been logged.
        return try {

            // 1)
            val store = ConfigureAtRenbeza.call(manager, locale) // might throw 'FailureException'

            // 2)
            val descriptor = client.clientManager.capabilities?.descriptor
            logger("Configured Renbeza: %s -> %s", store, descriptor)

            store

        } catch (error: FailureException) {

            logger(error, "Could not process configuration: %s", error.failure.requestId)

            null
        }
    }

    /**
     * ### Configure Renbeza
     *
     * Configure Renbeza with the store that is identified by the given acquirer store id.
     *
     * This variant returns the configure outcome, either the configured store or a failure,
     * instead of throwing any failure exceptions.
     */
    suspend fun configureRenbezaByAcquirerStoreIdOutcomeSample(
        client: Client,
        acquirerStoreId: String,
    ): Store? {
        val logger = client.log

        // 1)
        val outcome = ConfigureRenbeza.callCatching(client, acquirerStoreId)
        val (store, failure) = outcome

        // 2)
        if (store != null) {
            val descriptor = client.clientManager.capabilities?.descriptor
            logger("Configured Renbeza: %s -> %s", store, descriptor)
        } else if (failure != null && failure.code == 2400) {
            logger(failure.asFailureException(), "No such store: '$acquirerStoreId'")
        } else {
            // This branch is also reached when both store and failure are null, so the failure
            // passed to the logger can be null.
            logger(failure?.asFailureException(), "Could not process configuration")
        }

        // 3)
        return store
    }

    /**
     * ### Configure Renbeza
     *
     * Configure Renbeza with the store that is identified by the given acquirer store id.
     */
    suspend fun configureRenbezaByAcquirerStoreIdSample(
        client: Client,
        acquirerStoreId: String,
    ): Store? {

        val logger = client.log
        val manager = client.configManager

        return try {

            // 1)
            // Try to resolve the store and use a time out of 441 ms
            val store = ConfigureRenbeza.call(manager, acquirerStoreId, 441L)
            // might throw 'FailureException'

            // 2)
            val descriptor = client.clientManager.capabilities?.descriptor
            logger("Configured Renbeza: %s -> %s", store, descriptor)

            store

        } catch (error: FailureException) {

            logger(error, "Could not process configuration: %s", error.failure.requestId)

            null
        }
    }

    /**
     * ### Configure Renbeza
     *
     * Configure Renbeza with the given store. When a store is not provided a random store
     * of the offered list will be used.
     *
     * This variant returns the configure outcome, either the configured store or a failure,
     * instead of throwing any failure exceptions.
     */
    suspend fun configureRenbezaOutcomeSample(
        client: Client,
        store: Store? = null,
    ): Store? {
        val logger = client.log

        // 1)
        // called when a store must be chosen
        val callback = ConfigureRenbezaOnStore { request, stores, callback ->

            // 2)
            val choosenStore = store ?: stores.random() // any store will do

            // 3)
            callback(request, choosenStore)
        }

        // 4)
        val outcome = ConfigureRenbeza.callCatching(client, requestedOnStore = callback)
        // Exactly one of result and failure is expected to carry the outcome. The failure is
        // checked first because the result is null whenever the call failed.
        val (result, failure) = outcome

        // 5)
        if (failure != null) {
            logger(failure.error, "Could not process configuration: %s", failure.requestId)
        } else {
            val descriptor = client.clientManager.capabilities?.descriptor
            logger("Configured Renbeza: %s -> %s", result, descriptor)
        }

        return result
    }

    /**
     * ### Configure Renbeza
     *
     * Configure Renbeza with the given store.
     */
    suspend fun configureRenbezaSample(
        client: Client,
        store: Store?,
    ): Store? {
        val logger = client.log
        val manager = client.configManager

        return try {

            // 1)
            val result = ConfigureRenbeza.call(manager, store) // might throw 'FailureException'

            // 2)
            val descriptor = client.clientManager.capabilities?.descriptor
            logger("Configured Renbeza: %s -> %s", result, descriptor)

            result

        } catch (error: FailureException) {

            logger(error, "Could not process configuration: %s", error.failure.requestId)

            null
        }
    }

    /**
     * ### Configure Renbeza
     *
     * Like the [configureRenbezaOutcomeSample] but chooses the store with the given [name]
     * in a suspending callback.
     *
     * This variant returns the configure outcome, either the configured store or a failure,
     * instead of throwing any failure exceptions.
     */
    suspend fun configureRenbezaOutcomeSuspendSample(
        client: Client,
        name: String,
    ): Store? {
        val logger = client.log

        // 1)
        val outcome = ConfigureRenbeza.callCatching(client) { _, stores ->

            // 2)
            // respond with the store of the given name
            stores.find { it.name == name }
        }
        val (store, failure) = outcome

        // 3)
        if (failure != null) {
            logger(failure.error, "Could not process configuration: %s", failure.requestId)
        } else {
            val descriptor = client.clientManager.capabilities?.descriptor
            logger("Configured Renbeza: %s -> %s", store, descriptor)
        }

        return store
    }

    /**
     * ### Configure Renbeza
     *
     * Like the [configureRenbezaSample] but chooses the store with the given [name]
     * in a suspending callback.
     */
    suspend fun configureRenbezaSuspendSample(
        client: Client,
        name: String,
    ): Store? {
        val logger = client.log
        val manager = client.configManager

        return try {

            // 1)
            val store = ConfigureRenbeza.call(manager) { _, stores ->

                // 2)
                // respond with the store of the given name
                stores.find { it.name == name }
            }
            // might throw 'FailureException'

            // 3)
            val descriptor = client.clientManager.capabilities?.descriptor
            logger("Configured Renbeza: %s -> %s", store, descriptor)

            store

        } catch (error: FailureException) {

            logger(error, "Could not process configuration: %s", error.failure.requestId)

            null
        }
    }

    /**
     * ### Unlock Renbeza
     *
     * Login and unlock the Renbeza app with the user [credentials] and [unlockToken] in one call.
     */
    suspend fun unlockRenbezaSample(
        client: Client,
        credentials: RenbezaCredentials,
        unlockToken: CharArray,
    ): Boolean {

        val logger = client.log
        val manager = client.configManager

        return try {

            // 1)
            // login and unlock in a single call by joining the credentials and the unlock token
            val loggedIn = LoginRenbeza.call(manager, credentials + unlockToken)

            // 2)
            val descriptor = client.clientManager.capabilities?.descriptor
            logger("Renbeza login and unlocked: %s", descriptor)

            loggedIn

        } catch (error: FailureException) {

            logger(error, "Could not process login and unlock: %s", error.failure.requestId)

            // This variant returns false rather than null on failure, because its return type is
            // non-null Boolean.
            false
        }
    }

    /**
     * ### Login Renbeza
     *
     * Login with the user credentials on the Renbeza user interface, optionally forced.
     *
     * This variant returns the login outcome, either the resulting [Boolean] or a failure,
     * instead of throwing any failure exceptions.
     */
    suspend fun loginRenbezaOutcomeSample(
        client: Client,
        credentials: RenbezaCredentials,
        force: Boolean = false,
    ): Boolean? {

        val logger = client.log

        // 1)
        val outcome = LoginRenbeza.callCatching(
            client,
            forced = force,
            requestedOnCredentials = LoginRenbezaOnCredentials { request, state, prompt, callback ->
                if (state == LoginRenbeza.State.ENTER_CREDENTIALS) {
                    callback(request, credentials)
                } else {
                    // In any state other than ENTER_CREDENTIALS, the request is aborted with code
                    // 42 and a message instead of answering with the credentials. The given
                    // credentials are only ever offered in the ENTER_CREDENTIALS state.
                    callback.abort(request, 42, "invalid credentials")
                }
            })
        val (loggedIn, failure) = outcome

        // 2)
        if (failure != null) {
            logger(failure.error, "Could not process login: %s", failure.requestId)
        } else {
            val descriptor = client.clientManager.capabilities?.descriptor
            // loggedIn is a nullable Boolean here, so it is compared with true explicitly; null
            // can only accompany a failure, and that case is handled above.
            if (loggedIn == true)
                logger("Renbeza login: %s -> %s", credentials, descriptor)
            else
                logger("Renbeza already logged in: %s", descriptor)
        }

        return loggedIn
    }

    /**
     * ### Login Renbeza
     *
     * Login with the user credentials on the Renbeza user interface, optionally forced.
     */
    suspend fun loginRenbezaSample(
        client: Client,
        credentials: RenbezaCredentials,
        force: Boolean = false,
    ): Boolean? {

        val logger = client.log
        val manager = client.configManager

        return try {

            // 1)
            val loggedIn = LoginRenbeza.call(manager, credentials, force)

            // 2)
            val descriptor = client.clientManager.capabilities?.descriptor
            // The app id is read after the login because the capabilities carry it only once
            // logged in.
            val appId = descriptor?.appId
            // the Renbeza app id can be taken from the capabilities once logged in
            if (appId != null) {
                logger("SAVE RENBEZA APP ID: %s", appId)
            }

            if (loggedIn)
                logger("Renbeza login: %s -> %s", credentials, descriptor)
            else
                logger("Renbeza already logged in: %s", descriptor)

            loggedIn

        } catch (error: FailureException) {

            logger(error, "Could not process login: %s", error.failure.requestId)

            null
        }
    }

    /**
     * ### Login Renbeza
     *
     * Like the [loginRenbezaOutcomeSample] but supplies the [credentials] from a suspending callback.
     */
    suspend fun loginRenbezaOutcomeSuspendSample(
        client: Client,
        credentials: RenbezaCredentials,
        force: Boolean = false,
    ): Boolean? {

        val logger = client.log

        // 1)
        val outcome = LoginRenbeza.callCatching(client, forced = force) { request, state, prompt ->
            if (state == LoginRenbeza.State.ENTER_CREDENTIALS) {

                // 2)
                // note that we supply our credentials directly to the
                // request to solve the enter credentials state...
                credentials

            } else {
                // 3)
                request.abort(code = 42, message = "invalid credentials")

                // Reached only for states other than ENTER_CREDENTIALS. The request is aborted
                // first with code 42, and the credentials are then passed to clobber, whose result
                // becomes the callback's value.
                client.configManager.clobber(credentials)
            }
        }
        val (loggedIn, failure) = outcome

        // 4)
        if (failure != null) {
            logger(failure.error, "Could not process login: %s", failure.requestId)
        } else {
            val descriptor = client.clientManager.capabilities?.descriptor
            // Only a true result counts as a fresh login. false means an existing session was
            // kept.
            if (loggedIn == true)
                logger("Renbeza login: %s -> %s", credentials, descriptor)
            else
                logger("Renbeza already logged in: %s", descriptor)
        }

        return loggedIn
    }

    /**
     * ### Login Renbeza
     *
     * Like the [loginRenbezaSample] but supplies the [credentials] from a suspending callback.
     */
    suspend fun loginRenbezaSuspendSample(
        client: Client,
        credentials: RenbezaCredentials,
        force: Boolean = false,
    ): Boolean? {

        val logger = client.log
        val manager = client.configManager

        return try {

            // 1)
            val loggedIn = LoginRenbeza.call(manager, forced = force) { request, state, prompt ->
                if (state == LoginRenbeza.State.ENTER_CREDENTIALS) {

                    // 2)
                    // note that we supply our credentials directly to the
                    // request to solve the enter credentials state...
                    credentials

                } else {
                    // 3)
                    request.abort(code = 42, message = "invalid credentials")

                    // Same as the outcome variant: in any state other than ENTER_CREDENTIALS the
                    // request is aborted with code 42 before the credentials go through clobber.
                    client.configManager.clobber(credentials)
                }
            }

            // 4)
            val descriptor = client.clientManager.capabilities?.descriptor
            // As in loginRenbezaSample, the app id is only available from the capabilities after
            // the login call.
            val appId = descriptor?.appId
            if (appId != null) {
                logger("SAVE RENBEZA APP ID: %s", appId)
            }

            if (loggedIn)
                logger("Renbeza login: %s -> %s", credentials, descriptor)
            else
                logger("Renbeza already logged in: %s", descriptor)

            loggedIn

        } catch (error: FailureException) {

            logger(error, "Could not process login: %s", error.failure.requestId)

            null
        }
    }

    /**
     * ### Launch Renbeza
     *
     * Launch the Renbeza application, using a time out of 1001 ms.
     *
     * This variant returns the launch outcome, either the resulting [Boolean] or a failure,
     * instead of throwing any failure exceptions.
     */
    suspend fun launchRenbezaOutcomeSample(
        client: Client,
        locale: Locale? = null,
    ): Boolean {

        val logger = client.log
        // The resumed state is captured before the launch so it can be compared with the state
        // afterwards in the log message.
        val resumedPrior =
            if (client.clientManager.resumed) "resumed" else "in background"

        // 1)
        val outcome = LaunchRenbeza.callCatching(client, locale, timeout = 1001L)
        val (launched, failure) = outcome

        // 2)
        val descriptor = client.clientManager.capabilities?.descriptor
        // The state is read again after the launch: launching can move this pos app to the
        // background.
        val resumedAfter =
            if (client.clientManager.resumed) "resumed" else "in background"

        // 3)
        if (launched == true) {
            logger(
                "Launched Renbeza app, pos app %s (was %s): %s",
                resumedAfter, resumedPrior, descriptor
            )
        } else {
            logger(
                failure?.error,
                "Could not launch Renbeza app, pos app %s (was %s): %s",
                resumedAfter, resumedPrior, descriptor
            )
        }

        // A failure leaves launched as null; it is folded into false so the return type stays
        // non-null.
        return launched ?: false
    }

    /**
     * ### Launch Renbeza
     *
     * Launch the Renbeza application, using a time out of 1001 ms.
     */
    suspend fun launchRenbezaSample(
        client: Client,
        locale: Locale? = null,
    ): Boolean {

        val logger = client.log
        val manager = client.configManager
        val resumedPrior =
            if (client.clientManager.resumed) "resumed" else "in background"

        return try {

            // 1)
            val launched = LaunchRenbeza.call(manager, locale, timeout = 1001L)

            // 2)
            val descriptor = client.clientManager.capabilities?.descriptor
            val resumedAfter =
                if (client.clientManager.resumed) "resumed" else "in background"

            // 3)
            if (launched) {
                logger(
                    "Launched Renbeza app, pos app %s (was %s): %s",
                    resumedAfter, resumedPrior, descriptor
                )
            } else {
                logger(
                    "Could not launch Renbeza app, pos app %s (was %s): %s",
                    resumedAfter, resumedPrior, descriptor
                )
            }

            launched

        } catch (error: FailureException) {

            logger(error, "Could not process launch: %s", error.failure.requestId)

            false
        }
    }

}
