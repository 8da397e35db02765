/*
 * Looks up an earlier transaction by building an anonymous GetTransaction handler and passing it
 * to manager.requestFor. The step passed to requestFor fills in the transaction request options
 * before starting the request. The optional locale also chooses the receipt tier: the receipt is
 * local when a locale is given and remote otherwise. The callback receives either the transaction
 * with a null failure or a null transaction with the failure, and the Boolean result comes from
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
import io.renbeza.client.Tier
import io.renbeza.client.domain.Transaction
import io.renbeza.client.meta.Require
import java.util.Locale

@Require(Privileges.GET_TRANSACTIONS)
interface GetTransaction : TransactionAction<Transaction> {

    /**
     * The id of a previous request.
     */
    val requestId: String?

    companion object Caller : Action.Caller {

        // Uses no locale, so the receipt tier ends up REMOTE, and no request code.
        @Require(Privileges.GET_TRANSACTIONS)
        @JvmStatic
        fun call(manager: TransactionManager, requestId: String?, callback: CallerCallback<Transaction>) = call(manager, requestId, null, null, callback)

        @Require(Privileges.GET_TRANSACTIONS)
        @JvmStatic
        fun call(manager: TransactionManager, requestId: String?, locale: Locale?, callback: CallerCallback<Transaction>) = call(manager, requestId, locale, null, callback)

        @Require(Privileges.GET_TRANSACTIONS)
        @JvmStatic
        fun call(manager: TransactionManager, requestId: String?, locale: Locale? = null, requestCode: Long? = null, callback: CallerCallback<Transaction>): Boolean {
            return manager.requestFor(
                    object : GetTransaction, RequestHandlerOnRequest {
                        override val requestId: String? = requestId

                        // No base failure handling runs here; the callback gets a null transaction
                        // and the failure.
                        override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
                            callback(null, failure)
                        }

                        override fun onRequest(request: Request) {
                            if (callback is RequestHandlerOnRequest) {
                                callback.onRequest(request)
                            }
                        }

                        override fun onSuccess(request: Request, result: Transaction) {
                            callback(result, null)
                        }

                        // The payload reuses the locale as the receipt marker. Example: id "t1"
                        // without a locale prints "request-id: t1; receipt: no".
                        override fun toString() = invokeByName(
                                name = "GetTransaction.call",
                                requestCode = requestCode,
                                payload = "request-id: $requestId; receipt: ${locale ?: "no"}"
                        )
                    },
                    requestCode,
                    { applyOptionsAndProcess(locale, it) }
            )
        }

        // Unlike GetReceipt, the options are written on every call. Example: with a null locale,
        // receipt becomes REMOTE and cardHolderLocale is set to null, overwriting any earlier
        // value; with a locale, receipt becomes LOCAL and that locale is stored.
        private fun applyOptionsAndProcess(locale: Locale?, request: Request) {
            request.options<TransactionRequestOptions>().apply {
                // If locale is defined then create local receipt, else use remote receipt.
                receipt = if (locale == null) Tier.REMOTE else Tier.LOCAL
                cardHolderLocale = locale
            }
            // Runs only after both options are set, so the request sees the chosen tier and
            // locale.
            request.process()
        }

    }

}
