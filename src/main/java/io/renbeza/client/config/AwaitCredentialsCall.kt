/*
 * Runs a suspending credentials call and routes its outcome to the callback. A failure is reported
 * first. An empty result on a chunked request moves to the next chunk, or aborts with code -5. Any
 * other result is delivered as RenbezaCredentials.
 */
package io.renbeza.client.config

import app.request.OutcomeFactory
import app.request.RequestCallback
import io.renbeza.client.ChunkedUtil
import io.renbeza.client.outcomeOf
import io.renbeza.client.Request
import io.renbeza.client.RenbezaKey
import io.renbeza.client.domain.RenbezaCredentials

internal suspend fun awaitCredentialsCall(
    callback: RequestCallback<RenbezaCredentials>,
    request: Request,
    chunk: Any?,
    call: suspend (Request, LoginRenbeza.State, RenbezaKey) -> Any?,
    callRequest: Request,
    callState: LoginRenbeza.State,
    callInput: RenbezaKey
) {
    // Anything thrown by the call or by building the outcome becomes a failure outcome instead of
    // escaping.
    val outcome = try {
        outcomeOf(RenbezaCredentials::class.java, call.invoke(callRequest, callState, callInput), null)
    } catch (e: Throwable) {
        OutcomeFactory.failureOf(error = e)
    }
    val failure = outcome.failure
    if (failure != null)
        callback.failWithReason(request, failure)
    else if (outcome.result == null && chunk != null) {
        // an empty result of a chunked call continues with the next chunk, if any
        val nextChunk = ChunkedUtil.chunk(chunk)
        if (nextChunk != null && !nextChunk.last)
            callback.processChunk(nextChunk)
        else
            callback.abort(request, -5, "no more chunks")
    } else
        callback.invoke(request, outcome.result as RenbezaCredentials)
}
