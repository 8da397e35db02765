/*
 * Lists the three modes the app can run in, each with a display label and an integer code set by
 * its constructor.
 */
package com.zalvador.pos.configuration.models;

public enum ApplicationMode {
    POS("POS", 0),
    KITCHEN_ORDER("Kitchen Order",1),
    KITCHEN_DISPLAY("Kitchen Display",2);

    private final String stringValue;
    private final int intValue;


    private ApplicationMode(String toString, int value) {
        stringValue = toString;
        intValue = value;
    }

    /**
     * Returns the display label, such as "Kitchen Order", instead of the constant's name.
     */
    @Override
    public String toString() {
        return stringValue;
    }

}
