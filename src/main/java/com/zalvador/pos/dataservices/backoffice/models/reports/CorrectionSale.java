/*
 * One correction row of a report as Gson reads it from JSON, with Amount as a BigDecimal and
 * Quantity as a whole number.
 */
package com.zalvador.pos.dataservices.backoffice.models.reports;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CorrectionSale {
    @SerializedName("Random")
    public String Random;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Amount")
    public BigDecimal Amount;
    @SerializedName("Quantity")
    public int Quantity;
}
