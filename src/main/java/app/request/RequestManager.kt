/*
 * Extends PersistingRequestManager with delayed aborts, outcome dispatch to actions, and function
 * objects that run request callbacks on the callback handler. The three callback tasks share one
 * sequence: if the target is a disposed Disposable they only log, otherwise they mark their code
 * as pending on the request, run the callback, put any throwable into CallbackDispatcher's pending
 * slot, and in finally take that pending pair, build a CallbackRecord, remove the code through
 * ClientMap, record exec stats and report the failure. ResultForwarder and StaleRequestCheck adapt
 * client callbacks to forwardResult and resumeRequest.
 */
package app.request

import io.renbeza.client.Action
import io.renbeza.client.Capabilities
import io.renbeza.client.Failure
import io.renbeza.client.meta.CallbackIds
import io.renbeza.client.RequestHandler
import io.renbeza.client.RequestHandlerOnRequest
import io.renbeza.client.RequestState
import app.timing.Disposable
import java.util.concurrent.TimeUnit
import request.ClientMap

abstract class RequestManager<A : Action<*>>(requests: RequestStore<A>)
  : PersistingRequestManager<A>(requests) {

  /**
   * Re-enters dispatchResult with the request's own requestCode and a null result.
   */
  inner class DispatchTask(private val request: ClientRequest): () -> Unit {
    override fun invoke() {
      dispatchResult(request.requestCode, request, null)
    }
  }

  /**
   * Differs from FinalizeTask in that target must be an Action and the request itself, not a
   * separate payload, goes to onFinal.
   */
  inner class ActionFinalizeTask(private val target: Any?, private val request: ClientRequest?, private val code: Int,
    private val forcedWarn: Boolean, private val stats: DumpableHandler?, private val name: String,
    private val callback: RequestHandler, private val manager: RequestManager<A>, private val requestId: Long?,
    private val result: Any?
  ): () -> Unit {
    override fun invoke() {
      if (target is Disposable && target.disposed) {
        CallbackDispatcher.logVerbose(IllegalStateException("!dispatch: $name ~ $target"), "Cannot dispatch, disposed: %s ~ %s", name, target)
      } else {
        // The code is added before the callback runs and removed from the ClientMap entry in
        // finally, so it is marked pending only while the callback executes.
        request?.pendingCallbacks?.add(code)
        val offset = System.currentTimeMillis()
        try {
          // The cast sits inside try, so a target of the wrong type fails the same way as a
          // throwing callback: it is stored as pending and reported.
          target as Action<*>
          callback.onFinal(manager, requestId, request!!, result)
        } catch (t: Throwable) {
          CallbackDispatcher.pending = Pair(t, false)
        } finally {
          // pair.first feeds both the record and reportFailure, so a failure shows up in the stats
          // and in the report alike.
          val pair = CallbackDispatcher.takePending()
          val record = CallbackRecord(code, offset, "exec", CallbackDispatcher.isClientResumed(), forcedWarn, pair.first)
          // With a null request nothing is removed, but stats and the failure report still run.
          request?.let { ClientMap.attachAndGet(it, record).remove(code) }
          stats?.execStats?.recordStat(record)
          CallbackDispatcher.reportFailure(code, pair.first, pair.second)
        }
      }
    }
  }

  inner class ResultForwarder(private val manager: RequestManager<A>, private val request: ClientRequest): (Any?, Any?, Capabilities?) -> Unit {
    override fun invoke(result: Any?, failure: Any?, client: Capabilities?) {
      // A non-null failure takes precedence over the result; the Capabilities argument is ignored.
      forward(request.id, failure ?: result)
    }

    private fun forward(requestId: Any?, result: Any?) {
      manager.forwardResult(request, requestId, result)
    }
  }

  inner class StaleRequestCheck(private val request: ClientRequest, private val manager: RequestManager<A>): (Boolean?, Boolean, Boolean) -> Boolean {
    override fun invoke(p1: Boolean?, p2: Boolean, p3: Boolean): Boolean {
      return checkResumed(p1, p2, p3)
    }

    /**
     * Branch order matters: forward always yields false, then any state other than PROCESSING
     * yields true, then a request older than 20 minutes is logged and yields true, and only after
     * those does resuming == true trigger resumeRequest.
     */
    private fun checkResumed(resuming: Boolean?, resumed: Boolean, forward: Boolean) = when {
      forward -> false
      request.state != RequestState.PROCESSING -> true
      request.isOlderThan(20L, TimeUnit.MINUTES) -> {
        manager.log.log(6, IllegalStateException("stale: $request"), "Ignoring late resumed request: %s -> %s", request, manager)
        true
      }
      resuming == true -> {
        manager.resumeRequest(request)
        true
      }
      else -> false
    }
  }

  /**
   * Casts target to ClientRequest but hands the separate payload to onRequest.
   */
  inner class OnRequestTask(private val target: Any?, private val request: ClientRequest?, private val code: Int,
    private val forcedWarn: Boolean, private val stats: DumpableHandler?, private val name: String,
    private val callback: RequestHandlerOnRequest, private val payload: ClientRequest
  ): () -> Unit {
    override fun invoke() {
      if (target is Disposable && target.disposed) {
        CallbackDispatcher.logVerbose(IllegalStateException("!dispatch: $name ~ $target"), "Cannot dispatch, disposed: %s ~ %s", name, target)
      } else {
        request?.pendingCallbacks?.add(code)
        val offset = System.currentTimeMillis()
        try {
          target as ClientRequest
          callback.onRequest(payload)
        } catch (t: Throwable) {
          CallbackDispatcher.pending = Pair(t, false)
        } finally {
          val pair = CallbackDispatcher.takePending()
          val record = CallbackRecord(code, offset, "exec", CallbackDispatcher.isClientResumed(), forcedWarn, pair.first)
          request?.let { ClientMap.attachAndGet(it, record).remove(code) }
          stats?.execStats?.recordStat(record)
          CallbackDispatcher.reportFailure(code, pair.first, pair.second)
        }
      }
    }
  }

  inner class FinalizeTask(private val target: Any?, private val request: ClientRequest?, private val code: Int,
    private val forcedWarn: Boolean, private val stats: DumpableHandler?, private val name: String,
    private val callback: RequestHandler, private val manager: RequestManager<A>, private val requestId: Long?,
    private val payload: ClientRequest?, private val result: Any?
  ): () -> Unit {
    override fun invoke() {
      if (target is Disposable && target.disposed) {
        CallbackDispatcher.logVerbose(IllegalStateException("!dispatch: $name ~ $target"), "Cannot dispatch, disposed: %s ~ %s", name, target)
      } else {
        request?.pendingCallbacks?.add(code)
        val offset = System.currentTimeMillis()
        try {
          target as ClientRequest
          // payload!! throws when payload is null; that exception is caught and reported like a
          // callback failure.
          callback.onFinal(manager, requestId, payload!!, result)
        } catch (t: Throwable) {
          CallbackDispatcher.pending = Pair(t, false)
        } finally {
          val pair = CallbackDispatcher.takePending()
          val record = CallbackRecord(code, offset, "exec", CallbackDispatcher.isClientResumed(), forcedWarn, pair.first)
          request?.let { ClientMap.attachAndGet(it, record).remove(code) }
          stats?.execStats?.recordStat(record)
          CallbackDispatcher.reportFailure(code, pair.first, pair.second)
        }
      }
    }
  }

  /**
   * Aborts [request] with [detailedCode] (zero or below: coerced) after [delayMillis] on the
   * client's handler, unless it is final by then; false when no handler takes the abort.
   */
  fun abortLater(request: ClientRequest, detailedCode: Int, delayMillis: Long): Boolean {
    // With no handler nothing is scheduled and false is returned; otherwise the result of
    // postDelayed is returned.
    val handler = client.clientManager.handler() ?: return false
    // The final check runs when the delay expires, not when scheduling, so a request that finished
    // in the meantime is left alone.
    return handler.postDelayed({ if (!request.state.final) request.abortRequest(detailedCode, null) }, delayMillis)
  }

  /**
   * Hands the outcome of [request], now final in [state], to its action on the callback handler:
   * onSuccess with [result] when it succeeded, otherwise onFailure with the failure it ended with.
   */
  fun dispatchOutcome(request: ClientRequest, state: RequestState, result: Any?) {
    @Suppress("UNCHECKED_CAST")
    val action = request.action as Action<Any?>
    // Only SUCCEEDED counts as success; every other final state goes to onFailure.
    val succeeded = state == RequestState.SUCCEEDED
    CallbackDispatcher.post(client.clientManager.handler(), if (succeeded) CallbackIds.ON_SUCCESS else CallbackIds.ON_FAILURE) {
      CallbackDispatcher.execute(request) {
        if (succeeded) action.onSuccess(it, result)
        else action.onFailure(this, it, result as? Failure ?: ActionFailure.create(result, it))
      }
    }
  }
}
