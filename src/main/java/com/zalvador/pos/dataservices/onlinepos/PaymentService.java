/*
 * Retrofit endpoints for payment operations. Purchase, refund, end-of-day and print requests are
 * posted as JSON and return Void, so only the HTTP status reports the outcome. getTracker reads a
 * PaymentTracker by signature, and postAbortTransaction also takes a signature in its path.
 */
package com.zalvador.pos.dataservices.onlinepos;

import com.zalvador.pos.dataservices.onlinepos.models.payment.PaymentRequest;
import com.zalvador.pos.dataservices.onlinepos.models.payment.PaymentTracker;
import com.zalvador.pos.dataservices.onlinepos.models.payment.PrintPaymentRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PaymentService {
    /**
     * Retrofit URL-encodes the signature into this path segment.
     */
    @GET("/Payment/Track/{signature}")
    Call<PaymentTracker> getTracker(@Path("signature") String signature);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/Payment/Purchase")
    Call<Void> postPurchase(@Body PaymentRequest paymentRequest);

    /**
     * Takes a PrintPaymentRequest, unlike the other posts here, which take PaymentRequest.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/Payment/Print")
    Call<Void> postPrint(@Body PrintPaymentRequest paymentRequest);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/Payment/Refund")
    Call<Void> postRefund(@Body PaymentRequest paymentRequest);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/Payment/EndOfDay")
    Call<Void> postEndOfDay(@Body PaymentRequest paymentRequest);

    /**
     * No body is sent despite the JSON header; the path signature is the only input.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/Payment/AbortTransaction/{signature}")
    Call<Void> postAbortTransaction(@Path("signature") String signature);
}
