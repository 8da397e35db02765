package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

/**
 * Holds a Name, a Random key, a deletion flag and eight separate IsKp flags, each bound to the
 * JSON key of the same spelling.
 */
public class KpMessage {
    @SerializedName("IsDeleted")
    public boolean IsDeleted;
    /**
     * The eight flags are independent, so any combination can be set, including none.
     */
    @SerializedName("IsKp1")
    public boolean IsKp1;
    @SerializedName("IsKp2")
    public boolean IsKp2;
    @SerializedName("IsKp3")
    public boolean IsKp3;
    @SerializedName("IsKp4")
    public boolean IsKp4;
    @SerializedName("IsKp5")
    public boolean IsKp5;
    @SerializedName("IsKp6")
    public boolean IsKp6;
    @SerializedName("IsKp7")
    public boolean IsKp7;
    @SerializedName("IsKp8")
    public boolean IsKp8;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Random")
    public String Random;
}
