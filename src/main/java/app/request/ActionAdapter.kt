/*
 * Wraps an ActionDelegate so it can act as an Action, RequestHandler and Handled, passing each
 * callback to the matching delegate method. Most lifecycle callbacks are final; onFailure,
 * onSuccess and onResult stay open so subclasses can change how outcomes are handled.
 */
package app.request

import android.os.Handler

import io.renbeza.client.Action
import io.renbeza.client.ActionDelegate
import io.renbeza.client.ChunkedList
import io.renbeza.client.Failure
import io.renbeza.client.Handled
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.RequestHandler
import io.renbeza.client.RequestOptions

import kotlin.ReplaceWith

open class ActionAdapter<R>(internal val delegate: ActionDelegate) : Action<R>, RequestHandler, Handled {

    /**
     * Null unless the delegate also implements Handled.
     */
    override val handler: Handler? get() = (delegate as? Handled)?.handler
    final override fun onAbort(request: Request, aborted: Boolean, failure: Failure?) = delegate.callOnAbort(request, aborted, failure)
    @Deprecated("As of 1.4.2, use RequestHandler.onFinal", ReplaceWith("onFinal", imports = [])) final override fun onComplete(manager: Manager<*>, requestCode: Long?, request: Request, produced: Any?) = delegate.callOnComplete(manager, requestCode, request, produced)
    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) = delegate.callOnFailure(manager, request, failure)
    final override fun onFinal(manager: Manager<*>, requestCode: Long?, request: Request, produced: Any?) = delegate.callOnFinal(manager, requestCode, request, produced)
    final override fun onProcessing(request: Request, update: String?) = delegate.callOnProcessing(request, update)
    final override fun onRequest(request: Request) = delegate.callOnRequest(request)
    final override fun onRequestOptions(request: Request, options: RequestOptions) = delegate.callOnRequestOptions(request, options)
    open fun onResult(request: Request, result: R?, failure: Failure?) = result.let { delegate.callOnResult(request, it, failure) }
    override fun onSuccess(request: Request, result: R) { delegate.callOnSuccess(request, result) }
    override fun toString() = delegate.toString()

    /**
     * Throws ClassCastException if the callback is not a RequestCallback.
     */
    fun dispatchCallback(request: Request, data: Any, callback: Action.Callback<*>) {
        callback as RequestCallback<*>
        // A ChunkedResultList passes its inner list instead of itself. The chunk is read only when
        // data is a ChunkedList and is null otherwise.
        delegate.callOnCallback(request, if (data is ChunkedResultList<*>) data.list else data, (data as? ChunkedList<*>)?.chunk, callback.responseTo(), callback)
    }

    // Falls back to the generic action type when the delegate has none.
    val actionType: Class<out Action<*>> get() = delegate.type ?: Action::class.java
    /**
     * Read from the delegate on every access, not cached.
     */
    val invalid: Int get() = delegate.invalid

}
