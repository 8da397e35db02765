/*
 * Carries one clerk record between JSON and Java through Gson, with every field bound by
 * @SerializedName to the key of the same spelling. It holds identity strings, a colour and panel
 * number, two float amounts and a long run of boolean flags. Booleans missing from the JSON read
 * as false and strings as null.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;

public class Clerk {
    @SerializedName("Code")
    public String Code;
    /**
     * The colour is a plain int; nothing here says how its bits are split.
     */
    @SerializedName("Color")
    public int Color;
    /**
     * The float amounts here and in MaxRefund keep only about seven significant digits.
     */
    @SerializedName("CostPrice")
    public float CostPrice;
    /**
     * java.sql.Date is converted by Gson's own java.sql.Date adapter, so the JSON text must match
     * that adapter's format or parsing fails.
     */
    @SerializedName("DateOfBirth")
    public Date DateOfBirth;
    /**
     * Each flag from here to IsTransactionVoid is independent; nothing in the class keeps any two
     * of them consistent with each other.
     */
    @SerializedName("IsBackOffice")
    public boolean IsBackOffice;
    @SerializedName("IsClerkFixedPbOverruled")
    public boolean IsClerkFixedPbOverruled;
    @SerializedName("IsClockedIn")
    public boolean IsClockedIn;
    @SerializedName("IsCorrection")
    public boolean IsCorrection;
    @SerializedName("IsCustomer")
    public boolean IsCustomer;
    @SerializedName("IsCustomerHistory")
    public boolean IsCustomerHistory;
    @SerializedName("IsDeleted")
    public boolean IsDeleted;
    @SerializedName("IsDisabled")
    public boolean IsDisabled;
    @SerializedName("IsDiscount")
    public boolean IsDiscount;
    @SerializedName("IsInControl")
    public boolean IsInControl;
    @SerializedName("IsManager")
    public boolean IsManager;
    @SerializedName("IsMinCurrent")
    public boolean IsMinCurrent;
    @SerializedName("IsMinPrevious")
    public boolean IsMinPrevious;
    @SerializedName("IsNonPos")
    public boolean IsNonPos;
    @SerializedName("IsOptionsPanel")
    public boolean IsOptionsPanel;
    @SerializedName("IsOrders")
    public boolean IsOrders;
    @SerializedName("IsPoRa")
    public boolean IsPoRa;
    @SerializedName("IsRefund")
    public boolean IsRefund;
    @SerializedName("IsReports")
    public boolean IsReports;
    @SerializedName("IsTraining")
    public boolean IsTraining;
    @SerializedName("IsTransactionVoid")
    public boolean IsTransactionVoid;
    @SerializedName("LoginCode")
    public String LoginCode;
    @SerializedName("MaxRefund")
    public float MaxRefund;
    @SerializedName("Name")
    public String Name;
    /**
     * A short, so the panel number is held in 16 bits.
     */
    @SerializedName("Panel")
    public short Panel;
    @SerializedName("Random")
    public String Random;
}
