/*
 * Routes handler callbacks to another handler. Each default method asks
 * clientOptions.requestHandler(this) for a handler and forwards the call to it. When that returns
 * null, the call does nothing. The companion factory builds handlers from single-method callbacks.
 */
package io.renbeza.client

import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.RenbezaApp
import kotlin.ReplaceWith
import kotlin.jvm.JvmStatic

interface RequestHandler : RequestHandlerOnRequest, RequestHandlerOnRequestOptions {

  @Compatibility(version = "1.4.2", operator = RenbezaApp.LessThan, outcome = Outcome.UNSUPPORTED, note = "no updates")
  fun onProcessing(request: Request, update: String?) {
    request.manager.client.clientOptions.requestHandler(this)?.onProcessing(request, update)
  }

  override fun onRequest(request: Request) {
    // Same lookup as onProcessing; nothing happens when requestHandler returns null.
    request.manager.client.clientOptions.requestHandler(this)?.onRequest(request)
  }

  override fun onRequestOptions(request: Request, options: RequestOptions) {
    request.manager.client.clientOptions.requestHandler(this)?.onRequestOptions(request, options)
  }

  @Deprecated("As of 1.4.2, use RequestHandler.onFinal", ReplaceWith("onFinal"))
  fun onComplete(manager: Manager<*>, requestCode: Long?, request: Request, produced: Any?) {
    // Forwards to the resolved handler's onFinal, not its onComplete, so a handler that overrides
    // only onFinal still receives calls made through this deprecated method.
    manager.client.clientOptions.requestHandler(this)?.onFinal(manager, requestCode, request, produced)
  }

  fun onFinal(manager: Manager<*>, requestCode: Long?, request: Request, produced: Any?) {
    // Default chain is this onFinal, then this onComplete, then the resolved handler's onFinal.
    onComplete(manager, requestCode, request, produced)
  }

  fun onAbort(request: Request, aborted: Boolean, failure: Failure?) {
    request.manager.client.clientOptions.requestHandler(this)?.onAbort(request, aborted, failure)
  }

  companion object Factory {
    @JvmStatic
    fun of(onRequest: RequestHandlerOnRequest? = null, onRequestOptions: RequestHandlerOnRequestOptions) = object : RequestHandler {
      // A non-null callback returns Unit, so the elvis fallback to the default forwarding runs
      // only when onRequest is null.
      override fun onRequest(request: Request) = onRequest?.onRequest(request) ?: super.onRequest(request)
      override fun onRequestOptions(request: Request, options: RequestOptions) = onRequestOptions.onRequestOptions(request, options)
      // Uses the identity hash, so two handlers built alike still print differently.
      override fun toString() = "RequestHandler[${System.identityHashCode(this)}]"
    }

    /**
     * Builds a handler with no onRequest callback, so onRequest falls back to the default
     * forwarding.
     */
    @JvmStatic fun of(options: RequestHandlerOnRequestOptions) = of(onRequestOptions = options)
  }
}
