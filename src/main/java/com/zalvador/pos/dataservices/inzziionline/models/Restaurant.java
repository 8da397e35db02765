/*
 * Gson model of a branch's restaurant profile, returned by RestaurantService.getRestaurant. It
 * holds address and contact strings, closing and service flags, order amounts and one price level
 * per channel. Unlike the other models, its Java field names match the JSON keys exactly.
 */
package com.zalvador.pos.dataservices.inzziionline.models;

import com.google.gson.annotations.SerializedName;

public class Restaurant {
    @SerializedName("branchofficeId")
    public int branchofficeId;
    @SerializedName("name")
    public String name;
    @SerializedName("streetAddress")
    public String streetAddress;
    @SerializedName("zipCode")
    public String zipCode;
    @SerializedName("city")
    public String city;
    @SerializedName("phone")
    public String phone;
    @SerializedName("mobilePhone")
    public String mobilePhone;
    @SerializedName("webSiteUrl")
    public String webSiteUrl;
    @SerializedName("country")
    public String country;
    @SerializedName("logoUrl")
    public String logoUrl;
    @SerializedName("backgroundUrl")
    public String backgroundUrl;
    /**
     * tagIds arrives as one String, not a list, so any splitting is left to the caller.
     */
    @SerializedName("tagIds")
    public String tagIds;
    @SerializedName("isTempClosed")
    public boolean isTempClosed;
    @SerializedName("isPickUp")
    public boolean isPickUp;
    @SerializedName("isDelivery")
    public boolean isDelivery;
    /**
     * The amounts are doubles, so comparing an order total against minimalOrderAmount carries
     * floating-point rounding.
     */
    @SerializedName("minimalOrderAmount")
    public double minimalOrderAmount;
    @SerializedName("deliveryFee")
    public double deliveryFee;
    /**
     * The five priceLevel fields each hold an int level for the channel named by their suffix. An
     * absent key leaves 0.
     */
    @SerializedName("priceLevelEatin")
    public int priceLevelEatin;
    @SerializedName("priceLevelTakeaway")
    public int priceLevelTakeaway;
    @SerializedName("priceLevelDeliver")
    public int priceLevelDeliver;
    @SerializedName("priceLevelPickup")
    public int priceLevelPickup;
    @SerializedName("priceLevelTable")
    public int priceLevelTable;
    @SerializedName("isLoyaltyEnabled")
    public boolean isLoyaltyEnabled;
    @SerializedName("isTestEnvironment")
    public boolean isTestEnvironment;
}
