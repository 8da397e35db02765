/*
 * Gson body for the Maps route POST. From and To use the backoffice Location type, not the
 * floorplan one.
 */
package com.zalvador.pos.dataservices.inzziionline.models;

import com.zalvador.pos.dataservices.backoffice.models.Location;
import com.google.gson.annotations.SerializedName;

public class RouteRequest {
    @SerializedName("From")
    public Location From;
    @SerializedName("To")
    public Location To;
    @SerializedName("TravelMode")
    public RouteTravelMode TravelMode;
}
