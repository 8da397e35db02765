/*
 * Command that sends a K1 request with no data under a fresh token and expects a K0 reply with the
 * same token. Only a success flag comes back: false for a bare negative reply and true for a
 * matching K0. Any other type or token raises a ProtocolException.
 */
package pl.jaldevan.integration.lib.nvp.commands;

import pl.jaldevan.integration.lib.nvp.commands.base.BaseResponse;
import pl.jaldevan.integration.lib.nvp.commands.base.CmdWithResponse;
import pl.jaldevan.integration.lib.protocol.HexString;
import pl.jaldevan.integration.lib.protocol.LibProtocol;
import pl.jaldevan.integration.lib.protocol.ProtocolException;

public class MaintenanceCmd implements CmdWithResponse<MaintenanceCmd.Response> {
  private static final String TYPE = "K1";

  private HexString token;

  @Override public byte[] make() throws ProtocolException {
    return LibProtocol.toSend(token = CmdUtils.nextToken(), TYPE);
  }

  @Override public Response response(final byte[] toResolve) throws ProtocolException {
    if (LibProtocol.isJustNegative(toResolve)) return new Response(toResolve, false);
    if (!LibProtocol.getType(toResolve).equals(Response.TYPE)) throw new ProtocolException("type mismatch");
    if (!LibProtocol.getToken(toResolve).equals(token)) throw new ProtocolException("token mismatch");
    return new Response(toResolve, true);
  }

  /**
   * MAINTENANCE_READ_TIMEOUT is Integer.MAX_VALUE milliseconds, so the read waits with no
   * practical limit.
   */
  @Override public int timeout() {
    return Constants.MAINTENANCE_READ_TIMEOUT;
  }

  public static class Response extends BaseResponse {
    private static final String TYPE = "K0";

    /**
     * Copy of the flag passed to BaseResponse, exposed as a public field.
     */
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
