/*
 * Holds a device reply's raw bytes with a validity flag; toString renders those bytes through
 * ProtocolUtils.convertToReadable.
 */
package pl.jaldevan.integration.lib.nvp.commands.base;

import pl.jaldevan.integration.lib.protocol.ProtocolUtils;

public class BaseResponse {
    public final byte[] body;
    public final boolean isValid;

    protected BaseResponse(byte[] body, boolean isValid) {
        this.body = body;
        this.isValid = isValid;
    }

    @Override
    public String toString() {
        return ProtocolUtils.convertToReadable(body);
    }
}
