/*
 * Fetches the receipt of an earlier request by building an anonymous GetReceipt handler and
 * passing it to manager.requestFor. The step passed to requestFor first applies an optional card
 * holder locale and then starts the request. Results reach the caller's callback as either a
 * receipt with a null failure or a null receipt with the failure. The requestId property has no
 * default here, so every implementation must supply it, and the Boolean result comes straight from
 * requestFor.
 */
package io.renbeza.client.transaction

import app.request.invokeByName
import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.domain.Receipt
import io.renbeza.client.meta.Require
import java.util.Locale

@Require(Privileges.GET_TRANSACTIONS)
interface GetReceipt : TransactionAction<Receipt> {

    /**
     * The id of a previous request.
     */
    val requestId: String?

    companion object Caller : Action.Caller {

        // Uses no locale and no request code.
        @Require(Privileges.GET_TRANSACTIONS)
        @JvmStatic
        fun call(manager: TransactionManager, requestId: String?, callback: CallerCallback<Receipt>) = call(manager, requestId, null, null, callback)

        @Require(Privileges.GET_TRANSACTIONS)
        @JvmStatic
        fun call(manager: TransactionManager, requestId: String?, locale: Locale?, callback: CallerCallback<Receipt>) = call(manager, requestId, locale, null, callback)

        @Require(Privileges.GET_TRANSACTIONS)
        @JvmStatic
        fun call(manager: TransactionManager, requestId: String?, locale: Locale? = null, requestCode: Long? = null, callback: CallerCallback<Receipt>): Boolean {
            return manager.requestFor(
                    object : GetReceipt, RequestHandlerOnRequest {
                        // Captures the argument so the request machinery can read which earlier
                        // request the receipt belongs to.
                        override val requestId: String? = requestId

                        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
                            // No base failure handling runs here; the callback gets a null receipt
                            // and the failure.
                            callback(null, failure)
                        }

                        override fun onRequest(request: Request) {
                            if (callback is RequestHandlerOnRequest) {
                                callback.onRequest(request)
                            }
                        }

                        override fun onSuccess(request: Request, result: Receipt) {
                            callback(result, null)
                        }

                        // Unlike CancellationTransaction, a null id is not replaced and prints as
                        // "null".
                        override fun toString() = invokeByName(
                                name = "GetReceipt.call",
                                requestCode = requestCode,
                                payload = "request-id: $requestId; locale: ${locale ?: "default"}"
                        )
                    },
                    requestCode,
                    { applyLocaleAndProcess(locale, it) }
            )
        }

        // The locale must be written before process() runs, so it affects the request being sent.
        private fun applyLocaleAndProcess(locale: Locale?, request: Request) {
            // Without a locale the options are left as they are rather than cleared.
            if (locale != null) {
                request.options<TransactionRequestOptions>().apply {
                    cardHolderLocale = locale
                }
            }
            request.process()
        }

    }

}
