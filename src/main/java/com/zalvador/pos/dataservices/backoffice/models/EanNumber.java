/*
 * Holds a Random key, a PluNumber string and a deletion flag for Gson.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

public class EanNumber {
    @SerializedName("IsDeleted")
    public boolean IsDeleted;
    @SerializedName("PluNumber")
    public String PluNumber;
    @SerializedName("Random")
    public String Random;
}
