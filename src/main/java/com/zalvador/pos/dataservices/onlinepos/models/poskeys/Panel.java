/*
 * Gson-mapped key panel: its number, the TargetContainerType it is shown in, a Rows by Columns
 * grid, the KeyStyle of its keys, and a LinkType with LinkId. Keys point at it through their
 * PanelNumber.
 */
package com.zalvador.pos.dataservices.onlinepos.models.poskeys;

import com.google.gson.annotations.SerializedName;

public class Panel {
    @SerializedName("Number")
    public int Number;
    @SerializedName("TargetContainer")
    public TargetContainerType TargetContainer;
    @SerializedName("Rows")
    public int Rows;
    @SerializedName("Columns")
    public int Columns;
    @SerializedName("KeyStyle")
    public KeyStyle KeyStyle;
    @SerializedName("LinkType")
    public LinkType LinkType;
    @SerializedName("IsSystemDefined")
    public boolean IsSystemDefined;
    @SerializedName("LinkId")
    public String LinkId;


}
