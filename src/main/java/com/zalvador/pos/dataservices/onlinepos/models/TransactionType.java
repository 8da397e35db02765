/*
 * Enum of transaction kinds, each with a display name and a numeric code: Undefined is 0, the
 * others run from 11001 to 11014, and Other is 11999. getByValue turns a code back into a constant
 * and getValue returns it, so every member's code round-trips. toString returns the display name,
 * which matches the constant name.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

public enum TransactionType {
    Undefined("Undefined", 0),
    CashSale("CashSale", 11001),
    CreditSale("CreditSale", 11002),
    Purchase("Purchase", 11003),
    Payment("Payment", 11004),
    ReceivingPayment("ReceivingPayment", 11005),
    ReturnPayment("ReturnPayment", 11006),
    CashDeclaration("CashDeclaration", 11007),
    CashDifferences("CashDifferences", 11008),
    Correction("Correction", 11009),
    OutPayment("OutPayment", 11010),
    InPayment("InPayment", 11011),
    TradeIn_Exchange("TradeIn_Exchange", 11012),
    ReturnProduct("ReturnProduct", 11013),
    Inventory_Stock("Inventory_Stock", 11014),
    Other("Other", 11999);

    private final String stringValue;
    private final int intValue;

    TransactionType(String toString, int value) {
        stringValue = toString;
        intValue = value;
    }

    /**
     * Unknown codes, including gaps such as 11015, reach default and return Undefined, the same as
     * code 0. For example, 11010 gives OutPayment and 12000 gives Undefined.
     */
    public static TransactionType getByValue(int value) {
        switch (value) {
            case 11001:
                return CashSale;
            case 11002:
                return CreditSale;
            case 11003:
                return Purchase;
            case 11004:
                return Payment;
            case 11005:
                return ReceivingPayment;
            case 11006:
                return ReturnPayment;
            case 11007:
                return CashDeclaration;
            case 11008:
                return CashDifferences;
            case 11009:
                return Correction;
            case 11010:
                return OutPayment;
            case 11011:
                return InPayment;
            case 11012:
                return TradeIn_Exchange;
            case 11013:
                return ReturnProduct;
            case 11014:
                return Inventory_Stock;
            case 11999:
                return Other;

            default:
                return Undefined;
        }
    }

    public int getValue() {
        return intValue;
    }

    /**
     * Overriding toString leaves name() and valueOf unchanged; both still use the constant
     * identifier.
     */
    @Override
    public String toString() {
        return stringValue;
    }
}
