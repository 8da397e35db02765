/*
 * Enumerates the correction kinds, each with a numeric code and a display label. getValue and
 * getByValue convert between a constant and its code, and toString gives the label rather than the
 * constant name.
 */
package com.zalvador.pos.dataservices.backoffice.models;

public enum CorrectionType
{
    Min("Min",0),
    Refund("Refund",1),
    Correction("Correction",2),
    Cancel_Transaction("Cancel transaction",3),
    Minus_In_PB("Minus in PB",4),
    Payment_Correction("Payment correction",5),
    Cancel_Internet_Trans("Cancel internet trans",6),
    Refund_Scan_Receipt("Refund – scan receipt",7);

    private final int intValue;
    private final String stringValue;

    CorrectionType(String toString, int value)
    {
        stringValue = toString;
        intValue = value;
    }


    /**
     * Uses a fixed switch that mirrors the codes passed to the constructors. Any code outside 0 to
     * 7, for example 8 or -1, returns null, so callers must check the result.
     */
    public static CorrectionType getByValue(int value) {
        switch (value) {
            case 0: return Min;
            case 1: return Refund;
            case 2: return Correction;
            case 3: return Cancel_Transaction;
            case 4: return Minus_In_PB;
            case 5: return Payment_Correction;
            case 6: return Cancel_Internet_Trans;
            case 7: return Refund_Scan_Receipt;

            default: return null;
        }
    }

    public int getValue()
    {
        return intValue;
    }

    /**
     * Because this returns the label, Enum.valueOf(x.toString()) fails for constants like
     * Cancel_Transaction whose label differs from the name.
     */
    @Override
    public String toString()
    {
        return this.stringValue;
    }
}
