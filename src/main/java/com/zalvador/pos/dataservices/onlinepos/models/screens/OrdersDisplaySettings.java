/*
 * Holds six hide flags, one per order kind (table, eat-in, takeaway, delivery, pickup and direct
 * sale), for JSON exchange via Gson; each is a boxed Boolean, so null means unset rather than
 * false.
 */
package com.zalvador.pos.dataservices.onlinepos.models.screens;

import com.google.gson.annotations.SerializedName;

public class OrdersDisplaySettings {
    @SerializedName("HideTableOrder")
    public Boolean HideTableOrder;
    @SerializedName("HideEatInOrder")
    public Boolean HideEatInOrder;
    @SerializedName("HideTakeawayOrder")
    public Boolean HideTakeawayOrder;
    @SerializedName("HideDeliveryOrder")
    public Boolean HideDeliveryOrder;
    @SerializedName("HidePickupOrder")
    public Boolean HidePickupOrder;
    @SerializedName("HideDirectSaleOrder")
    public Boolean HideDirectSaleOrder;
}
