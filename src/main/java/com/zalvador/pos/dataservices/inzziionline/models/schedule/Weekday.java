/*
 * Availability for one day: EntireDay, or else the listed Periods.
 */
package com.zalvador.pos.dataservices.inzziionline.models.schedule;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Weekday {
    @SerializedName("entireDay")
    public boolean EntireDay;
    @SerializedName("periods")
    public List<Period> Periods;
}
