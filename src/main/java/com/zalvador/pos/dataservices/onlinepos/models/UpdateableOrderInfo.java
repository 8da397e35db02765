/*
 * Gson model carrying an OrderNumber, three timestamps, an OrderStatus and a PaymentStatus from
 * the backoffice weborder package, and a TenderRandom string.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;

public class UpdateableOrderInfo {
    @SerializedName("OrderNumber")
    public int OrderNumber;
    @SerializedName("DeliveredDateTime")
    public Date DeliveredDateTime;
    @SerializedName("EstimatedDeliveryDateTime")
    public Date EstimatedDeliveryDateTime;
    @SerializedName("ReadyForDeliveryDateTime")
    public Date ReadyForDeliveryDateTime;
    /**
     * Both status types are fully qualified because this package imports neither of them.
     */
    @SerializedName("Status")
    public com.zalvador.pos.dataservices.backoffice.models.weborder.OrderStatus Status;
    @SerializedName("PaymentStatus")
    public com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentStatus PaymentStatus;
    @SerializedName("TenderRandom")
    public String TenderRandom;
}
