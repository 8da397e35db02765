/*
 * Commands that expect a reply: response parses raw bytes into R, and timeout bounds the wait.
 */
package pl.jaldevan.integration.lib.nvp.commands.base;

import pl.jaldevan.integration.lib.protocol.ProtocolException;

public interface CmdWithResponse<R extends BaseResponse> extends Cmd {
    R response(byte[] raw) throws ProtocolException;

    int timeout();
}
