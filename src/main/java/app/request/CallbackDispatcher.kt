package app.request

import android.os.Handler
import android.os.Looper
import app.logging.TaggedLogger
import app.timing.ObjectFormatter
import app.timing.Disposable
import app.timing.ThreadPool
import io.renbeza.client.Entity
import io.renbeza.client.FailureException
import io.renbeza.client.domain.IntegratorEnvironment

/**
 * Dispatches callbacks, on their handler threads where needed. The current
 * handler and callback id are kept per thread while a callback runs, wait
 * and execution timings are recorded, and an exception suppressed during a
 * dispatch is held per thread and raised once the callback has finished.
 */
object CallbackDispatcher {

    private val handlerLocal = ThreadLocal<Handler?>()
    private val callbackIdLocal = ThreadLocal<Int?>()

    fun getCallbackIdLocal(): Int? = callbackIdLocal.get()

    fun getHandlerLocal(): Handler? = handlerLocal.get()

    /** The id of the callback running on this thread, as the outcome dispatch reads it. */
    val callbackId: Int? get() = getCallbackIdLocal()

    /** The handler whose callback runs on this thread. */
    val currentHandler: Handler? get() = getHandlerLocal()

    /** Whether [handler] is dispatching on this thread (see [dispatching]). */
    fun isDispatching(handler: Handler?): Boolean = handler.dispatching()

    fun getClient(): RenbezaClient? = RenbezaClientHolder.currentClient

    fun getIntegratorEnvironment(): IntegratorEnvironment? = getClient()?.clientOptions?.integrator?.environment?.takeIf { Exceptions.isValidEnvironment(it) }

    /**
     * The logger is returned only when level 3 is loggable or a valid integrator environment is
     * set; otherwise null turns off all logging here.
     */
    fun getLogger(): TaggedLogger? = getClient()?.log?.takeIf { it.isLoggable(3) || getIntegratorEnvironment() != null }

    private val NO_FAILURE = Pair<Throwable?, Boolean>(null, false)

    /**
     * Per-thread slot holding the exception suppressed during the current
     * dispatch, together with whether it is raised as a suppressed one.
     */
    @JvmField
    val pendingFailure = ThreadLocal<Pair<Throwable?, Boolean>?>()

    /**
     * Takes the pending failure of this thread out of [pendingFailure],
     * or returns [NO_FAILURE] if there is none.
     */
    fun takePending(): Pair<Throwable?, Boolean> {
        val current = pendingFailure.get()
        // The slot is cleared on read, so each pending failure is raised at most once.
        if (current != null) pendingFailure.remove()
        return current ?: NO_FAILURE
    }

    private fun putPending(exception: Pair<Throwable?, Boolean>) {
        // A null failure clears the slot instead of storing a pair that would take up a
        // ThreadLocal entry.
        if (exception.first == null) {
            pendingFailure.remove()
        } else {
            pendingFailure.set(exception)
        }
    }

    private fun isResumed(): Boolean = getClient()?.clientManager?.resumed ?: false

    /** The pending failure of this thread; setting a pair with no failure clears it. */
    var pending: Pair<Throwable?, Boolean>
        get() = pendingFailure.get() ?: NO_FAILURE
        set(value) = putPending(value)

    /** Sets the pending failure of this thread, as the outcome dispatch and the manager's tasks do. */
    @JvmName("putPendingFailure")
    fun setPending(value: Pair<Throwable?, Boolean>) = putPending(value)

    /** Whether the current client's POS activity is resumed, as the callback records note it. */
    fun isClientResumed(): Boolean = isResumed()

    /** Raises [failure] taken from a callback of [callbackId], logging it first when it was suppressed. */
    fun reportFailure(callbackId: Int, failure: Throwable?, suppressed: Boolean) = raise(callbackId, failure, suppressed)

    /** Logs [format] with [throwable] at WARN on the current client's logger, when it logs that level. */
    fun logVerbose(throwable: Throwable?, format: String, vararg args: Any?) {
        val logger = getLogger()
        if (logger != null && logger.isLoggable(5)) {
            val record = logger.record(throwable, format, *args)
            if (record != null) logger.write(logger.tag, 5, record)
        }
    }

    /** The logger of the current client, as [getLogger] gives it. */
    val log: TaggedLogger? get() = getLogger()

    /** Posts [dispatch] under [callbackId] to [handler], or to the main looper when there is none. */
    fun post(handler: Handler?, callbackId: Int, dispatch: () -> Unit) {
        (handler ?: Handler(Looper.getMainLooper())).postCallback(callbackId, null, dispatch)
    }

    /** Runs [dispatch] with [scope] inside a posted callback, as [dispatch] does. */
    fun <S> execute(scope: S, dispatch: (S) -> Unit) {
        scope.dispatch(null) { dispatch(it) }
    }

