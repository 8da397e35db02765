/*
 * Builds transaction requests and the manager that tracks them. createRequest narrows the manager
 * with castManager and dispatches an action that is both a handler and a transaction action.
 * openTransactionManager derives a transaction store from the shared request store and wraps it in
 * TransactionManagerImpl.
 */
package app.transaction

import io.renbeza.client.Action
import io.renbeza.client.contains
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.transaction.RequestHandlerOnTransactionRequestOptions
import io.renbeza.client.transaction.TransactionAction
import io.renbeza.client.transaction.TransactionManager
import app.request.ActionHandler
import app.request.RequestStore
import app.request.castManager

val paymentCode = -646680151

val refundCode = -1151858325


fun <A, R> createRequest(
    manager: TransactionManager,
    requestCode: Long?, process: Boolean?,
    action: A, timeout: Long = 30_000L,
    options: RequestHandlerOnTransactionRequestOptions? = null
): Request where A : ActionHandler<R>, A : TransactionAction<R> {
    return manager.castManager().dispatch(action, requestCode, process, timeout, options)
}

fun openTransactionManager(requests: RequestStore<Action<*>>): TransactionManager {
    val client = requests.client
    val delegate = requests.copyWith(TransactionAction::class.java, "txn") {
        // matches the most recent cancellable request, when the client may cancel
        client.contains(Privileges.CANCELLATION) && it.request == (client.transactionManager.castManager() as TransactionManagerImpl).findRecentCancellable()
    }

    return TransactionManagerImpl(delegate)
}
