/*
 * Bridges list-producing actions to a list delegate, forwarding successes as a pair of list and
 * chunk, and passing failures through unchanged.
 */
package app.request

import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.ListActionDelegate
import io.renbeza.client.Manager
import io.renbeza.client.Request

internal open class ListActionCallback<R>(delegate: ActionDelegate) : ActionAdapter<List<R>>(delegate as ListActionDelegate) {

    final override fun onSuccess(request: Request, result: List<R>) {
        // A plain list that is not chunked is forwarded as Pair(result, null).
        val chunkedList = result as? ChunkedResultList
        delegate.callOnSuccess(request, Pair(chunkedList?.list ?: result, chunkedList?.chunk))
    }

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }

}
