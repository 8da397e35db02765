/*
 * Enumerates the payment device kinds, each with a display string, and converts between constants
 * and strings. getTypes returns the strings in declaration order, and getPaymentDeviceType maps a
 * string back to a constant.
 */
package com.zalvador.pos.configuration.models;

import java.util.ArrayList;
import java.util.List;

public enum PaymentDeviceType {
    None("None"),
    Castles("Castles"),
    CastlesInternal("CastlesInternal"),
    SeitatechCloud("SeitatechCloud"),
    RenbeZa("RenbeZa");

    private final String name;

    PaymentDeviceType(String s){
        name = s;
    }
    @Override
    public String toString(){
        return name;
    }

    public static List<String> getTypes(){
        List<String> paymentDeviceTypes = new ArrayList<>();
        for(PaymentDeviceType paymentDeviceType : PaymentDeviceType.values()){
            paymentDeviceTypes.add(paymentDeviceType.toString());
        }
        return paymentDeviceTypes;
    }

    /**
     * Case-sensitive exact match on the display string. None is never tested because it is also
     * the fallback, so "None" and any unknown text both give None, and null throws.
     */
    public static PaymentDeviceType getPaymentDeviceType(String s){
        if (s.equals(Castles.name)) {
            return Castles;
        } else if (s.equals(CastlesInternal.name)) {
            return CastlesInternal;
        } else  if (s.equals(SeitatechCloud.name)) {
            return SeitatechCloud;
        } else if (s.equals(RenbeZa.name)) {
            return RenbeZa;
        }
        return None;
    }
}
