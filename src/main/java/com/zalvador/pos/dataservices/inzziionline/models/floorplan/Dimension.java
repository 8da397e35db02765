/*
 * Gson model of a width and length pair, used by both Area and Table.
 */
package com.zalvador.pos.dataservices.inzziionline.models.floorplan;

import com.google.gson.annotations.SerializedName;

public class Dimension {
    @SerializedName("width")
    public int Width;
    @SerializedName("length")
    public int Length;
}
