/*
 * Holds two codes per line kind, one for the local DataType column and one for reporting. The two
 * differ only for Modifier, Addon, Discount and Tender; for example, Tender is 4 locally but 1 in
 * reports.
 */
package com.zalvador.pos.localdata.models;

/**
 * Kind of a TransactionItem line. getValue is the code stored in TransactionItem.DataType;
 * getValueAsReporting is the LineType code of the line in the back office's transactions and
 * reports (0 for a PLU line, codes as in OrderLineType where both have the kind).
 */
public enum TransactionLineType {
    plu(0, 0),
    Modifier(1, 2),
    Addon(2, 3),
    Discount(3, 4),
    Tender(4, 1),
    Correction(5, 5),
    Pora(6, 6),
    KPMessage(7, 7);

    private final int value;
    private final int reportingValue;

    TransactionLineType(int value, int reportingValue) {
        this.value = value;
        this.reportingValue = reportingValue;
    }

    public int getValue() {
        return value;
    }

    public int getValueAsReporting() {
        return reportingValue;
    }
}
