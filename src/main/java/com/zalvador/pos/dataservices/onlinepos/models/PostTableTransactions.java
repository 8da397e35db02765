/*
 * Request body for the table posting endpoints: a PbDetail, the linked transaction details and the
 * current transaction detail.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostTableTransactions {

    @SerializedName("PbDetail")
    public PbDetail PbDetail;

    @SerializedName("LinkedTransactionDetails")
    public List<TransactionDetail> LinkedTransactionDetails;

    @SerializedName("CurrentTransactionDetail")
    public TransactionDetail CurrentTransactionDetail;
}
