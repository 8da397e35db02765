/*
 * Completes a transaction that ended needing voice authorization by sending its reference number
 * and the authorization code under symbol V. The reply is parsed as a purchase, and the command
 * counts as a full transaction for the read timeout.
 */
package pl.jaldevan.integration.lib.nvp.commands.transactions;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import pl.jaldevan.integration.lib.nvp.commands.CmdUtils;
import pl.jaldevan.integration.lib.protocol.ProtocolException;

public class VoiceAuthComplCmd extends TransactionCmd<PurchaseCmd.Extra> {

    private static final String SYMBOL = "V";

    /**
     * These always-null amount and cashback slots keep the positional layout shared with
     * PurchaseCmd.
     */
    private final Long brutto = null;
    private final Long netto = null;
    private final Long vat = null;
    private final String currency = null;
    private final Long cashback = null;
    private final Long maxCashback = null;

    private final long trxRefNumber;
    private final String ecrId;
    private final String authorizationCode;

    public VoiceAuthComplCmd(long trxRefNumber, String authorizationCode) {
        this.trxRefNumber = trxRefNumber;
        this.ecrId = CmdUtils.getEcrId();
        this.authorizationCode = authorizationCode;
    }

    @Override
    protected Object[] args() throws ProtocolException {
        // The code travels as a JSON object under the key VOICE_AUTH_CODE, serialized by the
        // shared Gson instance and placed after the six null slots.
        Gson gson = CmdUtils.getGson();
        JsonObject object = new JsonObject();
        object.addProperty("VOICE_AUTH_CODE", authorizationCode);
        String extraAttributes = gson.toJson(object);

        // The reference number takes the slot where PurchaseCmd sends its fixed transaction id.
        return new Object[]{SYMBOL, ecrId, trxRefNumber,
                brutto, netto, vat, currency, cashback, maxCashback, extraAttributes};
    }

    @Override
    protected PurchaseCmd.Extra extra(String[] result) throws ProtocolException {
        // Voice-authorized completions reuse the purchase attribute keys, read from data index 9.
        return CmdUtils.getExtraAttributesToClass(PurchaseCmd.Extra.class, result, Constants.EXTRA_ATTRIBUTES_DATA_POSITION);
    }

    @Override
    public boolean isFullTransaction() {
        return true;
    }
}
