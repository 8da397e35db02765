/*
 * Describes one connected screen for JSON exchange via Gson: its identity, address, type, branch
 * office, active flag, excluded registers and a set of boolean flags.
 */
package com.zalvador.pos.dataservices.onlinepos.models.screens;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConnectedScreen {
    /**
     * Boxed, so a record without Id keeps null here.
     */
    @SerializedName("Id")
    public Long Id;

    @SerializedName("Name")
    public String Name;

    @SerializedName("ScreenAddress")
    public String ScreenAddress;

    @SerializedName("HardwareUniqueId")
    public String HardwareUniqueId;


    @SerializedName("ConnectedScreenType")
    public ConnectedScreenType ConnectedScreenType;

    @SerializedName("ExcludedRegisters")
    public List<Integer> ExcludedRegisters;

    @SerializedName("Active")
    public boolean Active;

    @SerializedName("BranchofficeId")
    public long BranchofficeId;

    /**
     * KP1 through KP8 are eight independent flags, each false when its key is absent.
     */
    @SerializedName("KP1")
    public boolean KP1;
    @SerializedName("KP2")
    public boolean KP2;
    @SerializedName("KP3")
    public boolean KP3;
    @SerializedName("KP4")
    public boolean KP4;
    @SerializedName("KP5")
    public boolean KP5;
    @SerializedName("KP6")
    public boolean KP6;
    @SerializedName("KP7")
    public boolean KP7;
    @SerializedName("KP8")
    public boolean KP8;
}
