/*
 * Gson-mapped transaction header with receipt, register, clerk and customer numbers, a date and
 * time, a subtotal and its list of TransactionLine entries.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;
import java.sql.Time;
import java.util.List;

public class TransactionDetail {
    @SerializedName("ClerkName")
    public String ClerkName;
    @SerializedName("ClerkNumber")
    public String ClerkNumber;
    @SerializedName("CustomerNumber")
    public String CustomerNumber;
    /**
     * Date and Time are the java.sql types, so Gson must be able to map the JSON values to them.
     */
    @SerializedName("Date")
    public Date Date;
    @SerializedName("ReceiptNumber")
    public int ReceiptNumber;
    @SerializedName("ReceiptNumberRegister")
    public int ReceiptNumberRegister;
    @SerializedName("RegisterNumber")
    public int RegisterNumber;
    /**
     * The JSON key is "Subtotal" while the field is SubTotal; the annotation is what links the two
     * spellings.
     */
    @SerializedName("Subtotal")
    public float SubTotal;
    @SerializedName("Time")
    public Time Time;
    @SerializedName("TransactionId")
    public int TransactionId;
    @SerializedName("TransactionLines")
    public List<TransactionLine> TransactionLines;
    @SerializedName("TransactionNumber")
    public int TransactionNumber;
    @SerializedName("PbLevel")
    public int PbLevel;
    @SerializedName("PbNumber")
    public String PbNumber;
}
