package pl.jaldevan.integration.lib.nvp.commands.base;

import pl.jaldevan.integration.lib.protocol.ProtocolException;

/**
 * A command to the terminal.
 */
public interface Cmd {
    /**
     * The frame to send.
     */
    byte[] make() throws ProtocolException;
}
