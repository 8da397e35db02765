/*
 * Kinds of payment device, each with a display label and an integer code. getTypes supplies the
 * labels in declaration order, getByValue turns a code back into a constant, and getPrinterType
 * does the same for a label. The label and code pairs in the constant list must stay in step with
 * both lookups.
 */
package com.zalvador.pos.dataservices.onlinepos.models.paymentdevice;

import java.util.ArrayList;
import java.util.List;

public enum PaymentDeviceModel {
    None("None",0),
    Castles("Castles", 1),
    CastlesInternal("CastlesInternal", 2),
    SeitatechCloud("SeitatechCloud",3),
    RenbeZa("RenbeZa",4);

    private final String name;
    private final int intValue;

    PaymentDeviceModel(String s, int i) {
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
        List<String> strings = new ArrayList<String>();
        for (PaymentDeviceModel type : PaymentDeviceModel.values()) {
            strings.add(type.toString());
        }
        return strings;
    }

    /**
     * Codes outside 0 to 4 give null, so callers must check the result before use.
     */
    public static PaymentDeviceModel getByValue(int value) {
        switch (value) {
            case 0: return None;
            case 1: return Castles;
            case 2: return CastlesInternal;
            case 3: return SeitatechCloud;
            case 4: return RenbeZa;
            default:  return null;
        }
    }

    /**
     * Unmatched text, including "None", falls through to None; a null argument throws.
     */
    public static PaymentDeviceModel getPrinterType(String type)
    {
        if(type.equals(Castles.name))
        {
            return Castles;
        }
        else if(type.equals(CastlesInternal.name))
        {
            return CastlesInternal;
        }
        else if(type.equals(SeitatechCloud.name))
        {
            return SeitatechCloud;
        }
        else if(type.equals(RenbeZa.name))
        {
            return RenbeZa;
        }
        return None;
    }
}
