/*
 * Latitude and longitude are held as float and filled from the nested Location object in Branch;
 * float keeps only about seven significant digits.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

public class Location {
    @SerializedName("Latitude")
    public float Latitude;
    @SerializedName("Longitude")
    public float Longitude;
}
