/*
 * Gson model of one table inside an Area: its number, TableType shape, chairs, rotation,
 * Dimension, Location, colours and disabled flag.
 */
package com.zalvador.pos.dataservices.inzziionline.models.floorplan;

import com.google.gson.annotations.SerializedName;

public class Table {
    @SerializedName("number")
    public String Number;
    @SerializedName("type")
    public TableType Type;
    @SerializedName("chairs")
    public int Chairs;
    @SerializedName("rotation")
    public int Rotation;
    @SerializedName("dimension")
    public Dimension Dimension;
    @SerializedName("location")
    public Location Location;
    /**
     * The initializer runs when Gson builds the object through its no-arg constructor, so a
     * missing fontSize key keeps 14 and a JSON value replaces it.
     */
    @SerializedName("fontSize")
    public int FontSize = 14;
    @SerializedName("backgroundColor")
    public String BackgroundColor;
    @SerializedName("fontColor")
    public String FontColor;
    @SerializedName("isDisabled")
    public boolean IsDisabled;
}
