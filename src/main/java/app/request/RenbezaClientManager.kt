package app.request

import android.app.Activity
import android.os.Handler
import app.components.ComponentController
import app.components.ComponentController.ActivityController
import app.bundle.ClientConnector
import app.request.ClientRequest
import app.logging.TaggedLogger
import app.timing.ObjectFormatter
import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Capabilities
import io.renbeza.client.Client
import io.renbeza.client.ClientManager
import io.renbeza.client.ClientOptions
import io.renbeza.client.Descriptor
import io.renbeza.client.outcomeOf
import io.renbeza.client.Entity
import io.renbeza.client.FailureException
import io.renbeza.client.Processed
import io.renbeza.client.Request
import io.renbeza.client.domain.Integrator
import io.renbeza.client.domain.IntegratorEnvironment
import io.renbeza.client.domain.RenbezaTarget
import io.renbeza.client.domain.component1
import io.renbeza.client.domain.component2
import io.renbeza.client.domain.component3
import io.renbeza.client.domain.component4
import io.renbeza.client.domain.component5
import java.util.Arrays
import java.util.concurrent.TimeUnit

class RenbezaClientManager(
        private val requestStore: RequestStore<Action<*>>
) : ClientManager, RequestSource<Action<*>> {

    override val client: RenbezaClient = requestStore.client

    private val integrator: Integrator = client.clientOptions.integrator.withResolvedIntegrator(client.clientOptions.application)

    /**
     * The minimum version of the Renbeza app supported by this client.
     */
    override val minAppVersion: String = Versions.defaultVersion.toString()

    override val descriptor: Descriptor by lazy {
        val options = client.clientOptions
        val app = options.application
        val integrator = options.integrator
        val appId = integrator.environment.appId
        AppInfo(app, appId)
    }

    val activityController by lazy {
        ComponentController.get<Activity, ActivityController>(ClientContextAdapter(client), Activity::class.java)
    }

    internal val resumeTracker = ActivityTracker(client)

    /**
     * Not thread-safe lazy; the connector is created on first use from whichever thread touches it
     * first.
     */
    internal val session by lazy(LazyThreadSafetyMode.NONE) {
        ClientConnector.create(client)
    }

    private val serviceResolver by lazy(LazyThreadSafetyMode.NONE) {
        ClientConnector.shared.connect(client, RenbezaTarget.ANY)
    }

    /**
     * The handler on which callbacks are dispatched, or null if the client options have no handler.
     */
    fun handler(): Handler? =
            client.clientOptions.handler?.asThreadHandler(client.clientOptions.threadNaming)

    override val log: TaggedLogger get() = client.log

    override fun sinceLastUpdate(unit: TimeUnit): Long? {
        // Null until a time skew has been recorded; otherwise the age of its last update in the
        // given unit.
        return client.timeSkew?.let {
            unit.convert(System.currentTimeMillis() - it.lastUpdate, TimeUnit.MILLISECONDS)
        }
    }

    override fun timeSkew(unit: TimeUnit): Long? =
            client.timeSkew?.getTime(unit)

    fun sinceLast(unit: TimeUnit = TimeUnit.MILLISECONDS): Long? {
        // Null when no integrator time has been recorded.
        return client.integratorTime?.let {
            unit.convert(System.currentTimeMillis() - it, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * The manager is disposed once its client is no longer the current client.
     */
    override val disposed: Boolean
        get() = client !== RenbezaClientHolder.currentClient

    fun notifyDisconnect(caller: String, reason: String) {
        if (ClientConnector.hasConnection()) {
            ClientConnector.disconnectAll(caller, reason)
        }
    }

    /**
     * Connects to the Renbeza app unless already connected, then dispatches the capabilities to
     * [callback].
     */
    override fun connect(callback: CallerCallback<Capabilities>?) {
        if (!ClientConnector.hasConnection()) {
            // The callback is posted through the handler rather than called on the connect thread,
            // and is skipped when null, so connecting alone is allowed.
            session.connect { capabilities, failure ->
                if (callback != null) {
                    dispatchTo(this, 20) { callback(capabilities, failure) }
                }
            }
        } else if (callback != null) {
            // Already connected: the capabilities are read from the scope when the dispatch runs,
            // not when connect is called.
            dispatchTo(this, 20) { callback(it.capabilities, null) }
        }
    }

    /**
     * Whether the connected Renbeza app reports the client as authenticated, or null if not known.
     */
    override val authenticated: Boolean?
        get() = ClientConnector.capabilities()?.readiness?.authenticated

    /**
     * Whether the connected Renbeza app reports the client as configured, or null if not known.
     */
    override val configured: Boolean?
        get() = ClientConnector.capabilities()?.readiness?.configured

    /**
     * @return The capabilities of the connected Renbeza app, or null if the client has not been
     *     connected.
     */
    override val capabilities: Capabilities?
        get() = ClientConnector.capabilities()

    override val connected: Boolean
        get() = ClientConnector.hasConnection()

    override val mustRemainInBackground: Boolean
        get() = synchronized(requestStore.registry.lock) {
            requestStore.counters.background > 0
        }

    override fun disconnect(reason: String) {
        notifyDisconnect(Entity.POS.toString(), reason)
    }

    override fun dispose(): List<Request> {
        // All six flags, 0x3F, mark every option as changed when the manager is disposed outright.
        return disposeRequests(63)
    }

    override val dispatchingCallback: Int?
        get() = CallbackDispatcher.callbackId

    override fun requested(): List<Request> = requestStore.requested()

    override fun processed(): List<Processed> = requestStore.processed()

    override val processing: Boolean get() = requestStore.processing

    override val quarantinedUntil: Long? get() = FailureQuarantine.windowEnd()

    override val resumed: Boolean
        get() = resumeTracker.resumedState == true

    override val resumedActivity: Activity? get() = resumeTracker.currentActivity

    val id: String get() = integrator.id

    val merchant: String get() = integrator.merchant

    /**
     * The environment of the integrator used by this client.
     */
    val environment: IntegratorEnvironment get() = integrator.environment

    override fun withOptions(options: ClientOptions): Client {
        // Rejects an invalid integrator
        val (id, merchant, secret, environment, target) = options.integrator
        // Checked against the current client with callback id 70, so an invalid integrator throws
        // before any option is compared or any request is disposed.
        val failure = validateIntegrator(id, merchant, secret, environment, target, 0)
        if (failure != null)
                throw failure.asFailureException()

        val oldProvider = client.clientOptions
        // Set when an option that was already set changes to a different value; a first-time
        // setting from null leaves the flags alone. Returns whether the two values are equal.
        var disposeFlags = 0
        // Marks the flag when a previously set option is changed.
        fun track(oldInstance: Any?, newInstance: Any?, flag: Int): Boolean {
            val equal = oldInstance == newInstance
            if (!equal && oldInstance != null)
                disposeFlags = disposeFlags or flag
            return equal
        }
        track(oldProvider.handler, options.handler, 1)
        track(oldProvider.logOptions, options.logOptions, 0x10)
        track(oldProvider.requestHandler, options.requestHandler, 2)
        track(oldProvider.failureHandler, options.failureHandler, 4)
        track(oldProvider.clientHandler, options.clientHandler, 8)
        if (id != oldProvider.integrator.id)
            // A different integrator id forces the old client to be released, since the id decides
            // which client the requests belong to.
            disposeFlags = disposeFlags or 0x20
        if (oldProvider.threadNaming != options.threadNaming)
            disposeFlags = disposeFlags or 1

        var newClient = false
        // Options that only change behaviour, not ownership, still need a new client, but they add
        // no flag: for example, changing only stickiness calls disposeRequests(0), while changing
        // the handler as well calls disposeRequests(1).
        if (disposeFlags != 0 || oldProvider.resumed != options.resumed ||
                oldProvider.resumedDeadline != options.resumedDeadline ||
                oldProvider.activityToResume != options.activityToResume ||
                oldProvider.compatibility != options.compatibility ||
                oldProvider.stickiness != options.stickiness ||
                oldProvider.switchBackTimeout != options.switchBackTimeout ||
                oldProvider.statsOptions != options.statsOptions) {
            // Read before disposing, because releasing the client may drop the connection; the new
            // client reconnects only if the old one was connected.
            newClient = ClientConnector.hasConnection()
            disposeRequests(disposeFlags)
        }
        // The new client is taken from ClientHolder, so when no option changed the current client
        // is returned and nothing is disposed.
        val newObj = RenbezaClientHolder.getOrCreateClientLazy { options }
        if (newClient) newObj.clientManager.connect(null)
        return newObj
    }

    /**
     * Disposes the activity tracker and the connector, closes the request store and releases the client.
     *
     * @param flags Flags passed on when releasing the client.
     */
    fun disposeRequests(flags: Int): List<Request> {
        // The tracker and the shared connector are reset before the client is released, so a request
        // finishing during release cannot reach them; the store is closed last, after the released
        // requests are collected.
        resumeTracker.dispose()
        ClientConnector.dispose()
        val requests = RenbezaClientHolder.releaseClient(client, flags)
        requestStore.close()
        return requests
    }

    override fun processed(requestId: String): Processed? =
            requestStore.processed(requestId)

    override fun requested(requestId: String): Request? =
            requestStore.requested(requestId)

    override fun iterator(): Iterator<Processed> {
        return requestStore.processed().iterator()
    }

    override fun records(): List<Requested<out Action<*>>> = requestStore.records()

    override fun record(requestId: String): Requested<out Action<*>>? =
            requestStore.record(requestId)

    override fun requestsWhere(predicate: (Requested<out Action<*>>, Int) -> Int): List<Requested<out Action<*>>> {
        requestStore.run {
            return filterList(records(), predicate)
        }
    }

    override fun trackedWhere(predicate: (TrackedRequest, Int) -> Int): List<TrackedRequest> =
            requestStore.trackedWhere(predicate)

    /**
     * Validates the given integrator details against the integrator of this client.
     *
     * @param target The target to check, or `null` to use the target of this client's integrator.
     * @param validation Added to 70 to form the callback id of a returned failure.
     * @return A failure describing the mismatch, or null if the details are accepted.
     */
    fun validateIntegrator(id: String, merchant: String, secret: IntArray, environment: IntegratorEnvironment, target: RenbezaTarget? = null, validation: Int): ActionFailure? {
        val integrator = client.clientOptions.integrator

        // Validate the target.
        val actualTarget = integrator.target
        val requestTarget = target ?: actualTarget

        // True if both targets are the same, false if they differ, null if only one is ANY.
        val targetsMatch: Boolean? = when (actualTarget) {
            RenbezaTarget.ANY -> if (requestTarget == RenbezaTarget.ANY) true else null
            else -> if (requestTarget == RenbezaTarget.ANY) null else actualTarget == requestTarget
        }

        // The checks run in this order and the first hit wins, so a disposed client reports reason
        // 10 even when the details are also blank or mismatched.
        val reason: Int? = if (disposed) {
            10
        } else if (id.isBlank()) {
            11
        } else if (merchant.isBlank()) {
            12
        } else if (secret.isEmpty()) {
            13
        } else if (merchant != integrator.merchant) {
            22
        } else if (environment.withResolvedEnvironment(client.clientOptions.application)
                != integrator.environment.withResolvedEnvironment(client.clientOptions.application)) {
            23
        } else when (targetsMatch) {
            true -> if (id != integrator.id) {
                20
            } else if (Arrays.equals(secret, integrator.secret)) {
                null
            } else 21
            // When the targets differ, the same id or the same secret as this client is a failure;
            // only a different id and a different secret are accepted.
            false -> if (id == integrator.id) {
                24
            } else if (!Arrays.equals(secret, integrator.secret)) {
                null
            } else 25
            null -> null
        }

        return reason?.let {
            // Reason 10 maps to code 110; every other reason maps to code 120, with the reason
            // kept to tell them apart.
            val (code, message) = if (it == 10) {
                Pair(110, "client disposed")
            } else {
                Pair(120, "invalid integrator")
            }
            ActionFailure(code = code, detailedCode = it, callbackId = validation + 70, message = message)
        }
    }

    /**
     * Returns a copy of the integrator secret.
     */
    fun getSecretCopy(): IntArray = integrator.secret.copyOf()

    override fun targets(callback: CallerCallback<Map<String, RenbezaTarget>>) {
        dispatchTo(this, 5) {
            val outcome = try {
                // Each resolved service package is mapped to its registered target; a failure is
                // delivered to the callback as an outcome rather than thrown.
                val targets = it.serviceResolver.resolveAll().associate { intent ->
                    val packageName = intent.`package`
                    packageName to ClientConnector.shared.targetForPackage(packageName)
                }
                outcomeOf(Map::class.java, targets, null)
            } catch (e: FailureException) {
                outcomeOf(Map::class.java, null, e.failure)
            } catch (e: Throwable) {
                outcomeOf(Map::class.java, null, ActionFailure.from(e))
            }
            callback(outcome.result as Map<String, RenbezaTarget>?, outcome.failure)
        }
    }

    /**
     * Posts [dispatch] for [scope] to the callback handler.
     *
     * @return false if [scope] is null and nothing was posted.
     */
    fun <S> dispatchTo(scope: S?, callbackId: Int, dispatch: (S) -> Unit): Boolean {
        // A null scope posts nothing and returns false, so callers can detect that the callback
        // was not scheduled.
        return if (scope != null) {
            CallbackDispatcher.post(handler(), callbackId) {
                CallbackDispatcher.execute(scope, dispatch)
            }
            true
        } else false
    }

    override fun toString(): String =
            ObjectFormatter.format(this, "ClientManager", arrayOf(), FailureQuarantine.windowEnd() != null)

}
