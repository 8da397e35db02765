/*
 * Read-only Retrofit calls for a branch's transactions: all of them, a filtered page, or the
 * transactions of one receipt. All three hit the same path and differ only in their query
 * parameters.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.TransactionDetail;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TransactionDetailService {
    //Get all transactions
    @GET("/v2/{branchId}/transactions")
    Call<List<TransactionDetail>> getAll(@Path("branchId") int branchId);

    /**
     * The int and boolean parameters are always sent, while a null fromDate or toDate is dropped
     * from the query. With type 1, skip 0 and take 25, the request starts with
     * ?TransactionType=1&skip=0&take=25.
     */
    @GET("/v2/{branchId}/transactions")
    Call<List<TransactionDetail>> getPage(
            @Path("branchId") int branchId,
            @Query("TransactionType") int type,
            @Query("skip") int skip,
            @Query("take") int take,
            @Query("fromdate") String fromDate,
            @Query("todate") String toDate,
            @Query("includetransactionlines") boolean includeTransactionLines);

    /**
     * Receipt lookups still return a list, since the query selects by receipt number and register
     * number together.
     */
    @GET("/v2/{branchId}/transactions")
    Call<List<TransactionDetail>> getReceiptTransactions(
            @Path("branchId") int branchId,
            @Query("receiptnumber") int receiptNumber,
            @Query("registernumber") int registerNumber,
            @Query("includetransactionlines") boolean includeTransactionLines);
}
