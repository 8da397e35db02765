/*
 * Delivery types, each with a numeric code and a display label; getByValue turns a code back into
 * its constant.
 */
package com.zalvador.pos.dataservices.backoffice.models.weborder;

public enum DeliveryType {
    Deliver("Deliver", 0),
    Pickup("Pickup", 1),
    Table("Table", 2),
    EatIn("Eat in", 3),
    Takeaway("Takeaway", 4),
    DirectSell("Direct Sell", 100);

    private final String stringValue;
    private final int intValue;
    DeliveryType(String toString, int value) {
        stringValue = toString;
        intValue = value;
    }

    /**
     * Returns null for any code without a constant, such as 5 through 99, so callers must check
     * the result.
     */
    public static DeliveryType getByValue(int value) {
        switch (value) {
            case 0:
                return DeliveryType.Deliver;
            case 1:
                return DeliveryType.Pickup;
            case 2:
                return DeliveryType.Table;
            case 3:
                return DeliveryType.EatIn;
            case 4:
                return DeliveryType.Takeaway;
            case 100:
                return DeliveryType.DirectSell;
            default:
                return null;
        }
    }

    public int getValue(){
        return intValue;
    }
    /**
     * Returns the display label, which differs from name() for EatIn and DirectSell.
     */
    @Override
    public String toString() {
        return stringValue;
    }

    /**
     * Builds a new array on each call, so a caller may change it without affecting other callers.
     */
    public static DeliveryType[] getDeliveryTypesValuesForDefault() {
        return new DeliveryType[]{DeliveryType.EatIn, DeliveryType.Takeaway};
    }
}
