/*
 * Delivers a request's outcome to a MustRemainInBackground callback's onResult after splitting the
 * input into a result and a ClientFailure. The call runs inline when the current handler is an
 * ExecStatsHolder with thread naming off; otherwise a ResultDispatchTask runs on a ThreadPool
 * thread. Any throwable that escapes the setup or the scheduling is logged as a suppressed
 * callback exception instead of propagating.
 */
package app.request

import io.renbeza.client.Entity
import io.renbeza.client.MustRemainInBackground
import app.timing.ThreadPool

internal class ResultDispatcher(
  private val input: Any?,
  private val target: Request2?,
  private val callback: MustRemainInBackground<Any?>
) : () -> Unit {

  override fun invoke() {
    // A ClientFailure input becomes the failure, and its value becomes the result; any other input
    // is the result, with a null failure.
    val failure = if (input is ClientFailure) {
      input
    } else {
      null
    }

    val result = if (failure == null) {
      input
    } else {
      failure.value
    }

    val request = target

    if (request == null) {
      return
    }

    try {
      val callbackId = CallbackDispatcher.getCallbackId() ?: error("!callback")
      val callbackCode = callbackId.toString()
      val callbackName = CallbackCodes.nameOf(callbackId, true)
      val currentHandler = CallbackDispatcher.getCurrentHandler()
      val notDispatching = !CallbackDispatcher.isDispatching(currentHandler)
      val statsHolder = currentHandler as? ExecStatsHolder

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
            callback.onResult(request, result, failure)
          } catch (e: Throwable) {
            // The failure is kept pending and reported below instead of being rethrown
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
      } else {
        val fullId = "$callbackCode-${request.requestId}"
        val baseName = statsHolder?.name ?: "renbeza-thread"
        val naming = if (notDispatching) "!" else ""
        val threadName = "$baseName$naming"

        ThreadPool.run(
          fullId,
          threadName
        ) {
          // The request is passed in three argument positions, and the task receives the id, the
          // dispatching flag, the stats holder, the name, the callback, the result and the failure
          // used by the inline branch.
          ResultDispatchTask(
            request,
            request,
            callbackId,
            notDispatching,
            statsHolder,
            callbackName,
            callback,
            request,
            result,
            failure
          ).invoke()
        }
      }
    } catch (e: Throwable) {
      // This catches failures outside the callback body, such as a missing callback id or a
      // scheduling error; the callback's own throwables are handled by the inner catch. With no
      // logger, the throwable is dropped.
      CallbackDispatcher.getLogger()
        ?.run {
          val name = CallbackCodes.nameOf(null)

          error(e, "Suppressed %s callback exception: %s -> %s", Entity.POS, name, request)
        }
    }
  }

}
