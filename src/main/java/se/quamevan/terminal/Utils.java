/*
 * Holds byte-level and receipt-layout helpers. The read methods take fixed-size big-endian numbers
 * from a ByteBuffer, and tlvToMap splits a tag-length-value message into a map. parseToReceiptMap
 * and parseToReceipt turn a JSON receipt first into a normalized map, then into an ordered list of
 * printable lines. The layout follows a fixed sequence of field names: a field that is missing or
 * has an empty value is skipped, and blank lines and dash lines act as separators.
 */
package se.quamevan.terminal;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.quamevan.terminal.json.JSONObject;
import se.quamevan.terminal.model.ReceiptString;

public class Utils {

    public static final Charset CHARSET = Charset.forName("UTF8");
    public static final int ARRAY_SIZE = 4 * 1024;
    public static final int CODE_INDEX = 0;
    /**
     * Number of leading bytes that tlvToMap skips before the first entry.
     */
    public static final int HEAD_LENGTH = 3;
    private static final int LENGTH = 3;
    private static final int TAG = 2;

    private Utils() {

    }

    /**
     * Reads exactly length bytes and advances the buffer's position; it throws
     * BufferUnderflowException when fewer remain.
     */
    public static byte[] readByteArray(ByteBuffer buffer, int length) {
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return bytes;
    }

    public static byte readByte(ByteBuffer buffer) {
        byte[] bytes = readByteArray(buffer, 1);
        return ByteBuffer.wrap(bytes).get();
    }

    /**
     * The bytes are rewrapped in a fresh buffer whose default order is big-endian, as in readInt,
     * so the source buffer's byte order is ignored; bytes 0x01 0x02 give 258.
     */
    public static short readShort(ByteBuffer buffer) {
        byte[] bytes = readByteArray(buffer, 2);
        return ByteBuffer.wrap(bytes).getShort();
    }

    public static int readInt(ByteBuffer buffer) {
        byte[] bytes = readByteArray(buffer, 4);
        return ByteBuffer.wrap(bytes).getInt();
    }

    // Entries after the header: 2-char tag, 3-digit length, then the value.
    public static Map<String, String> tlvToMap(byte[] bytes) {
        // Length digits count bytes, not characters, because slicing happens on the byte array
        // before decoding. For example, three header bytes followed by D2005ABCDE give tag D2,
        // length 5 and value ABCDE, and i then moves on by 10. A repeated tag keeps its last
        // value, and non-digit length text throws NumberFormatException.
        Map<String, String> tlv = new HashMap<>();
        for (int i = HEAD_LENGTH; i < bytes.length;) {
            String tag = new String(Arrays.copyOfRange(bytes, i, i + TAG), CHARSET);
            int length = Integer.parseInt(new String(Arrays.copyOfRange(bytes, i + TAG, i + TAG + LENGTH), CHARSET));
            String value = new String(Arrays.copyOfRange(bytes, i + TAG + LENGTH, i + TAG + LENGTH + length), CHARSET);

            Logger.log("TLV", String.format("%s %d %s", tag, length, value));
            tlv.put(tag, value);
            i += TAG + LENGTH + length;
        }

        return tlv;
    }

    /**
     * The map from json.toMap is adjusted in place and returned as the same object. The flag is
     * passed as transform's cardHolder argument, so when it is true the language argument gives
     * way to the one guessed from the date title.
     */
    public static Map<String, ReceiptString> parseToReceiptMap(JSONObject json, String language, boolean looksLikeMerchant) {
        Map<String, ReceiptString> receiptMap = json.toMap();
        ReceiptDataAdapter adapter = new ReceiptDataAdapter();
        adapter.transform(receiptMap, language, looksLikeMerchant);
        return receiptMap;
    }

    /**
     * Emits fields in a fixed order. Each getReceiptStringFromMap call reports whether a line was
     * added, and that result decides some separators; for example, the header gets a blank line
     * after it only when it is printed.
     */
    public static List<ReceiptString> parseToReceipt(Map<String, ReceiptString> map, boolean isMerchant, int lineMaxLength) {
        List<ReceiptString> list = new ArrayList<>();
        if (getReceiptStringFromMap(list, map, "header", true, ReceiptString.Justification.Center, ReceiptString.Style.Normal)) {
            emptyString(list);
        }

        getReceiptStringFromMap(list, map, "contactless", true);
        getReceiptStringFromMap(list, map, "application_label", true);
        getReceiptStringFromMap(list, map, "masked_pan", true);
        getReceiptStringFromMap(list, map, "AID");
        getReceiptStringFromMap(list, map, "TVR");
        getReceiptStringFromMap(list, map, "TSI");
        getReceiptStringFromMap(list, map, "TC");
        emptyString(list);

        getReceiptStringFromMap(list, map, "transaction_type", true, ReceiptString.Justification.Center, ReceiptString.Style.Bold);
        getReceiptStringFromMap(list, map, "transaction_result", true, ReceiptString.Justification.Center, ReceiptString.Style.Bold);
        getReceiptStringFromMap(list, map, "amount", true, ReceiptString.Justification.Center, ReceiptString.Style.Bold);
        emptyString(list);

        // When incl_tip is also a key, the blank line is left to follow the tip instead. If
        // incl_tip is present with an empty value, nothing prints for it, so no blank follows the
        // withdrawal line.
        if (getReceiptStringFromMap(list, map, "incl_withdraw") && !map.containsKey("incl_tip")) {
            emptyString(list);
        }

        if (getReceiptStringFromMap(list, map, "incl_tip")) {
            emptyString(list);
        }
        addSignatureSection(list, map, isMerchant, lineMaxLength);

        getReceiptStringFromMap(list, map, "authorization_no");
        getReceiptStringFromMap(list, map, "archive_id");
        getReceiptStringFromMap(list, map, "date");
        getReceiptStringFromMap(list, map, "time");
        getReceiptStringFromMap(list, map, "receipt_number");
        getReceiptStringFromMap(list, map, "entry_mode");
        getReceiptStringFromMap(list, map, "CVM");
        getReceiptStringFromMap(list, map, "merchant_id");
        getReceiptStringFromMap(list, map, "brand_name");
        emptyString(list);
        getReceiptStringFromMap(list, map, "receipt_type", true, ReceiptString.Justification.Center, ReceiptString.Style.Bold);
        emptyString(list);
        return list;
    }

