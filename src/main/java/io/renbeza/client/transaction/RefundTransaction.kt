/*
 * Describes a refund as an action with an optional amount, scheme and POS reference number, built
 * through the Caller companion. Each shorter call overload fills the missing arguments with null
 * and sets process to true, then delegates to the seven-argument call. That call wraps the values
 * in an anonymous ActionHandler that also implements this interface. It passes the handler to
 * createRequest with the manager, request code and process flag. The handler then reports the
 * outcome to the caller's callback as a transaction and failure pair.
 */
package io.renbeza.client.transaction

import app.request.ActionHandler
import app.request.invokeByName
import io.renbeza.client.Action
import io.renbeza.client.CallerCallback
import io.renbeza.client.Failure
import io.renbeza.client.Manager
import io.renbeza.client.MustRemainInBackground
import io.renbeza.client.Privileges
import io.renbeza.client.Request
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.domain.Amount
import io.renbeza.client.domain.Scheme
import io.renbeza.client.domain.Transaction
import io.renbeza.client.meta.Compatibility
import io.renbeza.client.meta.Outcome
import io.renbeza.client.meta.Require
import io.renbeza.client.meta.RenbezaApp.LessThan
import app.transaction.createRequest

/**
 * Refund a [transaction][Transaction].
 *
 * @see TransactionManager
 */
@Require(privileges = [Privileges.REFUND, Privileges.REFUND_LATE_AMOUNT])
interface RefundTransaction : TransactionAction<Transaction>, MustRemainInBackground<Transaction> {

  /**
   * Nullable; a null amount shows as "late" in the request's toString.
   */
  val amount: Amount?

  val scheme: Scheme?
    get() = null

  /**
   * Defaults to null, so actions that don't override it send no reference; toString shows it as
   * "none".
   */
  @Compatibility(operator = LessThan, outcome = Outcome.FAILURE, version = "1.5.0")
  val posReferenceNumber: String?
    get() = null

  // === refund-create ===

  companion object Caller : Action.Caller {

    @JvmStatic
    @JvmOverloads
    @Require(privileges = [
      Privileges.REFUND,
      Privileges.REFUND_LATE_AMOUNT
    ])
    fun call(manager: TransactionManager,
             amount: Amount?,
             callback: CallerCallback<Transaction>): Request? {

      // Scheme, POS reference number and request code default to null, and process defaults to
      // true.
      return call(manager, amount, null, null, true, null, callback)
    }

    @JvmStatic
    @JvmOverloads
    @Require(privileges = [
      Privileges.REFUND,
      Privileges.REFUND_LATE_AMOUNT
    ])
    fun call(manager: TransactionManager,
             amount: Amount?,
             scheme: Scheme?,
             callback: CallerCallback<Transaction>): Request? {

      // Same defaults as above, with the given scheme passed through.
      return call(manager, amount, scheme, null, true, null, callback)
    }

    @JvmStatic
    @JvmOverloads
    @Require(privileges = [
      Privileges.REFUND,
      Privileges.REFUND_LATE_AMOUNT
    ])
    fun call(manager: TransactionManager,
             amount: Amount?,
             scheme: Scheme?,
             @Compatibility(operator = LessThan, outcome = Outcome.FAILURE, version = "1.5.0")
             posReferenceNumber: String?,
             callback: CallerCallback<Transaction>): Request? {

      // Only process (true) and the request code (null) are filled in here.
      return call(manager, amount, scheme, posReferenceNumber, true, null, callback)
    }

    @JvmStatic
    @JvmOverloads
    @Require(privileges = [
      Privileges.REFUND,
      Privileges.REFUND_LATE_AMOUNT
    ])
    fun call(manager: TransactionManager,
             amount: Amount?,
             scheme: Scheme?,
             @Compatibility(operator = LessThan, outcome = Outcome.FAILURE, version = "1.5.0")
             posReferenceNumber: String?,
             process: Boolean?,
             callback: CallerCallback<Transaction>): Request? {

      // process is passed on as given, null included; only the request code is defaulted.
      return call(manager, amount, scheme, posReferenceNumber, process, null, callback)
    }

    /**
     * [RefundTransaction.call]
     */
    @JvmStatic
    @JvmOverloads
    @Require(privileges = [
      Privileges.REFUND,
      Privileges.REFUND_LATE_AMOUNT
    ])
    fun call(manager: TransactionManager,
             amount: Amount?,
             scheme: Scheme?,
             @Compatibility(operator = LessThan, outcome = Outcome.FAILURE, version = "1.5.0")
             posReferenceNumber: String?,
             process: Boolean?,
             requestCode: Long?,
             callback: CallerCallback<Transaction>): Request? {

      // Returns whatever createRequest yields, which may be null; the anonymous object is both the
      // action describing the refund and the handler receiving its outcome.
      return createRequest(manager = manager,
                           requestCode = requestCode,
                           process = process,
                           action = object : ActionHandler<Transaction>(), RefundTransaction, RequestHandlerOnRequest {
                             // Each property takes the call's parameter of the same name, because
                             // the local parameter shadows the inherited member inside the
                             // initializer.
                             override val amount: Amount? = amount
                             override val scheme: Scheme? = scheme
                             override val posReferenceNumber: String? = posReferenceNumber

                             // Forwarded only when the callback also implements
                             // RequestHandlerOnRequest; otherwise the created request is not
                             // reported here.
                             override fun onRequest(request: Request) {
                               (callback as? RequestHandlerOnRequest)?.onRequest(request)
                             }

                             override fun onFailure(manager: Manager<*>, request: Request, failure: Failure) {
                               // ActionHandler's own failure handling runs first, and only then is
                               // the caller told.
                               super<ActionHandler>.onFailure(manager, request, failure)
                               // Looks up a Transaction in the failure by class, so the callback
                               // gets any transaction the failure carries along with the failure
                               // itself.
                               callback(failure[Transaction::class.java], failure)
                             }

                             override fun onSuccess(request: Request, result: Transaction) {
                               // On success the result is passed with a null failure.
                               callback(result, null)
                             }

                             override fun toString(): String {
                               // For example, with all three values null the summary reads
                               // "amount: late; scheme: default; pos-ref-number: none".
                               return invokeByName("RefundTransaction.call",
                                                      requestCode,
                                                      "amount: ${amount ?: "late"}; scheme: ${scheme ?: "default"}; pos-ref-number: ${posReferenceNumber ?: "none"}")
                             }
                           })
    }

  }

}
