/*
 * Gson model of one payment method: a PaymentGateway taken from the backoffice weborder models,
 * plus description and image strings.
 */
package com.zalvador.pos.dataservices.inzziionline.models;

import com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentGateway;
import com.google.gson.annotations.SerializedName;

public class PaymentMethod {
    @SerializedName("gateway")
    public PaymentGateway Gateway;
    @SerializedName("description")
    public String Description;
    @SerializedName("image")
    public String Image;
}
