/*
 * Holds one branch record as Gson reads it from JSON and writes it back. Each public field is
 * bound by @SerializedName to a JSON key spelled the same way, so Gson fills the fields directly
 * without accessors, and any key missing from the JSON leaves the field at its Java default.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

public class Branch {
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
    @SerializedName("Id")
    public int Id;
    @SerializedName("IsAndroidPos")
    public boolean IsAndroidPos;
    @SerializedName("IsOnline")
    public boolean IsOnline;
    /**
     * A nested JSON object becomes a Location instance here, and the field stays null when the key
     * is missing.
     */
    @SerializedName("Location")
    public Location Location;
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
     * Printing or concatenating a branch shows only its Name, and that is null if the JSON had no
     * Name.
     */
    @Override
    public String toString() {
        return Name;
    }
}
