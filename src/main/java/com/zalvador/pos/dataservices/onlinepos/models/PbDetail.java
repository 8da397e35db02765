/*
 * Gson model keyed by register and receipt number, holding print counts, clerk, customer number,
 * status, balance, date and time fields, and its transaction details.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;
import java.sql.Time;
import java.util.List;

public class PbDetail {

    @SerializedName("Register")
    public int Register;

    @SerializedName("ReceiptNumber")
    public int ReceiptNumber;

    @SerializedName("CopiesPrinted")
    public int CopiesPrinted;

    @SerializedName("LinesPrinted")
    public int LinesPrinted;

    @SerializedName("Clerk")
    public String Clerk;

    @SerializedName("PbNumber")
    public String PbNumber;

    @SerializedName("PbLevel")
    public int PbLevel;

    @SerializedName("Time")
    public Time Time;

    @SerializedName("ReceiptNumberRegister")
    public int ReceiptNumberRegister;

    @SerializedName("Date")
    public Date Date;

    /**
     * Each element is a full TransactionDetail. PostTableTransactions sends a PbDetail next to its
     * own linked and current transaction details.
     */
    @SerializedName("TransactionDetails")
    public List<TransactionDetail> TransactionDetails;

    @SerializedName("CustomerNumber")
    public String CustomerNumber;

    @SerializedName("Status")
    public int Status;

    @SerializedName("ActiveTime")
    public int ActiveTime;

    @SerializedName("LastOrderDateTime")
    public Date LastOrderDateTime;

    @SerializedName("Balance")
    public float Balance;
}
