/*
 * Wraps the config and login actions of a Renbeza manager as suspend functions. Each `call` builds
 * an anonymous action that implements the action interface and extends `SuspendAction` or
 * `ChunkCollector`, then hands it to `dispatch` or `dispatchWithOptions`, whose value becomes the
 * function's result. The handler overloads take a suspending lambda and adapt it to the
 * callback-based overload. They launch the lambda in the awaiting call's coroutine context and
 * feed its return value into the callback. Each `callCatching` takes a `Client`, runs the matching
 * `call` on `client.configManager`, and turns either the value or any thrown `Throwable` into an
 * `Outcome`.
 */
package io.renbeza.client.config

import io.renbeza.client.Action
import io.renbeza.client.Capabilities
import io.renbeza.client.Client
import io.renbeza.client.outcomeOf
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Outcome
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequestOptions
import io.renbeza.client.RenbezaKey
import io.renbeza.client.RenbezaKeyType
import io.renbeza.client.RenbezaKeyTypes
import io.renbeza.client.Tier
import io.renbeza.client.domain.RenbezaCredentials
import io.renbeza.client.domain.Store
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp
import java.util.Locale
import app.request.ChunkCollector
import app.request.OutcomeFactory
import app.request.RequestCallback
import app.request.SuspendAction
import app.request.castManager
import runtime.dispatch
import runtime.dispatchWithOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This annotation uses the `LessThan` operator, while every function below is marked with
 * `GreaterOrEqualThan`.
 */
@Compatibility(
    note = "non-chunked List<Store>",
    operator = RenbezaApp.LessThan,
    version = "1.7.0",
    outcome = io.renbeza.client.meta.Outcome.DEFAULT
)
/**
 * A suspending store chooser that receives the whole list of stores and returns one `Store`
 * directly instead of invoking a callback. The suspend `ConfigureRenbeza` overload adapts it to
 * the callback form.
 */
public typealias ConfigureRenbezaOnStoreSuspend = suspend (Request, List<Store>) -> Store

/**
 * A suspending credentials provider that gets the login state and the key and returns the
 * `RenbezaCredentials` to submit. The suspend `LoginRenbeza` overload adapts it to the callback
 * form.
 */
public typealias LoginRenbezaOnCredentialsSuspend = suspend (Request, LoginRenbeza.State, RenbezaKey) -> RenbezaCredentials

@Require(Privileges.CONFIG_ADMIN_REMOTE)
@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.8.0")
public suspend fun ConfigureAtRenbeza.Caller.call(
    manager: ConfigManager,
    locale: Locale? = null,
    requestCode: Long? = null,
): Store {
    // The action carries no input of its own. Its `onFailure` override drops the manager argument
    // and forwards to the two-argument `onFailure` that the object inherits.
    val action = object : ConfigureAtRenbeza, SuspendAction<Store>() {
        override fun onFailure(
            manager: Manager<*>,
            request: Request,
            failure: Failure) {
            onFailure(request, failure)
        }

        // `stringify` builds the action's readable label; here it has no extra detail.
        override fun toString() = stringify("ConfigureAtRenbeza.callAwait")
    }

    // The options hook only overrides `appLocale` when a locale was given, so a `null` locale
    // leaves the options as they were. The `request` argument is unused.
    val options: RequestHandlerOnRequestOptions =
        RequestHandlerOnRequestOptions { request, options ->
            if (locale != null) options.appLocale = locale
        }

    // The manager goes through `castManager` before reaching `dispatchWithOptions`. The options
    // hook is passed along so it can act on the request, and a `null` request code is passed
    // through unchanged.
    return dispatchWithOptions(manager.castManager(), action, requestCode, options)
}

