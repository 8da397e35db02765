/*
 * Company and contact details for the v2 UserProfile endpoint. GetUserProfile reads into this same
 * class and PostUserProfile sends it, so renaming a field's SerializedName key changes both the
 * incoming and the outgoing JSON.
 */
package com.zalvador.pos.dataservices.registration.models;

import com.google.gson.annotations.SerializedName;

public class UserProfile {

    @SerializedName("CompanyName")
    public String CompanyName;

    @SerializedName("CocNumber")
    public String CocNumber;

    @SerializedName("Address")
    public String Address;

    @SerializedName("PostalCode")
    public String PostalCode;

    @SerializedName("Country")
    public String Country;

    @SerializedName("City")
    public String City;

    @SerializedName("WebsiteUrl")
    public String WebsiteUrl;

    @SerializedName("MobilePhone")
    public String MobilePhone;

    @SerializedName("Phone")
    public String Phone;

    @SerializedName("ContactName")
    public String ContactName;
}
