/*
 * JSON model of a kitchen item; LinkedKitchenItems nests further KitchenItem objects into a tree,
 * and the boxed Quantity may be null.
 */
package com.zalvador.pos.dataservices.kitchen;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KitchenItem {
    @SerializedName("DataName")
    public String DataName;
    @SerializedName("DataRandom")
    public String DataRandom;
    @SerializedName("DataType")
    public int DataType;
    @SerializedName("LinkedKitchenItems")
    public List<KitchenItem> LinkedKitchenItems;
    @SerializedName("Quantity")
    public Float Quantity;
}
