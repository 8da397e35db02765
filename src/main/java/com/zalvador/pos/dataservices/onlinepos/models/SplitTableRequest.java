/*
 * Gson request body that pairs a PostTableTransactions under SourceTable with a TransactionDetail
 * under SplinterTransaction.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.google.gson.annotations.SerializedName;

public class SplitTableRequest {
    @SerializedName("SourceTable")
    public PostTableTransactions SourceTable;
    @SerializedName("SplinterTransaction")
    public TransactionDetail SplinterTransaction;
}
