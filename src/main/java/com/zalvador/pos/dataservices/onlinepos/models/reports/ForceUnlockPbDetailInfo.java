/*
 * Holds the locking register and clerk name plus the confirming manager clerk name for JSON
 * exchange via Gson.
 */
package com.zalvador.pos.dataservices.onlinepos.models.reports;

import com.google.gson.annotations.SerializedName;

public class ForceUnlockPbDetailInfo {
    @SerializedName("LockedByRegister")
    public int LockedByRegister;

    @SerializedName("LockedByClerkName")
    public String LockedByClerkName;

    @SerializedName("ConfirmedByManagerClerkName")
    public String ConfirmedByManagerClerkName;
}