    private fun Handler?.dispatching(): Boolean {
        val renbezaHandler = this as? RenbezaHandler
        // A non-Renbeza handler counts as dispatching only when its looper is this thread's
        // looper; a null handler counts only when this thread has no looper.
        return renbezaHandler?.isPaused() ?: (this?.looper == Looper.myLooper())
    }

    private fun raise(callbackId: Int, throwable: Throwable? = null, suppressed: Boolean = true) {
        if (throwable != null) {
            val logger = getLogger()
            if (logger != null && suppressed && logger.isLoggable(5)) {
                val record = logger.record(null, "Raising suppressed dispatch exception: %s -> %s", callbackId, throwable)
                if (record != null) logger.write(logger.tag, 5, record)
            }
            throw throwable
        }
    }

    /**
     * Runs [block] directly on a handler that does not name its threads,
     * otherwise runs it under a thread name made from the callback id and request.
     */
    internal inline fun runNamed(unexpected: Boolean, handler: RenbezaHandler?, callbackId: Int, request: InternalRequest?, crossinline block: () -> Unit) {
        if (handler != null && !handler.threadNaming) {
            block()
        } else {
            val label = if (request == null) "$callbackId" else "$callbackId-${request.id}"
            val name = handler?.name ?: "renbeza-thread"
            ThreadPool.withThreadName(label, name + (if (unexpected) "!" else "")) { block() }
        }
    }

    /**
     * Runs [callback] at once if this handler is the current one and the
     * current thread is its own, returning null; otherwise returns the handler.
     */
    fun Handler.invokeIfCurrent(callbackId: Int? = null, request: InternalRequest? = null, callback: () -> Unit): Handler? {
        // Both checks are needed: the handler must be the one set by the running postCallback, and
        // this thread must be its own.
        if (this == getHandlerLocal() && dispatching()) {
            if (callbackId != null) {
                val renbezaHandler = this as? RenbezaHandler
                if (renbezaHandler == null || renbezaHandler.threadNaming) {
                    val label = if (request == null) "$callbackId" else "$callbackId-${request.id}"
                    ThreadPool.withThreadName(label, "${renbezaHandler?.name ?: "renbeza-thread"}") { callback() }
                } else {
                    callback()
                }
            } else {
                callback()
            }
            // Null means the callback already ran here; a non-null handler tells the caller it
            // still has to post.
            return null
        }
        return this
    }

    fun Handler.postCallback(callbackId: Int, request: InternalRequest? = null, dispatch: () -> Unit) {
        val handler = this
        val renbezaHandler = handler as? RenbezaHandler
        val anyThread = renbezaHandler != null && !renbezaHandler.isStarted()
        // The start time is taken before posting, so the "wait" timing covers the time spent in
        // the handler queue.
        val start = System.currentTimeMillis()
        ThreadPool.post(handler) {
            val dispatching = handler.dispatching()
            val unexpected = !dispatching
            runNamed(unexpected, renbezaHandler, callbackId, request) {
                val timing = CallbackRecord(callbackId, start, "wait", isResumed(), unexpected)
                val logger = getLogger()
                // Handlers that may run on any thread are not warned about running on an
                // unexpected thread.
                if (logger != null && !anyThread && unexpected && logger.isLoggable(5)) {
                    val name = Thread.currentThread().name
                    val callbackName = CallbackCodes.nameOf(callbackId, true)
                    val message = "$handler - $name: $callbackName"
                    val record = logger.record(IllegalStateException(message), "Dispatch callback on unexpected thread: %s", message)
                    if (record != null) logger.write(logger.tag, 5, record)
                }
                if (request != null) request.waitStats.recordStat(timing)
                if (renbezaHandler != null) renbezaHandler.waitStats.recordStat(timing)
                // These thread locals let dispatch() and suppress() inside dispatch() find the
                // callback id and handler without having them passed in.
                handlerLocal.set(handler)
                callbackIdLocal.set(callbackId)
                try {
                    dispatch()
                } finally {
                    handlerLocal.remove()
                    callbackIdLocal.remove()
                    // The handler and callback id are cleared before the pending failure is
                    // raised, so a throw from raise() never leaves a stale callback id or handler
                    // on this pooled thread.
                    val (failure, suppressed) = takePending()
                    raise(callbackId, failure, suppressed)
                }
            }
        }
    }

