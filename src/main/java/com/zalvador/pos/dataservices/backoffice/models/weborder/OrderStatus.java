/*
 * Order states with numeric codes 0 to 4 and 10 to 19 and labels equal to their constant names;
 * getByValue and getValue convert between a code and its constant.
 */
package com.zalvador.pos.dataservices.backoffice.models.weborder;

public enum OrderStatus {
    PendingPayment("PendingPayment", 0),
    PendingOnPOS("PendingOnPOS", 1),
    PendingPaymentRefundCancel("PendingPaymentRefundCancel", 2),
    PendingPaymentRefundDecline("PendingPaymentRefundDecline", 3),
    PendingRefundOnPOS("PendingRefundOnPOS", 4),
    /**
     * Codes jump from 4 to 10 here, so 5 to 9 have no constant.
     */
    PendingAcceptance("PendingAcceptance", 10),
    Accepted("Accepted", 11),
    Declined("Declined", 12),
    ProductionDone("ProductionDone", 13),
    PickedUpByCustomer("PickedUpByCustomer", 14),
    TakenForDelivery("TakenForDelivery", 15),
    Delivered("Delivered", 16),
    ProcessedOnTable("ProcessedOnTable", 17),
    Refunded("Refunded", 18),
    Canceled("Canceled", 19);

    private final String stringValue;
    private final int intValue;
    OrderStatus(String toString, int value) {
        stringValue = toString;
        intValue = value;
    }

    /**
     * Switches on the code rather than scanning values(), so each new constant needs a case here
     * too; unknown codes, including 5 to 9 and negatives, return null, and for every constant
     * getByValue(getValue()) gives it back.
     */
    public static OrderStatus getByValue(int value) {
        switch (value) {
            case 0:
                return OrderStatus.PendingPayment;
            case 1:
                return OrderStatus.PendingOnPOS;
            case 2:
                return OrderStatus.PendingPaymentRefundCancel;
            case 3:
                return OrderStatus.PendingPaymentRefundDecline;
            case 4:
                return OrderStatus.PendingRefundOnPOS;
            case 10:
                return OrderStatus.PendingAcceptance;
            case 11:
                return OrderStatus.Accepted;
            case 12:
                return OrderStatus.Declined;
            case 13:
                return OrderStatus.ProductionDone;
            case 14:
                return OrderStatus.PickedUpByCustomer;
            case 15:
                return OrderStatus.TakenForDelivery;
            case 16:
                return OrderStatus.Delivered;
            case 17:
                return OrderStatus.ProcessedOnTable;
            case 18:
                return OrderStatus.Refunded;
            case 19:
                return OrderStatus.Canceled;
            default:
                return null;
        }
    }

    /**
     * Returns the number set in the constructor, which is what getByValue expects, not ordinal();
     * Accepted has ordinal 6 but code 11.
     */
    public int getValue(){
        return intValue;
    }
    @Override
    public String toString() {
        return stringValue;
    }
}
