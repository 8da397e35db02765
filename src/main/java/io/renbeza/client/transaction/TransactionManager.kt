package io.renbeza.client.transaction

import io.renbeza.client.Manager
import io.renbeza.client.Request
import io.renbeza.client.RequestHandler
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.RequestState

import kotlin.jvm.JvmStatic

interface TransactionManager : Manager<TransactionAction<*>> {

  /**
   * The callback receives the created request, and the caller decides whether to process it.
   */
  fun requestFor(action: TransactionAction<*>, requestCode: Long?, callback: RequestHandlerOnRequest): Boolean

  /**
   * Allows modifications of given transaction request.
   * The [request] must be [Request.RequestType.TRANSACTION].
   */
  fun options(request: Request): TransactionRequestOptions

  /**
   * Will throw exception if required parameters are missing.
   *
   * Returns false if a matching request is already processing.
   *
   * @throws IllegalArgumentException if required parameters are missing
   */
  override fun process(request: Request): Boolean

  // === transaction-create ===

  /**
   * Contains convenience methods for creating transaction requests.
   */
  companion object Caller {

    /**
     * Calls [TransactionManager.requestFor] with given action and request code.
     */
    @JvmStatic
    fun <A> TransactionManager.call(action: A,
                                    requestCode: Long? = null): Boolean
      where A : TransactionAction<*>,
            A : RequestHandler {

      // This returns what requestFor returns. The request is processed only from the callback, and
      // only while it is still CREATED.
      return this.requestFor(action, requestCode, ::processIfCreated)
    }

    /**
     * Requests already past CREATED are left alone, so a request that was already processed is not
     * processed twice.
     */
    private fun processIfCreated(request: Request) {
      if (request.state == RequestState.CREATED) {
        request.process()
      }
    }

  }

}
