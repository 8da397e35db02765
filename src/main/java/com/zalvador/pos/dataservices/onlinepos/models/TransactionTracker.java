/*
 * Gson record pairing a register number and transaction number with a receipt number, a Signature
 * string and a ProcessedSuccessfully flag. It also carries its own long Id, a CreationDate and a
 * BranchofficeId.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;

public class TransactionTracker {
    @SerializedName("RegisterNumber")
    public int RegisterNumber;
    @SerializedName("TransactionNumber")
    public int TransactionNumber;
    @SerializedName("ReceiptNumber")
    public int ReceiptNumber;
    @SerializedName("Signature")
    public String Signature;
    @SerializedName("ProcessedSuccessfully")
    public boolean ProcessedSuccessfully;
    @SerializedName("Id")
    public long Id;
    @SerializedName("CreationDate")
    public Date CreationDate;
    @SerializedName("BranchofficeId")
    public long BranchofficeId;
}
