/*
 * Reply to each transaction post in TransactionDetailService: the transaction number, an Error
 * string, the transaction detail, and any Receipt and kitchen tickets.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.zalvador.pos.dataservices.kitchen.KitchenTicket;
import com.zalvador.pos.dataservices.receipt.Receipt;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostTransactionResult {

    @SerializedName("TransactionNumber")
    public int TransactionNumber;

    @SerializedName("Error")
    public String Error;

    @SerializedName("TransactionDetail")
    public TransactionDetail TransactionDetail;

    @SerializedName("Receipt")
    public Receipt Receipt;

    @SerializedName("KitchenTickets")
    public List<KitchenTicket> KitchenTickets ;
}
