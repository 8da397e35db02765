/*
 * Bridges the callback-based Action and RequestHandler interfaces to a suspended coroutine. init
 * binds a continuation and hooks its cancellation, onRequest records the request, and onSuccess or
 * onFailure resume the continuation and then reset both fields. On cancellation the recorded
 * request is aborted through the manager, or the event is only logged if no request was recorded.
 * callAwaitingCallbackMethod runs a suspending block on the continuation's context and routes its
 * outcome to the callback. init must come first, and after reset, alive is false.
 */
package app.request

import app.log.Log
import io.renbeza.client.AbortException
import io.renbeza.client.Action
import io.renbeza.client.ChunkedUtil
import io.renbeza.client.outcomeOf
import io.renbeza.client.Failure
import io.renbeza.client.Request
import io.renbeza.client.RequestHandler
import io.renbeza.client.Tier
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal open class SuspendAction<R> : Action<R>, RequestHandler {

    private var log: Log? = null
    internal var continuation: CancellableContinuation<in R>? = null
    private var request: Request? = null

    open fun reset() {
        continuation = null
        request = null
    }

    internal val alive: Boolean
        get() = continuation?.isActive == true

    /**
     * The cancellation hook captures this manager and continuation, so it still works after reset
     * has cleared the fields.
     */
    internal fun init(manager: RequestManager<*>, c: CancellableContinuation<in R>): SuspendAction<R> {
        this.log = manager.log
        this.continuation = c
        c.invokeOnCancellation { e -> onCancel(e, manager, c) }
        return this
    }

    private fun onCancel(e: Throwable?,
                         manager: RequestManager<*>,
                         c: CancellableContinuation<in R>) {
        val r = request as ManagedRequest?
        log?.e(5, e, "Client cancelled job: %s -> %s: %s", r ?: "no request", c, this)
        val t = "pos app cancelled: " + c + " - " + this
        // For example, a cancellation with no cause gives -3 and no reason, and a plain exception
        // gives -2 and its message.
        val (code, reason) = when (e) {
            null -> -3 to null
            is AbortException -> e.detailedCode to e.reason
            else -> -2 to e.message
        }

        // Final action in suspended coroutine upon cancellation.
        val performsAction = when {

            // If a request is available, it is aborted through the manager.
            r != null -> {
                // If there is no reason, the text falls back to the code and the cancellation
                // text, for example "-2 - pos app cancelled: ...".
                val reasoning = reason ?: "$code - $t"
                // manager.cancel is called only when the first element of abort's result is false,
                // or when no request was recorded.
                !manager.abort(r, code, reasoning, false).first
            }

            // The job was cancelled before any request was available.
            else -> {
                log?.w(5, "Pos app cancelled job before request available, ignoring: %d - %s: %s",
                        code, reason, this)
                true
            }
        }

        // The state is cleared before the manager is notified, so a late onSuccess or onFailure
        // finds alive false.
        reset()
        if (performsAction) manager.cancel(t)
    }

    final override fun onRequest(request: Request) { this.request = request }

    override fun onSuccess(request: Request, result: R) {

        if (continuation?.isActive == true) {
            // The lambda runs only if the coroutine is cancelled before the resumed result is
            // delivered.
            continuation?.resume(result) { e ->
                log?.e(5, e, "Client cancelled before result available: %s -> %s: %s", request, result, this)
                reset()
            }
        }
        // Reset happens even when the continuation was no longer active, so no stale request stays
        // recorded.
        reset()
    }

    internal fun onFailure(request: Request, failure: Failure) {
        try {
            val e = failure.asFailureException(request)
            if (alive) {
                // resumeWithException yields Unit, so a non-null continuation returns here.
                // Otherwise execution falls through, the exception is thrown to the caller, and
                // finally still resets.
                continuation?.resumeWithException(e)?.let { return }
            }
            throw e
        } finally {
            reset()
        }
    }

    internal inline fun <reified T> callAwaitingCallbackMethod(request: Request,
                                                               chunkable: Any? = null,
                                                               callback: Action.Callback<T>,
                                                               noinline block: suspend () -> T) {
        // Any callback that is not a RequestCallback fails here with a ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val cb = callback as RequestCallback<T>

        // Verifies that the coroutine scope is still alive before invoking the suspending service
        // function and awaiting the callback.
        if (alive) {

            // Launch the block in a coroutine on the context of the awaiting continuation.
            continuation?.context?.let { context ->
                val scope = CoroutineScope(context)
                // The scope is built from the awaiting continuation's context, so the launched job
                // is a child of that coroutine's Job and is cancelled with it.
                scope.launch {

                    // Run the suspending block and turn its result, or what it threw, into an outcome.
                    val outcome = try {
                        val result = block()
                        outcomeOf(T::class.java, result, null)

                    } catch (e: Throwable) { Outcomes.failure(cause = e) }

                    when {

                        // A failure is passed on to the callback.
                        outcome.failure != null -> cb.failWithReason(request, outcome.failure)

                        // Without a result, the next chunk of the chunkable value is processed, if any.
                        outcome.result == null && chunkable != null -> {
                            val chunk = ChunkedUtil.chunk(chunkable)
                            // A missing chunk or the last chunk ends the request with an abort
                            // instead of further processing.
                            if (chunk == null || chunk.last) {
                                cb.abort(request, -5, "no more chunks")
                            } else {
                                cb.processChunk(chunk)
                            }
                        }

                        // Otherwise the result is passed on to the callback.
                        else -> @Suppress("UNCHECKED_CAST") cb.invoke(request, outcome.result as T)
                    }
                }
            }
        } else {
            cb.failWithCode(request, 330, "scope not alive", Tier.LOCAL)
        }
    }

    /**
     * The receiver is cast to RequestCallback, and the origin defaults to REMOTE.
     */
    fun Action.Callback<*>.fail(request: Request,
                                code: Int,
                                reason: Any,
                                origin: Tier = Tier.REMOTE)
        = (this as RequestCallback<*>).failWithCode(request, code, reason, origin)

    fun Action.Callback<*>.fail(request: Request,
                                failure: Failure)
        = (this as RequestCallback<*>).failWithReason(request, failure)

    /**
     * The request code is null when no request has been recorded, or after reset.
     */
    fun stringify(name: String, payload: String? = null)
            = invokeByName(name, request?.requestCode, payload)
}
