package pl.jaldevan.integration.lib.protocol;

import java.util.ArrayList;
import java.util.List;

public final class ProtocolUtils {

    /**
     * Static utility class, not meant to be instantiated.
     */
    private ProtocolUtils() {
    }

    /* !! Public utils !! */

    /**
     * <p>
     * Reversed function of {@link ProtocolUtils#convertToReadable}. It makes parsing from readable format (printable chars)
     * into byte[] understandable by protocol methods.
     * <p><br>
     * Example:
     * <pre>
     * <code>
     *  String str = "<STX>{token}<FS>{type}<FS><ETX>{xor}";
     *  byte[] exp = new byte[] {
     *         Character.START_OF_TEXT.asByte,
     *         0x7B, 0x74, 0x6F, 0x6B, 0x65, 0x6E, 0x7D,   { token }
     *         Character.DATA_SEPARATOR.asByte,
     *         0x7B, 0x74, 0x79, 0x70, 0x65, 0x7D,         { type}
     *         Character.DATA_SEPARATOR.asByte,
     *         Character.END_OF_TEXT.asByte,
     *         0x7B, 0x78, 0x6F, 0x72, 0x7D                { xor}
     *  };
     * </code>
     * </pre>
     *
     * @param from in printable format. E.g:
     *             <STX>121&lt;FS&gt;ASBX&lt;FS&gt;&lt;FS&gt;Hello&lt;FS&gt;world&lt;ETX&gt; <br>
     *             Would produce byte[]:
     *             <code>
     *             {
     *              0x02,
     *              0x31, 0x32, 0x31,
     *              0x1C,
     *              0x41, 0x53, 0x42, 0x58,
     *              0x1C, 0x1C,
     *              0x48, 0x65, 0x6C, 0x6C, 0x6F,
     *              0x1C,
     *              0x77, 0x6F, 0x72, 0x6C, 0x64,
     *              0x03
     *             }
     *             </code>
     * @return byte[] appropriate format
     */
    public static byte[] convertFromReadable(String from) {
        // An empty string gives an empty array without doing any replacement.
        if (from.isEmpty()) {
            return new byte[0];
        }
        // replaceAll treats each readable label as a regex; the labels contain no regex
        // metacharacters, so they match literally.
        for (LibProtocol.Character character : LibProtocol.Character.values()) {
            from = from.replaceAll(character.asReadableText, character.asText);
        }
        return from.getBytes(Constants.CHARSET);
    }

    /**
     * @see ProtocolUtils#convertFromReadable
     * @return invert of the convert, from the protocol characters such as {@link LibProtocol.Character#START_OF_TEXT}
                    to printable chars
     */
    public static String convertToReadable(byte[] from) {
        // An empty array gives the text "EMPTY", so convertFromReadable does not turn this output
        // back into the original bytes.
        if (from.length == 0) {
            return "EMPTY";
        }
        List<Byte> tmp = new ArrayList<>();
        for (byte b : from) {
            tmp.add(b);
            // Each control byte is replaced by its readable label, while other bytes are copied as
            // they are.
            for (LibProtocol.Character character : LibProtocol.Character.values()) {
                if (character.asByte == b) {
                    tmp.remove(tmp.size() - 1);
                    // getBytes() uses the platform charset here, which is fine only because the
                    // labels are plain ASCII.
                    for (byte b2 : character.asReadableText.getBytes()) {
                        tmp.add(b2);
                    }
                    break;
                }
            }
        }
        byte[] copy = new byte[tmp.size()];
        for (int i = 0; i < copy.length; i++) {
            copy[i] = tmp.get(i);
        }
        return toString(copy);
    }

    public static String toString(byte... chars) {
        return new String(chars, Constants.CHARSET);
    }
}
