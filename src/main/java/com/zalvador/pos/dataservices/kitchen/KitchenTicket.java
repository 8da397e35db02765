/*
 * JSON model of a kitchen ticket: header data such as clerk, customer, register, receipt number
 * and PbLevel/PbNumber, plus the KitchenItem lines. Date and Time use java.sql types; the boxed
 * Integer fields stay null when their key is absent, while FastfoodNumber, an int, stays 0.
 */
package com.zalvador.pos.dataservices.kitchen;

import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.google.gson.annotations.SerializedName;

import java.sql.Date;
import java.sql.Time;
import java.util.List;

public class KitchenTicket {
    @SerializedName("ClerkName")
    public String ClerkName;
    @SerializedName("CustomerName")
    public String CustomerName;
    @SerializedName("Date")
    public Date Date;
    @SerializedName("DeliveryType")
    public DeliveryType DeliveryType;
    @SerializedName("FastfoodNumber")
    public int FastfoodNumber;
    @SerializedName("KPNumber")
    public Integer KPNumber;
    @SerializedName("KitchenItems")
    public List<KitchenItem> KitchenItems;
    @SerializedName("PbLevel")
    public Integer PbLevel;
    @SerializedName("PbNumber")
    public String PbNumber;
    @SerializedName("ReceiptNumber")
    public Integer ReceiptNumber;
    @SerializedName("Register")
    public Integer Register;
    @SerializedName("Time")
    public Time Time;
}
