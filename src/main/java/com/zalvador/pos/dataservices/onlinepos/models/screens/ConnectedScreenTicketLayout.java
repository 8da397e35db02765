/*
 * Holds ticket layout settings for JSON exchange via Gson: a layout type plus, for six order
 * kinds, whether that kind is shown and its top-or-bottom row value.
 */
package com.zalvador.pos.dataservices.onlinepos.models.screens;

import com.google.gson.annotations.SerializedName;

public class ConnectedScreenTicketLayout {
    /**
     * Primitive, so it reads as 0 when absent.
     */
    @SerializedName("TicketsLayoutType")
    public int TicketsLayoutType;
    /**
     * The paired fields are boxed, so null marks a setting missing from the JSON, distinct from
     * false or 0.
     */
    @SerializedName("OrderTableSaleShown")
    public Boolean OrderTableSaleShown;
    @SerializedName("OrderTableSaleTopOrBottomRow")
    public Integer OrderTableSaleTopOrBottomRow;
    @SerializedName("OrderEatInSaleShown")
    public Boolean OrderEatInSaleShown;
    @SerializedName("OrderEatInSaleTopOrBottomRow")
    public Integer OrderEatInSaleTopOrBottomRow;
    @SerializedName("OrderTakeawaySaleShown")
    public Boolean OrderTakeawaySaleShown;
    @SerializedName("OrderTakeawaySaleTopOrBottomRow")
    public Integer OrderTakeawaySaleTopOrBottomRow;
    @SerializedName("OrderDeliverySaleShown")
    public Boolean OrderDeliverySaleShown;
    @SerializedName("OrderDeliverySaleTopOrBottomRow")
    public Integer OrderDeliverySaleTopOrBottomRow;
    @SerializedName("OrderPickupSaleShown")
    public Boolean OrderPickupSaleShown;
    @SerializedName("OrderPickupSaleTopOrBottomRow")
    public Integer OrderPickupSaleTopOrBottomRow;
    @SerializedName("OrderDirectSaleShown")
    public Boolean OrderDirectSaleShown;
    @SerializedName("OrderDirectSaleTopOrBottomRow")
    public Integer OrderDirectSaleTopOrBottomRow;
}
