/*
 * Holds invoice recipient details for JSON exchange via Gson and joins the address parts into one
 * line.
 */
package com.zalvador.pos.dataservices.onlinepos.models.reports;

import com.google.gson.annotations.SerializedName;

public class InvoiceInfo {
    @SerializedName("InvoiceCustomerNumber")
    public String InvoiceCustomerNumber;
    @SerializedName("Comments")
    public String Comments;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Address")
    public String Address;
    @SerializedName("PostalCode")
    public String PostalCode;
    @SerializedName("City")
    public String City;
    @SerializedName("OrganisationNumber")
    public String OrganisationNumber;
    @SerializedName("Email")
    public String Email;

    /**
     * Address, PostalCode and City are each added after a space unless they are null, blank or
     * contain "null"; "Main 1", "1234", null gives "Main 1 1234" after the final trim, and if all
     * three are dropped the result is an empty string.
     */
    public String getFullAddress(){
        String address = "";
        if(Address!= null && !Address.trim().equals("") && !Address.trim().contains("null")){
            address = address + " " +Address;
        }
        if(PostalCode!= null && !PostalCode.trim().equals("") && !PostalCode.trim().contains("null")){
            address = address + " " +PostalCode;
        }
        if(City!= null && !City.trim().equals("") && !City.trim().contains("null")){
            address = address + " " +City;
        }
        return address.trim();
    }
}
