/*
 * One row per tax rate, giving the amount excluding tax, the tax and the net amount as BigDecimal
 * values.
 */
package com.zalvador.pos.dataservices.backoffice.models.reports;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PluTaxSale {
    /**
     * A float rather than a BigDecimal, so a rate is not always held as an exact decimal.
     */
    @SerializedName("TaxRate")
    public float TaxRate;
    @SerializedName("AmountExTax")
    public BigDecimal AmountExTax;
    @SerializedName("AmountTax")
    public BigDecimal AmountTax;
    @SerializedName("AmountNet")
    public BigDecimal AmountNet;
}