@Require(Privileges.LOGIN, Privileges.CONFIG)
@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.4.0")
public suspend fun LaunchRenbeza.Caller.call(
    manager: ConfigManager,
    locale: Locale? = null,
    requestCode: Long? = null,
): Boolean {
    // Same shape as the `ConfigureAtRenbeza` wrapper above, with `Boolean` as the result type.
    val action = object : LaunchRenbeza, SuspendAction<Boolean>() {
        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
            onFailure(request, failure)
        }

        override fun toString() = stringify("LaunchRenbeza.callAwait")
    }

    val options: RequestHandlerOnRequestOptions =
        RequestHandlerOnRequestOptions { request, options ->
            if (locale != null) options.appLocale = locale
        }

    // The locale is applied through the same options hook, so passing no locale leaves the options
    // as they were.
    return dispatchWithOptions(manager.castManager(), action, requestCode, options)
}

@Require(Privileges.LOGIN)
@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.8.0")
public suspend fun LoginAtRenbeza.Caller.call(
    manager: ConfigManager,
    force: Boolean = false,
    locale: Locale? = null,
    requestCode: Long? = null,
): Boolean {
    val action = object : LoginAtRenbeza, SuspendAction<Boolean>() {
        // `force` is exposed as a property of the action object itself, so anything holding the
        // dispatched action can read the flag.
        override val force = force

        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
            onFailure(request, failure)
        }

        // The label includes the force flag, for example "force: true".
        override fun toString() = stringify("LoginAtRenbeza.callAwait", "force: $force")
    }

    val options: RequestHandlerOnRequestOptions =
        RequestHandlerOnRequestOptions { request, options ->
            if (locale != null) options.appLocale = locale
        }

    return dispatchWithOptions(manager.castManager(), action, requestCode, options)
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.CONFIG_ADMIN)
public suspend fun ConfigureRenbeza.Caller.call(
    manager: ConfigManager,
    store: Store,
    requestCode: Long? = null,
): Store {
    // Delegates to the callback-handler overload, with `query` left at `null`. The lambda ignores
    // the list it is offered and always answers with the fixed `store` given by the caller.
    return call(manager, requestCode = requestCode) { request, _, callback ->
        callback.invoke(request, store)
    }
}

/**
 * Configures the application using the provided [onStore] handler.
 *
 * The [onStore] handler must invoke the [ConfigureRenbezaOnStoreCallback] callback
 * properly with a [Store] instance.
 *
 * The optional [query] parameter may be used by Renbeza to refine which stores to deliver.
 */
@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.CONFIG_ADMIN)
public suspend fun ConfigureRenbeza.Caller.call(
    manager: ConfigManager,
    @Compatibility(RenbezaApp.GreaterOrEqualThan, "2.2.4")
    query: String? = null,
    requestCode: Long? = null,
    onStore: ConfigureRenbezaOnStore
): Store {

    val action = object : ConfigureRenbeza, SuspendAction<Store>() {
        // The optional query is stored on the action, so a `null` query is passed on as `null`.
        override val query: String? = query

        override fun onStore(
            request: Request,
            stores: List<Store>,
            callback: ConfigureRenbezaOnStoreCallback,
        ) {
            // The caller's handler receives the request, the offered stores and the callback. It
            // is responsible for invoking the callback.
            onStore.onStore(request, stores, callback)
        }

        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
            onFailure(request, failure)
        }

        // The label includes the query only when one was given; otherwise `stringify` receives
        // `null` as the detail.
        override fun toString() = stringify("ConfigureRenbeza.callAwait",
            when {
                query != null -> "query: '$query'"
                else -> null
            }
        )
    }

    // No options hook is used here, so this path never sets `appLocale`.
    return manager.dispatch(requestCode, action)
}

/**
 * Configures the application with the store identified by the acquirer store id given as [query].
 */
