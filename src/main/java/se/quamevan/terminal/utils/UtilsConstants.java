package se.quamevan.terminal.utils;

import java.nio.charset.Charset;

/**
 * Utils constants
 */
public final class UtilsConstants {
    /**
     * Length response header
     */
    public static final int HEAD_LENGTH = 3;
    /**
     * Index of the response code
     */
    public static final int CODE_INDEX = 0;
    /**
     * TLV Tag length
     */
    static final int TAG = 2;
    /**
     * Default charset used to parse data
     */
    public static final Charset CHARSET = Charset.forName("UTF8");
    public final static String ASCII = "ASCII";
    public final static int ARRAY_SIZE = 4096;
    /**
     * TLV Length
     */
    static final int LENGTH = 3;
}
