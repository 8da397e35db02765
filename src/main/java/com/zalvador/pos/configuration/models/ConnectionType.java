/*
 * Lists the ways a printer can be connected, each with a display string, and converts between
 * constants and those strings. getTypes returns the strings in declaration order, and
 * getConnectionType maps a string back to a constant, returning None for anything unmatched.
 */
package com.zalvador.pos.configuration.models;

import java.util.ArrayList;
import java.util.List;

public enum ConnectionType {
    None("None"),
    Bluetooth("Bluetooth"),
    Wifi("Wifi"),
    USB("USB");

    private final String name;

    ConnectionType(String s){
        name = s;
    }
    @Override
    public String toString(){
        return name;
    }

    public static List<String> getTypes(){
        List<String> connectionTypes = new ArrayList<>();
        for(ConnectionType connectionType : ConnectionType.values()){
            connectionTypes.add(connectionType.toString());
        }
        return connectionTypes;
    }

    /**
     * The match is exact and case-sensitive, so "bluetooth" gives None, and a null argument throws
     * from equals.
     */
    public static ConnectionType getConnectionType(String s){
        if (s.equals(Bluetooth.name)) {
            return Bluetooth;
        } else if (s.equals(Wifi.name)) {
            return Wifi;
        } else  if (s.equals(USB.name)) {
            return USB;
        }

        return None;
    }
}
