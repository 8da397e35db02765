/*
 * Gson model of the top and left position of a floorplan Table.
 */
package com.zalvador.pos.dataservices.inzziionline.models.floorplan;

import com.google.gson.annotations.SerializedName;

public class Location {
    @SerializedName("top")
    public int Top;
    @SerializedName("left")
    public int Left;
}
