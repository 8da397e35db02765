/*
 * Gson request body sending a TenderRandom, a float Amount, a Signature and the receipt as an
 * ordered list of PrintPaymentStringRequest lines.
 */
package com.zalvador.pos.dataservices.onlinepos.models.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrintPaymentRequest {
  @SerializedName("TenderRandom")
   public String TenderRandom;
  @SerializedName("Receipt")
   public List<PrintPaymentStringRequest> Receipt;

  @SerializedName("Amount")
   public float Amount;
  @SerializedName("Signature")
  public String Signature;

}
