/*
 * Time window within one day, with Start and End read from JSON.
 */
package com.zalvador.pos.dataservices.inzziionline.models.schedule;

import com.google.gson.annotations.SerializedName;

import java.time.LocalTime;

public class Period {
    @SerializedName("end")
    public LocalTime End;
    @SerializedName("start")
    public LocalTime Start;
}
