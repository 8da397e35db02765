/*
 * Adapts a delegate into GetBatches, a list action for Batch items that reads no arguments of its
 * own and forwards any failure unchanged to the delegate's callOnFailure.
 */
package app.transaction

import io.renbeza.client.ActionDelegate
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.domain.Batch
import io.renbeza.client.transaction.GetBatches
import app.request.ListActionCallback

internal class GetBatchesRequest(
    delegate: ActionDelegate
) : ListActionCallback<Batch>(delegate), GetBatches {
    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }
}
