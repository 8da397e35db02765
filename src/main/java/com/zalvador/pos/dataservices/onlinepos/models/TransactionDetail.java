/*
 * Gson model of one transaction: header fields such as register, numbers, date, time and subtotal,
 * plus lists of EFTDetail and TransactionItem records and a nested TransactionInvoiceInfo. The
 * JSON keys equal the field names.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;
import java.sql.Time;
import java.util.List;

public class TransactionDetail {
    @SerializedName("Register")
    public int Register;
    @SerializedName("TransactionNumber")
    public int TransactionNumber;
    /**
     * Date and Time are separate java.sql types, so the calendar date and the time of day arrive
     * as two fields.
     */
    @SerializedName("Date")
    public Date Date;
    @SerializedName("Time")
    public Time Time;
    /**
     * Status is a raw int, not an enum, so whatever number the JSON holds is kept unchanged.
     */
    @SerializedName("Status")
    public int Status;
    @SerializedName("SubTotal")
    public float SubTotal;
    @SerializedName("ReceiptNumberRegister")
    public int ReceiptNumberRegister;
    @SerializedName("ReceiptNumber")
    public int ReceiptNumber;
    @SerializedName("CustomerNumber")
    public String CustomerNumber;
    @SerializedName("ClerkNumber")
    public String ClerkNumber;
    @SerializedName("EFTDetails")
    public List<EFTDetail> EFTDetails ;
    @SerializedName("PbLevel")
    public int PbLevel;
    @SerializedName("PbNumber")
    public String PbNumber;

    @SerializedName("TransactionItems")
    public List<TransactionItem> TransactionItems;
    /**
     * By default Gson reads and writes this enum by constant name, such as CashSale, not by its
     * numeric code, unless a custom adapter is registered.
     */
    @SerializedName("TransactionType")
    public TransactionType TransactionType;

    @SerializedName("InvoiceInfo")
    public TransactionInvoiceInfo InvoiceInfo;


    /**
     * Fully qualified because DeliveryType comes from the backoffice weborder package, which this
     * file does not import.
     */
    @SerializedName("DeliveryType")
    public com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType DeliveryType;

    @SerializedName("FastfoodNumber")
    public int FastfoodNumber;

    @SerializedName("Signature")
    public String Signature;
}
