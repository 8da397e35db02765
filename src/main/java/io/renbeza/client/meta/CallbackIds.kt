/*
 * Integer ids for the callbacks the client dispatches, with handler ids below 100 and response ids
 * from 200, plus a membership check.
 */
package io.renbeza.client.meta

/**
 * The ids of the POS callbacks the client dispatches, as its callback stats and logs name them:
 * the request handler's (request, final, abort), the client handler's (connect, capabilities) and
 * the action's. The response callbacks (success, failure and the caller's callback) end a request.
 */
object CallbackIds {

    const val ON_REQUEST = 10
    const val ON_CONNECT = 20
    const val ON_CAPABILITIES = 25
    const val ON_FINAL = 30
    const val ON_ABORT = 40

    const val ON_SUCCESS = 200
    const val ON_FAILURE = 210
    const val ON_CALLER_CALLBACK = 220

    /**
     * contains reads only this set, so a new id must be added here as well. For example,
     * contains(25) is true and contains(15) is false.
     */
    private val ids = setOf(ON_REQUEST, ON_CONNECT, ON_CAPABILITIES, ON_FINAL, ON_ABORT,
        ON_SUCCESS, ON_FAILURE, ON_CALLER_CALLBACK)

    /** Whether [callbackId] is the id of one of these callbacks. */
    fun contains(callbackId: Int): Boolean = callbackId in ids
}
