/*
 * Builds PendingRequest snapshots and tests whether a request has reached a final state. The copy
 * helpers keep every field of the source except state and the failure slot.
 */
package app.request

import io.renbeza.client.Action
import io.renbeza.client.RequestState

object RequestStates {

    const val STATE_SUBSCRIBED = "SUBSCRIBED"

    const val STATE_ACTIVE = "ACTIVE"

    const val STATE_COMPLETED = "COMPLETED"

    @JvmStatic
    fun <A : Action<*>> copyWithFailureAndState(request: PendingRequest<A>, failure: ClientFailure?, state: RequestState = RequestState.COMPLETED) =
        PendingRequest(request.requestRef, request.requestCode, request.retries, state,
            request.duration, request.descriptor, failure, request.waitStats, request.execStats, request.callStats)

    @JvmStatic
    fun <A : Action<*>> copyWithState(request: PendingRequest<A>, state: RequestState) =
        PendingRequest(request.requestRef, request.requestCode, request.retries, state,
            request.duration, request.descriptor, request.result as? ClientFailure, request.waitStats, request.execStats, request.callStats)

    @JvmStatic
    fun fromRequest(request: ClientRequest, result: Any? = null) = PendingRequest<Action<*>>(request.requestId, request.requestCode, request.callbackCode,
        request.state, request.duration, request.chunkConfig, result, request.waitStats, request.execStats, request.respStats)

    @JvmStatic
    fun isFinalState(request: PendingRequest<*>?): Boolean = request?.state?.final == true
        || (request?.state == RequestState.COMPLETED)

    @JvmStatic
    fun isFinalRequestState(request: ClientRequest?): Boolean = request?.state?.final == true
        || (request?.state == RequestState.COMPLETED)
}
