package io.renbeza.client

import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.RenbezaApp

/**
 * Indicates that the processing action must remain in background.
 */
interface MustRemainInBackground<R>: ProcessingAction<R> {

    /**
     * Whether the action handles an early result via [onResult]; `false` by default.
     */
    @Compatibility(note = "no result", operator = RenbezaApp.LessThan, outcome = io.renbeza.client.meta.Outcome.UNSUPPORTED, version = "1.4.2")
    val earlyResult: Boolean
        get() = false

    /**
     * Process an early result. Does nothing by default.
     */
    @Compatibility(note = "no result", operator = RenbezaApp.LessThan, outcome = io.renbeza.client.meta.Outcome.UNSUPPORTED, version = "1.4.2")
    fun onResult(request: Request, result: R?, failure: Failure?) = Unit

}
