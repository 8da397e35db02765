/*
 * Retrofit calls that read or replace the item list of one transaction, addressed by register and
 * transaction number in the path.
 */
package com.zalvador.pos.dataservices.onlinepos;

import com.zalvador.pos.dataservices.onlinepos.models.TransactionItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TransactionItemService {

    @GET("/transactions/{register}/{transactionNumber}")
    Call<List<TransactionItem>> getTransactionItems(@Path("register") int register, @Path("transactionNumber") int transactionNumber);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/transactions/{register}/{transactionNumber}")
    Call<Void> postTransactionItems(@Path("register") int register, @Path("transactionNumber") int transactionNumber, @Body List<TransactionItem> transactionItems);


}
