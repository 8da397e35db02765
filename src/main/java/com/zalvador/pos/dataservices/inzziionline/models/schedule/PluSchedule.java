/*
 * JSON model pairing a Random string with the Schedule under key schedule.
 */
package com.zalvador.pos.dataservices.inzziionline.models.schedule;

import com.google.gson.annotations.SerializedName;

public class PluSchedule {
    @SerializedName("random")
    public String Random;
    @SerializedName("schedule")
    public Schedule Schedule;

}
