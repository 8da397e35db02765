/*
 * Handles a Store call the same way as the credentials call. The reply becomes an outcome, and a
 * failure is passed on first. An empty reply on a chunked request advances to the next chunk or
 * aborts with -5. Otherwise the result is delivered.
 */
package io.renbeza.client.config

import app.request.OutcomeFactory
import app.request.RequestCallback
import io.renbeza.client.ChunkedUtil
import io.renbeza.client.outcomeOf
import io.renbeza.client.Request
import io.renbeza.client.domain.Store

internal suspend fun awaitStoreCall(
    callback: RequestCallback<Store>,
    request: Request,
    chunk: Any?,
    call: suspend (Request, List<Any>?) -> Any?,
    callRequest: Request,
    callChunk: List<Any>?
) {
    // Exceptions from the call are caught here, so the callback always receives some outcome.
    val outcome = try {
        outcomeOf(Store::class.java, call.invoke(callRequest, callChunk), null)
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
        callback.invoke(request, outcome.result as Store)
}
