/*
 * Paper widths with a millimetre size, a text label and an integer code; getTypes, getByValue and
 * getPrinterWidth convert between constants, labels and codes.
 */
package com.zalvador.pos.configuration.models;

import java.util.ArrayList;
import java.util.List;

public enum PrinterWidth {
    W57MM(57,0),
    W80MM(80,1);

    private final float width;
    private final String name;
    private final int intValue;

    PrinterWidth(float i, int value) {
        width = i;
        // A float 57 concatenates to "57.0mm", and that text is what getTypes lists and
        // getPrinterWidth compares against.
        name = i + "mm";
        intValue = value;
    }

    public float getWidth(){
        return width;
    }

    public String toString() {
        return this.name;
    }

    public int getValue() {
        return intValue;
    }

    public  static List<String> getTypes() {
        List<String> strings = new ArrayList<>();
        for (PrinterWidth width : values()) {
            strings.add(width.toString());
        }
        return strings;
    }

    public static PrinterWidth getByValue(int value) {
        switch (value) {
            case 0: return W57MM;
            case 1: return W80MM;
            default:  return null;
        }
    }

    /**
     * Any label other than W57MM's, including an unknown one, yields W80MM; a null argument throws
     * a NullPointerException.
     */
    public static PrinterWidth getPrinterWidth(String width){
        if(width.equals(W57MM.name))
        {
            return W57MM;
        }
        else return W80MM;
    }
}
