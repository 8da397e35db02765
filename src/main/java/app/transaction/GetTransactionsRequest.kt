/*
 * Adapts a delegate into GetTransactions, a list action for Transaction items filtered by values
 * from the delegate's first three arguments; failures are forwarded to the delegate.
 */
package app.transaction

import io.renbeza.client.ActionDelegate
import io.renbeza.client.Entity
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.Tier
import io.renbeza.client.domain.Transaction
import io.renbeza.client.transaction.GetTransactions
import app.request.ListActionCallback

internal class GetTransactionsRequest(
    delegate: ActionDelegate
) : ListActionCallback<Transaction>(delegate), GetTransactions {
    /**
     * Batch number, origin tier and entity are each read once at construction, by position, and
     * any of them may be null.
     */
    override val batchNumber: String? = delegate.arg1(String::class.java)
    override val origin: Tier? = delegate.arg2(Tier::class.java)
    override val entity: Entity? = delegate.arg3(Entity::class.java)

    override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
        delegate.callOnFailure(manager, request, failure)
    }
}
