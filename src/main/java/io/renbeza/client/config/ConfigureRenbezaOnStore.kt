/*
 * Declares the store prompt that a ConfigureRenbeza handler must answer. It receives the request
 * and the offered stores, and replies through the callback.
 */
package io.renbeza.client.config

import io.renbeza.client.Action
import io.renbeza.client.Request
import io.renbeza.client.domain.Store
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp

interface ConfigureRenbezaOnStore : Action.AwaitingCallbackMethod
{
    // Annotated as the non-chunked List<Store> form.
    @Compatibility(version = "1.7.0", operator = RenbezaApp.LessThan, outcome = Outcome.DEFAULT, note = "non-chunked List<Store>")
    fun onStore(request: Request, stores: List<Store>, callback: ConfigureRenbezaOnStoreCallback)
}
