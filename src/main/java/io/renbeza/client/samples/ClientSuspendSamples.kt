/*
 * Sample routines that drive a Renbeza Client from coroutines and from plain callbacks, logging
 * the scope, dispatcher and thread name at each step. The coroutine-handler sample builds a
 * client, then chains three cases through one main-looper Handler: a callback connect (Case 1),
 * then a coroutine that fetches transactions (Case 2), then a loyalty transaction request (Case
 * 3). Each case posts the Runnable for the next one after it logs. The other public samples launch
 * their suspend bodies in a caller-given scope, GlobalScope by default. ensureClientReadySample
 * inspects readiness and runs login before configuration.
 */
package io.renbeza.client.samples

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.renbeza.client.Action
import io.renbeza.client.Client
import io.renbeza.client.ClientOptions
import io.renbeza.client.Failure
import io.renbeza.client.FailureException
import io.renbeza.client.LogOptions
import io.renbeza.client.Logger
import io.renbeza.client.Manager
import io.renbeza.client.Readiness
import io.renbeza.client.Request
import io.renbeza.client.Renbeza
import io.renbeza.client.RenbezaOnTargets
import io.renbeza.client.RenbezaOnTargetsCallback
import io.renbeza.client.byTargets
import io.renbeza.client.component1
import io.renbeza.client.component2
import io.renbeza.client.config.LoginRenbezaOnCredentials
import io.renbeza.client.config.ConfigureRenbeza
import io.renbeza.client.config.ConfigureRenbezaOnStore
import io.renbeza.client.config.LoginRenbeza
import io.renbeza.client.config.callCatching
import io.renbeza.client.defaultCurrency
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Integrator
import io.renbeza.client.domain.LoyaltyToken
import io.renbeza.client.domain.RenbezaTarget
import io.renbeza.client.domain.Transaction
import io.renbeza.client.domain.amountOf
import io.renbeza.client.meta.ShortLived
import io.renbeza.client.newHandler
import io.renbeza.client.readiness
import io.renbeza.client.targets
import io.renbeza.client.transaction.GetTransactions
import io.renbeza.client.transaction.LoyaltyTransaction
import io.renbeza.client.transaction.call
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ClientSuspendSamples {

    /**
     * Registers a LoyaltyTransaction with the transaction manager. The trailing lambda gets the
     * created request and processes it at once. onAmount answers with the fixed amount, and the
     * failure and success callbacks only log. Each log call records the scope, dispatcher and
     * current thread name, so the output shows which thread each callback ran on.
     */
    private fun requestLoyaltyTransaction(client: Client, log: Logger, currentScope: CoroutineScope, currentDispatcher: CoroutineDispatcher) {
        client.transactionManager.requestFor(object : LoyaltyTransaction {
            // Fixed at 256 units, in the currency that defaultCurrency derives from the client's
            // capabilities, with "DKK" passed to it.
            override val amount: Amount = amountOf(256L, client.clientManager.capabilities.defaultCurrency("DKK"))
            // The loyalty token is only logged. The reply reuses the incoming request with the
            // unchanged amount.
            override fun onAmount(request: Request, @ShortLived loyaltyToken: LoyaltyToken, callback: Action.Callback<Amount?>) {
                val currentThread = Thread.currentThread().name
                log("Case 3: invoked on '%s: %s=%s', onAmount: %s", currentScope, currentDispatcher, currentThread, loyaltyToken)
                callback(request, amount)
            }

            override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
                val currentThread = Thread.currentThread().name
                log("Case 3: invoked on '%s: %s=%s', onFailure: %s", currentScope, currentDispatcher, currentThread, failure)
            }

            override fun onSuccess(request: Request, result: Transaction) {
                val currentThread = Thread.currentThread().name
                log("Case 3: invoked on '%s: %s=%s', onSuccess: %s", currentScope, currentDispatcher, currentThread, result)
            }
        }) { request ->
            val currentThread = Thread.currentThread().name
            log("Case 3: invoked on '%s: %s=%s', request: %s", currentScope, currentDispatcher, currentThread, request)
            // process the request now
            request.process()
        }
    }

    /**
     * The connect callback ignores its first argument and forwards only the failure. In the
     * coroutine-handler sample, the Runnable passed here runs Case 2, not the loyalty request.
     */
    private fun connectClientWithCallbacks(
        client: Client,
        log: Logger,
        currentScope: CoroutineScope,
        currentDispatcher: CoroutineDispatcher,
        handler: Handler,
        transactionTask: Runnable
    ) {
        // kick off using old-school java callbacks
        client.clientManager.connect { _, failure ->
            logConnectResult(log, currentScope, currentDispatcher, handler, transactionTask, failure)
        }
    }

    private fun logConnectResult(
        log: Logger,
        currentScope: CoroutineScope,
        currentDispatcher: CoroutineDispatcher,
        handler: Handler,
        transactionTask: Runnable,
        failure: Failure?
    ) {
        val currentThread = Thread.currentThread().name
        // Logs failure == null, so true in the output means the connect reported no failure.
        log("Case 1: invoked on '%s: %s=%s', connect: %s", currentScope, currentDispatcher, currentThread, failure == null)

        // Posted whether or not the connect failed, so the chain continues to the next case in
        // either outcome and runs it on the handler's looper.
        handler.post(transactionTask)
    }

    private fun launchTransactionCase(
        currentScope: CoroutineScope,
        client: Client,
        log: Logger,
        currentDispatcher: CoroutineDispatcher,
        handler: Handler,
        transactionTask: Runnable
    ) {
        // The launch returns at once. The suspending call runs on whatever dispatcher currentScope
        // supplies.
        currentScope.launch {
            try {
                // Only FailureException is caught below, and any other exception ends this
                // coroutine before the next case is posted.
                val transactions = GetTransactions.Caller.call(client.transactionManager)
                val currentThread = Thread.currentThread().name
                log("Case 2: invoked on '%s: %s=%s', transaction: %s", currentScope, currentDispatcher, currentThread, transactions)
            } catch (e: FailureException) {
                val currentThread = Thread.currentThread().name
                log("Case 2: invoked on '%s: %s=%s', failure: %s", currentScope, currentDispatcher, currentThread, e)
            }

            // Runs after the try/catch, so Case 3 starts whether Case 2 returned transactions or a
            // FailureException.
            handler.post(transactionTask)
        }
    }

    fun clientOptionsCoroutineHandlerSample(
        context: Context,
        currentScope: CoroutineScope = GlobalScope,
        currentDispatcher: CoroutineDispatcher = Dispatchers.Default,
        integrator: Integrator = createIntegratorSample()
    ) {
        // Anonymous ClientOptions subclass that overrides the log options and the callback
        // handler, then passed to Renbeza::clientWithOptionsOrNew.
        object : ClientOptions(context, integrator) {

            override val logOptions = LogOptions(2)

            // use a custom coroutine handler on the given dispatcher for all callbacks
            override val handler = currentScope.newHandler(currentDispatcher, "pos-coroutine-handler")

        }.let(Renbeza::clientWithOptionsOrNew).let { client ->
            val log = client.log
            // Every step of the chain is posted to this main-thread handler, so the three cases
            // start one after another on the main looper.
            val handler = Handler(Looper.getMainLooper())
            // Built before connectTask because connectTask captures it, so the Runnables are
            // assembled in reverse order of execution.
            val transactionTask = Runnable { requestLoyaltyTransaction(client, log, currentScope, currentDispatcher) }
            val connectTask = Runnable { launchTransactionCase(currentScope, client, log, currentDispatcher, handler, transactionTask) }

            // Entry point of the chain: Case 1 runs from the main looper, and this method returns
            // before any case runs.
            handler.post {
                connectClientWithCallbacks(client, log, currentScope, currentDispatcher, handler, connectTask)
            }
        }
    }

    fun clientConnectSample(
        client: Client,
        coroutineScope: CoroutineScope = GlobalScope
    ) {
        // Fire and forget: the caller gets no Job back, and the connect result is only logged.
        coroutineScope.launch {
            clientConnectSampleBody(client)
        }
    }

    /**
     * Connects without configuring first. connect().get().suspended() suspends until a result
     * arrives, then logs it as the failure value.
     */
    private suspend fun clientConnectSampleBody(client: Client) {

        client.log("Connecting ...")

        // asynchronously connect without preemptive configuration

        client.clientManager.connect().get().suspended().also { failure ->
            client.log("Connected: %s", failure)
        }

    }

    fun clientAuthenticatedSample(
        client: Client,
        coroutineScope: CoroutineScope = GlobalScope
    ) {
        coroutineScope.launch {
            clientAuthenticatedSampleBody(client)
        }
    }

    private suspend fun clientAuthenticatedSampleBody(client: Client) {
    }

    fun clientConfiguredSample(
        client: Client,
        coroutineScope: CoroutineScope = GlobalScope
    ) {
        coroutineScope.launch {
            clientConfiguredSampleBody(client)
        }
    }

    /**
     * Reads capabilities without a null check and logs them as they are. ensureClientReadySample
     * treats the same property as nullable.
     */
    private suspend fun clientConfiguredSampleBody(client: Client) {

        // (client is created, presumably connected)

        val capabilities = client.clientManager.capabilities

        // inspect capabilities

        client.log.apply {
            // invoke is the same call as log(...) elsewhere in this object.
            invoke("Capabilities: %s", capabilities)
        }

    }

    fun clientReadySample(
        client: Client,
        coroutineScope: CoroutineScope = GlobalScope
    ) {
        coroutineScope.launch {
            clientReadySampleBody(client)
        }
    }

    private suspend fun clientReadySampleBody(client: Client) {
    }

    /**
     * Returns null only when the readiness query itself fails. A ready or quarantined snapshot is
     * returned unchanged. Login runs only when not authenticated, and a non-null component2() from
     * callCatching means the login failed. Configuration is then decided from the snapshot taken
     * before login, and its result is not inspected. After login or configuration, the method
     * prefers the client manager's current readiness and falls back to the original snapshot.
     */
    suspend fun ensureClientReadySample(
        client: Client,
        onCredentials: LoginRenbezaOnCredentials?,
        onStore: ConfigureRenbezaOnStore?,
        requestCode: Long? = 0x3DB
    ): Readiness? {

        val manager = client.clientManager
        val log = client.log
        // Destructured through the imported component1/component2 into a readiness value and a
        // failure value.
        val (readiness, readinessFailure) = manager.readiness()

        // log client readiness state
        log("Client readiness: %s", readiness ?: readinessFailure)
        // Safe calls print "null" for each flag when the readiness query failed.
        log(" - ready:         %s", readiness?.ready)
        log(" - authenticated: %s", readiness?.authenticated)
        log(" - configured:    %s", readiness?.configured)
        log(" - quarantined:   %s", readiness?.quarantined)
        log(" - locked:        %s", readiness?.locked)
        // %tT.%<tL prints the time of day with milliseconds, and < reuses the same argument for
        // both fields.
        log(" - created:       %tT.%<tL", readiness?.created)

        // (readiness instance is null on failure)

        if (readiness == null) return null

        // skip if already ready or ready will _never_
        // be ready due to quarantine

        if (readiness.ready || readiness.quarantined) return readiness

        // login if needed, regardless of whether configuration is needed
        // NOTE: Always login before configure, both are required preconditions.

        if (!readiness.authenticated && LoginRenbeza.Caller.callCatching(client, false, requestCode, onCredentials).component2() != null) {

            // login failed: return the latest readiness known by the client manager
            return manager.capabilities?.readiness ?: readiness

        }

        // check configuration

        if (readiness.configured) return manager.capabilities?.readiness ?: readiness

        // launch potentially long-running configuration and
        // update return value accordingly

        ConfigureRenbeza.Caller.callCatching(client, requestCode, onStore)

        // return the latest readiness known by the client manager

        return manager.capabilities?.readiness ?: readiness

    }

    /**
     * Launches the body in the given scope and returns immediately.
     */
    fun createClientForTargetDelegateSample(
        androidContext: Context,
        onTargets: RenbezaOnTargets,
        coroutineScope: CoroutineScope = GlobalScope
    ) {
        coroutineScope.launch {
            createClientForTargetDelegateSampleBody(androidContext, onTargets)
        }
    }

    private suspend fun createClientForTargetDelegateSampleBody(androidContext: Context, onTargets: RenbezaOnTargets?) {
    }

    fun createClientForTargetSample(
        androidContext: Context,
        integrators: Set<Integrator>,
        coroutineScope: CoroutineScope = GlobalScope
    ) {
        // onTargets maps each integrator by its target. associateBy keeps the last integrator when
        // two share a target. For each available target that has an integrator, it calls callback
        // with new ClientOptions, in byTargets order, then always ends with callback(null). For
        // example, with integrators for A and B and available targets B and C, the calls are
        // callback(options for B), then callback(null).
        createClientForTargetDelegateSample(
            androidContext = androidContext,
            onTargets = RenbezaOnTargets { context: Context, availableTargets: Map<String, RenbezaTarget>, callback: RenbezaOnTargetsCallback ->
                // build target to integrator mapping
                val integratorsMap = integrators
                    .associateBy { integrator -> integrator.target }
                // pass client options for each discovered target that has an integrator, in discovery prioritization
                availableTargets.byTargets()
                    .entries
                    .forEach { (target, _) ->
                        integratorsMap[target]?.also { integrator -> callback(ClientOptions(context, integrator)) }
                    }
                // NOTE: callback must be invoked also if target not found!!
                callback(null)
            },
            coroutineScope = coroutineScope
        )
    }

    fun renbezaTargetsSample(
        client: Client,
        coroutineScope: CoroutineScope = GlobalScope
    ) {
        coroutineScope.launch {

            val log = client.log
            val manager = client.clientManager

            // Destructured into a target map and a failure. The failure is logged first, and
            // targets are listed only when there is no failure and the map is non-null.
            val (targets, failure) = manager.targets()
            if (failure != null) log("Could not discover Renbeza targets on device: %s", failure)
            else if (targets != null) {

                // Null when the manager has no capabilities, and then every listed target shows
                // connected = false.
                val connected = manager.capabilities?.descriptor

                log("Discovered %d prioritized and *potentially* connectible Renbeza targets on device:", targets.size)
                // Priority is the 1-based position in the map's iteration order. Connected
                // compares each package key with the appPackage of the connected descriptor.
                targets.entries.forEachIndexed { index, (appPackage, target) ->
                    log("- Priority %d: (package name, target, connected) = (%s, %s, %s)", index + 1, appPackage, target, connected?.appPackage == appPackage)
                }

            }

        }
    }

}
