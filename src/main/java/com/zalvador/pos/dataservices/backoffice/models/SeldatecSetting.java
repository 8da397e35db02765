/*
 * Holds the service switch, the kiosk email and SMS checkout flags, the SMS and test-environment
 * flags, and the per-order-type fields, with every field bound to a same-named JSON key.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the Seldatec settings: one tax-shift flag and one price level per order type.
 */
public class SeldatecSetting {
    @SerializedName("IsEnabled")
    public boolean IsEnabled;
    @SerializedName("IsKioskEmailCheckout")
    public boolean IsKioskEmailCheckout;
    @SerializedName("IsKioskSmsCheckout")
    public boolean IsKioskSmsCheckout;
    @SerializedName("IsSmsServiceSet")
    public boolean IsSmsServiceSet;
    /**
     * The five tax-shift flags pair by suffix with the five price-level fields below: Deliver,
     * Eatin, Pickup, Table and Takeaway. Adding an order type means adding both fields with
     * matching keys.
     */
    @SerializedName("IsTaxShiftDeliver")
    public boolean IsTaxShiftDeliver;
    @SerializedName("IsTaxShiftEatin")
    public boolean IsTaxShiftEatin;
    @SerializedName("IsTaxShiftPickup")
    public boolean IsTaxShiftPickup;
    @SerializedName("IsTaxShiftTable")
    public boolean IsTaxShiftTable;
    @SerializedName("IsTaxShiftTakeaway")
    public boolean IsTaxShiftTakeaway;
    @SerializedName("IsTestEnvironment")
    public boolean IsTestEnvironment;
    /**
     * Each price level is a plain int and reads as 0 when its key is missing.
     */
    @SerializedName("PriceLevelDeliver")
    public int PriceLevelDeliver;
    @SerializedName("PriceLevelEatin")
    public int PriceLevelEatin;
    @SerializedName("PriceLevelPickup")
    public int PriceLevelPickup;
    @SerializedName("PriceLevelTable")
    public int PriceLevelTable;
    @SerializedName("PriceLevelTakeaway")
    public int PriceLevelTakeaway;
}
