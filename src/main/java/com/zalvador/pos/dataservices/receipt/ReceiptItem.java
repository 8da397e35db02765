/*
 * Describes one receipt line as Gson reads it. The numeric fields are boxed Floats, so missing
 * JSON keys stay null, and LinkedReceiptItems nests further lines of the same type.
 * Receipt.getVouchers reads DataType, DataRandom and MetaData to find voucher sales.
 */
package com.zalvador.pos.dataservices.receipt;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReceiptItem {
    @SerializedName("DataType")
    public int DataType;
    @SerializedName("DataName")
    public String DataName;
    @SerializedName("DataRandom")
    public String DataRandom;
    @SerializedName("MetaData")
    public String MetaData;
    @SerializedName("Quantity")
    public Float Quantity;
    @SerializedName("TaxRate")
    public Float TaxRate;
    @SerializedName("Price")
    public Float Price;
    @SerializedName("Discount")
    public Float Discount;
    @SerializedName("Amount")
    public Float Amount;
    @SerializedName("LinkedReceiptItems")
    public List<ReceiptItem> LinkedReceiptItems;

}
