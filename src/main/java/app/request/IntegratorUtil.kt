/*
 * Delivers an `Outcome` to a caller callback, on the current thread or through `ThreadPool`, and
 * keeps per-request and per-handler execution stats. Each dispatch resolves a callback id, then
 * checks whether the outcome has been disposed. If it has, it logs instead of calling. Otherwise
 * it marks the id pending, invokes the callback, and in a `finally` collects any pending error
 * from `CallbackDispatcher`, records a `CallbackRecord` and reports the failure. Small helpers sit
 * alongside: flexible decimal/hex id parsing, wrapping a block as an `Outcome`, and rebuilding an
 * integrator environment once the app id can be resolved from the `Application`.
 */
package app.request

import android.app.Application
import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.outcomeOf
import io.renbeza.client.Entity
import io.renbeza.client.FailureException
import io.renbeza.client.Outcome
import io.renbeza.client.domain.DiscoveryEnvironment
import io.renbeza.client.domain.Integrator
import io.renbeza.client.domain.IntegratorEnvironment
import io.renbeza.client.domain.MauiEnvironment
import app.timing.Disposable
import app.timing.Options
import app.timing.ThreadPool
import app.log2.LogRecord
import kotlin.Pair
import request.ClientMap

/**
 * Six single-bit masks: 1, 2, 4, 8, 16 and 32.
 */
const val FLAG_BIT_1 = 1.shl(0)
const val FLAG_BIT_2 = 1.shl(1)
const val FLAG_BIT_3 = 1.shl(2)
const val FLAG_BIT_4 = 1.shl(3)
const val FLAG_BIT_5 = 1.shl(4)
const val FLAG_BIT_6 = 1.shl(5)
/**
 * Equals the OR of the six `FLAG_BIT` masks: 1+2+4+8+16+32 = 63.
 */
const val ALL_FLAGS = 0b111111
const val UNKNOWN_MARK = "?"
const val FAILURE_MARK = "F"
const val BLOCKED_MARK = "B"

/**
 * Returns a fresh adapter on every call, so each one snapshots the client's options at the moment
 * it is created.
 */
internal fun createContext(impl: ClientImpl): Options {
    return ClientContextAdapter(impl)
}

/**
 * Invokes `callback` with the outcome's result and failure. With `safe` true, any exception during
 * setup or dispatch is logged and swallowed. With `safe` false, it propagates to the caller. The
 * two halves of the body hold the same dispatch logic. The non-safe half updates the request's
 * stats only through `ClientMap.attachAndGet`, even when running inline.
 */
