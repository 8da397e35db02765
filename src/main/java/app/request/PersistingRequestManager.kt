/*
 * Takes each request through a fixed life cycle on top of the shared RequestStore. newRequest or
 * scheduleRequest records it as CREATED; process moves it to PROCESSING, sends it and arms a
 * timeout; every reply, failure, abort or timeout then ends in complete, failRequest or aborted.
 * Store updates report whether the state really changed, and callbacks run only then, so each
 * request reaches one final state and its handler fires once. Handlers registered by
 * scheduleRequest are kept in a map keyed by request id and removed when the request ends. Without
 * one, the action itself is used if it is a RequestHandler, and every callback is posted to the
 * client manager's handler under its stage's callback id.
 */
package app.request

import android.os.PersistableBundle
import app.bundle.ActionRequester
import app.codec.MessageId
import app.codec.ProtocolMessage
import app.codec.ProtocolVersion
import app.codec.TaskKey
import app.logging.TaggedLogger
import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.RequestHandler
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.RequestHandlerOnRequestOptions
import io.renbeza.client.RequestState
import io.renbeza.client.domain.RenbezaCredentials

/**
 * The body of every request manager: it builds a [ClientRequest] for an action, keeps it by id in
 * the client's [RequestStore] while it is CREATED, PROCESSING and then final, sends it through its
 * [ActionRequester], and hands the result or failure to the request's callbacks. The managers
 * below it say which actions they take ([actionTypeOf], [actionConfigFor], [invocationFor]) and
 * how they read their replies ([handlesResponse], [toFailure]).
 */
abstract class PersistingRequestManager<A : Action<*>>(val store: RequestStore<A>) : Manager<A> {

    /**
     * The client, and through it the log, is read from the store on every access.
     */
    override val client: ClientImpl get() = store.client

    override val log: TaggedLogger get() = client.log

    /** The priority of this manager's requests; also the mode its messages are sent in. */
    abstract val priority: Int

    /**
     * The same number as priority under a second name, so changing priority changes the mode.
     */
    val mode: Int get() = priority

    /**
     * The store's tag, which newRequest also puts into each TaskKey as the entity and as the
     * identifier's prefix.
     */
    val name: String get() = store.tag

