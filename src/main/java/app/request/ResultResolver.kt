/*
 * Resolves the inputs before calling the manager's applyResult: the failure's own result, else
 * fallbackResult, and an outcome taken from the failure, fallbackOutcome or the request, in that
 * order.
 */
package app.request

internal class ResultResolver(
  private val input: Any?,
  private val manager: RequestManager<*>,
  private val request: Request2,
  private val fallbackResult: Any?,
  private val fallbackOutcome: Any?,
  private val dispatchNow: Boolean
) : () -> Unit {

  override fun invoke() {
    val failure = input.asFailure()
    val result = if (failure == null) {
      fallbackResult
    } else {
      failure.result ?: fallbackResult
    }

    manager.applyResult(request, result, failure ?: fallbackOutcome ?: request.outcome, dispatchNow)
  }

}
