package com.zalvador.pos.dataservices.inzziionline.models.schedule;

import com.google.gson.annotations.SerializedName;

/**
 * Per-weekday availability for one channel; a null day counts as unavailable.
 */
public class SalesChannel {
    @SerializedName("friday")
    public Weekday Friday;
    @SerializedName("monday")
    public Weekday Monday;
    @SerializedName("saturday")
    public Weekday Saturday;
    @SerializedName("sunday")
    public Weekday Sunday;
    /**
     * The JSON key is capitalised here, unlike the other days; lowercase "thursday" input
     * is also accepted.
     */
    @SerializedName(value = "Thursday", alternate = {"thursday"})
    public Weekday Thursday;
    @SerializedName("tuesday")
    public Weekday Tuesday;
    @SerializedName("wednesday")
    public Weekday Wednesday;
}
