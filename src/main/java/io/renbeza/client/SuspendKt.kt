/*
 * Coroutine adapters over the callback API. Each callback wrapper starts the call inside
 * suspendCancellableCoroutine and turns the (data, throwable) pair into an Outcome through
 * outcomeOf. It resumes only while the continuation is still active. The Client wrappers delegate
 * to clientManager, and the deprecated ready and authenticated helpers read one flag from a single
 * readiness() call. The other helpers build a DispatchHandler from a coroutine context, and cancel
 * a Job with an AbortException.
 */
@file:JvmName("SuspendKt")

package io.renbeza.client

import android.content.Context
import android.os.Handler
import app.request.DispatchHandler
import app.request.OutcomeFactory
import io.renbeza.client.domain.RenbezaTarget
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

const val DEFAULT_COROUTINE_THREAD_NAME = "renbeza-coroutine-thread"

/**
 * A Throwable thrown by call does not propagate; it becomes a failure Outcome typed by T's class.
 */
suspend inline fun <reified T : Any> callCatching(
    call: suspend () -> T
): io.renbeza.client.Outcome<T> {
    return try {
        outcomeOf(T::class.java, call(), null)
    } catch (t: Throwable) {
        OutcomeFactory.failureOutcome(T::class.java, throwable = t)
    }
}

/**
 * Delegates to the scope's coroutineContext, so both overloads build the same DispatchHandler.
 */
fun CoroutineScope.newHandler(
    dispatcher: CoroutineDispatcher,
    name: String = DEFAULT_COROUTINE_THREAD_NAME,
    threadNaming: Boolean = true
): Handler = coroutineContext.newHandler(
    dispatcher, name, threadNaming
)

fun CoroutineContext.newHandler(
    dispatcher: CoroutineDispatcher,
    name: String = DEFAULT_COROUTINE_THREAD_NAME,
    threadNaming: Boolean = true
): Handler = DispatchHandler(this, dispatcher, name, threadNaming)

/**
 * Returns false without cancelling when the job is not active (completed, cancelled, or a lazy job
 * not yet started). Otherwise it cancels with an AbortException carrying detailedCode and reason.
 */
fun Job.abort(
    detailedCode: Int,
    reason: String? = null
): Boolean {
    return if (isActive) {
        cancel(AbortException(detailedCode, reason))
        true
    } else {
        false
    }
}

suspend fun Renbeza.clientForTarget(
    context: Context,
    onTargets: RenbezaOnTargets
): io.renbeza.client.Outcome<Client> = suspendCancellableCoroutine { continuation ->
    this.clientForTarget(context, onTargets, CallerCallback { data, throwable ->
        val result = outcomeOf(Client::class.java, data, throwable)
        // After a resume or a cancellation, isActive is false, so a repeated or late callback is
        // ignored instead of resuming twice, which would throw.
        if (continuation.isActive) {
            continuation.resume(result) { }
        }
    })
}

/**
 * Suspends until the callback-based requestFor reports a Request or a throwable; requestCode is
 * passed through unchanged, including null.
 */
suspend fun <A : Action<*>> Manager<A>.requestFor(
    action: A,
    requestCode: Long? = null
): io.renbeza.client.Outcome<Request> = suspendCancellableCoroutine { continuation ->
    requestFor(action, requestCode, CallerCallback { data, throwable ->
        val result = outcomeOf(Request::class.java, data, throwable)
        if (continuation.isActive) {
            continuation.resume(result) { }
        }
    })
}

suspend fun Client.targets(): io.renbeza.client.Outcome<Map<String, RenbezaTarget>> =
    clientManager.targets()

suspend fun ClientManager.targets(): io.renbeza.client.Outcome<Map<String, RenbezaTarget>> =
    suspendCancellableCoroutine { continuation ->
        targets(CallerCallback { data, throwable ->
            @Suppress("UNCHECKED_CAST")
            val result = outcomeOf(Map::class.java, data, throwable) as io.renbeza.client.Outcome<Map<String, RenbezaTarget>>
            if (continuation.isActive) {
                continuation.resume(result) { }
            }
        })
    }

suspend fun Client.connect(): io.renbeza.client.Outcome<Capabilities> =
    clientManager.connect()

suspend fun ClientManager.connect(): io.renbeza.client.Outcome<Capabilities> =
    suspendCancellableCoroutine { continuation ->
        connect(CallerCallback { data, throwable ->
            val result = outcomeOf(Capabilities::class.java, data, throwable)
            if (continuation.isActive) {
                continuation.resume(result) { }
            }
        })
    }

suspend fun Client.readiness(): io.renbeza.client.Outcome<Readiness> =
    clientManager.readiness()

suspend fun ClientManager.readiness(): io.renbeza.client.Outcome<Readiness> =
    suspendCancellableCoroutine { continuation ->
        readiness(CallerCallback { data, throwable ->
            val result = outcomeOf(Readiness::class.java, data, throwable)
            if (continuation.isActive) {
                continuation.resume(result) { }
            }
        })
    }

@Deprecated(
    "As of 1.5.4, use readiness().result?.ready == true",
    replaceWith = ReplaceWith("readiness().result?.ready == true")
)
suspend fun Client.ready(): Boolean {
    return clientManager.ready()
}

@Deprecated(
    "As of 1.5.4, use readiness().result?.ready == true",
    replaceWith = ReplaceWith("readiness().result?.ready == true")
)
suspend fun ClientManager.ready(): Boolean {
    // A failed readiness call has a null result, which yields false, the same as not ready.
    val outcome = readiness()
    return outcome.result?.ready == true
}

@Deprecated(
    "As of 1.5.4, use readiness().result?.authenticated == true",
    replaceWith = ReplaceWith("readiness().result?.authenticated == true")
)
suspend fun Client.authenticated(): Boolean {
    return clientManager.authenticated()
}

@Deprecated(
    "As of 1.5.4, use readiness().result?.authenticated == true",
    replaceWith = ReplaceWith("readiness().result?.authenticated == true")
)
suspend fun ClientManager.authenticated(): Boolean {
    // As with ready(), a failure and an unauthenticated state both return false.
    val outcome = readiness()
    return outcome.result?.authenticated == true
}

/**
 * Generic adapter for any callback method: for example, toOutcome<ClientManager, Capabilities> {
 * m, cb -> m.connect(cb) } yields an Outcome of Capabilities. crossinline is needed because block
 * runs inside the coroutine lambda.
 */
suspend inline fun <R, reified T : Any> R.toOutcome(crossinline block: (R, CallerCallback<T>) -> Unit): io.renbeza.client.Outcome<T> {
    return suspendCancellableCoroutine { continuation ->
        block(this, CallerCallback { data, throwable ->
            val result = outcomeOf(T::class.java, data, throwable)
            if (continuation.isActive) {
                continuation.resume(result) { }
            }
        })
    }
}
