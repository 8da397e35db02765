/*
 * Runs a request handler's onProcessing for a request under the callback dispatcher's bookkeeping,
 * either inline or on a pool thread. Both paths skip a disposed request with a warning and mark
 * the callback pending on the request while the handler runs. Afterwards they take back any stored
 * failure, record a CallbackStat2 on the request and on the stats holder, and report the failure
 * through the dispatcher.
 */
package app.request

import io.renbeza.client.RequestHandler
import app.timing.ThreadPool

internal class ProcessingCallback(
  private val target: Request2?,
  private val requestHandler: RequestHandler,
  private val processingOption: String
) : () -> Unit {

  override fun invoke() {
    val request = target
    val handler = requestHandler
    val option = processingOption

    // A null target makes the whole callback a no-op.
    if (request == null) {
      return
    }

    // An active callback id is required; without one this throws with the message !callback.
    val callbackId = CallbackDispatcher.getCallbackId() ?: error("!callback")
    val callbackCode = callbackId.toString()
    val callbackName = CallbackCodes.nameOf(callbackId, true)
    val currentHandler = CallbackDispatcher.getCurrentHandler()
    val notDispatching = !CallbackDispatcher.isDispatching(currentHandler)
    val statsHolder = currentHandler as? ExecStatsHolder

    // Only a stats holder with threadNaming off runs inline; any other handler, including one that
    // is not a stats holder, goes to the thread pool.
    if ((statsHolder != null) && (!statsHolder.threadNaming)) {
      if (request.disposed) {
        CallbackDispatcher.getLogger()
          ?.warn(IllegalStateException("!dispatch: $callbackName ~ $request")) {
            "Cannot dispatch, disposed: %s ~ %s" with arrayOf(callbackName, request)
          }
      } else {
        request.pendingCallbacks?.add(callbackId)

        val startTime = System.currentTimeMillis()

        try {
          handler.onProcessing(request, option)
        } catch (e: Throwable) {
          // The failure is kept pending and reported below instead of being rethrown
          CallbackDispatcher.run { setPending(e to false) }
        } finally {
          CallbackDispatcher.run {
            // The failure stored by the catch is taken back here, so it lands in the stat and the
            // report instead of escaping the finally block.
            val (throwable, uncaught) = takePending()

            val stat = CallbackStat2(
              callbackId,
              startTime,
              "exec",
              isClientResumed(),
              notDispatching,
              throwable
            )

            request.execStats.add(stat)
            request.pendingCallbacks?.remove(callbackId)

            statsHolder?.execStats?.add(stat)

            reportFailure(callbackId, throwable, uncaught)
          }
        }
      }
    } else {
      // For example, a callback code of 7 and request id 42 give the task id "7-42"; the thread
      // name gets a trailing "!" when the current handler is not dispatching.
      val fullId = "$callbackCode-${request.requestId}"
      val baseName = statsHolder?.name ?: "renbeza-thread"
      val naming = if (notDispatching) "!" else ""
      val threadName = "$baseName$naming"

      ThreadPool.run(
        fullId,
        threadName
      ) {
        if (request.disposed) {
          CallbackDispatcher.getLogger()
            ?.warn(IllegalStateException("!dispatch: $callbackName ~ $request")) {
              "Cannot dispatch, disposed: %s ~ %s" with arrayOf(callbackName, request)
            }
        } else {
          request.pendingCallbacks?.add(callbackId)

          val startTime = System.currentTimeMillis()

          try {
            handler.onProcessing(request, option)
          } catch (e: Throwable) {
            CallbackDispatcher.run { setPending(e to false) }
          } finally {
            CallbackDispatcher.run {
              val (throwable, uncaught) = takePending()

              val stat = CallbackStat2(
                callbackId,
                startTime,
                "exec",
                isClientResumed(),
                notDispatching,
                throwable
              )

              request.execStats.add(stat)
              request.pendingCallbacks?.remove(callbackId)

              statsHolder?.execStats?.add(stat)

              reportFailure(callbackId, throwable, uncaught)
            }
          }
        }
      }
    }
  }

}
