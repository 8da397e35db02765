/*
 * Command that fetches the firmware version and a list of AppInfo records. make sends a T1 request
 * with a fresh token from CmdUtils and keeps it. response turns a bare negative reply into an
 * unsuccessful Response; otherwise it demands a T2 reply echoing that token. The Response reads
 * FIRMWARE_VERSION from the JSON extra attributes in field 4. It decodes APPLICATION_INFO, itself
 * a JSON array string, into AppInfo objects with Gson.
 */
package pl.jaldevan.integration.lib.nvp.commands;

import com.google.gson.JsonSyntaxException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import pl.jaldevan.integration.lib.model.AppInfo;
import pl.jaldevan.integration.lib.nvp.commands.base.BaseResponse;
import pl.jaldevan.integration.lib.nvp.commands.base.CmdWithResponse;
import pl.jaldevan.integration.lib.protocol.HexString;
import pl.jaldevan.integration.lib.protocol.LibProtocol;
import pl.jaldevan.integration.lib.protocol.ProtocolException;

public class GetAppInfoCmd implements CmdWithResponse<GetAppInfoCmd.Response> {
  private static final String TYPE = "T1";

  private HexString token;

  @Override public byte[] make() throws ProtocolException {
    return LibProtocol.toSend(token = CmdUtils.nextToken(), TYPE);
  }

  /**
   * Type is checked before token, and either mismatch throws ProtocolException. make must have run
   * first so that token is set.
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

    public final String firmwareVersion;
    public final List<AppInfo> applicationInfo;

    private Response(final byte[] raw, final boolean isSuccessful, final String[] data) {
      super(raw, isSuccessful);
      HashMap<String, String> atr = CmdUtils.getExtraAttributes(CmdUtils.getExtraAttributesAsJSON(data, 4));
      this.firmwareVersion = atr != null ? atr.get("FIRMWARE_VERSION") : null;
      // APPLICATION_INFO arrives as a string value holding its own JSON array, so it needs a
      // second parse after the attribute map is built.
      String tmpApplicationInfo = atr != null ? atr.get("APPLICATION_INFO") : null;
      List<AppInfo> appInfoTmp = null;
      if (tmpApplicationInfo != null) {
        // Malformed JSON is printed and leaves applicationInfo null. A parsed result is a
        // fixed-size list backed by the array.
        try {
          appInfoTmp = Arrays.asList(CmdUtils.getGson().fromJson(tmpApplicationInfo, AppInfo[].class));
        } catch (JsonSyntaxException e) {
          e.printStackTrace();
        }
      }
      this.applicationInfo = appInfoTmp;
    }
    @Override public String toString() {
      return "Response{"
          + "firmwareVersion='" + firmwareVersion + '\''
          + ", applicationInfo=" + applicationInfo
          + '}';
    }
  }
}