@Require(Privileges.CONFIG_ADMIN)
@Compatibility(RenbezaApp.GreaterOrEqualThan, "2.2.4")
public suspend fun ConfigureRenbeza.Caller.call(
    manager: ConfigManager,
    query: String,
    requestCode: Long? = null
): Store {
    // Chosen when a non-null `String` query is passed without a handler; the `callCatching` taking
    // `acquirerStoreId` resolves here.
    val action = object : ConfigureRenbeza, SuspendAction<Store>() {
        override fun onStore(
            request: Request,
            stores: List<Store>,
            callback: ConfigureRenbezaOnStoreCallback,
        ) {
            // Answers the callback with the id string itself rather than a `Store` from the
            // offered list, so the list is never inspected.
            callback.invoke(request, query)
        }

        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
            onFailure(request, failure)
        }

        // The label names the value an acquirer store id, for example "acquirer-store-id: 'S1'".
        override fun toString() = stringify("ConfigureRenbeza.callAwait", "acquirer-store-id: '$query'")
    }

    return manager.dispatch(requestCode, action)
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.CONFIG_ADMIN)
public suspend fun ConfigureRenbeza.Caller.call(
    manager: ConfigManager,
    @Compatibility(RenbezaApp.GreaterOrEqualThan, "2.2.4")
    query: String? = null,
    requestCode: Long? = null,
    onStore: ConfigureRenbezaOnStoreSuspend
): Store {
    // Adapts the suspending chooser to the callback overload. The callback lambda returns right
    // away, and the store is delivered later from a launched coroutine.
    return call(manager, query, requestCode) { request, stores, callback ->
        val action = request.action as SuspendAction<*>
        // `failWithCode` is reached through this `RequestCallback` view of the same callback.
        val requestCallback = callback as RequestCallback<*>
        // When the action is no longer alive, the suspending handler is never started and the
        // request is failed instead.
        if (action.alive) {
            // runs the suspending handler in the context of the awaiting call
            action.continuation?.context?.apply {
                // A new scope built from the awaiting call's context makes the launched handler
                // run under that call's coroutine context, for example its dispatcher and job.
                CoroutineScope(this).launch {
                    // `onStore` runs to completion first; the `Store` it returns is then passed to
                    // the callback.
                    callback.invoke(request, onStore(request, stores))
                }
            }
        } else {
            // Fails the request locally with code 330 and the message "scope not alive", without
            // contacting the remote side.
            requestCallback.failWithCode(request, 330, "scope not alive", Tier.LOCAL)
        }
    }
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.4.0")
@Require(Privileges.CONFIG)
public suspend fun GetCapabilities.Caller.call(
    manager: ConfigManager,
    requestCode: Long? = null,
): Capabilities {
    // No inputs, so the action only supplies failure forwarding and a label.
    val action = object : GetCapabilities, SuspendAction<Capabilities>() {
        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
            onFailure(request, failure)
        }

        override fun toString() = stringify("GetCapabilities.callAwait")
    }
    return manager.dispatch(requestCode, action)
}


@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.4.0")
@Require(Privileges.CONFIG)
public suspend fun GetRuntime.Caller.call(
    manager: ConfigManager,
    requestCode: Long? = null,
): List<String> {
    // Extends `ChunkCollector` instead of `SuspendAction`, and the dispatched result comes back as
    // a `List<String>`.
    val action = object : GetRuntime, ChunkCollector<String>() {
        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
            onFailure(request, failure)
        }

        override fun toString() = stringify("GetRuntime.callAwait")
    }
    return manager.dispatch(requestCode, action)
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.LOGIN, Privileges.CONFIG)
public suspend fun GetRenbezaKey.Caller.call(
    manager: ConfigManager,
    type: RenbezaKeyType = RenbezaKeyTypes.PASSWORD,
    requestCode: Long? = null,
): RenbezaKey {
    val action = object : GetRenbezaKey, SuspendAction<RenbezaKey>() {
        // The key type defaults to `RenbezaKeyTypes.PASSWORD` when the caller passes none.
        override val type: RenbezaKeyType = type

        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
            onFailure(request, failure)
        }

        override fun toString() = stringify("GetRenbezaKey.callAwait", "type: $type")
    }
    return manager.dispatch(requestCode, action)
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.4.0")
@Require(Privileges.CONFIG, Privileges.CONFIG_ADMIN, Privileges.CONFIG_ADMIN_REMOTE)
public suspend fun GetStore.Caller.call(
    manager: ConfigManager,
    @Compatibility(RenbezaApp.GreaterOrEqualThan, "2.2.4")
    @Require(Privileges.CONFIG_ADMIN, Privileges.CONFIG_ADMIN_REMOTE)
    acquirerStoreId: String? = null,
    @Compatibility(RenbezaApp.GreaterOrEqualThan, "2.2.4")
    @Require(Privileges.CONFIG_ADMIN, Privileges.CONFIG_ADMIN_REMOTE)
    storeId: Long? = null,
    requestCode: Long? = null,
): Store {
    val action = object : GetStore, SuspendAction<Store>() {
        // Both selectors are set on the action as given. Either may be `null`, and neither is
        // checked against the other.
        override val acquirerStoreId: String? = acquirerStoreId
        override val storeId: Long? = storeId

        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
            onFailure(request, failure)
        }

        // The label shows at most one selector, preferring the acquirer id. For example,
        // `acquirerStoreId = "A1"` with `storeId = 5` yields "acquirer-store-id: 'A1'", although
        // both values are set on the action.
        override fun toString() = stringify("GetStore.callAwait", when {
            acquirerStoreId != null -> "acquirer-store-id: '$acquirerStoreId'"
            storeId != null -> "store-id: $storeId"
            else -> null
        })
    }
    return manager.dispatch(requestCode, action)
}


