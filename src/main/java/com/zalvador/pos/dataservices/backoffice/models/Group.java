/*
 * Stores a group's name, Random key and three flags; printing a group shows its Name.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

public class Group {
    /**
     * The flags are boxed Boolean, so a missing key leaves null rather than false, and unboxing
     * that null in a condition throws NullPointerException.
     */
    @SerializedName("IsDeleted")
    public Boolean IsDeleted;
    @SerializedName("IsHidden")
    public Boolean IsHidden;
    @SerializedName("IsRunner")
    public Boolean IsRunner;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Random")
    public String Random;

    @Override
    public String toString() {
        return Name;
    }
}
