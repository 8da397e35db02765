/*
 * Gson model of one branch office's settings: the ShippingFeePluRandom value, printed header and
 * trailer text with image URLs, and a kitchen ticket flag.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.google.gson.annotations.SerializedName;

public class BranchOfficeSetting {
    @SerializedName("BranchofficeId")
    public long BranchofficeId;

    @SerializedName("ShippingFeePluRandom")
    public String ShippingFeePluRandom;

    @SerializedName("PrintingHeader")
    public String PrintingHeader;

    @SerializedName("PrintingTrailer")
    public String PrintingTrailer;

    @SerializedName("PrintingHeaderImageUrl")
    public String PrintingHeaderImageUrl;

    @SerializedName("PrintingTrailerImageUrl")
    public String PrintingTrailerImageUrl;

    @SerializedName("WriteTheRestOfTheOrderInKitchenTicket")
    public boolean WriteTheRestOfTheOrderInKitchenTicket;
}
