/*
 * Command that sends a T1 request with a fresh token and parses a T2 reply into protocol version,
 * manufacturer, device type and serial number. response returns an unsuccessful Response for a
 * bare negative reply. It throws ProtocolException on a wrong type or on a token other than the
 * one make stored; otherwise it passes the reply's data fields on. Unlike the other T2 commands
 * here, the values are read by position from fields 0 to 3, not from JSON attributes.
 */
package pl.jaldevan.integration.lib.nvp.commands;

import pl.jaldevan.integration.lib.nvp.commands.base.BaseResponse;
import pl.jaldevan.integration.lib.nvp.commands.base.CmdWithResponse;
import pl.jaldevan.integration.lib.protocol.HexString;
import pl.jaldevan.integration.lib.protocol.LibProtocol;
import pl.jaldevan.integration.lib.protocol.ProtocolException;

public class TestCommunicationCmd implements CmdWithResponse<TestCommunicationCmd.Response> {
  private static final String TYPE = "T1";

  private HexString token;

  @Override public byte[] make() throws ProtocolException {
    return LibProtocol.toSend(token = CmdUtils.nextToken(), TYPE);
  }

  /**
   * Needs make to run first on this instance, since the token check compares against the token
   * make stored.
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

    public final String protocolVersion;
    public final String manufacturer;
    public final String deviceType;
    public final String serialNumber;

    private Response(final byte[] raw, final boolean isSuccessful, final String[] data) {
      super(raw, isSuccessful);
      // An absent or empty field yields null. For a negative reply data is null, so all four stay
      // null.
      this.protocolVersion = CmdUtils.getOrNullString(data, 0);
      this.manufacturer = CmdUtils.getOrNullString(data, 1);
      this.deviceType = CmdUtils.getOrNullString(data, 2);
      this.serialNumber = CmdUtils.getOrNullString(data, 3);
    }
    @Override public String toString() {
      return "Response{"
          + "protocolVersion='" + protocolVersion + '\''
          + ", manufacturer='" + manufacturer + '\''
          + ", deviceType='" + deviceType + '\''
          + ", serialNumber='" + serialNumber + '\''
          + '}';
    }
  }
}
