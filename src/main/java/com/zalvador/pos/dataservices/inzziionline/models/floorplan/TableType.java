/*
 * Table shape enum that pairs each constant with a display string and an int code. toString
 * returns the display string.
 */
package com.zalvador.pos.dataservices.inzziionline.models.floorplan;

public enum TableType {
    Square("Square", 0),
    Round("Round", 1);

    private final String stringValue;
    private final int intValue;

    private TableType(String toString, int value) {
        stringValue = toString;
        intValue = value;
    }

    /**
     * Reverse lookup from the int code: 0 gives Square, 1 gives Round, and any other value returns
     * null.
     */
    public static TableType getByValue(int value) {
        switch (value) {
            case 0:
                return TableType.Square;
            case 1:
                return TableType.Round;
        }
        return null;
    }

    public int getValue() {
        return intValue;
    }

    public String toString() {
        return stringValue;
    }
}
