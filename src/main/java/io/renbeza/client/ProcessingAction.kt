/*
 * Declares an action interface that reports whether it receives processing updates; it is marked
 * unsupported below app version 1.4.2.
 */
package io.renbeza.client

import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp

/**
 * A top level authenticated action with receiving status and results.
 */
@Compatibility(operator = RenbezaApp.LessThan, version = "1.4.2", outcome = Outcome.UNSUPPORTED, note = "no updates")
interface ProcessingAction<R> : Action<R> {

    /**
     * Defaults to false, so an implementation receives no updates unless it overrides this.
     */
    @Compatibility(operator = RenbezaApp.LessThan, version = "1.4.2", outcome = Outcome.UNSUPPORTED, note = "no updates")
    val processingUpdates: Boolean
        get() = false

}
