/*
 * Holds one payment method's key, name and amount for JSON exchange via Gson; Amount defaults to
 * 0.
 */
package com.zalvador.pos.dataservices.onlinepos.models.reports;

import com.google.gson.annotations.SerializedName;

public class PaymentMethod {
    @SerializedName("Random")
    public String Random;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Amount")
    public float Amount;
}
