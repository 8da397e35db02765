/*
 * Gson-mapped register settings: default clerk and layout numbers, a license object, a kiosk flag,
 * a production number and the register Number.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

public class Register {
    @SerializedName("DefaultClerkNumber")
    public String DefaultClerkNumber;
    @SerializedName("DefaultLayoutNumber")
    public int DefaultLayoutNumber;
    @SerializedName("SeldatecPosLicense")
    public SeldatecPosLicense SeldatecPosLicense;
    @SerializedName("IsKiosk")
    public boolean IsKiosk;
    @SerializedName("ProductionNumber")
    public String ProductionNumber;
    @SerializedName("Number")
    public int Number;

    @Override
    public String toString() {
        // Uses Number only; e.g. Number 3 gives "Register 3".
        return "Register " + Number;
    };
}
