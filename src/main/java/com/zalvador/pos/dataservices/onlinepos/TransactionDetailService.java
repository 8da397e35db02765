/*
 * Retrofit declarations for transactions: listing them or fetching one, checking and counting
 * receipt copies, looking up a tracker by signature, emailing a receipt, and posting table,
 * old-table, plain or voucher transactions. The four post methods share one shape: a JSON body, an
 * optional pushPaymentRegisterNumber query value and a PostTransactionResult reply. The Call<Void>
 * methods report their outcome only through the HTTP status.
 */
package com.zalvador.pos.dataservices.onlinepos;

import com.zalvador.pos.dataservices.onlinepos.models.PostTableTransactions;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionTracker;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TransactionDetailService {

    @GET("/transactions")
    Call<List<TransactionDetail>> getTransactionDetails();

    @GET("/transactions/{transactionNumber}")
    Call<TransactionDetail> getTransactionDetail(@Path("transactionNumber") int tableNumber);

    @GET("/transactions/CanPrintReceiptCopy/{receiptNumber}")
    Call<Void> canPrintReceiptCopy(@Path("receiptNumber") int receiptNumber);


    @GET("/transactions/GetTracker/{signature}")
    Call<TransactionTracker> GetTransactionTracker(@Path("signature") String signature);


    @PUT("/transactions/UpdateReceiptPrintCounter/{receiptNumber}")
    Call<Void> updateReceiptPrintCounter(@Path("receiptNumber") int receiptNumber);

    @GET("/transactions/SendReceiptByEmail/{receiptNumber}")
    Call<Void> SendReceiptByEmail(@Path("receiptNumber") int receiptNumber, @Query("toEmail") String toEmail);


    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/transactions/tableTransactions")
    Call<PostTransactionResult> postTableTransactions(@Body PostTableTransactions transactionDetail, @Query("pushPaymentRegisterNumber") Integer pushPaymentRegisterNumber);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/transactions/updateTableOldTransactions")
    Call<PostTransactionResult> postTableTransactionsOnlyOldTransactions(@Body PostTableTransactions transactionDetail, @Query("pushPaymentRegisterNumber") Integer pushPaymentRegisterNumber);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/transactions")
    Call<PostTransactionResult> postTransactionDetail(@Body TransactionDetail transactionDetail, @Query("pushPaymentRegisterNumber") Integer pushPaymentRegisterNumber);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/transactions/voucherTransaction")
    Call<PostTransactionResult> postVoucherTransactionDetail(@Body TransactionDetail transactionDetail, @Query("pushPaymentRegisterNumber") Integer pushPaymentRegisterNumber);
}
