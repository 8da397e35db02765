/*
 * Gives a failure handler that, unless overridden, passes each failure on to the one set in the
 * client options, and a Factory that wraps a FailureHandlerOnFailure lambda.
 */
package io.renbeza.client

/**
 * Receives the failures of requests. By default a failure is handed to the failure handler of the
 * client options, if there is one other than this.
 */
interface FailureHandler {

    fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        // The identity check matters when the options' own handler keeps this default: without it,
        // that handler would call itself until the stack overflows.
        manager.client.clientOptions.failureHandler()
            ?.takeIf { it !== this }
            ?.onFailure(manager, request, failure)
    }

    companion object Factory {
        @JvmStatic
        fun of(onFailure: FailureHandlerOnFailure): FailureHandler = object : FailureHandler {
            override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) =
                onFailure.onFailure(manager, request, failure)

            // The identity hash keeps two wrapped handlers apart in logs.
            override fun toString() = "FailureHandler[${System.identityHashCode(this)}]"
        }
    }
}

fun interface FailureHandlerOnFailure {
    fun onFailure(manager: Manager<*>, request: Request, failure: Failure)
}
