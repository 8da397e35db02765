/*
 * Kitchen ticket states, each carrying display text and an integer code from 0 to 4. getValue and
 * getByValue convert between the constants and their codes.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

public enum KitchenTicketStatus {
    None("None", 0),
    Pending("Pending", 1),
    Preparing("Preparing", 2),
    Ready("Ready", 3),
    Taken("Taken", 4);

    private final String stringValue;
    private final int intValue;

    KitchenTicketStatus(final String text, int value) {
        this.stringValue = text;
        this.intValue = value;
    }

    public int getValue (){
        return intValue ;
    }

    /**
     * Codes outside 0 to 4 return null instead of throwing, so callers must handle null. A new
     * constant also needs its own case here.
     */
    public static KitchenTicketStatus getByValue(int value) {
        switch (value) {
            case 0:
                return None;
            case 1:
                return Pending;
            case 2:
                return Preparing;
            case 3:
                return Ready;
            case 4:
                return Taken;

            default:
                return null;
        }
    }

    @Override
    public String toString() {
        return stringValue;
    }
}
