/*
 * One payment method row of a report, used both for the report's own payment methods and for its
 * invoice section.
 */
package com.zalvador.pos.dataservices.backoffice.models.reports;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TenderSale {
    @SerializedName("Random")
    public String Random;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Amount")
    public BigDecimal Amount;
    @SerializedName("Quantity")
    public int Quantity;
}