@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.CONFIG_ADMIN, Privileges.CONFIG_ADMIN_REMOTE)
public suspend fun GetStores.Caller.call(
    manager: ConfigManager,
    @Compatibility(RenbezaApp.GreaterOrEqualThan, "2.2.4")
    query: String? = null,
    @Compatibility(RenbezaApp.GreaterOrEqualThan, "2.2.4")
    linked: Boolean? = null,
    requestCode: Long? = null,
): List<Store> {
    // Uses `ChunkCollector`, so the stores arrive as a `List<Store>`.
    val action = object : GetStores, ChunkCollector<Store>() {
        override val query: String? = query
        override val linked: Boolean? = linked

        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
            onFailure(request, failure)
        }

        // As with `GetStore`, only the first non-null filter appears in the label. With a query
        // and `linked = true` set, only the query is shown.
        override fun toString() = stringify("GetStores.callAwait", when {
            query != null -> "query: '$query'"
            linked != null -> "linked: $linked"
            else -> null
        })
    }
    return manager.dispatch(requestCode, action)
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.LOGIN)
public suspend fun LoginRenbeza.Caller.call(
    manager: ConfigManager,
    force: Boolean = false,
    requestCode: Long? = null,
    onCredentials: LoginRenbezaOnCredentialsSuspend
): Boolean {
    // Suspending counterpart of the LoginRenbeza handler. It uses the same bridge as the
    // ConfigureRenbeza variant: the handler runs in the awaiting call's context, and a dead scope
    // fails with code 330 at Tier.LOCAL.
    return call(manager, force, requestCode) { request, state, key, callback ->
        val action = request.action as SuspendAction<*>
        // `failWithCode` is called through this `RequestCallback` view of the callback.
        val requestCallback = callback as RequestCallback<*>
        if (action.alive) {
            // runs the suspending handler in the context of the awaiting call
            action.continuation?.context?.apply {
                CoroutineScope(this).launch {
                    // `onCredentials` runs first with the reported state and key, and its
                    // credentials are then passed to the callback.
                    callback.invoke(request, onCredentials(request, state, key))
                }
            }
        } else {
            requestCallback.failWithCode(request, 330, "scope not alive", Tier.LOCAL)
        }
    }
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.LOGIN)
public suspend fun LoginRenbeza.Caller.call(
    manager: ConfigManager,
    force: Boolean = false,
    requestCode: Long? = null,
    onCredentials: LoginRenbezaOnCredentials
): Boolean {
    // The caller's handler decides what to do in every login state, including states reached after
    // a rejected attempt.
    val action = object : LoginRenbeza, SuspendAction<Boolean>() {
        override val force = force

        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
            onFailure(request, failure)
        }

        override fun toString() = stringify("LoginRenbeza.callAwait", "force: $force")

        override fun onCredentials(request: Request, state: LoginRenbeza.State, key: RenbezaKey, callback: Action.Callback<RenbezaCredentials>) {
            // Forwards every prompt unchanged. The handler must invoke or fail the callback for
            // the login to proceed.
            onCredentials.onCredentials(request, state, key, callback)
        }
    }
    return manager.dispatch(requestCode, action)
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.LOGIN)
public suspend fun LoginRenbeza.Caller.call(
    manager: ConfigManager,
    credentials: RenbezaCredentials,
    force: Boolean = false,
    requestCode: Long? = null,
): Boolean {

    // The credentials are fixed up front, so this action can only submit them or fail.
    val action = object : LoginRenbeza, SuspendAction<Boolean>() {
        // a non-empty unlock token always forces the login
        override val force = force || credentials.unlockToken?.isNotEmpty() == true

        override fun onFailure(
            manager: Manager<*>,
            request: Request,
            failure: Failure
        ) {
            onFailure(request, failure)
        }

        // The label reports only whether an unlock token is present, never its value. For example,
        // a `null` token with `force = false` gives "force: false; unlock-token: false".
        override fun toString() = stringify("LoginRenbeza.callAwait", "force: $force; unlock-token: ${credentials.unlockToken != null}")

        override fun onCredentials(
            request: Request, state: LoginRenbeza.State, key: RenbezaKey, callback: Action.Callback<RenbezaCredentials>
        ) {
            // Only `ENTER_CREDENTIALS` submits the stored credentials. Because the credentials
            // cannot change, every other state ends the request instead of resending the same
            // values.
            when (state) {
                LoginRenbeza.State.ENTER_CREDENTIALS -> {
                    callback.invoke(request, credentials)
                }
                else -> {
                    // Maps the state to a failure code: `INVALID_CREDENTIALS` gives 2000,
                    // `INCOMPLETE` gives 2200, and any other state gives 2100. The state itself is
                    // passed as the third argument.
                    callback.fail(request, when (state) {
                        LoginRenbeza.State.INVALID_CREDENTIALS -> 2000
                        LoginRenbeza.State.INCOMPLETE -> 2200
                        else -> 2100
                    }, state)
                }
            }
        }
    }

    return manager.dispatch(requestCode, action)
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.LOGIN)
public suspend fun LoginRenbeza.Caller.call(
    client: Client,
    credentials: RenbezaCredentials,
    force: Boolean = false,
    requestCode: Long? = null,
): Outcome<Boolean> {
    return try {
        // Despite being named `call`, this overload already returns an `Outcome`. `javaObjectType`
        // yields the boxed `java.lang.Boolean` class rather than the primitive type.
        outcomeOf(Boolean::class.javaObjectType, call(client.configManager, credentials, force, requestCode), null)
    } catch (ex: Throwable) {
        // Every `Throwable` thrown by the inner call, including coroutine cancellation, is turned
        // into a failure outcome rather than propagated.
        OutcomeFactory.failureOutcome(throwable = ex)
    }
}


