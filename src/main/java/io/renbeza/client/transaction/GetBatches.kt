/*
 * Fetches the list of batches by wrapping the caller's callback in a chunked-list action and
 * passing it to manager.requestFor together with a request code and a processing step. Both
 * overloads end up in the full call, whose Boolean result is whatever requestFor returns. The base
 * class receives the callback at construction and handles failure and request events, and the
 * caller's callback is additionally told about the request when it implements
 * RequestHandlerOnRequest. Processing sets no request options.
 */
package io.renbeza.client.transaction

import app.request.CallbackChunkedListAction
import app.request.invokeByName
import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.domain.Batch
import io.renbeza.client.meta.Require

/**
 * Get batches.
 */
@Require(Privileges.GET_TRANSACTIONS, Privileges.GET_TRANSACTIONS_REMOTE)
interface GetBatches : TransactionAction<List<Batch>> {

    companion object Caller : Action.Caller {

        /**
         * Uses no request code.
         */
        @Require(Privileges.GET_TRANSACTIONS, Privileges.GET_TRANSACTIONS_REMOTE)
        @JvmStatic
        fun call(manager: TransactionManager, callback: CallerCallback<List<Batch>>) = call(manager, null, callback)

        @Require(Privileges.GET_TRANSACTIONS, Privileges.GET_TRANSACTIONS_REMOTE)
        @JvmStatic
        fun call(manager: TransactionManager, requestCode: Long? = null, callback: CallerCallback<List<Batch>>): Boolean {
            return manager.requestFor(
                    object : CallbackChunkedListAction<Batch>(callback), GetBatches {
                        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
                            super<CallbackChunkedListAction>.onFailure(manager, request, failure)
                        }

                        override fun onRequest(request: Request) {
                            // The base class sees the request before the caller's callback does.
                            super<CallbackChunkedListAction>.onRequest(request)
                            if (callback is RequestHandlerOnRequest) {
                                callback.onRequest(request)
                            }
                        }

                        // Unlike the other actions here, the label carries no payload.
                        override fun toString() = invokeByName("GetBatches.call", requestCode)
                    },
                    requestCode,
                    Caller::processRequest
            )
        }

        /**
         * Starts the request straight away without touching its options.
         */
        private fun processRequest(request: Request) {
            request.process()
        }

    }

}
