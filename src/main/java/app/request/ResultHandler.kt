/*
 * Settles a request with a result or failure of a given kind, checking it against any COMPLETED
 * record in the engine's request store. A stored ClientFailure makes the request FAILED, a stored
 * non-failure result or the supplied value makes it SUCCEEDED, and without such a record the
 * supplied failure decides. It then picks a delay mode, builds a DelayedResultHandler only for
 * mode 3, and calls the manager's complete or transition.
 */
package app.request

import io.renbeza.client.RequestState

internal class ResultHandler(
  private val request: Request2,
  private val manager: RequestManager<*>,
  private val kind: String,
  private val failure: Any?,
  private val value: Any?,
  private val resultLabel: ResultLabel
) : () -> Pair<Int, Any?> {

  override fun invoke(): Pair<Int, Any?> {
    // An already final request returns 0 to null without touching the manager.
    if (request.state.final) {
      manager.log.warn("Request already final, ignoring result: '%s' -> %s: %s" with arrayOf(kind, request, failure ?: value))

      return 0 to null
    } else {
      val state: RequestState
      val result: Any?
      val chunkedFailure: Boolean
      val requestEntry = manager.engine.requestStore.records[request.id]

      if (requestEntry?.state == RequestState.COMPLETED) {
        val entryResult = requestEntry.result

        if (entryResult is ClientFailure) {
          manager.log.ifDebug {
            val (matches, cause) = if ((entryResult.matches(failure))) {
              true with (null as Throwable?)
            } else if (failure is Throwable) {
              false with failure
            } else if (request.chunked) {
              false with (entryResult.asFailureException())
            } else {
              false with (null as Throwable?)
            }

            if (matches) {
              "Request already failed: '%s' -> %s: %s" with arrayOf(kind, request, entryResult)
            } else {
              newThrowableMessage(cause, "Request already failed, ignoring failure: '%s' -> %s: %s -> %s" with arrayOf(kind, request, failure, entryResult))
            }
          }

          state = RequestState.FAILED
          result = entryResult
          chunkedFailure = request.chunked
        } else {
          val completedResult = entryResult ?: value

          if (failure != null) {
            manager.log.debug(failure.describe()) {
              "Request already completed, ignoring failure: '%s' -> %s: %s -> %s" with arrayOf(kind, request, failure, completedResult)
            }
          }

          state = RequestState.SUCCEEDED
          result = completedResult
          chunkedFailure = false
        }
      } else {
        // Without a completed record, a non-null value is preferred over the failure, even when
        // the failure makes the state FAILED.
        state = if (failure == null) RequestState.SUCCEEDED else RequestState.FAILED
        result = value ?: failure
        chunkedFailure = false
      }

      val delay = request.options.resumedDeadline ?: 0L

      // A mode of 3 or more schedules a delayed result handler
      var delayMode = 2

      // A chunked stored failure gives mode 0. Any kind other than B gives 1. Kind B reaches 3
      // only when the session is live, capabilities are supported, no matching request exists, the
      // request can delay and the delay is non-zero. Unsupported capabilities or a request that
      // cannot delay give 1, and the other failed checks leave 2. For example, kind B with a null
      // resumedDeadline has delay 0, so it gets at most mode 2.
      if (chunkedFailure) {
        delayMode = 0
      } else if (kind == "B") {
        if (!request.session().isEnded) {
          if (manager.capabilities.isSupported) {
            if (manager.client.clientManager.findRequests(SameRequestFilter(request)).firstOrNull() == null) {
              if (request.canDelayResult()) {
                if (delay != 0L) {
                  delayMode = 3
                }
              } else {
                delayMode = 1
              }
            }
          } else {
            delayMode = 1
          }
        }
      } else {
        delayMode = 1
      }

      val handler = if (delayMode >= (3)) DelayedResultHandler(request, manager, result, value, failure, resultLabel) else null

      if (state.final) {
        manager.complete(request, state, handler, delay)
      } else {
        manager.transition(request, state, null, handler, delay)
      }

      return delayMode to result
    }
  }

}
