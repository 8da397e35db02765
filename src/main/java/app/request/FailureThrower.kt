package app.request

import io.renbeza.client.Failure
import io.renbeza.client.Request

object FailureThrower {
    /**
     * Never returns; the call always ends by throwing through Failure.raiseFailureException.
     */
    inline fun raiseFailure(k: ActionFailure, request: Request, i: Int) : Nothing = Failure.raiseFailureException(k, request, i)
}
