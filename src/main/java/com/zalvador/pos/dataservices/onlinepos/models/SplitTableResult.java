/*
 * Gson result holder that pairs a Receipt with a TransactionDetail, each under a JSON key equal to
 * its field name.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.zalvador.pos.dataservices.receipt.Receipt;
import com.google.gson.annotations.SerializedName;

public class SplitTableResult {
    @SerializedName("Receipt")
    public Receipt Receipt;
    @SerializedName("TransactionDetail")
    public TransactionDetail TransactionDetail;
}
