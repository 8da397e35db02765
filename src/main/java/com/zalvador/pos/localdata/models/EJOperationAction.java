/*
 * Names the actions a journal entry can record, each with a fixed integer code from 1 to 8 that
 * getValue returns and getByValue turns back into a constant.
 */
package com.zalvador.pos.localdata.models;

public enum EJOperationAction {
    New(1),
    Open(2),
    Add(3),
    Edit(4),
    Save(5),
    Delete(6),
    Read(7),
    Write(8);
    private final int value;

    public int getValue() {
        return value;
    }

    /**
     * Inverse of getValue. Any code outside 1 to 8 returns null instead of throwing, so callers
     * must check for null.
     */
    public static EJOperationAction getByValue(int value) {
        switch (value){
            case 1: return New;
            case 2: return Open;
            case 3: return Add;
            case 4: return Edit;
            case 5: return Save;
            case 6: return Delete;
            case 7: return Read;
            case 8: return Write;
            default:
                return null;
        }
    }
    /**
     * Stores the code so that getValue returns it.
     */
    private EJOperationAction(int val) {
        value = val;
    }
}
