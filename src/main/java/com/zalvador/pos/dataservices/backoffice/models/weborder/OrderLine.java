/*
 * One order line with a type, a price level and a float price and quantity; LinkedOrderLines holds
 * further lines of the same class.
 */
package com.zalvador.pos.dataservices.backoffice.models.weborder;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderLine {
    @SerializedName("Type")
    public OrderLineType Type;
    @SerializedName("Random")
    public String Random;
    /**
     * Order.getTotalAmount counts only the first level of these.
     */
    @SerializedName("LinkedOrderLines")
    public List<OrderLine> LinkedOrderLines;
    @SerializedName("Price")
    public float Price;
    @SerializedName("PriceLevel")
    public int PriceLevel;
    @SerializedName("Quantity")
    public float Quantity;
}
