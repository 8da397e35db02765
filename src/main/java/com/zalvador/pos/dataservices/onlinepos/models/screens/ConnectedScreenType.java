/*
 * Lists the screen types KDS, ODS and CDS with their display names and codes 0 to 2, and converts
 * among constants, codes and names.
 */
package com.zalvador.pos.dataservices.onlinepos.models.screens;

import java.util.ArrayList;
import java.util.List;

public enum ConnectedScreenType {
    KDS("KDS", 0),
    ODS("ODS", 1),
    CDS("CDS", 2);

    private final String name;
    private final int intValue;

    ConnectedScreenType(String name, int intValue) {
        this.name = name;
        this.intValue = intValue;
    }

    @Override
    public String toString() {
        return name;
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Builds a new list of display names in declaration order, giving KDS, ODS, CDS.
     */
    public static List<String> getTypes(){
        List<String> types = new ArrayList<>();
        for (ConnectedScreenType type : ConnectedScreenType.values()){
            types.add(type.toString());
        }
        return types;
    }

    public static ConnectedScreenType getByValue(int value) {
        switch (value) {
            case 0:
                return KDS;
            case 1:
                return ODS;
            case 2:
                return CDS;
        }
        // Reached for any code other than 0, 1 or 2, so callers must handle null.
        return null;
    }

    public static ConnectedScreenType getConnectedScreenType(String value) {
        // Matching is exact and case-sensitive, so "kds" returns null, and a null argument fails
        // on the equals call.
        if (value.equals(KDS.name)){
            return KDS;
        }
        else if (value.equals(ODS.name)){
            return ODS;
        }
        else if (value.equals(CDS.name)){
            return CDS;
        }
        return null;
    }
}
