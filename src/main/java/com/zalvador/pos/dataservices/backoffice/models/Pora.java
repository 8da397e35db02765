/*
 * Gson-mapped record with a name, a drawer string, a Random string and boolean flags;
 * SerializedName pins each JSON key, so a Java field can be renamed without changing the JSON
 * format.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

public class Pora {

    @SerializedName("Drawer")
    public String Drawer;
    @SerializedName("IsChargeDebitCard")
    public boolean IsChargeDebitCard;
    @SerializedName("IsDeleted")
    public boolean IsDeleted;
    @SerializedName("IsDeposit")
    public boolean IsDeposit;
    @SerializedName("IsPo")
    public boolean IsPo;
    @SerializedName("IsRa")
    public boolean IsRa;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Random")
    public String Random;
}
