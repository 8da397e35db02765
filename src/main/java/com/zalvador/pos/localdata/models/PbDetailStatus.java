/*
 * Maps each table status to the integer code stored for it; getValue gives that code, for example
 * 2 for Suspended.
 */
package com.zalvador.pos.localdata.models;

/**
 * Status code of a PbDetail (table). 0 is a table in use (see ClickableTable.isTableInUse).
 */
public enum PbDetailStatus {
    Busy(0),
    Free(1),
    Suspended(2);

    private final int value;

    PbDetailStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
