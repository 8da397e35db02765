/*
 * Gson model of one accounting customer. Each capitalised field maps to a camelCase JSON key
 * through @SerializedName, so the Java names never appear on the wire.
 */
package com.zalvador.pos.dataservices.inzziionline.models;

import com.google.gson.annotations.SerializedName;

public class AccountingCustomer {
    /**
     * Number is a String, so leading zeros survive.
     */
    @SerializedName("number")
    public String Number;
    @SerializedName("name")
    public String Name;
    @SerializedName("organisationNumber")
    public String OrganisationNumber;
    @SerializedName("address")
    public String Address;
    @SerializedName("postalCode")
    public String PostalCode;
    @SerializedName("city")
    public String City;
    @SerializedName("email")
    public String Email;
}
