/*
 * Asks the terminal for its most recent transaction, then works out from the reply's extra
 * attributes whether it was a purchase, refund or void. args sends symbol C with the ECR id and
 * leaves every amount and reference slot null, so the command itself selects the transaction.
 * extra reads the JSON attributes at index 9 of the reply data, picks the matching Extra class by
 * key prefix, and wraps the result so that exactly one of the three parts is non-null. The short
 * read timeout applies because isFullTransaction is false.
 */
package pl.jaldevan.integration.lib.nvp.commands.transactions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.jaldevan.integration.lib.nvp.commands.CmdUtils;
import pl.jaldevan.integration.lib.protocol.ProtocolException;

public class GetLastTransactionCmd extends TransactionCmd<GetLastTransactionCmd.Extra> {
    private static final String SYMBOL = "C";

    /**
     * These fields are always null; they keep the positional layout of the argument list that
     * other transaction commands fill with values.
     */
    private final Long trxRefNumber = null;
    private final Long brutto = null;
    private final Long netto = null;
    private final Long vat = null;
    private final String currency = null;

    protected Object[] args() throws ProtocolException {
        return new Object[]{SYMBOL, CmdUtils.getEcrId(),
                trxRefNumber, brutto, netto, vat, currency};
    }

    @Override
    protected Extra extra(String[] result) throws ProtocolException {
        PurchaseCmd.Extra purchaseExtra;
        RefundCmd.Extra refundExtra;
        VoidCmd.Extra voidExtra;

        JSONArray array = CmdUtils.getExtraAttributesAsJSON(result, Constants.EXTRA_ATTRIBUTES_DATA_POSITION);
        // A reply without extra attributes yields no Extra at all, rather than an Extra holding
        // three nulls.
        if (array == null) {
            return null;
        }
        try {
            // the kind of the last transaction is recognized by the prefix of the first attribute key
            JSONObject object = array.getJSONObject(0);
            String key = object.names().getString(0);
            // For example, a first key of PURCHASE_PAN maps the whole attribute set onto
            // PurchaseCmd.Extra and leaves the refund and void parts null.
            if (key.startsWith(PurchaseCmd.Extra.JSON_PREFIX)) {
                purchaseExtra = CmdUtils.getExtraAttributesToClass(PurchaseCmd.Extra.class, result, Constants.EXTRA_ATTRIBUTES_DATA_POSITION);
                refundExtra = null;
                voidExtra = null;
            } else if (key.startsWith(RefundCmd.Extra.JSON_PREFIX)) {
                refundExtra = CmdUtils.getExtraAttributesToClass(RefundCmd.Extra.class, result, Constants.EXTRA_ATTRIBUTES_DATA_POSITION);
                purchaseExtra = null;
                voidExtra = null;
            } else if (key.startsWith(VoidCmd.Extra.JSON_PREFIX)) {
                voidExtra = CmdUtils.getExtraAttributesToClass(VoidCmd.Extra.class, result, Constants.EXTRA_ATTRIBUTES_DATA_POSITION);
                purchaseExtra = null;
                refundExtra = null;
            } else {
                // A key with none of the three prefixes is rejected instead of being returned as
                // an empty Extra.
                throw new ProtocolException("corrupted extra");
            }
            return new Extra(purchaseExtra, refundExtra, voidExtra);
        } catch (JSONException e) {
            // A JSONException while reading, such as getJSONObject(0) on an empty array, is
            // printed and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isFullTransaction() {
        return false;
    }

    public static class Extra {
        public final PurchaseCmd.Extra purchaseExtra;
        public final RefundCmd.Extra refundExtra;
        public final VoidCmd.Extra voidExtra;

        private Extra(PurchaseCmd.Extra purchaseExtra, RefundCmd.Extra refundExtra, VoidCmd.Extra voidExtra) {
            this.purchaseExtra = purchaseExtra;
            this.refundExtra = refundExtra;
            this.voidExtra = voidExtra;
        }

        @Override
        public String toString() {
            return "Extra{" +
                    "purchaseExtra=" + purchaseExtra +
                    ", refundExtra=" + refundExtra +
                    ", voidExtra=" + voidExtra +
                    '}';
        }
    }
}
