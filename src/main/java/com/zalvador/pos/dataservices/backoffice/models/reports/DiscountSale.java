/*
 * One discount row of a report as Gson reads it: a name, a BigDecimal amount and a whole-number
 * quantity.
 */
package com.zalvador.pos.dataservices.backoffice.models.reports;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class DiscountSale {
    @SerializedName("Random")
    public String Random;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Amount")
    public BigDecimal Amount;
    @SerializedName("Quantity")
    public int Quantity;
}
