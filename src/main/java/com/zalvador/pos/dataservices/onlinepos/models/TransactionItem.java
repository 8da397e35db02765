/*
 * Gson model of one transaction line. It repeats the Register and TransactionNumber fields of
 * TransactionDetail and adds a LineNumber, link fields, quantities, prices and tax.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;
import java.sql.Time;

public class TransactionItem {
    @SerializedName("Register")
    public int Register;
    @SerializedName("TransactionNumber")
    public int TransactionNumber;
    @SerializedName("LineNumber")
    public int LineNumber;
    @SerializedName("Date")
    public Date Date;
    @SerializedName("Time")
    public Time Time;
    /**
     * DataType is a raw int; no enum in these models decodes it.
     */
    @SerializedName("DataType")
    public int DataType;
    @SerializedName("Link1")
    public String Link1;
    @SerializedName("Link2")
    public String Link2;
    @SerializedName("LineLink")
    public int LineLink ;
    /**
     * Quantity, price, amount, discount and tax values are 32-bit floats, which hold about seven
     * significant digits.
     */
    @SerializedName("Quantity")
    public float Quantity ;
    @SerializedName("QuantityPerItem")
    public float QuantityPerItem;
    @SerializedName("Price")
    public float Price;
    @SerializedName("Amount")
    public float Amount ;
    @SerializedName("Discount")
    public float Discount;
    @SerializedName("TaxRate")
    public float TaxRate ;

    @SerializedName("DataRandom")
    public String DataRandom;

    @SerializedName("PriceLevel")
    public int PriceLevel;
}
