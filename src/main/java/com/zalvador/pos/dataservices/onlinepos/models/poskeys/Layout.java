/*
 * Gson-mapped POS screen layout: a number, a name, a kiosk flag, a LayoutPosition for
 * DepartmentsPosition and a LayoutOrientation.
 */
package com.zalvador.pos.dataservices.onlinepos.models.poskeys;

import com.google.gson.annotations.SerializedName;

public class Layout {
    @SerializedName("Number")
    public int Number;
    @SerializedName("Name")
    public String Name;
    @SerializedName("IsKiosk")
    public boolean IsKiosk;
    @SerializedName("DepartmentsPosition")
    public LayoutPosition DepartmentsPosition;
    @SerializedName("Orientation")
    public LayoutOrientation Orientation;
}
