package pl.jaldevan.integration.lib.protocol;

import java.nio.charset.Charset;

/**
 * Shared limits for framing; the token and type limits are checked only when sending.
 */
interface Constants {

    /**
     * Minimum number of bytes a received frame must have to contain actual data.
     */
    int MINIMUM_DATA_RECEIVED_BYTES = 9;
    int TOKEN_MAX_LENGTH = 6;
    int TYPE_MAX_LENGTH = 2;
    /**
     * Every byte-to-text conversion uses this charset, so frames are read and written one byte per
     * character.
     */
    Charset CHARSET = Charset.forName("ISO-8859-2");
}
