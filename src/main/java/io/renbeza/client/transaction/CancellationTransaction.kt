/*
 * Declares a cancellation action whose companion builds an anonymous handler and hands it to
 * createRequest, which returns the resulting Request to the caller. Every overload funnels into
 * the full call, filling unspecified arguments with null and process with true. The handler
 * reports success and failure through the caller's callback and forwards onRequest when the
 * callback supports it. An options lambda, applied by createRequest, writes the card holder locale
 * into the request options before the request runs.
 */
package io.renbeza.client.transaction

import app.request.ActionHandler
import app.request.invokeByName
import app.transaction.createRequest
import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.domain.Transaction
import io.renbeza.client.meta.Require
import java.util.Locale

@Require(Privileges.CANCELLATION)
interface CancellationTransaction : TransactionAction<Transaction> {

    /**
     * The id of a previous request.
     */
    val requestId: String? get() = null

    companion object Caller : Action.Caller {

        /**
         * Shortest form: no request id, default locale, process true and no request code.
         */
        @Require(Privileges.CANCELLATION)
        @JvmStatic
        fun call(manager: TransactionManager, callback: CallerCallback<Transaction>) = call(manager, null, null, true, null, callback)

        @Require(Privileges.CANCELLATION)
        @JvmStatic
        fun call(manager: TransactionManager, requestId: String?, callback: CallerCallback<Transaction>) = call(manager, requestId, null, true, null, callback)

        @Require(Privileges.CANCELLATION)
        @JvmStatic
        fun call(manager: TransactionManager, requestId: String?, locale: Locale?, callback: CallerCallback<Transaction>) = call(manager, requestId, locale, true, null, callback)

        /**
         * The process flag is passed through as given, so a caller may pass false or null instead
         * of the default true.
         */
        @Require(Privileges.CANCELLATION)
        @JvmStatic
        fun call(manager: TransactionManager, requestId: String?, locale: Locale?, process: Boolean?, callback: CallerCallback<Transaction>) = call(manager, requestId, locale, process, null, callback)

        @Require(Privileges.CANCELLATION)
        @JvmStatic
        fun call(manager: TransactionManager, requestId: String? = null, locale: Locale? = null, process: Boolean? = true, requestCode: Long? = null, callback: CallerCallback<Transaction>): Request {
            return createRequest(
                    manager = manager,
                    requestCode = requestCode,
                    process = process,
                    action = object : ActionHandler<Transaction>(), CancellationTransaction, RequestHandlerOnRequest {
                        // Captures the call argument so the request machinery can read it from the
                        // action.
                        override val requestId: String? = requestId

                        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
                            // The base ActionHandler failure handling runs first, and only then
                            // does the caller's callback see the failure.
                            super<ActionHandler>.onFailure(manager, request, failure)
                            // Unlike the Get actions, which pass null, the callback gets whatever
                            // the failure yields for the Transaction type alongside the failure
                            // itself.
                            callback(failure.get(Transaction::class.java), failure)
                        }

                        override fun onRequest(request: Request) {
                            // Only callbacks that also implement RequestHandlerOnRequest are told
                            // about the created request; plain callbacks are skipped.
                            if (callback is RequestHandlerOnRequest) {
                                callback.onRequest(request)
                            }
                        }

                        override fun onSuccess(request: Request, result: Transaction) {
                            callback(result, null)
                        }

                        // Example: requestId "abc" with no locale gives the payload "request-id:
                        // abc; locale: default".
                        override fun toString() = invokeByName(
                                name = "CancellationTransaction.call",
                                requestCode = requestCode,
                                payload = "request-id: ${requestId ?: "latest"}; locale: ${locale ?: "default"}"
                        )
                    },
                    options = { _, options ->
                        if (locale != null && options is TransactionRequestOptions) {
                            // The locale is only applied when it is given and the options are
                            // transaction options; with no locale the card holder locale is left
                            // untouched.
                            options.cardHolderLocale = locale
                        }
                    }
            )
        }

    }

}
