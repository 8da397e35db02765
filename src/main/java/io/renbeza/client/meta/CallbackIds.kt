package io.renbeza.client.meta

/**
 * The ids of the POS callbacks the client dispatches, as its callback stats and logs name them:
 * the client handler's (connect, capabilities), the request handler's and the action's. The
 * response callbacks (success, failure and the caller's callback) end a request.
 */
object CallbackIds {

    const val ON_CONNECT = 20
    const val ON_CAPABILITIES = 25

    const val ON_REQUEST = 100
    const val ON_REQUEST_OPTIONS = 110
    const val ON_PROCESSING = 120

    const val ON_SUCCESS = 200
    const val ON_FAILURE = 210
    const val ON_CALLER_CALLBACK = 220

    const val ON_COMPLETE = 230
    const val ON_FINAL = 240
    const val ON_ABORT = 250

    private val ids = setOf(ON_CONNECT, ON_CAPABILITIES, ON_REQUEST, ON_REQUEST_OPTIONS, ON_PROCESSING,
        ON_SUCCESS, ON_FAILURE, ON_CALLER_CALLBACK, ON_COMPLETE, ON_FINAL, ON_ABORT)

    /** Whether [callbackId] is the id of one of these callbacks. */
    fun contains(callbackId: Int): Boolean = callbackId in ids
}
