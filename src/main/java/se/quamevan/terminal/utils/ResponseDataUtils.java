package se.quamevan.terminal.utils;

/**
 * Helper class with helper method used when processing responses
 */
public final class ResponseDataUtils {
    public static byte[] addHeaders(byte[] response) {
        // Prepends a fixed three-byte header, which matches UtilsConstants.HEAD_LENGTH and the
        // offset at which tlvToMap starts.
        byte[] head = {(byte) 0x98, 0x00, 0x00};
        byte[] termBytes = new byte[response.length + head.length];
        System.arraycopy(head, 0, termBytes, 0, head.length);
        System.arraycopy(response, 0, termBytes, head.length, response.length);
        return termBytes;
    }
}
