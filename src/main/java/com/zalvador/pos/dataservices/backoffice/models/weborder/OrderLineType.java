/*
 * Kinds of order line with codes 0 to 4; getByValue maps a code back to its constant and returns
 * null for any other value.
 */
package com.zalvador.pos.dataservices.backoffice.models.weborder;

public enum OrderLineType {
    Plu("Plu", 0),
    Tender("Tender", 1),
    Modifier("Modifier", 2),
    ModifierWithPrice("ModifierWithPrice", 3),
    Discount("Discount", 4);

    private final String stringValue;
    private final int intValue;
    OrderLineType(String toString, int value) {
        stringValue = toString;
        intValue = value;
    }

    public static OrderLineType getByValue(int value) {
        switch (value) {
            case 0:
                return OrderLineType.Plu;
            case 1:
                return OrderLineType.Tender;
            case 2:
                return OrderLineType.Modifier;
            case 3:
                return OrderLineType.ModifierWithPrice;
            case 4:
                return OrderLineType.Discount;
            default:
                return null;
        }
    }

    /**
     * For each constant, getByValue(getValue()) returns that same constant.
     */
    public int getValue(){
        return intValue;
    }
    /**
     * Returns the label, which matches name() for every constant here.
     */
    @Override
    public String toString() {
        return stringValue;
    }
}
