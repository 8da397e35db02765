package se.quamevan.terminal.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import se.quamevan.terminal.Logger;

/**
 * Helper class to parse TLV into Map
 */
public final class TLVUtils {
    /**
     * Parse TLV data into Map with String keys and Values
     *
     * @param data TLV data to be parsed
     * @return Map with String keys and Values
     */
    public static Map<String, String> tlvToMap(byte[] data) {
        Map<String, String> map = new HashMap<>();
        // Skips the three-byte header. Each record is a two-char tag, a three-digit ASCII decimal
        // length and the value, so "SA005 1000" gives SA to " 1000". Trailing bytes shorter than a
        // tag plus length are ignored.
        for (int i = UtilsConstants.HEAD_LENGTH; i + UtilsConstants.TAG + UtilsConstants.LENGTH <= data.length;) {
            String tag = new String(Arrays.copyOfRange(data, i, i += UtilsConstants.TAG), UtilsConstants.CHARSET);
            // A non-numeric length throws NumberFormatException, which this method does not catch.
            int length = Integer.parseInt(new String(Arrays.copyOfRange(data, i, i += UtilsConstants.LENGTH), UtilsConstants.CHARSET));
            // A length running past the end stops parsing and keeps the records read so far. A
            // repeated tag overwrites the earlier value.
            if (length < 0 || length > data.length - i) {
                break;
            }
            String value = new String(Arrays.copyOfRange(data, i, i += length), UtilsConstants.CHARSET);

            // Logs every tag and value as received, receipt data included.
            Logger.log("TLV", String.format("%s %d %s", tag, length, value));
            map.put(tag, value);
        }
        return map;
    }
}
