/*
 * Data for a condiment group: its number, name, minimum and maximum condiment counts, and three
 * flags. Printing a group shows its Name.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

public class CondimentGroup {
    @SerializedName("IsDeleted")
    public boolean IsDeleted;
    @SerializedName("IsExtras")
    public boolean IsExtras;
    @SerializedName("IsSupplementGroup")
    public boolean IsSupplementGroup;
    @SerializedName("MaximumCondiments")
    public int MaximumCondiments;
    @SerializedName("MinimumCondiments")
    public int MinimumCondiments;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Number")
    public int Number;

    @Override
    public String toString() {
        return Name;
    }
}