// Catching variants //////////////////////////////////////////////////////////////////////////////////////////////////

@Require(Privileges.CONFIG_ADMIN_REMOTE)
@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.8.0")
public suspend fun ConfigureAtRenbeza.Caller.callCatching(
    client: Client,
    locale: Locale? = null,
    requestCode: Long? = null
): Outcome<Store> {
    return try {
        // The store returned by the inner call is wrapped together with its class; the third
        // argument is always `null` in this file.
        outcomeOf(Store::class.java, call(client.configManager, locale, requestCode), null)
    } catch (ex: Throwable) {
        OutcomeFactory.failureOutcome(throwable = ex)
    }
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.CONFIG_ADMIN)
public suspend fun ConfigureRenbeza.Caller.callCatching(
    client: Client,
    store: Store,
    requestCode: Long? = null,
): Outcome<Store> {
    return try {
        // Delegates to the fixed-store overload, which ignores the list of stores it is offered.
        outcomeOf(
            Store::class.java,
            call(client.configManager, store, requestCode),
            null
        )
    } catch (ex: Throwable) {
        OutcomeFactory.failureOutcome(throwable = ex)
    }
}

/**
 * Configures the application using the provided [onStore] handler.
 *
 * The [onStore] handler must invoke the [ConfigureRenbezaOnStoreCallback] callback
 * properly with a [Store] instance.
 */