    internal inline fun <T> T?.dispatch(callbackId: Int? = null, crossinline callback: (T) -> Unit): T? {
        if (this == null) return null
        // Without an explicit id this must run inside postCallback on the same thread; otherwise
        // there is no callback id and it fails with "!callback".
        val id = callbackId ?: getCallbackIdLocal() ?: throw IllegalStateException("!callback")
        val callbackName = CallbackCodes.nameOf(id, true)
        val handler = getHandlerLocal()
        val dispatching = handler.dispatching()
        val unexpected = !dispatching
        val renbezaHandler = handler as? RenbezaHandler
        val request = this as? InternalRequest
        runNamed(unexpected, renbezaHandler, id, request) {
            // A disposed target is only logged and never called, so no timing is recorded and its
            // id is never added to callbackIds.
            if ((this as? Disposable)?.disposed == true) {
                val logger = getLogger()
                if (logger != null && logger.isLoggable(5)) {
                    val record = logger.record(IllegalStateException("!dispatch: $callbackName ~ $this"), "Cannot dispatch, disposed: %s ~ %s", callbackName, this)
                    if (record != null) logger.write(logger.tag, 5, record)
                }
            } else {
                // The id stays in callbackIds only while the callback runs; the finally block
                // removes it even when the callback throws.
                request?.pendingCallbacks?.add(id)
                val start = System.currentTimeMillis()
                try {
                    callback(this)
                } catch (e: Throwable) {
                    // A callback exception is stored with suppressed = false, so raise() rethrows
                    // it without logging, while one kept by suppress() arrives with suppressed =
                    // true and gets the warning.
                    putPending(Pair(e, false))
                } finally {
                    // This finally takes whatever is pending, whether from the catch above or from
                    // suppress() called inside the callback, so a suppressed failure is counted in
                    // the timing and thrown once the callback has returned.
                    val (failure, suppressed) = takePending()
                    val timing = CallbackRecord(id, start, "exec", isResumed(), unexpected, failure)
                    if (request != null) {
                        request.execStats.recordStat(timing)
                        request.pendingCallbacks.remove(id)
                    }
                    if (renbezaHandler != null) renbezaHandler.execStats.recordStat(timing)
                    raise(id, failure, suppressed)
                }
            }
        }
        return this
    }

    internal inline fun <T> T?.dispatchWith(callbackId: Int? = null, safe: Boolean, crossinline callback: (T) -> Unit) {
        if (safe) {
            dispatchCatching(callbackId, callback)
        } else {
            dispatch(callbackId, callback)
        }
    }

    /** Dispatches like [dispatch], but logs and returns any exception instead of throwing it. */
    internal inline fun <T> T?.dispatchCatching(callbackId: Int? = null, crossinline callback: (T) -> Unit): Throwable? {
        return try {
            dispatch(callbackId, callback)
            null
        } catch (e: Throwable) {
            // A null callbackId is passed to describe() as it stands; the exception is returned so
            // the caller can act on it.
            getLogger()?.log(6, e, "Suppressed %s callback exception: %s -> %s", Entity.POS, CallbackCodes.nameOf(callbackId), this)
            e
        }
    }

    /**
     * Turns [reason] into a failure and keeps it as the pending failure of
     * this thread, to be raised when the current dispatch finishes.
     */
    fun suppress(caller: Any, reason: Any, ctor: Boolean, detailedCode: Int? = null) {
        // Outside a dispatch, a constructor failure is tagged with callback id -1, and any other
        // caller gets a null id.
        val callbackId = getCallbackIdLocal() ?: if (ctor) -1 else null
        val kind = if (ctor) "constructor" else "dispatch"
        // If building or logging the failure throws, that new exception is wrapped instead, so a
        // pending failure is always stored and the original reason is dropped.
        val pair = try {
            // Failures that already have a failure type are kept as they are; anything else,
            // including a plain string reason, is wrapped with the integrator environment and the
            // detailed code.
            val failure = if (reason is FailureException || reason is ClientException) {
                reason as RuntimeException
            } else {
                Exceptions.createFailure(getIntegratorEnvironment(), callbackId, (reason as? Throwable)?.message ?: reason.toString(), detailedCode, reason as? Throwable)
            }
            getLogger()?.log(5, "Suppressed %s exception: %s -> %s: %s", kind, caller, callbackId, failure)
            Pair<Throwable?, Boolean>(failure, true)
        } catch (e: Throwable) {
            val failure = Exceptions.createFailure(getIntegratorEnvironment(), callbackId, e.message ?: e.toString(), detailedCode, e)
            getLogger()?.log(6, e, "Could not suppress %s exception: %s -> %s: %s", kind, caller, callbackId, failure)
            Pair<Throwable?, Boolean>(failure, true)
        }
        putPending(pair)
    }

    /** Keeps [reason], raised by [caller] (a constructor when [ctor]), as this thread's pending failure: [suppress]. */
    fun onError(caller: Any, reason: Any?, ctor: Boolean, detailedCode: Int? = null) = suppress(caller, reason ?: "null", ctor, detailedCode)

    override fun toString(): String {
        val first = pendingFailure.get()?.first
        return ObjectFormatter.format(this, arrayOf(getHandlerLocal(), getCallbackIdLocal(), first), first != null)
    }
}
