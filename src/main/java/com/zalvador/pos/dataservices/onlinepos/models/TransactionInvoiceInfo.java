/*
 * Gson model of invoice recipient details, nested in TransactionDetail.InvoiceInfo. Every field is
 * a String, so values such as OrganisationNumber and PostalCode keep leading zeros and their
 * formatting.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.google.gson.annotations.SerializedName;

public class TransactionInvoiceInfo {
    @SerializedName("InvoiceCustomerNumber")
    public String InvoiceCustomerNumber;
    @SerializedName("Name")
    public String Name;
    @SerializedName("OrganisationNumber")
    public String OrganisationNumber;
    @SerializedName("Email")
    public String Email;
    @SerializedName("Address")
    public String Address;
    @SerializedName("PostalCode")
    public String PostalCode;
    @SerializedName("City")
    public String City;
    @SerializedName("Comments")
    public String Comments;
}
