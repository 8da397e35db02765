package request;

import java.util.concurrent.ConcurrentLinkedDeque;

public final class ClientMap {
  public static ConcurrentLinkedDeque attachAndGet(Request2 request, CallbackStat2 stat) {
    request.getExecStats().add(stat);
    return request.getPendingCallbacks();
  }
}