@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.CONFIG_ADMIN)
public suspend fun ConfigureRenbeza.Caller.callCatching(
    client: Client,
    requestCode: Long? = null,
    onStore: ConfigureRenbezaOnStore
): Outcome<Store> {
    return try {
        // The named arguments leave `query` at `null` and select the callback-handler overload by
        // the type of `onStore`.
        outcomeOf(Store::class.java, call(client.configManager, requestCode = requestCode, onStore = onStore), null)
    } catch (ex: Throwable) {
        OutcomeFactory.failureOutcome(throwable = ex)
    }
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.CONFIG_ADMIN)
public suspend fun ConfigureRenbeza.Caller.callCatching(
    client: Client,
    requestCode: Long? = null,
    onStore: ConfigureRenbezaOnStoreSuspend
): Outcome<Store> {
    return try {
        // Selects the suspending overload, so the handler runs under the awaiting call's context,
        // as described there.
        outcomeOf(Store::class.java, call(client.configManager, requestCode = requestCode, onStore = onStore), null)
    } catch (ex: Throwable) {
        OutcomeFactory.failureOutcome(throwable = ex)
    }
}

@Require(Privileges.CONFIG_ADMIN)
@Compatibility(RenbezaApp.GreaterOrEqualThan, "2.2.4")
public suspend fun ConfigureRenbeza.Caller.callCatching(
    client: Client,
    acquirerStoreId: String,
    requestCode: Long? = null
): Outcome<Store> {
    return try {
        // The non-null `String` argument resolves to the overload that answers with the acquirer
        // store id directly.
        outcomeOf(Store::class.java, call(client.configManager, acquirerStoreId, requestCode), null)
    } catch (ex: Throwable) {
        OutcomeFactory.failureOutcome(throwable = ex)
    }
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.4.0")
@Require(Privileges.CONFIG)
public suspend fun GetCapabilities.Caller.callCatching(
    client: Client,
    requestCode: Long? = null,
): Outcome<Capabilities> {
    return try {
        // The capabilities object is wrapped as is; a thrown exception skips `outcomeOf` entirely.
        outcomeOf(
            Capabilities::class.java,
            call(client.configManager, requestCode),
            null
        )
    } catch (ex: Throwable) {
        OutcomeFactory.failureOutcome(throwable = ex)
    }
}


@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.4.0")
@Require(Privileges.CONFIG)
public suspend fun GetRuntime.Caller.callCatching(
    client: Client,
    requestCode: Long? = null,
): Outcome<List<String>> {
    return try {
        // `List::class.java` is the raw list class, since the `String` element type is erased at
        // runtime.
        outcomeOf(
            List::class.java,
            call(client.configManager, requestCode),
            null
        )
    } catch (ex: Throwable) {
        OutcomeFactory.failureOutcome(throwable = ex)
    }
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.LOGIN, Privileges.CONFIG)
public suspend fun GetRenbezaKey.Caller.callCatching(
    client: Client,
    type: RenbezaKeyType = RenbezaKeyTypes.PASSWORD,
    requestCode: Long? = null,
): Outcome<RenbezaKey> {
    return try {
        // The key type is passed through, so its default is `RenbezaKeyTypes.PASSWORD` here too.
        outcomeOf(
            RenbezaKey::class.java,
            call(client.configManager, type, requestCode),
            null
        )
    } catch (ex: Throwable) {
        OutcomeFactory.failureOutcome(throwable = ex)
    }
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.4.0")
@Require(Privileges.CONFIG, Privileges.CONFIG_ADMIN, Privileges.CONFIG_ADMIN_REMOTE)
public suspend fun GetStore.Caller.callCatching(
    client: Client,
    @Compatibility(RenbezaApp.GreaterOrEqualThan, "2.2.4")
    @Require(Privileges.CONFIG_ADMIN, Privileges.CONFIG_ADMIN_REMOTE)
    acquirerStoreId: String? = null,
    @Compatibility(RenbezaApp.GreaterOrEqualThan, "2.2.4")
    @Require(Privileges.CONFIG_ADMIN, Privileges.CONFIG_ADMIN_REMOTE)
    storeId: Long? = null,
    requestCode: Long? = null,
): Outcome<Store> {
    return try {
        // Both selectors are passed positionally in the same order as the inner `call` declares
        // them.
        outcomeOf(
            Store::class.java,
            call(client.configManager, acquirerStoreId, storeId, requestCode),
            null
        )
    } catch (ex: Throwable) {
        OutcomeFactory.failureOutcome(throwable = ex)
    }
}


@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.CONFIG_ADMIN, Privileges.CONFIG_ADMIN_REMOTE)
public suspend fun GetStores.Caller.callCatching(
    client: Client,
    @Compatibility(RenbezaApp.GreaterOrEqualThan, "2.2.4")
    query: String? = null,
    @Compatibility(RenbezaApp.GreaterOrEqualThan, "2.2.4")
    linked: Boolean? = null,
    requestCode: Long? = null,
): Outcome<List<Store>> {
    return try {
        // Both filters are forwarded; as in `GetRuntime`, the outcome is tagged with the raw
        // `List` class.
        outcomeOf(List::class.java, call(client.configManager, query, linked, requestCode), null)
    } catch (ex: Throwable) {
        OutcomeFactory.failureOutcome(throwable = ex)
    }
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.4.0")
@Require(Privileges.LOGIN, Privileges.CONFIG)
public suspend fun LaunchRenbeza.Caller.callCatching(
    client: Client,
    locale: Locale? = null,
    requestCode: Long? = null,
): Outcome<Boolean> {
    return try {
        // `javaObjectType` keeps the boxed `Boolean` class, matching the other `Boolean` outcomes.
        outcomeOf(Boolean::class.javaObjectType, call(client.configManager, locale, requestCode), null)
    } catch (ex: Throwable) {
        OutcomeFactory.failureOutcome(throwable = ex)
    }
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.8.0")
@Require(Privileges.LOGIN)
public suspend fun LoginAtRenbeza.Caller.callCatching(
    client: Client,
    force: Boolean = false,
    locale: Locale? = null,
    requestCode: Long? = null,
): Outcome<Boolean> {
    return try {
        // The `force` and `locale` arguments are forwarded in the inner call's parameter order.
        outcomeOf(Boolean::class.javaObjectType, call(client.configManager, force, locale, requestCode), null)
    } catch (ex: Throwable) {
        OutcomeFactory.failureOutcome(throwable = ex)
    }
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.LOGIN)
public suspend fun LoginRenbeza.Caller.callCatching(
    client: Client,
    force: Boolean = false,
    requestCode: Long? = null,
    onCredentials: LoginRenbezaOnCredentialsSuspend
): Outcome<Boolean> {
    return try {
        // The argument's suspending type selects the bridging overload, which fails the request
        // with code 330 if the action is no longer alive.
        outcomeOf(Boolean::class.javaObjectType, call(client.configManager, force, requestCode, onCredentials), null)
    } catch (ex: Throwable) {
        OutcomeFactory.failureOutcome(throwable = ex)
    }
}

@Compatibility(RenbezaApp.GreaterOrEqualThan, "1.5.0")
@Require(Privileges.LOGIN)
public suspend fun LoginRenbeza.Caller.callCatching(
    client: Client,
    force: Boolean = false,
    requestCode: Long? = null,
    onCredentials: LoginRenbezaOnCredentials
): Outcome<Boolean> {
    return try {
        // The argument's callback type selects the overload that forwards every login prompt
        // straight to the caller's handler.
        outcomeOf(Boolean::class.javaObjectType, call(client.configManager, force, requestCode, onCredentials), null)
    } catch (ex: Throwable) {
        OutcomeFactory.failureOutcome(throwable = ex)
    }
}
