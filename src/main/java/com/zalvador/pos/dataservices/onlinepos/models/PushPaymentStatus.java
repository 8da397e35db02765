/*
 * Push-payment states with integer codes from 0 to 2. Their toString text is what
 * RegisterStateService puts in its URL path.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

public enum PushPaymentStatus {
    Free("Free", 0),
    Busy("Busy", 1),
    Failed("Failed", 2);

    private final String stringValue;
    private final int intValue;

    PushPaymentStatus(final String text, int value) {
        this.stringValue = text;
        this.intValue = value;
    }

    public int getValue (){
        return intValue ;
    }

    /**
     * An unknown code maps to Free instead of null, unlike KitchenTicketStatus.getByValue, so 7
     * gives Free.
     */
    public static PushPaymentStatus getByValue(int value) {
        switch (value) {
            case 0:
                return Free;
            case 1:
                return Busy;
            case 2:
                return Failed;
            default:
                return Free;
        }
    }

    @Override
    public String toString() {
        return stringValue;
    }
}
