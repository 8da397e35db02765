/*
 * Builds a request for transactions filtered by batch number, origin or entity, and gives static
 * entry points that send it. Each shorter call overload forwards to the full one, passing null for
 * every filter and request code it omits. The full one passes manager.requestFor an anonymous
 * object that is both a CallbackChunkedListAction and a GetTransactions, along with the request
 * code. The object's overridden properties carry the filters, and TRANSACTION_LIMIT is given to
 * the chunked-list base as its chunk size. The trailing lambda calls process on whatever
 * requestFor hands it.
 */
package io.renbeza.client.transaction

import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Entity
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.Tier
import io.renbeza.client.domain.Transaction
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp
import app.request.CallbackChunkedListAction
import app.request.invokeByName

import kotlin.jvm.JvmStatic

/**
 * Retrieves the [Transaction]s matching the given batch number, origin or entity.
 */
@Require(privileges = [Privileges.GET_TRANSACTIONS, Privileges.GET_TRANSACTIONS_REMOTE])
interface GetTransactions : TransactionAction<List<Transaction>> {

    /** limit the response to a particular entity **/
    @Compatibility(version = "1.8.0", operator = RenbezaApp.LessThan, outcome = Outcome.NULL)
    @Compatibility(note = "POS_LINK", version = "1.9.0", operator = RenbezaApp.LessThan, outcome = Outcome.NULL)
    val entity: Entity? get() = null

    /** limit the response to a particular batch number **/
    val batchNumber: String? get() = null

    /** limit the response to a particular origin **/
    val origin: Tier? get() = null

    companion object Caller : Action.Caller
    {
        /**
         * Maximum number of [Transaction] objects delivered to the callback in one chunk.
         */
        const val TRANSACTION_LIMIT = 1_000

        // Unfiltered form: batch number, origin, entity and request code all pass as null.
        @Require(privileges = [Privileges.GET_TRANSACTIONS, Privileges.GET_TRANSACTIONS_REMOTE])
        @JvmStatic
        fun call(
                manager: TransactionManager, callback: CallerCallback<List<Transaction>>
        ) = call(manager, null /* batchNumber */, null /* origin */, null /* entity */, null /* requestCode */, callback)

        // Filters by batch number only; passing null gives the same request as the unfiltered
        // form.
        @Require(privileges = [Privileges.GET_TRANSACTIONS, Privileges.GET_TRANSACTIONS_REMOTE])
        @JvmStatic
        fun call(
                manager: TransactionManager, batchNumber: String?, callback: CallerCallback<List<Transaction>>
        ) = call(manager, batchNumber, null /* origin */, null /* entity */, null /* requestCode */, callback)

        @Require(privileges = [Privileges.GET_TRANSACTIONS, Privileges.GET_TRANSACTIONS_REMOTE])
        @JvmStatic
        fun call(
                manager: TransactionManager, batchNumber: String?, origin: Tier?,
                callback: CallerCallback<List<Transaction>>
        ) = call(manager, batchNumber, origin, null /* entity */, null /* requestCode */, callback)

        @Require(privileges = [Privileges.GET_TRANSACTIONS, Privileges.GET_TRANSACTIONS_REMOTE])
        @JvmStatic
        fun call(
                manager: TransactionManager, batchNumber: String?, origin: Tier?, entity: Entity?,
                callback: CallerCallback<List<Transaction>>
        ) = call(manager, batchNumber, origin, entity, null /* requestCode */, callback)

        // Only this overload declares defaults, and it lacks @JvmOverloads, so Java sees it with
        // every parameter while the explicit overloads above cover the shorter Java forms.
        @Require(privileges = [Privileges.GET_TRANSACTIONS, Privileges.GET_TRANSACTIONS_REMOTE])
        @JvmStatic
        fun call(
                manager: TransactionManager,
                batchNumber: String? = null,

                origin: Tier? = null,

                entity: Entity? = null,

                requestCode: Long? = null,

                callback: CallerCallback<List<Transaction>>
        ) = manager.requestFor(object: CallbackChunkedListAction<Transaction>(callback, TRANSACTION_LIMIT), GetTransactions {
            // Each override captures the call's argument, so the request object itself holds the
            // filters that the interface defaults otherwise leave as null.
            override val batchNumber = batchNumber
            override val entity = entity
            override val origin = origin

            // The chunked-list base handles the request first, then a callback that also
            // implements RequestHandlerOnRequest gets to observe the same request.
            override fun onRequest(request: Request) {
                super<CallbackChunkedListAction>.onRequest(request)
                (callback as? RequestHandlerOnRequest)?.onRequest(request)
            }

            // Failure handling is left wholly to the chunked-list base, selected explicitly by the
            // qualified super call.
            override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
                super<CallbackChunkedListAction>.onFailure(manager, request, failure)
            }

            // The entity, when set, is shown instead of the origin, so batch "B1" with no entity
            // and no origin gives "batch-number: B1; origin: any".
            override fun toString() = invokeByName(
                    "GetTransactions.call", requestCode,
                    "batch-number: ${batchNumber ?: "none"}; ${if (entity != null) "entity: $entity" else "origin: ${ origin ?: "any"}"}"
            )
        }, requestCode) { it.process() }
    }
}
