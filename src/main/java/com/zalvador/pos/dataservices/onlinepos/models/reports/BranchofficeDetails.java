/*
 * Holds one branch office's identity and contact details for JSON exchange, with each field bound
 * by Gson to its annotated key; BranchofficeId is a primitive long, so an absent key leaves it at
 * 0.
 */
package com.zalvador.pos.dataservices.onlinepos.models.reports;

import com.google.gson.annotations.SerializedName;

public class BranchofficeDetails {
    @SerializedName("BranchofficeId")
    public long BranchofficeId;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Address")
    public String Address;
    @SerializedName("PostalCode")
    public String PostalCode;
    @SerializedName("City")
    public String City;
    @SerializedName("Country")
    public String Country;
    @SerializedName("Phone")
    public String Phone;
    @SerializedName("CocNumber")
    public String CocNumber;
    @SerializedName("Email")
    public String Email;
}
