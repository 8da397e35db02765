/*
 * Lists the kinds of journal ticket, each paired with a display string and an integer code from 0
 * to 10; getValue gives the code and getByValue maps a code back to a constant.
 */
package com.zalvador.pos.dataservices.onlinepos.models.reports;

public enum ElectronicJournalTicketType {
    SaleReceipt  ("SaleReceipt", 0),
    RefundReceipt("RefundReceipt", 1),
    SaveOnTable ("SaveOnTable", 2),
    TransferredFromTable ("TransferredFromTable", 3),
    CombineTables ("CombineTables",4),
    SplitTable  ("SplitTable", 5),
    SplitTableReceipt  ("SplitTableReceipt", 6),
    XReport  ("XReport", 7),
    ZReport  ("ZReport", 8),
    Proforma  ("Proforma", 9),
    ForceUnlockPbDetail("ForceUnlockPbDetail", 10);


    private final String stringValue;
    private final int intValue;

    ElectronicJournalTicketType(String toString, int value) {
        stringValue = toString;
        intValue = value;
    }

    public int getValue() {
        return intValue;
    }


    /**
     * Returns the stored string, which matches the constant's name.
     */
    @Override
    public String toString() {
        return stringValue;
    }

    /**
     * Any code outside 0 to 10, such as -1 or 11, falls back to SaveOnTable instead of returning
     * null, so an unknown code cannot be told apart from code 2.
     */
    public static ElectronicJournalTicketType getByValue(int value) {
        switch (value) {
            case 0: return SaleReceipt;
            case 1: return RefundReceipt;
            case 2: return SaveOnTable;
            case 3: return TransferredFromTable;
            case 4: return CombineTables;
            case 5: return SplitTable;
            case 6: return SplitTableReceipt;
            case 7: return XReport;
            case 8: return ZReport;
            case 9: return Proforma;
            case 10: return ForceUnlockPbDetail;
            default: return SaveOnTable;
        }
    }
}
