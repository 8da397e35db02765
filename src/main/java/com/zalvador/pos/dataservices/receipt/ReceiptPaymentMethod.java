/*
 * Holds one payment entry of a receipt; Amount is a primitive float, so a missing key reads as 0.
 */
package com.zalvador.pos.dataservices.receipt;

import com.google.gson.annotations.SerializedName;

public class ReceiptPaymentMethod {
    @SerializedName("Name")
    public String Name;
    @SerializedName("Random")
    public String Random;
    @SerializedName("Amount")
    public float Amount;
}
