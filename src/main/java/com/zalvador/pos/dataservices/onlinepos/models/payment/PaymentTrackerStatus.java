/*
 * Enum of payment tracker states numbered 0 to 7 in declaration order. getByValue maps a number to
 * its constant; getValue returns the number and toString returns the name.
 */
package com.zalvador.pos.dataservices.onlinepos.models.payment;

public enum PaymentTrackerStatus {
    Pending("Pending", 0),
    Error("Error", 1),
    AuthorizationError("AuthorizationError", 2),
    TransactionStart("TransactionStart", 3),
    TransactionInProgress("TransactionInProgress", 4),
    TransactionComplete("TransactionComplete", 5),
    EndOfDayComplete("EndOfDayComplete", 6),
    PrintComplete("PrintComplete", 7);

    private final String stringValue;
    private final int intValue;

    PaymentTrackerStatus(String toString, int value) {
        stringValue = toString;
        intValue = value;
    }

    /**
     * Any number outside 0 to 7, such as -1 or 8, returns Pending, the same constant as 0. After
     * conversion, an unknown code cannot be told apart from a real Pending.
     */
    public static PaymentTrackerStatus getByValue(int value) {
        switch (value) {
            case 0:
                return Pending;
            case 1:
                return Error;
            case 2:
                return AuthorizationError;
            case 3:
                return TransactionStart;
            case 4:
                return TransactionInProgress;
            case 5:
                return TransactionComplete;
            case 6:
                return EndOfDayComplete;
            case 7:
                return PrintComplete;
            default:
                return Pending;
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
