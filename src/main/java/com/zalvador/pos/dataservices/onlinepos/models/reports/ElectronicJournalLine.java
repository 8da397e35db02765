/*
 * Models one line of an electronic journal as mapped by Gson, and can nest further lines of the
 * same type through LinkedLines.
 */
package com.zalvador.pos.dataservices.onlinepos.models.reports;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ElectronicJournalLine {

    @SerializedName("Id")
    public long Id;

    @SerializedName("DataType")
    public int DataType;

    @SerializedName("DataName")
    public String DataName;

    @SerializedName("DataRandom")
    public String DataRandom;

    /**
     * Amount, Discount and Price are boxed and stay null when absent, unlike TaxRate and Quantity,
     * which default to 0.
     */
    @SerializedName("Amount")
    public Float Amount;

    @SerializedName("Discount")
    public Float Discount;

    @SerializedName("Price")
    public Float Price;

    @SerializedName("TaxRate")
    public float TaxRate;

    @SerializedName("Quantity")
    public float Quantity;

    @SerializedName("Date")
    public Date Date;

    @SerializedName("MetaData")
    public String MetaData;

    @SerializedName("LinkedLines")
    public List<ElectronicJournalLine> LinkedLines;
}
