/*
 * Gson record tracking one payment operation. It holds the operation's Type, its last
 * PaymentTrackerStatus with a text description and the raw TerminalResponse, plus timestamps, the
 * amount and an outcome flag.
 */
package com.zalvador.pos.dataservices.onlinepos.models.payment;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;

public class PaymentTracker     {
  @SerializedName("RegisterNumber")
   public int RegisterNumber;
  @SerializedName("CreationDate")
   public Date CreationDate;
  @SerializedName("LastUpdate")
   public Date LastUpdate;
  @SerializedName("LastStatus")
   public PaymentTrackerStatus LastStatus;
  @SerializedName("LastStatusDescription")
   public String LastStatusDescription;
  @SerializedName("TenderRandom")
   public String TenderRandom;
  @SerializedName("TerminalResponse")
   public String TerminalResponse;
  @SerializedName("Type")
  public PaymentTrackerType Type;
  /**
   * Amount is a double here, while PaymentRequest and PrintPaymentRequest use float.
   */
  @SerializedName("Amount")
   public double Amount;
  @SerializedName("Signature")
  public String Signature;
  @SerializedName("ProcessedSuccessfully")
   public boolean ProcessedSuccessfully;
  @SerializedName("BranchofficeId")
   public long BranchofficeId;

   /**
    * Explicit no-argument constructor that leaves every field at its default value.
    */
   public PaymentTracker() {

    }
}
