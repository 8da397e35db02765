/*
 * Holds a request's prepared result, value and failure until a readiness callback allows delivery,
 * then passes them to the manager's deliverResult. The boolean return reports whether the handler
 * is finished: true when the request is disposed or the result was delivered, false while it still
 * waits.
 */
package app.request

internal class DelayedResultHandler(
  private val request: Request2,
  private val manager: RequestManager,
  private val result: Any?,
  private val value: Any?,
  private val failure: Any?,
  private val resultLabel: ResultLabel
) : (Boolean?, Boolean, Boolean) -> Boolean {

  override fun invoke(
    implicitDisposal: Boolean?,
    forced: Boolean,
    terminated: Boolean
  ): Boolean {
    return onDelayedResult(
      implicitDisposal,
      forced,
      terminated
    )
  }

  private fun onDelayedResult(
    implicitDisposal: Boolean?,
    forced: Boolean,
    terminated: Boolean
  ): Boolean {
    if (request.disposed) {
      return true
    }

    // Only an explicit false without force keeps waiting; a null implicitDisposal counts as ready,
    // and forced delivers even when it is false.
    return if ((implicitDisposal == false) && !forced) {
      manager.log.verbose {
        "Delayed result not ready: '%s' -> %s: %s" with arrayOf(resultLabel.format(implicitDisposal), request, manager)
      }

      false
    } else {
      manager.log.info {
        "Delayed result %s: '%s' -> %s: %s" with arrayOf(
          if (forced) "forced" else "ready",
          resultLabel.format(implicitDisposal),
          request,
          manager
        )
      }

      manager.deliverResult(request, result, value, failure, request.canDelayResult())

      true
    }
  }

}
