/*
 * Gson-mapped transaction line with amounts, quantities and tax values; lines can hold further
 * lines, so a transaction may form a tree.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionLine {
    @SerializedName("LineType")
    public int LineType;
    @SerializedName("Amount")
    public float Amount;
    @SerializedName("AmountExTax")
    public float AmountExTax;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Quantity1")
    public float Quantity1;
    @SerializedName("Quantity2")
    public float Quantity2;
    @SerializedName("Random")
    public String Random;
    @SerializedName("TaxLevel")
    public float TaxLevel;
    @SerializedName("TaxRate")
    public float TaxRate;
    /**
     * Each linked line has the same type and may hold its own linked lines, so code walking these
     * must recurse or iterate to any depth.
     */
    @SerializedName("LinkedTransactionLines")
    public List<TransactionLine> LinkedTransactionLines;
}
