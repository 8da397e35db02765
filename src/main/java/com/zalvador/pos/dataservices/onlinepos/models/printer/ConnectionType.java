/*
 * Printer connection kinds, each with a display label and an integer code. getTypes lists the
 * labels in declaration order, getByValue maps a code back, and getConnectionType maps a label
 * back. Adding a constant needs matching entries in both lookups.
 */
package com.zalvador.pos.dataservices.onlinepos.models.printer;

import java.util.ArrayList;
import java.util.List;

public enum ConnectionType {
    None("None",0),
    Bluetooth("Bluetooth",1),
    Wifi("Wifi",2),
    USB("USB", 3);

    private final String name;
    private final int intValue;

    ConnectionType(String s, int i) {
        name = s;
        intValue = i;
    }

    public String toString() {
        return this.name;
    }
    public int getValue() {
        return  intValue;
    }

    public  static List<String> getTypes() {
        List<String> strings = new ArrayList<>();
        for (ConnectionType type : ConnectionType.values()) {
            strings.add(type.toString());
        }
        return strings;
    }

    public static ConnectionType getByValue(int value) {
        switch (value) {
            case 0: return None;
            case 1: return Bluetooth;
            case 2: return Wifi;
            case 3: return USB;
            // Codes outside 0 to 3 give null.
            default:  return null;
        }
    }

    /**
     * Any text not matching Bluetooth, Wifi or USB exactly, case included, returns None; a null
     * argument throws.
     */
    public static ConnectionType getConnectionType(String type)
    {
        if(type.equals(Bluetooth.name))
        {
            return Bluetooth;
        }
        else if(type.equals(Wifi.name))
        {
            return Wifi;
        }
        else if(type.equals(USB.name))
        {
            return USB;
        }
        return None;
    }
}
