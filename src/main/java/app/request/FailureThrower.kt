package app.request

import io.renbeza.client.Request

object FailureThrower {
    /**
     * Never returns; the call always ends by throwing the failure's FailureException for the request.
     */
    inline fun raiseFailure(k: ActionFailure, request: Request? = null, i: Int = 0) : Nothing = k.raiseFailureException(request)
}