    /**
     * A blank line is an untitled entry whose value is a single newline.
     */
    private static void emptyString(List<ReceiptString> list) {
        list.add(new ReceiptString("", "\n"));
    }

    /**
     * Approval prints without its title. Signature and id each get four blank lines, then a dash
     * line, then their value with no title; the check before each one keeps the title only for
     * testing. One trailing blank line follows if anything in this section was printed.
     */
    private static void addSignatureSection(List<ReceiptString> list, Map<String, ReceiptString> map, boolean isMerchant, int lineMaxLength) {
        boolean adjust = false;
        if (getReceiptStringFromMap(list, map, "approval", true)) {
            adjust = true;
        }
        if (parseNodeToReceiptString(map, "signature", false) != null) {
            emptyString(list);
            emptyString(list);
            emptyString(list);
            emptyString(list);
            dashes(list, lineMaxLength);
            getReceiptStringFromMap(list, map, "signature", true);
            adjust = true;
        }
        if (parseNodeToReceiptString(map, "id", false) != null) {
            emptyString(list);
            emptyString(list);
            emptyString(list);
            emptyString(list);
            dashes(list, lineMaxLength);
            getReceiptStringFromMap(list, map, "id", true);
            adjust = true;
        }
        if (adjust) {
            emptyString(list);
        }
    }

    /**
     * Builds a line of lineMaxLength dashes, so 32 gives 32 dashes; zero or a negative width gives
     * an empty value.
     */
    private static void dashes(List<ReceiptString> list, int lineMaxLength) {
        StringBuilder sb = new StringBuilder(lineMaxLength + 1);
        for (int i = 0; i < lineMaxLength; i++) {
            sb.append("-");
        }
        list.add(new ReceiptString("", sb.toString()));
    }

    /**
     * Returns null when the key is missing or its value is null or empty, which is what makes
     * callers skip a field. The copy is left-justified with normal style.
     */
    private static ReceiptString parseNodeToReceiptString(Map<String, ReceiptString> map, String nodeName, boolean removeTitle) {
        ReceiptString data = map.get(nodeName);
        if (data == null || data.value == null || data.value.isEmpty()) {
            return null;
        }
        return new ReceiptString((removeTitle ? "" : data.title), data.value, ReceiptString.Justification.Left, ReceiptString.Style.Normal);
    }

    private static ReceiptString parseNodeToReceiptString(Map<String, ReceiptString> map, String nodeName, boolean removeTitle, ReceiptString.Justification justification, ReceiptString.Style style) {
        ReceiptString data = map.get(nodeName);
        if (data == null || data.value == null || data.value.isEmpty()) {
            return null;
        }
        return new ReceiptString((removeTitle ? "" : data.title), data.value, justification, style);
    }

    private static boolean getReceiptStringFromMap(List<ReceiptString> list, Map<String, ReceiptString> map, String nodeName) {
        return getReceiptStringFromMap(list, map, nodeName, false, ReceiptString.Justification.Left, ReceiptString.Style.Normal);
    }

    private static boolean getReceiptStringFromMap(List<ReceiptString> list, Map<String, ReceiptString> map, String nodeName, boolean removeTitle) {
        return getReceiptStringFromMap(list, map, nodeName, removeTitle, ReceiptString.Justification.Left, ReceiptString.Style.Normal);
    }

    /**
     * Adds the formatted entry to list and reports whether it did, so callers add separators only
     * after fields that were printed.
     */
    private static boolean getReceiptStringFromMap(List<ReceiptString> list, Map<String, ReceiptString> map, String nodeName, boolean removeTitle, ReceiptString.Justification justification, ReceiptString.Style style) {
        ReceiptString data = parseNodeToReceiptString(map, nodeName, removeTitle, justification, style);
        if (data != null) {
            list.add(data);
            return true;
        }
        return false;
    }

}
