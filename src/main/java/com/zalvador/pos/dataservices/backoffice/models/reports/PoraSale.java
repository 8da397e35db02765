/*
 * A report row with only the Random string, a name and a BigDecimal amount; unlike the other row
 * types it has no quantity.
 */
package com.zalvador.pos.dataservices.backoffice.models.reports;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PoraSale {
    @SerializedName("Random")
    public String Random;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Amount")
    public BigDecimal Amount;
}
