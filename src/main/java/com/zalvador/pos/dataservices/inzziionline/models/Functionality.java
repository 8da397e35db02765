/*
 * Gson model of a branch office's feature flags, fetched by BranchofficeService. Each boolean maps
 * through @SerializedName to a camelCase key. A key missing from the JSON leaves its boolean at
 * false.
 */
package com.zalvador.pos.dataservices.inzziionline.models;

import com.google.gson.annotations.SerializedName;

public class Functionality {
    @SerializedName("isLegacyPos")
    public boolean IsLegacyPos;
    @SerializedName("isSeldatecPos")
    public boolean IsSeldatecPos;
    @SerializedName("isSeldatecOrders")
    public boolean IsSeldatecOrders;
    @SerializedName("isLoyalty")
    public boolean IsLoyalty;
    @SerializedName("isTimeRegistration")
    public boolean IsTimeRegistration;
    @SerializedName("isAccounting")
    public boolean IsAccounting;
    /**
     * AccountingEndpoint and Country are strings, so Gson leaves them null when their keys are
     * absent. Check them before use.
     */
    @SerializedName("accountingEndpoint")
    public String AccountingEndpoint;
    @SerializedName("country")
    public String Country;
    @SerializedName("isVouchers")
    public boolean IsVouchers;
    @SerializedName("isInitialized")
    public boolean IsInitialized;
    @SerializedName("isDigitalSignage")
    public boolean IsDigitalSignage;
    @SerializedName("isFloorplan")
    public boolean IsFloorplan;
    @SerializedName("isKiosk")
    public boolean IsKiosk;
    @SerializedName("isWolt")
    public boolean IsWolt;
}
