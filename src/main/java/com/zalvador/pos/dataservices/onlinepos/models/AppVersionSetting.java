/*
 * Gson model of an app version setting: an id, an integer minimum app version, message and reason
 * text, and a creation date.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;

public class AppVersionSetting {
    @SerializedName("Id")
    public long Id;

    @SerializedName("MinimumAppVersion")
    public int MinimumAppVersion;

    @SerializedName("AppMessage")
    public String AppMessage;

    @SerializedName("Reason")
    public String Reason;

    @SerializedName("CreationDate")
    public Date CreationDate;
}
