/*
 * Printer roles, a receipt printer and eight numbered ones, each with a label and an integer code.
 * getTypes lists the labels in declaration order, getByValue maps a code back and getPrinterType
 * maps a label back. The two lookups must stay in step with the constant list.
 */
package com.zalvador.pos.dataservices.onlinepos.models.printer;

import java.util.ArrayList;
import java.util.List;

public enum PrinterType {
    /**
     * Each code equals the constant's position in the list, but getByValue relies on its switch
     * cases, not on that order.
     */
    Receipt("Receipt",0),
    KP1("KP1",1),
    KP2("KP2",2),
    KP3("KP3",3),
    KP4("KP4",4),
    KP5("KP5",5),
    KP6("KP6",6),
    KP7("KP7",7),
    KP8("KP8",8),;

    private final String name;
    private final int intValue;

    PrinterType(String s, int i) {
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
        for (PrinterType type : PrinterType.values()) {
            strings.add(type.toString());
        }
        return strings;
    }

    public static PrinterType getByValue(int value) {
        switch (value) {
            case 0: return Receipt;
            case 1: return KP1;
            case 2: return KP2;
            case 3: return KP3;
            case 4: return KP4;
            case 5: return KP5;
            case 6: return KP6;
            case 7: return KP7;
            case 8: return KP8;
            // Codes outside 0 to 8 give null.
            default:  return null;
        }
    }
    /**
     * An unmatched label falls back to Receipt rather than a separate unknown value, so "KP9" or
     * the lower-case "kp1" resolves to Receipt. A null argument throws.
     */
    public static PrinterType getPrinterType(String type)
    {
        if(type.equals(Receipt.name))
        {
            return Receipt;
        }
        else if(type.equals(KP1.name))
        {
            return KP1;
        }
        else if(type.equals(KP2.name))
        {
            return KP2;
        }
        else if(type.equals(KP3.name))
        {
            return KP3;
        }
        else if(type.equals(KP4.name))
        {
            return KP4;
        }
        else if(type.equals(KP5.name))
        {
            return KP5;
        }
        else if(type.equals(KP6.name))
        {
            return KP6;
        }
        else if(type.equals(KP7.name))
        {
            return KP7;
        }
        else if(type.equals(KP8.name))
        {
            return KP8;
        }
        return Receipt;
    }
}
