/*
 * Command that sends a K1 request with the TMS symbol under a fresh token and waits for a K0 reply
 * with the same token. The Response carries only a success flag: false for a bare negative reply
 * and true for a matching K0. Any other type or token throws ProtocolException.
 */
package pl.jaldevan.integration.lib.nvp.commands;

import pl.jaldevan.integration.lib.nvp.commands.base.BaseResponse;
import pl.jaldevan.integration.lib.nvp.commands.base.CmdWithResponse;
import pl.jaldevan.integration.lib.protocol.HexString;
import pl.jaldevan.integration.lib.protocol.LibProtocol;
import pl.jaldevan.integration.lib.protocol.ProtocolException;

public class TriggerUpdateCmd implements CmdWithResponse<TriggerUpdateCmd.Response> {
  private static final String TYPE = "K1";
  private static final String TYPE_SYMBOL = "TMS";

  private HexString token;

  @Override public byte[] make() throws ProtocolException {
    // TMS is what distinguishes this K1 request from the EOD reconciliation and the bare
    // maintenance K1.
    return LibProtocol.toSend(token = CmdUtils.nextToken(), TYPE, TYPE_SYMBOL);
  }

  @Override public Response response(final byte[] toResolve) throws ProtocolException {
    if (LibProtocol.isJustNegative(toResolve)) return new Response(toResolve, false);
    if (!LibProtocol.getType(toResolve).equals(Response.TYPE)) throw new ProtocolException("type mismatch");
    if (!LibProtocol.getToken(toResolve).equals(token)) throw new ProtocolException("token mismatch");
    return new Response(toResolve, true);
  }

  @Override public int timeout() {
    // Waits up to TRIGGER_UPDATE_READ_TIMEOUT, which is 5 seconds.
    return Constants.TRIGGER_UPDATE_READ_TIMEOUT;
  }

  public static class Response extends BaseResponse {
    private static final String TYPE = "K0";

    public final boolean isSuccessful;

    private Response(final byte[] raw, final boolean isSuccessful) {
      super(raw, isSuccessful);
      this.isSuccessful = isSuccessful;
    }
    @Override public String toString() {
      return "Response{"
          + "isSuccessful=" + isSuccessful
          + '}';
    }
  }
}
