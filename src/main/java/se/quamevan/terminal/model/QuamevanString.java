/*
 * Prepares printer text: a size code, an alignment code, the UTF-8 bytes and their byte length,
 * built either from explicit values or from a ReceiptString.
 */
package se.quamevan.terminal.model;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class QuamevanString {
    public enum Size {
        Small(0),
        Medium(1),
        Large(2);

        final byte value;

        Size(int i) {
            this.value = (byte)i;
        }
    }

    public enum Align {
        Left(0),
        Center(1),
        Right(2);

        final byte value;

        Align(int i) {
            this.value = (byte)i;
        }
    }

    public final byte size;
    public final byte alignment;
    public final byte len;
    public final byte[] data;

    public QuamevanString(Size size, Align alignment, String data) {
        this.size = size.value;
        this.alignment = alignment.value;
        String utf8Data = "";
        try {
            // A null data string throws NullPointerException here; the empty default only remains
            // if UTF-8 decoding is unsupported.
            utf8Data = new String(data.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        this.data = utf8Data.getBytes(Charset.forName("UTF-8"));
        // Length counts encoded bytes, not characters, and is narrowed to a byte, so 200 bytes are
        // stored as -56.
        len = (byte)(this.data.length);
    }

    /**
     * A receipt line as printer text: the title, two spaces and the value (the value alone when
     * the title is blank); bold lines print medium, justification becomes the alignment.
     */
    public static QuamevanString valueOf(ReceiptString receiptString) {
        String title = receiptString.title == null ? "" : receiptString.title;
        String value = receiptString.value == null ? "" : receiptString.value;
        // Title "Total" and value "100" give "Total  100"; a blank title gives just "100"; an
        // empty value gives just "Total".
        String text = title.trim().isEmpty() ? value : value.isEmpty() ? title : title + "  " + value;
        Size size = receiptString.style == ReceiptString.Style.Bold ? Size.Medium : Size.Small;
        // Works because Justification and Align share the constant names Left, Center and Right.
        return new QuamevanString(size, Align.valueOf(receiptString.justification.name()), text);
    }
}
