/*
 * Gson model linking a branch office's tender, by TenderRandom, to a PaymentGateway. Id is a boxed
 * Long and can be null, while BranchofficeId defaults to zero.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentGateway;
import com.google.gson.annotations.SerializedName;

public class SeldatecPaymentGatewayLink {
    @SerializedName("Id")
    public Long Id;

    @SerializedName("BranchofficeId")
    public long BranchofficeId;

    @SerializedName("TenderRandom")
    public String TenderRandom;

    @SerializedName("PaymentGateway")
    public PaymentGateway PaymentGateway;
}
