/*
 * Gson request body naming a tender by TenderRandom, with a float Amount and a Signature string.
 */
package com.zalvador.pos.dataservices.onlinepos.models.payment;

import com.google.gson.annotations.SerializedName;

public class PaymentRequest {
  @SerializedName("TenderRandom")
   public String TenderRandom;
  @SerializedName("Amount")
   public float Amount;

  @SerializedName("Signature")
  public String Signature;
}