@PublishedApi
internal fun <T: Any?> dispatchOutcome(outcome: Outcome<T>?, callback: CallerCallback<in T>?, callbackId: Int? = null, safe: Boolean = true) {
    // A null callback or a null outcome makes the whole call a no-op, before any id lookup or
    // logging.
    val callbackInstance = callback ?: return
    val outcomeInstance = outcome ?: return
    if (safe) {
        try {
            // The id falls back to the one `CallbackDispatcher` currently holds. If neither is
            // set, the `IllegalStateException` is caught and logged by the outer catch, because
            // this is the safe path.
            val callbackId = callbackId ?: CallbackDispatcher.callbackId ?: throw IllegalStateException("!callback")
            val callbackName = CallbackCodes.nameOf(callbackId, true)
            val threadHandler = CallbackDispatcher.currentHandler
            // The value is true when the current handler is not already dispatching. It is stored
            // in the record and also appended as `!` to the pool thread name.
            val markDirect = !CallbackDispatcher.isDispatching(threadHandler)
            val observable = outcome as? Disposable
            val dumpableHandler = threadHandler as? DumpableHandler
            val threadRequest = outcome as? ClientRequest
            // The callback runs inline only when the current handler is a `DumpableHandler` with
            // `threadNaming` off. Every other case, including a handler that is null or of another
            // type, goes through `ThreadPool.run`.
            if (dumpableHandler != null && !dumpableHandler.threadNaming) {
                // A disposed outcome is never delivered. The callback is skipped, and a record
                // wrapping a new `IllegalStateException` is written only if the logger accepts
                // level 5.
                if (observable != null && observable.disposed) {
                    val logger = CallbackDispatcher.log
                    if (logger != null && logger.isLoggable(5)) {
                        val message = logger.record(IllegalStateException("!dispatch: $callbackName ~ $outcome"), "Cannot dispatch, disposed: %s ~ %s", callbackName, outcome)
                        if (message is LogRecord) {
                            logger.write(logger.tag, 5, message)
                        } else if (message != null) {
                            logger.write(logger.tag, 5, message)
                        }
                    }
                } else {
                    // The id stays in the request's `pendingCallbacks` while the callback runs and
                    // is removed in the `finally`, so it is only left there if the bookkeeping
                    // itself throws.
                    threadRequest?.pendingCallbacks?.add(callbackId)
                    val callbackStart = System.currentTimeMillis()
                    try {
                        // The callback gets both the result and the failure of the outcome,
                        // whichever of them is null.
                        callbackInstance(outcomeInstance.result, outcomeInstance.failure)
                    } catch (throwable: Throwable) {
                        // kept as pending and reported below instead of being thrown
                        CallbackDispatcher.pending = Pair(throwable, false)
                    } finally {
                        // `takePending` yields the error and blocked flag collected for this call:
                        // either the throwable caught just above, paired with false, or whatever
                        // `CallbackDispatcher` had stored.
                        val (error, blocked) = CallbackDispatcher.takePending()
                        // One record carries the start time, the resumed state, the direct flag
                        // and the error. It goes to the request's stats, if the outcome is a
                        // `ClientRequest`, and to the handler's stats, if there is a
                        // `DumpableHandler`.
                        CallbackRecord(callbackId, callbackStart, "exec", CallbackDispatcher.isClientResumed(), markDirect, error).let { record ->
                            threadRequest?.let {
                                it.execStats.recordStat(record)
                                it.pendingCallbacks.remove(callbackId)
                            }
                            dumpableHandler?.execStats?.recordStat(record)
                        }
                        // This runs even when the callback succeeded, so `reportFailure` has to
                        // handle a null error.
                        CallbackDispatcher.reportFailure(callbackId, error, blocked)
                    }
                }
            } else {
                // These re-bindings copy the values into plain locals for the lambda passed to
                // `ThreadPool.run` to capture.
                val outcomeInstance = outcome
                val callbackId = callbackId
                // The handler's name is used, falling back to `client-thread` when there is no
                // `DumpableHandler` or its name is null. For example, a handler named `io` with
                // `markDirect` true gives the thread name `io!`.
                val threadPrefix = (dumpableHandler?.let { it.name ?: "client-thread" } ?: "client-thread")
                val threadName = "$threadPrefix${if (markDirect) "!" else ""}"
                // The key is the callback id alone, or the id and request id joined by a dash. For
                // example, id 7 with request id `r1` gives `7-r1`.
                val threadKey = if (threadRequest == null) callbackId.toString() else "$callbackId-${threadRequest.requestId}"
                val callbackName = callbackName
                val callbackInstance = callbackInstance
                val markDirect = markDirect
                val threadRequest = threadRequest
                val dumpableHandler = dumpableHandler
                // The disposed check is repeated inside the task, so an outcome disposed between
                // scheduling and execution is still skipped.
                ThreadPool.run(threadKey, threadName) {
                    if (outcomeInstance is Disposable && outcomeInstance.disposed) {
                        val logger = CallbackDispatcher.log
                        if (logger != null && logger.isLoggable(5)) {
                            val message = logger.record(IllegalStateException("!dispatch: $callbackName ~ $outcomeInstance"), "Cannot dispatch, disposed: %s ~ %s", callbackName, outcomeInstance)
                            if (message is LogRecord) {
                                logger.write(logger.tag, 5, message)
                            } else if (message != null) {
                                logger.write(logger.tag, 5, message)
                            }
                        }
                    } else {
                        threadRequest?.pendingCallbacks?.add(callbackId)
                        val callbackStart = System.currentTimeMillis()
                        try {
                            callbackInstance(outcomeInstance.result, outcomeInstance.failure)
                        } catch (throwable: Throwable) {
                            CallbackDispatcher.pending = Pair(throwable, false)
                        } finally {
                            val (error, blocked) = CallbackDispatcher.takePending()
                            CallbackRecord(callbackId, callbackStart, "exec", CallbackDispatcher.isClientResumed(), markDirect, error).let { record ->
                                threadRequest?.let {
                                    /**
                                     * `attachAndGet` takes the request and the record, and the id
                                     * is removed from the collection it returns.
                                     */
                                    ClientMap.attachAndGet(it, record).remove(callbackId)
                                }
                                dumpableHandler?.execStats?.recordStat(record)
                            }
                            CallbackDispatcher.reportFailure(callbackId, error, blocked)
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            // This logs the id as the caller passed it, which may be null, because the resolved id
            // is scoped to the `try` block.
            CallbackDispatcher.log?.log(6, throwable, "Suppressed %s callback exception: %s -> %s", Entity.POS, CallbackCodes.nameOf(callbackId), outcome)
        }
    } else {
        // On the non-safe path, a missing callback id throws straight to the caller.
        val callbackId = callbackId ?: CallbackDispatcher.callbackId ?: throw IllegalStateException("!callback")
        val callbackName = CallbackCodes.nameOf(callbackId, true)
        val threadHandler = CallbackDispatcher.currentHandler
        val markDirect = !CallbackDispatcher.isDispatching(threadHandler)
        val observable = outcome as? Disposable
        val dumpableHandler = threadHandler as? DumpableHandler
        val threadRequest = outcome as? ClientRequest
        if (dumpableHandler != null && !dumpableHandler.threadNaming) {
            if (observable != null && observable.disposed) {
                val logger = CallbackDispatcher.log
                if (logger != null && logger.isLoggable(5)) {
                    val message = logger.record(IllegalStateException("!dispatch: $callbackName ~ $outcome"), "Cannot dispatch, disposed: %s ~ %s", callbackName, outcome)
                    if (message is LogRecord) {
                        logger.write(logger.tag, 5, message)
                    } else if (message != null) {
                        logger.write(logger.tag, 5, message)
                    }
                }
            } else {
                threadRequest?.pendingCallbacks?.add(callbackId)
                val callbackStart = System.currentTimeMillis()
                try {
                    callbackInstance(outcomeInstance.result, outcomeInstance.failure)
                } catch (throwable: Throwable) {
                    CallbackDispatcher.pending = Pair(throwable, false)
                } finally {
                    val (error, blocked) = CallbackDispatcher.takePending()
                    CallbackRecord(callbackId, callbackStart, "exec", CallbackDispatcher.isClientResumed(), markDirect, error).let { record ->
                        threadRequest?.let {
                            ClientMap.attachAndGet(it, record).remove(callbackId)
                        }
                        dumpableHandler?.execStats?.recordStat(record)
                    }
                    CallbackDispatcher.reportFailure(callbackId, error, blocked)
                }
            }
        } else {
            val outcomeInstance = outcome
            val callbackId = callbackId
            val threadPrefix = (dumpableHandler?.let { it.name ?: "client-thread" } ?: "client-thread")
            val threadName = "$threadPrefix${if (markDirect) "!" else ""}"
            val threadKey = if (threadRequest == null) callbackId.toString() else "$callbackId-${threadRequest.requestId}"
            val callbackName = callbackName
            val callbackInstance = callbackInstance
            val markDirect = markDirect
            val threadRequest = threadRequest
            val dumpableHandler = dumpableHandler
            // The task body matches the safe path's pooled task. Only the surrounding error
            // handling differs.
            ThreadPool.run(threadKey, threadName) {
                if (outcomeInstance is Disposable && outcomeInstance.disposed) {
                    val logger = CallbackDispatcher.log
                    if (logger != null && logger.isLoggable(5)) {
                        val message = logger.record(IllegalStateException("!dispatch: $callbackName ~ $outcomeInstance"), "Cannot dispatch, disposed: %s ~ %s", callbackName, outcomeInstance)
                        if (message is LogRecord) {
                            logger.write(logger.tag, 5, message)
                        } else if (message != null) {
                            logger.write(logger.tag, 5, message)
                        }
                    }
                } else {
                    threadRequest?.pendingCallbacks?.add(callbackId)
                    val callbackStart = System.currentTimeMillis()
                    try {
                        callbackInstance(outcomeInstance.result, outcomeInstance.failure)
                    } catch (throwable: Throwable) {
                        CallbackDispatcher.pending = Pair(throwable, false)
                    } finally {
                        val (error, blocked) = CallbackDispatcher.takePending()
                        CallbackRecord(callbackId, callbackStart, "exec", CallbackDispatcher.isClientResumed(), markDirect, error).let { record ->
                            threadRequest?.let {
                                ClientMap.attachAndGet(it, record).remove(callbackId)
                            }
                            dumpableHandler?.execStats?.recordStat(record)
                        }
                        CallbackDispatcher.reportFailure(callbackId, error, blocked)
                    }
                }
            }
        }
    }
}

/**
 * Delivers only failures. When the outcome has no result or has a failure, the callback gets null
 * plus the failure and the function returns false. Otherwise nothing is called and it returns
 * true. For example, `(result = null, failure = null)` still invokes `callback(null, null)` and
 * returns false. The threading, disposal, stats and safe/non-safe handling are the same as in
 * `dispatchOutcome`.
 */
@PublishedApi
internal fun <T: Any?> dispatchFailure(outcome: Outcome<*>, callback: CallerCallback<in T>, callbackId: Int? = null, safe: Boolean = true): Boolean {
    if (outcome.result == null || outcome.failure != null) {
        if (safe) {
            try {
                val callbackId = callbackId ?: CallbackDispatcher.callbackId ?: throw IllegalStateException("!callback")
                val callbackName = CallbackCodes.nameOf(callbackId, true)
                val threadHandler = CallbackDispatcher.currentHandler
                val markDirect = !CallbackDispatcher.isDispatching(threadHandler)
                val observable = outcome as? Disposable
                val dumpableHandler = threadHandler as? DumpableHandler
                val threadRequest = outcome as? ClientRequest
                if (dumpableHandler != null && !dumpableHandler.threadNaming) {
                    if (observable != null && observable.disposed) {
                        val logger = CallbackDispatcher.log
                        if (logger != null && logger.isLoggable(5)) {
                            val message = logger.record(IllegalStateException("!dispatch: $callbackName ~ $outcome"), "Cannot dispatch, disposed: %s ~ %s", callbackName, outcome)
                            if (message is LogRecord) {
                                logger.write(logger.tag, 5, message)
                            } else if (message != null) {
                                logger.write(logger.tag, 5, message)
                            }
                        }
                    } else {
                        threadRequest?.pendingCallbacks?.add(callbackId)
                        val callbackStart = System.currentTimeMillis()
                        try {
                            // The result is deliberately passed as null, even when a non-null
                            // result sits alongside a failure.
                            callback(null, outcome.failure)
                        } catch (throwable: Throwable) {
                            CallbackDispatcher.pending = Pair(throwable, false)
                        } finally {
                            val (error, blocked) = CallbackDispatcher.takePending()
                            CallbackRecord(callbackId, callbackStart, "exec", CallbackDispatcher.isClientResumed(), markDirect, error).let { record ->
                                threadRequest?.let {
                                    it.execStats.recordStat(record)
                                    it.pendingCallbacks.remove(callbackId)
                                }
                                dumpableHandler?.execStats?.recordStat(record)
                            }
                            CallbackDispatcher.reportFailure(callbackId, error, blocked)
                        }
                    }
                } else {
                    val callbackId = callbackId
                    val outcomeInstance = outcome
                    val threadPrefix = (dumpableHandler?.let { it.name ?: "client-thread" } ?: "client-thread")
                    val threadName = "$threadPrefix${if (markDirect) "!" else ""}"
                    val threadKey = if (threadRequest == null) callbackId.toString() else "$callbackId-${threadRequest.requestId}"
                    val callbackName = callbackName
                    val callbackInstance = callback
                    val markDirect = markDirect
                    val threadRequest = threadRequest
                    val dumpableHandler = dumpableHandler
                    ThreadPool.run(threadKey, threadName) {
                        if (outcomeInstance is Disposable && outcomeInstance.disposed) {
                            val logger = CallbackDispatcher.log
                            if (logger != null && logger.isLoggable(5)) {
                                val message = logger.record(IllegalStateException("!dispatch: $callbackName ~ $outcomeInstance"), "Cannot dispatch, disposed: %s ~ %s", callbackName, outcomeInstance)
                                if (message is LogRecord) {
                                    logger.write(logger.tag, 5, message)
                                } else if (message != null) {
                                    logger.write(logger.tag, 5, message)
                                }
                            }
                        } else {
                            threadRequest?.pendingCallbacks?.add(callbackId)
                            val callbackStart = System.currentTimeMillis()
                            try {
                                callbackInstance(null, outcomeInstance.failure)
                            } catch (throwable: Throwable) {
                                CallbackDispatcher.pending = Pair(throwable, false)
                            } finally {
                                val (error, blocked) = CallbackDispatcher.takePending()
                                CallbackRecord(callbackId, callbackStart, "exec", CallbackDispatcher.isClientResumed(), markDirect, error).let { record ->
                                    threadRequest?.let {
                                        ClientMap.attachAndGet(it, record).remove(callbackId)
                                    }
                                    dumpableHandler?.execStats?.recordStat(record)
                                }
                                CallbackDispatcher.reportFailure(callbackId, error, blocked)
                            }
                        }
                    }
                }
            } catch (throwable: Throwable) {
                CallbackDispatcher.log?.log(6, throwable, "Suppressed %s callback exception: %s -> %s", Entity.POS, CallbackCodes.nameOf(callbackId), outcome)
            }
        } else {
            val callbackId = callbackId ?: CallbackDispatcher.callbackId ?: throw IllegalStateException("!callback")
            val callbackName = CallbackCodes.nameOf(callbackId, true)
            val threadHandler = CallbackDispatcher.currentHandler
            val markDirect = !CallbackDispatcher.isDispatching(threadHandler)
            val observable = outcome as? Disposable
            val dumpableHandler = threadHandler as? DumpableHandler
            val threadRequest = outcome as? ClientRequest
            if (dumpableHandler != null && !dumpableHandler.threadNaming) {
                if (observable != null && observable.disposed) {
                    val logger = CallbackDispatcher.log
                    if (logger != null && logger.isLoggable(5)) {
                        val message = logger.record(IllegalStateException("!dispatch: $callbackName ~ $outcome"), "Cannot dispatch, disposed: %s ~ %s", callbackName, outcome)
                        if (message is LogRecord) {
                            logger.write(logger.tag, 5, message)
                        } else if (message != null) {
                            logger.write(logger.tag, 5, message)
                        }
                    }
                } else {
                    threadRequest?.pendingCallbacks?.add(callbackId)
                    val callbackStart = System.currentTimeMillis()
                    try {
                        callback(null, outcome.failure)
                    } catch (throwable: Throwable) {
                        CallbackDispatcher.pending = Pair(throwable, false)
                    } finally {
                        val (error, blocked) = CallbackDispatcher.takePending()
                        CallbackRecord(callbackId, callbackStart, "exec", CallbackDispatcher.isClientResumed(), markDirect, error).let { record ->
                            threadRequest?.let {
                                ClientMap.attachAndGet(it, record).remove(callbackId)
                            }
                            dumpableHandler?.execStats?.recordStat(record)
                        }
                        CallbackDispatcher.reportFailure(callbackId, error, blocked)
                    }
                }
            } else {
                val callbackId = callbackId
                val outcomeInstance = outcome
                val threadPrefix = (dumpableHandler?.let { it.name ?: "client-thread" } ?: "client-thread")
                val threadName = "$threadPrefix${if (markDirect) "!" else ""}"
                val threadKey = if (threadRequest == null) callbackId.toString() else "$callbackId-${threadRequest.requestId}"
                val callbackName = callbackName
                val callbackInstance = callback
                val markDirect = markDirect
                val threadRequest = threadRequest
                val dumpableHandler = dumpableHandler
                ThreadPool.run(threadKey, threadName) {
                    if (outcomeInstance is Disposable && outcomeInstance.disposed) {
                        val logger = CallbackDispatcher.log
                        if (logger != null && logger.isLoggable(5)) {
                            val message = logger.record(IllegalStateException("!dispatch: $callbackName ~ $outcomeInstance"), "Cannot dispatch, disposed: %s ~ %s", callbackName, outcomeInstance)
                            if (message is LogRecord) {
                                logger.write(logger.tag, 5, message)
                            } else if (message != null) {
                                logger.write(logger.tag, 5, message)
                            }
                        }
                    } else {
                        threadRequest?.pendingCallbacks?.add(callbackId)
                        val callbackStart = System.currentTimeMillis()
                        try {
                            callbackInstance(null, outcomeInstance.failure)
                        } catch (throwable: Throwable) {
                            CallbackDispatcher.pending = Pair(throwable, false)
                        } finally {
                            val (error, blocked) = CallbackDispatcher.takePending()
                            CallbackRecord(callbackId, callbackStart, "exec", CallbackDispatcher.isClientResumed(), markDirect, error).let { record ->
                                threadRequest?.let {
                                    ClientMap.attachAndGet(it, record).remove(callbackId)
                                }
                                dumpableHandler?.execStats?.recordStat(record)
                            }
                            CallbackDispatcher.reportFailure(callbackId, error, blocked)
                        }
                    }
                }
            }
        }
        // False tells the caller the outcome was treated as a failure, whether it was delivered,
        // skipped as disposed, or its dispatch error was suppressed.
        return false
    }
    // Reached only when there is a result and no failure. The callback is not touched.
    return true
}

/**
 * Parses `value` in the given radix, retrying with the text before the first dash. For example,
 * `12-abc` in radix 10 gives 12. A null value, or text where neither attempt parses, gives null.
 */
internal fun parseIdWithRadix(value: String?, radix: Int): Int? {
    if (value != null) {
        try {
            // A leading minus sign is accepted here, so `-5` gives -5 before the dash split is
            // ever tried.
            return value.toInt(radix)
        } catch (e: Exception) {
            try {
                // The split runs on every `-`, and only the first piece is used. For `-x`, that
                // piece is empty and the parse fails.
                return value.split("-")[0].toInt(radix)
            } catch (e: Exception) {
                // not a number in this radix
            }
        }
    }
    return null
}

/**
 * The result is 0 when the text parses in neither decimal nor hex, so callers cannot tell
 * unparseable text from a literal 0.
 */
@PublishedApi
internal fun parseCallbackId(value: String): Int {
    return value.toIntOrNullAnyRadix() ?: 0
}

/**
 * Decimal is tried first, so `10` gives 10, not 16. Hex only applies when decimal fails, so `1a`
 * gives 26.
 */
internal fun String.toIntOrNullAnyRadix(): Int? {
    return parseIdWithRadix(this, 10) ?: parseIdWithRadix(this, 16)
}

/**
 * The first matching branch wins, so the order matters if these environment types overlap.
 * `DiscoveryEnvironment` reports its own description, and any unlisted type gives `unknown`.
 */
@PublishedApi
internal fun environmentName(environment: IntegratorEnvironment): String {
    return when (environment) {
        is IntegratorEnvironment.KotlinEnvironment -> "kotlin"
        is IntegratorEnvironment.JavaEnvironment -> "java"
        is MauiEnvironment -> "maui"
        is IntegratorEnvironment.XamarinEnvironment -> "xamarin"
        is DiscoveryEnvironment -> environment.description
        else -> "unknown"
    }
}

/**
 * Runs `block` and wraps its value as a successful `Outcome` typed by the reified `R`. A
 * `FailureException` keeps its own failure. Any other throwable, including errors, is mapped by
 * `unhandled` when that is given and returns non-null, and otherwise by
 * `ClientFailure.createFailure`. Nothing thrown by `block` escapes.
 */
@PublishedApi
internal inline fun <reified R> runForOutcome(noinline unhandled: ((Throwable) -> ClientFailure?)? = null, block: () -> R): Outcome<R> {
    return try {
        val result = block()
        outcomeOf(R::class.java, result, null)
    } catch (error: FailureException) {
        outcomeOf(R::class.java, null, error.failure)
    } catch (error: Throwable) {
        val failure = unhandled?.invoke(error) ?: ClientFailure.createFailure(error)
        outcomeOf(R::class.java, null, failure)
    }
}

/**
 * Runs the block only when `condition` is false.
 */
@PublishedApi
internal inline fun runUnless(condition: Boolean, block: () -> Unit) {
    if (!condition) {
        block()
    }
}

/**
 * Passes the reified class of `T` together with the given names to `ConstantNameMap`.
 */
internal inline fun <reified T> listOfValues(vararg names: Any): ConstantNameMap<T> {
    return ConstantNameMap(T::class.java, *names)
}

/**
 * Returns the receiver unchanged unless an application is given, `appId` equals the literal
 * `androidId`, and `getAndroidId` returns non-null. In that case it rebuilds the same environment
 * type with its description and the resolved id. Any unlisted type becomes a
 * `DiscoveryEnvironment` built from the id alone.
 */
internal fun IntegratorEnvironment.withResolvedEnvironment(application: Application?): IntegratorEnvironment {
    return if (application != null) {
        val androidId = appId
        if (androidId == "androidId") {
            val resolvedId = application.getAndroidId()
            if (resolvedId != null) {
                when (this) {
                    is IntegratorEnvironment.KotlinEnvironment -> IntegratorEnvironment.KotlinEnvironment(description, resolvedId)
                    is IntegratorEnvironment.JavaEnvironment -> IntegratorEnvironment.JavaEnvironment(description, resolvedId)
                    is MauiEnvironment -> MauiEnvironment(description, resolvedId)
                    is IntegratorEnvironment.XamarinEnvironment -> IntegratorEnvironment.XamarinEnvironment(description, resolvedId)
                    else -> DiscoveryEnvironment(resolvedId)
                }
            } else this
        } else this
    } else this
}

/**
 * A null class counts as assignable. Otherwise `actual` must be assignable to the first class of
 * the pair `PrimitiveTypes` returns for `expected`, or to its second class when that is non-null.
 */
internal fun isAssignableEither(expected: Class<*>, actual: Class<*>?): Boolean {
    if (actual == null) {
        return true
    }
    val boxingPair = PrimitiveTypes.getBoxingPair(expected)
    val primitiveClass = boxingPair.component1()
    val fallbackClass = boxingPair.component2()
    return primitiveClass.isAssignableFrom(actual) || (fallbackClass?.isAssignableFrom(actual) ?: false)
}

/**
 * This is the value-based form of the check above: a null value always passes, and otherwise the
 * value must be an instance of either class in the pair.
 */
internal fun Class<*>.isInstanceEither(value: Any?): Boolean {
    if (value == null) {
        return true
    }
    val boxingPair = PrimitiveTypes.getBoxingPair(this)
    val primitiveClass = boxingPair.component1()
    val fallbackClass = boxingPair.component2()
    return primitiveClass.isInstance(value) || (fallbackClass?.isInstance(value) ?: false)
}

/**
 * With the default null application, the receiver comes back unchanged.
 */
internal fun IntegratorEnvironment.withAppIdResolved(application: Application? = null): IntegratorEnvironment {
    return withResolvedEnvironment(application)
}

/**
 * Returns a new `Integrator` rather than changing the receiver. `copyOf` gives it its own secret
 * array, so later changes to either array do not affect the other.
 */
internal fun Integrator.withResolvedIntegrator(application: Application?): Integrator {
    return Integrator(id, merchant, secret.copyOf(), environment.withResolvedEnvironment(application), target)
}

/**
 * With the default null application, the environment is left unresolved, but a new `Integrator`
 * with a copied secret is still returned.
 */
internal fun Integrator.withIntegratorAppIdResolved(application: Application? = null): Integrator {
    return withResolvedIntegrator(application)
}
