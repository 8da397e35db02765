/*
 * Payment device record whose fields Gson reads from and writes to the JSON keys named in each
 * SerializedName annotation. The model is matched on PaymentDeviceModel constant names, and the
 * end-of-day values use java.sql Date and Time.
 */
package com.zalvador.pos.dataservices.onlinepos.models.paymentdevice;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;
import java.sql.Time;

public class PaymentDevice {
    @SerializedName("Id")
    public Long Id;
    @SerializedName("Description")
    public String Description;
    @SerializedName("PaymentDeviceModel")
    public PaymentDeviceModel PaymentDeviceModel;
    @SerializedName("Address")
    public String Address;
    @SerializedName("Port")
    public Integer Port;
    @SerializedName("TenderRandom")
    public String TenderRandom;
    @SerializedName("LastEndOfDay")
    public Date LastEndOfDay;
    @SerializedName("AutoEndOfDayTime")
    public Time AutoEndOfDayTime;
    @SerializedName("RegisterNumber")
    public int RegisterNumber;
    @SerializedName("BranchofficeId")
    public long BranchofficeId;
}
