/*
 * Gson-mapped tax entry with a name, rate, Random string and print and deletion flags; Plu.loadTax
 * returns positions in a list of these.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

public class Tax {

    @SerializedName("IsDeleted")
    public boolean IsDeleted;
    @SerializedName("Name")
    public String Name;
    @SerializedName("PrintJournal")
    public boolean PrintJournal;
    @SerializedName("PrintReceipt")
    public boolean PrintReceipt;
    @SerializedName("PrintSlip")
    public boolean PrintSlip;
    @SerializedName("Random")
    public String Random;
    @SerializedName("Rate")
    public float Rate;

    @Override
    public String toString() {
        // Text form is Name alone, null when Name is null.
        return this.Name;
    };
}
