/*
 * Names the kinds of object a journal entry is about, each with a fixed integer code from 1 to 8
 * that getValue exposes and getByValue maps back.
 */
package com.zalvador.pos.localdata.models;

public enum EJOperationType {
    Clerk(1),
    Transaction(2),
    Table(3),
    Tender(4),
    Plu(5),
    Modifier(6),
    Addon(7),
    Discount(8);
    private final int value;

    public int getValue() {
        return value;
    }

    /**
     * Inverse of getValue. A code outside 1 to 8, such as 0 or 9, gives null rather than an
     * exception.
     */
    public static EJOperationType getByValue(int value) {
        switch (value){
            case 1: return Clerk;
            case 2: return Transaction;
            case 3: return Table;
            case 4: return Tender;
            case 5: return Plu;
            case 6: return Modifier;
            case 7: return Addon;
            case 8: return Discount;
            default:
                return null;
        }
    }

    /**
     * Keeps the code that getValue returns and getByValue matches against.
     */
    private EJOperationType(int val) {
        value = val;
    }
}
