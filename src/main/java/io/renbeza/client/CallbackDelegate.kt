/*
 * Base delegate whose error helpers pass a reason and constructor flag to
 * CallbackDispatcher.onError.
 */
package io.renbeza.client

import app.request.CallbackDispatcher

open class CallbackDelegate {
    fun onErr(exception: Exception) = onErr(exception, false)
    fun onErr(reason: Any?, ctor: Boolean) = CallbackDispatcher.onError(this, reason, ctor)
}
