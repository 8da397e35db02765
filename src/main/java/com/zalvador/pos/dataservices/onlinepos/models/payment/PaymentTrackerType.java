/*
 * Enum of payment tracker operation kinds numbered 0 to 3, converted from and to numbers by
 * getByValue and getValue.
 */
package com.zalvador.pos.dataservices.onlinepos.models.payment;

public enum PaymentTrackerType {
    Purchase("Purchase", 0),
    Refund("Refund", 1),
    EndOfDay("EndOfDay", 2),
    PrintOnly("PrintOnly", 3);

    private final String stringValue;
    private final int intValue;

    PaymentTrackerType(String toString, int value) {
        stringValue = toString;
        intValue = value;
    }

    /**
     * Codes outside 0 to 3 fall back to Purchase, the same result as 0; for example, getByValue(9)
     * returns Purchase.
     */
    public static PaymentTrackerType getByValue(int value) {
        switch (value) {
            case 0:
                return Purchase;
            case 1:
                return Refund;
            case 2:
                return EndOfDay;
            case 3:
                return PrintOnly;
            default:
                return Purchase;
        }
    }

    public int getValue() {
        return intValue;
    }

    @Override
    public String toString() {
        return stringValue;
    }
}
