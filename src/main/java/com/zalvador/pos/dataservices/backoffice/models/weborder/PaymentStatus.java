/*
 * Payment states with codes 0 to 6, which follow ordinal order, and display labels; getByValue
 * maps a code back to its constant and returns null for any other value.
 */
package com.zalvador.pos.dataservices.backoffice.models.weborder;

public enum PaymentStatus {
    Pending("Pending", 0),
    Paid("Paid", 1),
    Failed("Failed", 2),
    /**
     * This constant and the next two carry labels unlike their names: Pay on delivery, OnDelivery
     * and Pending refund.
     */
    PayOnDelivery("Pay on delivery", 3),
    PaidOnDelivery("OnDelivery", 4),
    PendingRefund("Pending refund", 5),
    Refunded("Refunded", 6);

    private final String stringValue;
    private final int intValue;
    PaymentStatus(String toString, int value) {
        stringValue = toString;
        intValue = value;
    }

    public static PaymentStatus getByValue(int value) {
        switch (value) {
            case 0:
                return PaymentStatus.Pending;
            case 1:
                return PaymentStatus.Paid;
            case 2:
                return PaymentStatus.Failed;
            case 3:
                return PaymentStatus.PayOnDelivery;
            case 4:
                return PaymentStatus.PaidOnDelivery;
            case 5:
                return PaymentStatus.PendingRefund;
            case 6:
                return PaymentStatus.Refunded;
            default:
                return null;
        }
    }

    public int getValue(){
        return intValue;
    }
    /**
     * Returns the display label, so use name() or getValue() where an exact key is needed.
     */
    @Override
    public String toString() {
        return stringValue;
    }
}