    /** The requester through which this manager's requests go to the Renbeza app. */
    val requester: ActionRequester<A> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createRequester() }

    /** The handler on which callbacks of this manager's requests run. */
    private val requestHandlers = java.util.concurrent.ConcurrentHashMap<String, RequestHandlerOnRequest>()

    /**
     * Called at most once, on first use of requester, under the lazy delegate's lock.
     */
    abstract fun createRequester(): ActionRequester<A>

    abstract fun actionConfigFor(type: Class<out A>, internal: Boolean): ActionConfig<A>?

    abstract fun invocationFor(action: A): ActionInvocation<A>?

    abstract fun actionTypeOf(action: A): Class<out A>?

    /** The config of [action]'s type, or null when this manager does not take it. */
    fun configFor(action: A): ActionConfig<A>? = actionTypeOf(action)?.let { actionConfigFor(it, false) }

    /** The action as this manager runs it; actions need no wrapping unless a manager says so. */
    open fun wrapAction(action: A): A? = action

    /** The requests of this manager not yet final, oldest first. */
    fun requests(): List<ClientRequest> = store.active()

    /** Whether the Renbeza app of this client is connected and answers. */
    val capabilities get() = client.clientManager.capabilities

    /**
     * Creates the request for [action] and keeps it as CREATED; [callback] gets it on the
     * callback handler and may then process it. False when this manager does not take the action.
     */
    fun scheduleRequest(action: A, requestCode: Long?, callback: RequestHandlerOnRequest, options: RequestHandlerOnRequestOptions?): Boolean {
        // If either lookup gives null, the call ends with false before anything is sent.
        val wrapped = wrapAction(action) ?: return false
        val invocation = invocationFor(wrapped) ?: return false
        // The Renbeza app gives the request its id (and the request its remote app); a request it
        // does not give is only logged, the callback never hears of it.
        return requester.sendTypedOnce(invocation, client.clientManager.handler(), requestCode) { request, failure, _ ->
            if (request == null) {
                log.log(6, "Could not obtain request: %s -> %s", action, failure)
            } else {
                // Recorded with the request's own options and no explicit timeout, so the
                // descriptor's timeout or the 30 s default applies.
                addRequest(request, request.options)
                // Kept by id until aborted, dispatchResult or failRequest removes it; those
                // methods prefer it to the action.
                requestHandlers[request.id] = callback
                // The options hook runs before onRequest is posted, so it always comes first.
                if (options != null) options.onRequestOptions(request, request.options)
                post(request, CALLBACK_REQUEST) { callback.onRequest(it) }
            }
        }
    }

    /**
     * Creates the request for [action], keeps it and, unless [process] is false, sends it at once.
     * A request that cannot be created fails with 310.
     */
    fun dispatch(action: A, requestCode: Long?, process: Boolean?, timeout: Long, options: RequestHandlerOnRequestOptions?): Request {
        // A null from newRequest means the manager does not take the action; it is thrown as a
        // FailureException carrying 310 with detailed code 75.
        val request = newRequest(action, requestCode, timeout)
            ?: throw ActionFailure(code = 310, detailedCode = 75, message = "POS provided invalid request: $action").asFailureException()
        if (options != null) options.onRequestOptions(request, request.options)
        // Null counts as true; only an explicit false leaves the request CREATED for a later
        // process call.
        if (process != false) process(request)
        return request
    }

    /**
     * Like [dispatch], handing [callback] the created request instead of returning it; false when
     * no request could be created (the callback then gets the failure).
     */
    fun dispatch(callback: CallerCallback<Request>, action: A, requestCode: Long?): Boolean {
        val request = try {
            // Created with the 30 s timeout and left CREATED; sending it is up to whoever receives
            // it through the callback.
            dispatch(action, requestCode, false, 30_000L, null)
        } catch (t: Throwable) {
            // Whatever was thrown becomes an ActionFailure through from, so a thrown
            // FailureException gives back its own failure.
            callback(null, ActionFailure.from(t))
            return false
        }
        post(request as ClientRequest, CALLBACK_REQUEST) { callback(it, null) }
        return true
    }

    private fun newRequest(action: A, requestCode: Long?, timeout: Long?): ClientRequest? {
        val wrapped = wrapAction(action) ?: return null
        val invocation = invocationFor(wrapped) ?: return null
        val id = java.util.UUID.randomUUID().toString()
        // For a store tagged tx and an action class Sale, the identifier reads tx-Sale; the id is
        // a fresh random UUID on each call.
        val key = TaskKey(entity = name, id = id, identifier = "$name-${invocation.action.javaClass.simpleName}",
            requestCode = requestCode, created = System.currentTimeMillis())
        val settings = newSettings(key)
        @Suppress("UNCHECKED_CAST")
        val request = ClientRequest(this as RequestManager<A>, settings, invocation, client.clientManager.handler(), requestCode, null, client.timeSkew)
        addRequest(request, settings, timeout)
        return request
    }

    /**
     * Keeps [request] in the store, once, with the timeout its action's config gives (else
     * [timeout], else 30 s) for the Renbeza app's answer.
     */
    fun addRequest(request: ClientRequest, options: RequestSettings, timeout: Long? = null) {
        // An id already recorded is left alone, so adding the same request twice keeps the first
        // record and its timeout.
        if (store.record(request.id) == null)
            store.add(request, this, request.info.descriptor.timeout ?: timeout ?: DEFAULT_TIMEOUT)
    }

    /**
     * Aborts [request] for [detailedCode] and [message]; gives whether it was aborted and the
     * failure it ends with.
     */
    fun abort(request: ClientRequest, detailedCode: Int, message: String, coerced: Boolean): Pair<Boolean, ClientFailure?> =
        AbortRequestCheck(request, detailedCode, message, this as RequestManager<*>, coerced)()

    /** What decides the abort of a processing request: this manager, which asks the Renbeza app. */
    fun abortChecker(): PersistingRequestManager<A> = this

    /** Asks the Renbeza app to abort [request]; its answer comes to [aborted]. */
    fun abortRequest(request: ClientRequest, failure: ClientFailure): Boolean = requester.abortAttempt(request, failure)

    /** Ends a CREATED [request] as ABORTED at once; one already sent is aborted by the Renbeza app. */
    fun abortRequestOf(request: ClientRequest, failure: ClientFailure): Boolean =
        if (request.state == RequestState.CREATED) {
            // A CREATED request was never sent, so it is ended here with the failure instead of
            // asking the app, and the answer is always true.
            aborted(request, failure)
            true
        } else abortRequest(request, failure)

    /** The options of a request that the Renbeza app started with id [requestId], read from its [header]. */
    internal fun createSettings(requestId: TaskKey, header: PersistableBundle?, protocol: ProtocolVersion): RequestSettings =
        newSettings(requestId)

    /** The options a request of this manager starts with: a transaction request's are the transaction options. */
    internal open fun newSettings(key: TaskKey): RequestSettings = RequestSettings(key)

    /**
     * Sends a CREATED request to the Renbeza app and marks it PROCESSING; false when the
     * request is not one of this manager's or is past CREATED.
     */
    override fun process(request: Request): Boolean {
        val r = request as? ClientRequest ?: return false
        // Only a recorded request still in CREATED is sent, so a second process call returns false
        // instead of sending twice.
        if (store.record(r.id) == null || r.state != RequestState.CREATED) return false
        // Marked PROCESSING before sending, so a reply or timeout that arrives at once finds the
        // request past CREATED.
        store.update(r, RequestState.PROCESSING)
        // A failure from the requester wins over any result; either one goes through
        // forwardResult.
        requester.sendRequest(r) { result, failure, _ -> forwardResult(r, r.id, failure ?: result) }
        // A request the Renbeza app has not answered within its timeout fails with 800.
        val timeout = store.record(r.id)?.timeout ?: DEFAULT_TIMEOUT
        requester.postDelayed(timeout, "timeout") {
            // When the timer fires, a request already settled by its reply, an abort or a failure
            // is left alone.
            if (r.state == RequestState.PROCESSING)
                fail(r, ActionFailure(requestId = r.id, requestCode = r.requestCode, code = 800, detailedCode = 1, message = "request timed out: $r"))
        }
        return true
    }

    /** Looks up the request a reply with [requestId] answers and hands it to [block], with a failure when none is kept. */
    fun handleResponse(requestId: String?, legacy: Boolean, block: (ClientRequest?, ActionFailure?) -> Unit) {
        // A null id looks up nothing and is handled like an unknown one.
        val request = requestId?.let { store.record(it)?.request }
        when {
            // With legacy set, an unknown request gives neither a request nor a failure; otherwise
            // it gives 480 with detailed code 99.
            request == null -> block(null, if (legacy) null else ActionFailure(code = 480, detailedCode = 99, message = "no request: $requestId"))
            // A final request is still handed over, with 480/97, so the block can tell a late
            // reply from an unknown one.
            request.state.final -> block(request, ActionFailure(code = 480, detailedCode = 97, message = "request final: $request"))
            else -> block(request, null)
        }
    }

    /**
     * Hands a reply to the manager: a callback message goes to [handlesResponse], anything else
     * settles the request with its result.
     */
    fun dispatch(request: ClientRequest, message: ProtocolMessage?, result: Any?,
                 reply: (ProtocolMessage?, Any?, PersistableBundle?, ActionFailure?) -> Unit): Boolean {
        // A callback's answer goes back to the Renbeza app as a reply to the message it answers.
        val callback = { _: Request, m: ProtocolMessage, value: Any?, _: ActionConfig.Param, posData: PersistableBundle?, _: Any?, _: Boolean? ->
            reply(m, value, posData, null)
            null
        }
        // Only a true answer counts as handled; false or null settles the request with the result
        // below.
        if (message != null && handlesResponse(request, message, result, callback) == true) return true
        forwardResult(request, request.id, result)
        return true
    }

    /**
     * Hands [data] of callback message [id] with its param to [block], under [callbackId]. False
     * when the request's action takes no such callback; a callback without data fails the request.
     */
    fun <T> handleCallback(request: ClientRequest, id: MessageId, data: T?, callbackId: Int, block: (ActionConfig.Param, T) -> Unit): Boolean {
        // The lookup also gives false when the map's entry is not a Param.
        val param = request.info.descriptor.callbackMap[id] as? ActionConfig.Param ?: return false
        if (data == null) {
            // The request fails with 330/93, yet the call still returns true because the callback
            // was recognised.
            fail(request, ActionFailure(requestId = request.id, requestCode = request.requestCode, callbackId = callbackId,
                code = 330, detailedCode = 93, message = "!callback: $id"))
        } else {
            // Stored before block runs, so startCallback and resendCallback post later work under
            // this callback id.
            request.setCallbackCode(callbackId)
            block(param, data)
        }
        return true
    }

    /** Runs [block] for the callback [handler] of [request] on the callback handler, unless the request is already final. */
    fun startCallback(request: ClientRequest, handler: Any?, block: () -> Unit) {
        // A final request runs nothing; a handler that is a Disposable2 is disposed instead.
        if (request.state.final) {
            (handler as? Disposable2)?.dispose(true)
            return
        }
        post(request, request.getCallbackCode() ?: CALLBACK_REQUEST) { block() }
    }

    /**
     * Told by the requester whether the Renbeza app acknowledged the abort of [request]: an
     * acknowledged abort ends it as ABORTED with [failure] and tells its handler.
     */
    fun aborted(request: ClientRequest, failure: ActionFailure?) {
        // A null failure leaves both the request's state and its handler untouched.
        if (failure == null) {
            log.log(5, "Abort not acknowledged: %s", request)
            return
        }
        // update is true only when the state changes, so a repeated acknowledgement does not call
        // onAbort again.
        if (store.update(request, RequestState.ABORTED, failure)) {
            // The handler registered by scheduleRequest is preferred to the action; with neither,
            // no one is told.
            val handler = requestHandlers.remove(request.id) as? RequestHandler ?: request.action as? RequestHandler ?: return
            post(request, CALLBACK_ABORT) { handler.onAbort(it, true, failure) }
        }
    }

    /** True when this manager handled [message] as a callback of [request]; null or false otherwise. */
    open fun handlesResponse(request: ClientRequest, message: ProtocolMessage, data: Any?,
                             callback: (Request, ProtocolMessage, Any?, ActionConfig.Param, PersistableBundle?, Any?, Boolean?) -> Int?): Boolean? = false

    /** The failure of [request] made from [reason], carrying its [result] and [callbackId]. */
    open fun toFailure(reason: Any?, request: Request, result: Any?, callbackId: Int?): ClientFailure {
        // A ClientFailure passed in is the same object afterwards, because its value and
        // callbackId are overwritten in place and not on a copy; other reasons are built through
        // ActionFailure.create, which binds them to the request.
        val failure = reason as? ClientFailure ?: ActionFailure.create(reason, request)
        failure.value = result
        if (callbackId != null) failure.callbackId = callbackId
        return failure
    }

    /** Credentials as kept after use; managers that handle secrets overwrite them. */
    open fun clobber(credentials: RenbezaCredentials): RenbezaCredentials = credentials

    /** Settles [request] with the reply's [result]: a failure fails it, anything else completes it. */
    fun forwardResult(request: ClientRequest, requestId: Any?, result: Any?) {
        // ClientFailure is ActionFailure under another name, so the first two checks match the
        // same values; null and any other value complete the request as SUCCEEDED.
        if (result is ActionFailure || result is ClientFailure || result is Throwable) fail(request, result)
        else complete(request, RequestState.SUCCEEDED, result)
    }

    /** Fails [request] with [failure]; a null request only logs it. */
    fun fail(request: ClientRequest?, failure: Any?) {
        if (request == null) {
            log.log(5, "Failure without request: %s", failure)
            return
        }
        // Calls toFailure with a null result, so the failure's value is cleared.
        complete(request, RequestState.FAILED, toFailure(failure, request, null, null))
    }

    /**
     * Ends [request] as FAILED with [failure]; its action's callback hears of it only with
     * [failAction].
     */
    fun failRequest(request: Request, failure: ActionFailure, failAction: Boolean = true) {
        val r = request as? ClientRequest ?: return
        // Without failAction the state is stored and the handler dropped, but neither
        // dispatchOutcome nor onFinal runs.
        if (failAction) complete(r, RequestState.FAILED, failure)
        else if (store.update(r, RequestState.FAILED, failure)) requestHandlers.remove(r.id)
    }

    /**
     * Handles a failure of [request] while it runs: with [scheduleRetry] a request still
     * processing is sent again, otherwise it fails; with [dropRequest] it is then disposed.
     */
    fun handleFailure(request: ClientRequest, failure: ActionFailure, dropRequest: Boolean = false, scheduleRetry: Boolean = false) {
        // A retry sends the request again through resumeRequest and leaves it PROCESSING; a
        // request in any other state is failed.
        if (scheduleRetry && request.state == RequestState.PROCESSING) {
            log.log(5, "Retrying request: %s -> (%d, %s)", request, failure.code, failure.message)
            resumeRequest(request)
        } else {
            failRequest(request, failure)
        }
        // Disposal follows either branch and logs the failure's message as its reason.
        if (dropRequest) dispose(request, failure.message)
    }

    /** Drops [request] from the store and disposes it; [reason] is logged. */
    fun dispose(request: ClientRequest, reason: String?) {
        log.log(3, "Dispose request: %s -> %s", request, reason)
        store.remove(request)
        request.dispose(true)
    }

    /** Hands [request] to [handler]'s onRequest again. */
    fun resendRequest(request: ClientRequest, handler: RequestHandlerOnRequest) {
        post(request, CALLBACK_REQUEST) { handler.onRequest(it) }
    }

    /** Hands [data] of [request] to [callback] again. */
    fun resendCallback(request: ClientRequest, data: Any?, callback: CallerCallback<Any?>) {
        post(request, request.getCallbackCode() ?: CALLBACK_REQUEST) { callback(data, null) }
    }

    /** Moves [request] to the final [state] once and hands [result] to its callbacks. */
    fun complete(request: ClientRequest, state: RequestState, result: Any?) {
        // update is true only on a change of state, which limits dispatchOutcome and onFinal to
        // one run per request.
        if (store.update(request, state, result)) {
            (this as RequestManager<A>).dispatchOutcome(request, state, result)
            dispatchResult(request.requestCode, request, result)
        }
    }

    /** Runs the request's onFinal on the callback handler with its [result]. */
    fun dispatchResult(requestCode: Long?, request: ClientRequest, result: Any?) {
        // The registered handler is taken out of the map as it is used; without one, the action
        // serves if it is a RequestHandler.
        val handler = requestHandlers.remove(request.id) as? RequestHandler
            ?: request.action as? RequestHandler ?: return
        // onFinal receives this manager as its first argument.
        post(request, CALLBACK_FINAL) { handler.onFinal(this, requestCode, it, result) }
    }

    /** Sends again a request that was PROCESSING when the POS came back to the front. */
    fun resumeRequest(request: ClientRequest) {
        // Any other state sends nothing, and no new timeout is posted here.
        if (request.state == RequestState.PROCESSING) {
            requester.sendRequest(request) { result, failure, _ -> forwardResult(request, request.id, failure ?: result) }
        }
    }

    /** Runs [block] with [request] on the callback handler of this client, under [callbackId]. */
    private fun post(request: ClientRequest, callbackId: Int, block: (ClientRequest) -> Unit) {
        CallbackDispatcher.post(client.clientManager.handler(), callbackId) { CallbackDispatcher.execute(request, block) }
    }

    override fun toString() = "${javaClass.simpleName}[$name]"

    private companion object {
        /** The callback ids under which onRequest and onFinal run. */
        const val CALLBACK_REQUEST = 10
        const val CALLBACK_FINAL = 30
        /**
         * The callback id under which onAbort runs.
         */
        const val CALLBACK_ABORT = 40
        /** The timeout of a request whose caller names none, as createRequest's default. */
        const val DEFAULT_TIMEOUT = 30_000L
    }
}
