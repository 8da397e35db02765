/*
 * Command that sends K1 with the EOD symbol under a fresh token and parses the K0 reply carrying
 * reconciliation totals. response accepts a bare negative reply as unsuccessful; otherwise it
 * requires the K0 type and the token that make stored. The Response takes its own success flag
 * from the result code in data field 0. It reads five numeric totals from the JSON extra
 * attributes in field 2.
 */
package pl.jaldevan.integration.lib.nvp.commands;

import java.util.HashMap;

import pl.jaldevan.integration.lib.nvp.commands.base.BaseResponse;
import pl.jaldevan.integration.lib.nvp.commands.base.CmdWithResponse;
import pl.jaldevan.integration.lib.protocol.HexString;
import pl.jaldevan.integration.lib.protocol.LibProtocol;
import pl.jaldevan.integration.lib.protocol.ProtocolException;

public class ReconciliationCmd implements CmdWithResponse<ReconciliationCmd.Response> {
  private static final String TYPE = "K1";
  private static final String TYPE_SYMBOL = "EOD";

  private HexString token;

  @Override public byte[] make() throws ProtocolException {
    // K1 is shared with MaintenanceCmd and TriggerUpdateCmd; only the EOD symbol given to toSend
    // distinguishes this request.
    return LibProtocol.toSend(token = CmdUtils.nextToken(), TYPE, TYPE_SYMBOL);
  }

  @Override public Response response(final byte[] toResolve) throws ProtocolException {
    if (LibProtocol.isJustNegative(toResolve)) return new Response(toResolve, false, null);
    if (!LibProtocol.getType(toResolve).equals(Response.TYPE)) throw new ProtocolException("type mismatch");
    if (!LibProtocol.getToken(toResolve).equals(token)) throw new ProtocolException("token mismatch");
    return new Response(toResolve, true, LibProtocol.getData(toResolve));
  }

  /**
   * Uses the longest fixed timeout, RECONCILIATION_READ_TIMEOUT of 120 seconds.
   */
  @Override public int timeout() {
    return Constants.RECONCILIATION_READ_TIMEOUT;
  }

  public static class Response extends BaseResponse {
    private static final String TYPE = "K0";

    public final boolean isSuccessful;

    public final Long reconciliationBach;
    public final Integer reconciliationSales;
    public final Long reconciliationSalesAmt;
    public final Integer reconciliationRefund;
    public final Long reconciliationRefundAmt;

    private Response(final byte[] raw, final boolean isSuccessful, final String[] data) {
      super(raw, isSuccessful);
      // Set from the result code rather than the base flag: "0" gives true and any other number
      // gives false. A missing or empty code, including a negative reply with no data, defaults to
      // 1 and so gives false. A non-numeric code throws NumberFormatException.
      this.isSuccessful = CmdUtils.getOrDefaultInteger(data, 0, 1) == 0;
      // Attributes sit in field 2 here, not in field 4 as in the T2 replies.
      HashMap<String, String> atr = CmdUtils.getExtraAttributes(CmdUtils.getExtraAttributesAsJSON(data, 2));
      // Each total stays null when the map or its key is missing or the value is empty. Keys are
      // matched exactly as written.
      String rbach = atr != null ? atr.get("RECONCILITAION_BACH") : null;
      String rsales = atr != null ? atr.get("RECONCILITAION_SALES") : null;
      String rsalesAmt = atr != null ? atr.get("RECONCILITAION_SALES_AMT") : null;
      String rrefund = atr != null ? atr.get("RECONCILITAION_REFUND") : null;
      String srefundAmt = atr != null ? atr.get("RECONCILITAION_REFUND_AMT") : null;

      // Values are parsed only when present. A non-numeric value throws NumberFormatException out
      // of the constructor, and so out of response.
      this.reconciliationBach = rbach != null ? Long.valueOf(rbach) : null;
      this.reconciliationSales = rsales != null ? Integer.valueOf(rsales) : null;
      this.reconciliationSalesAmt = rsalesAmt != null ? Long.valueOf(rsalesAmt) : null;
      this.reconciliationRefund = rrefund != null ? Integer.valueOf(rrefund) : null;
      this.reconciliationRefundAmt = srefundAmt != null ? Long.valueOf(srefundAmt) : null;
    }
    @Override public String toString() {
      return "Response{"
          + "isSuccessful=" + isSuccessful
          + ", reconciliationBach=" + reconciliationBach
          + ", reconciliationSales=" + reconciliationSales
          + ", reconciliationSalesAmt=" + reconciliationSalesAmt
          + ", reconciliationRefund=" + reconciliationRefund
          + ", reconciliationRefundAmt=" + reconciliationRefundAmt
          + '}';
    }
  }
}
