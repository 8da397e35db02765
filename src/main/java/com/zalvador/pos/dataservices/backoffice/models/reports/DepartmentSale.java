/*
 * One department row of a report as Gson reads it, with the amount before tax and the net amount
 * kept as separate BigDecimal values.
 */
package com.zalvador.pos.dataservices.backoffice.models.reports;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class DepartmentSale {
    @SerializedName("Random")
    public String Random;
    @SerializedName("Name")
    public String Name;
    @SerializedName("AmountExTax")
    public BigDecimal AmountExTax;
    @SerializedName("AmountNet")
    public BigDecimal AmountNet;
    /**
     * A float, unlike the int Quantity of the other row types, so fractional quantities are kept.
     */
    @SerializedName("Quantity")
    public float Quantity;
}
