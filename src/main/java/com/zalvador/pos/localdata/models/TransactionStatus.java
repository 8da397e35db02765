/*
 * Each constant carries the integer written to TransactionDetail.Status; code must store and
 * compare getValue, not the ordinal, which differs (Temp's ordinal is 0).
 */
package com.zalvador.pos.localdata.models;

/**
 * Status code of a TransactionDetail row. Open transactions have 0 (the queries for open tables
 * ask for status = 0); a Temp transaction is parked locally with a negative code, so the upload
 * query (status > -1) leaves it out.
 */
public enum TransactionStatus {
    Temp(-1),
    Open(0);

    private final int value;

    TransactionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
