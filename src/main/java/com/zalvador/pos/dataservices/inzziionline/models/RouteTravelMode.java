/*
 * Travel mode enum that pairs each constant with a display string and an int code. Gson writes the
 * constant's name by default, not intValue or toString.
 */
package com.zalvador.pos.dataservices.inzziionline.models;

public enum RouteTravelMode {
    Bicycle("Bicycle", 0),
    Car("Car", 1);


    private final String stringValue;
    private final int intValue;

    private RouteTravelMode(String toString, int value) {
        stringValue = toString;
        intValue = value;
    }

    /**
     * Reverse lookup from the int code: 0 gives Bicycle, 1 gives Car, and any other value returns
     * null, so callers must check the result.
     */
    public static RouteTravelMode getByValue(int value) {
        switch (value) {
            case 0:
                return RouteTravelMode.Bicycle;
            case 1:
                return RouteTravelMode.Car;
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
