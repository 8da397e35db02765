/*
 * Command that requests and parses initialization fields. make builds a T1 request with a fresh
 * token from CmdUtils and keeps that token. response accepts a bare negative answer as an
 * unsuccessful Response; otherwise it requires a T2 reply carrying the same token. It then reads
 * INITIALIZATION_TID, INITIALIZATION_MID and IS_INITIALIZED from the JSON extra attributes in data
 * field 4.
 */
package pl.jaldevan.integration.lib.nvp.commands;

import java.util.HashMap;

import pl.jaldevan.integration.lib.nvp.commands.base.BaseResponse;
import pl.jaldevan.integration.lib.nvp.commands.base.CmdWithResponse;
import pl.jaldevan.integration.lib.protocol.HexString;
import pl.jaldevan.integration.lib.protocol.LibProtocol;
import pl.jaldevan.integration.lib.protocol.ProtocolException;

public class CheckInitializationCmd implements CmdWithResponse<CheckInitializationCmd.Response> {
  private static final String TYPE = "T1";

  private HexString token;

  @Override public byte[] make() throws ProtocolException {
    return LibProtocol.toSend(token = CmdUtils.nextToken(), TYPE);
  }

  /**
   * Compares against the token saved by make, so make must run first on this instance. A reply
   * with another type or token throws ProtocolException instead of producing a Response.
   */
  @Override public Response response(final byte[] toResolve) throws ProtocolException {
    if (LibProtocol.isJustNegative(toResolve)) return new Response(toResolve, false, null);
    if (!LibProtocol.getType(toResolve).equals(Response.TYPE)) throw new ProtocolException("type mismatch");
    if (!LibProtocol.getToken(toResolve).equals(token)) throw new ProtocolException("token mismatch");
    return new Response(toResolve, true, LibProtocol.getData(toResolve));
  }

  @Override public int timeout() {
    return Constants.DEFAULT_READ_TIMEOUT;
  }

  public static class Response extends BaseResponse {
    private static final String TYPE = "T2";

    public final String initializationTid;
    public final String initializationMid;
    public final Boolean isInitialized;

    private Response(final byte[] raw, final boolean isSuccessful, final String[] data) {
      super(raw, isSuccessful);
      // Field 4 holds a JSON array of single-key objects. A missing, empty or malformed field
      // gives a null map, and then all three fields are null.
      HashMap<String, String> atr = CmdUtils.getExtraAttributes(CmdUtils.getExtraAttributesAsJSON(data, 4));
      this.initializationTid = atr != null ? atr.get("INITIALIZATION_TID") : null;
      this.initializationMid = atr != null ? atr.get("INITIALIZATION_MID") : null;
      // True only for the exact string "true"; any other value, or a missing IS_INITIALIZED key,
      // gives false. A missing attribute map gives null.
      this.isInitialized = atr != null ? "true".equals(atr.get("IS_INITIALIZED")) : null;
    }
    @Override public String toString() {
      return "Response{"
          + "initializationTid='" + initializationTid + '\''
          + ", initializationMid='" + initializationMid + '\''
          + ", isInitialized=" + isInitialized + '\''
          + '}';
    }
  }
}
