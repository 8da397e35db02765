/*
 * Light form of a web order for lists, sharing Order's JSON keys for the common fields except that
 * the status comes from OrderStatus rather than Status, and adding an IsTestOrder flag.
 */
package com.zalvador.pos.dataservices.backoffice.models.weborder;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;

public class OrderHeader {
    @SerializedName("OrderNumber")
    public int OrderNumber;
    @SerializedName("OrderDateTime")
    public Date OrderDateTime;
    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("LastName")
    public String LastName;
    @SerializedName("TableNumber")
    public String TableNumber;
    @SerializedName("DeliveryDateTime")
    public Date DeliveryDateTime;
    @SerializedName("DeliveredDateTime")
    public Date DeliveredDateTime;
    @SerializedName("DeliveryType")
    public DeliveryType DeliveryType;
    @SerializedName("PaymentStatus")
    public PaymentStatus PaymentStatus;
    @SerializedName("OrderStatus")
    public OrderStatus OrderStatus;
    /**
     * Taken as sent; nothing here recomputes it from order lines the way Order.getTotalAmount
     * does.
     */
    @SerializedName("TotalAmount")
    public float TotalAmount;
    @SerializedName("EstimatedDeliveryDateTime")
    public Date EstimatedDeliveryDateTime;
    @SerializedName("ReadyForDeliveryDateTime")
    public Date ReadyForDeliveryDateTime;
    @SerializedName("IsTestOrder")
    public boolean IsTestOrder;
}
