/*
 * Gson-mapped device entry holding a model id and a serial number; its string form is the serial
 * number alone.
 */
package com.zalvador.pos.dataservices.onlinepos.models.paymentdevice;

import com.google.gson.annotations.SerializedName;

public class SeitaDevice {
    @SerializedName("ModelId")
    public Integer ModelId;

    @SerializedName("SerialNumber")
    public String SerialNumber;

    @Override
    public String toString() {
        return SerialNumber;
    }
}
