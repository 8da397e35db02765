/*
 * Holds one tax-rate total of a receipt; WriteToFile prints its TaxRate, AmountNet and AmountTax,
 * while AmountExTax is not read there.
 */
package com.zalvador.pos.dataservices.receipt;

import com.google.gson.annotations.SerializedName;

public class ReceiptTaxTotal {
    @SerializedName("TaxRate")
    public Float TaxRate;
    @SerializedName("AmountNet")
    public Float AmountNet;
    @SerializedName("AmountTax")
    public Float AmountTax;
    @SerializedName("AmountExTax")
    public Float AmountExTax;
}
