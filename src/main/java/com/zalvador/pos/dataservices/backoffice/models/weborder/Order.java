/*
 * Full web order as exchanged in JSON: customer and address fields, timestamps, delivery, payment
 * and status enums, and order lines that may hold linked lines. getFullAddress and getTotalAmount
 * derive values from those fields on each call without storing them. toJson and toObject convert
 * with identically configured Gson instances, so dates written by one can be read back by the
 * other.
 */
package com.zalvador.pos.dataservices.backoffice.models.weborder;

import com.zalvador.pos.dataservices.backoffice.models.Location;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.sql.Date;
import java.text.DateFormat;
import java.util.List;

public class Order {
    @SerializedName("OrderNumber")
    public int OrderNumber;
    @SerializedName("OrderDateTime")
    public Date OrderDateTime;
    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("LastName")
    public String LastName;
    @SerializedName("Street")
    public String Street;
    @SerializedName("PostCode")
    public String PostCode;
    @SerializedName("City")
    public String City;
    @SerializedName("Country")
    public String Country;
    @SerializedName("Email")
    public String Email;
    @SerializedName("Phone")
    public String Phone;
    @SerializedName("Comment")
    public String Comment;
    @SerializedName("DeliveryDateTime")
    public Date DeliveryDateTime;
    @SerializedName("DeliveredDateTime")
    public Date DeliveredDateTime;
    @SerializedName("DeliveryType")
    public DeliveryType deliveryType;
    @SerializedName("ShippingDescription")
    public String ShippingDescription;
    @SerializedName("ShippingAmount")
    public float ShippingAmount;
    @SerializedName("PaymentGateway")
    public PaymentGateway PaymentGateway;
    @SerializedName("PaymentStatus")
    public PaymentStatus PaymentStatus;
    @SerializedName("Status")
    public OrderStatus Status;
    /**
     * Stored as received; getTotalAmount computes its own sum and does not read this field.
     */
    @SerializedName("TotalAmount")
    public float TotalAmount;
    @SerializedName("EstimatedDeliveryDateTime")
    public Date EstimatedDeliveryDateTime;
    @SerializedName("ReadyForDeliveryDateTime")
    public Date ReadyForDeliveryDateTime;
    @SerializedName("TableNumber")
    public String TableNumber;
    @SerializedName("Location")
    public Location Location;
    @SerializedName("OrderLines")
    public List<OrderLine> OrderLines;

    /**
     * Joins Street, PostCode and City with spaces and puts Country after a comma, skipping any
     * part that is null, blank or whose trimmed text contains null; for example S, P, a blank City
     * and C give S P, C, while only Country set gives , C.
     */
    public String getFullAddress() {
        String address = "";
        if (Street != null && !Street.trim().equals("") && !Street.trim().contains("null")) {
            address += " " + Street;
        }
        if (PostCode != null && !PostCode.trim().equals("") && !PostCode.trim().contains("null")) {
            address += " " + PostCode;
        }
        if (City != null && !City.trim().equals("") && !City.trim().contains("null")) {
            address += " " + City;
        }
        if (Country != null && !Country.trim().equals("") && !Country.trim().contains("null")) {
            address += ", " + Country;
        }
        return address.trim();
    }

    /**
     * Sums Quantity times Price over each line and one level of its linked lines, then adds
     * ShippingAmount only for Deliver; a line of 2 × 1.5 with a linked line of 1 × 0.5 and
     * shipping of 2 gives 5.5. Null or empty OrderLines gives 0 with no shipping added.
     */
    public float getTotalAmount() {
        float totalAmount = 0;

        if (OrderLines != null && OrderLines.size() != 0) {
            for (OrderLine orderLine : OrderLines) {
                totalAmount += orderLine.Quantity * orderLine.Price;

                if (orderLine.LinkedOrderLines != null && orderLine.LinkedOrderLines.size() != 0) {
                    for (OrderLine linkedOrderLine : orderLine.LinkedOrderLines) {
                        totalAmount += linkedOrderLine.Quantity * linkedOrderLine.Price;
                    }
                }
            }

            if (deliveryType == DeliveryType.Deliver) {
                totalAmount += ShippingAmount;
            }
        }

        return totalAmount;
    }

    /**
     * Writes null fields explicitly, skips non-static inner classes, formats dates in the
     * DateFormat FULL style for both date and time, and writes enums by constant name.
     */
    public static String toJson(Order object) {
        final GsonBuilder builder = new GsonBuilder();
        builder.disableInnerClassSerialization();
        builder.serializeNulls();
        builder.setDateFormat(DateFormat.FULL, DateFormat.FULL);
        final Gson gson = builder.create();
        return gson.toJson(object);
    }

    /**
     * Returns null for null or blank input without calling Gson; malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public static Order toObject(String json) {
        if (json == null || json.trim().equals("")) {
            return null;
        }

        final GsonBuilder builder = new GsonBuilder();
        builder.disableInnerClassSerialization();
        builder.serializeNulls();
        builder.setDateFormat(DateFormat.FULL, DateFormat.FULL);
        final Gson gson = builder.create();
        return gson.fromJson(json, Order.class);
    }
}
