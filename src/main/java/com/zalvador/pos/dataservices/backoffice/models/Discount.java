/*
 * Holds one discount record for Gson, with a Fixed amount, a Max amount, a Name, a Random key and
 * a set of independent boolean flags bound to same-named JSON keys.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

public class Discount {
    /**
     * Fixed and Max are float, and each reads as 0 when its key is absent.
     */
    @SerializedName("Fixed")
    public float Fixed;
    @SerializedName("Is2ndTransaction")
    public boolean Is2ndTransaction;
    /**
     * IsAmount, IsPercentage and IsFixed are separate booleans; nothing in the class stops more
     * than one of them, or none, from being true.
     */
    @SerializedName("IsAmount")
    public boolean IsAmount;
    @SerializedName("IsCalculateTaxAfter")
    public boolean IsCalculateTaxAfter;
    @SerializedName("IsDeleted")
    public boolean IsDeleted;
    @SerializedName("IsFixed")
    public boolean IsFixed;
    @SerializedName("IsItem")
    public boolean IsItem;
    @SerializedName("IsOpen")
    public boolean IsOpen;
    @SerializedName("IsPercentage")
    public boolean IsPercentage;
    @SerializedName("IsPrintJournal")
    public boolean IsPrintJournal;
    @SerializedName("IsPrintReceipt")
    public boolean IsPrintReceipt;
    @SerializedName("IsPrintSlip")
    public boolean IsPrintSlip;
    @SerializedName("IsSurcharge")
    public boolean IsSurcharge;
    @SerializedName("IsTransaction")
    public boolean IsTransaction;
    @SerializedName("Max")
    public float Max;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Random")
    public String Random;
}
