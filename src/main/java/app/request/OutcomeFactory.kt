/*
 * Builds a failed Outcome of the given type from a throwable wrapped as a ClientFailure.
 */
package app.request

import io.renbeza.client.Outcome
import io.renbeza.client.outcomeOf

object OutcomeFactory {

    fun <T> failureOutcome(type: Class<T> = Any::class.java as Class<T>, throwable: Throwable): Outcome<T> {
        return outcomeOf(
            type = type, failure = ClientFailure.wrapReason(throwable)
        )
    }

}
