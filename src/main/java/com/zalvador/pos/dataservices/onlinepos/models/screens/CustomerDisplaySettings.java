/*
 * Holds two customer display options for JSON exchange via Gson; both are boxed and stay null when
 * absent.
 */
package com.zalvador.pos.dataservices.onlinepos.models.screens;

import com.google.gson.annotations.SerializedName;

public class CustomerDisplaySettings {
    @SerializedName("IsPresentationMode")
    public Boolean IsPresentationMode;
    @SerializedName("TransactionMessageTimeoutInSeconds")
    public Integer TransactionMessageTimeoutInSeconds;
}
