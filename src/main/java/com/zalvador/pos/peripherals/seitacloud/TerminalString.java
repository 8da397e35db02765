/*
 * Builds one receipt line in the form the terminal expects: size and alignment codes plus the
 * UTF-8 bytes of the text and their count. When Gson serializes it, the values appear under the
 * keys Size, Alignment, Data and Len. Size and Align hold the byte codes 0 to 2.
 */
package com.zalvador.pos.peripherals.seitacloud;

import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class TerminalString {

    @SerializedName("Size")
    public byte TextSize;
    @SerializedName("Alignment")
    public byte Alignment;
    @SerializedName("Data")
    public byte[] Data;
    @SerializedName("Len")
    public byte Len;

    public TerminalString(TerminalString.Size size, TerminalString.Align alignment, String line) {
        TextSize = size.value;
        Alignment = alignment.value;
        String str = "";
        try {
            // The text is encoded with the platform default charset and then decoded as UTF-8. A
            // null line throws NullPointerException here.
            byte[] b = line.getBytes();
            str = new String(b, "UTF-8");
        } catch (UnsupportedEncodingException ex) {

        }

        Data = str.getBytes(Charset.forName("UTF-8"));

        if (Data != null && Data.length != 0)
            for (int x = 0; x < Data.length - 1; x++) {
                Data[x] &= 0xFF;
            }

        // Len counts bytes, not characters, and the cast keeps only the low 8 bits, so a 200-byte
        // line gives -56.
        Len = (byte) Data.length;
    }

    public enum Size {
        Small(0),
        Medium(1),
        Large(2);

        /**
         * Byte code sent in the Size field: 0, 1 or 2 in declaration order.
         */
        final byte value;

        private Size(int value) {
            this.value = (byte) value;
        }
    }

    public enum Align {
        Left(0),
        Center(1),
        Right(2);

        /**
         * Byte code sent in the Alignment field: 0 Left, 1 Center, 2 Right.
         */
        final byte value;

        private Align(int value) {
            this.value = (byte) value;
        }
    }
}
