/*
 * Gson model of one floorplan area: its identity, Dimension, Table list and display settings.
 * Gson's built-in UUID adapter parses Id from its string form.
 */
package com.zalvador.pos.dataservices.inzziionline.models.floorplan;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.UUID;

public class Area {
    @SerializedName("id")
    public UUID Id;
    @SerializedName("branchofficeId")
    public long BranchofficeId;
    @SerializedName("name")
    public String Name;
    @SerializedName("dimension")
    public Dimension Dimension;
    /**
     * Tables has no default list, so it stays null when the JSON omits the key.
     */
    @SerializedName("tables")
    public List<Table> Tables;
    @SerializedName("backgroundImage")
    public String BackgroundImage;
    @SerializedName("backgroundColor")
    public String BackgroundColor;
    @SerializedName("isDisabled")
    public boolean IsDisabled;
    /**
     * The two service warnings are plain ints that default to 0 when absent.
     */
    @SerializedName("serviceWarning1")
    public int ServiceWarning1;
    @SerializedName("serviceWarning2")
    public int ServiceWarning2;
}
