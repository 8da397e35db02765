/*
 * Request body for a branch office, carrying the same JSON keys as Branch except Location, with Id
 * held as a boxed Integer.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

public class BranchOfficePostRequest {
    @SerializedName("Address")
    public String Address;
    @SerializedName("City")
    public String City;
    @SerializedName("CocNumber")
    public String CocNumber;
    @SerializedName("CompanyName")
    public String CompanyName;
    @SerializedName("ContactName")
    public String ContactName;
    @SerializedName("Country")
    public String Country;
    @SerializedName("Email")
    public String Email;
    /**
     * Because Id is an Integer, it can be null; with Gson's default settings a null Id is left out
     * of the written JSON, while an int would always be written.
     */
    @SerializedName("Id")
    public Integer Id;
    @SerializedName("IsAndroidPos")
    public boolean IsAndroidPos;
    @SerializedName("IsOnline")
    public boolean IsOnline;
    @SerializedName("LocationInfo")
    public String LocationInfo;
    @SerializedName("MobilePhone")
    public String MobilePhone;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Phone")
    public String Phone;
    @SerializedName("PostalCode")
    public String PostalCode;
    @SerializedName("WebSiteUrl")
    public String WebSiteUrl;

    /**
     * String conversion yields just the Name.
     */
    @Override
    public String toString() {
        return Name;
    }
}
