/*
 * Records a callback record on a request's execution stats and returns that same request's
 * pending-callback deque in one call.
 */
package request;

import app.request.CallbackRecord;
import app.request.ClientRequest;
import java.util.concurrent.ConcurrentLinkedDeque;

public final class ClientMap {
  public static ConcurrentLinkedDeque<Integer> attachAndGet(ClientRequest request, CallbackRecord stat) {
    request.getExecStats().recordStat(stat);
    return request.getPendingCallbacks();
  }
}
