/*
 * Holds the branch office header block of a report as plain strings, each field filled by Gson
 * from the JSON key named in its annotation; no field is validated or parsed.
 */
package com.zalvador.pos.dataservices.backoffice.models.reports;

import com.google.gson.annotations.SerializedName;

public class BranchofficeDetails {
    @SerializedName("Name")
    public String Name;
    @SerializedName("CocNumber")
    public String CocNumber;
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
    @SerializedName("Email")
    public String Email;
}
