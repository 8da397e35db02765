/*
 * Retrofit endpoints for orders: getOrderReceipt fetches the Receipt for an order number, and
 * updateOrderInfo posts UpdateableOrderInfo as JSON to a path built from the register and clerk
 * number.
 */
package com.zalvador.pos.dataservices.onlinepos;

import com.zalvador.pos.dataservices.onlinepos.models.UpdateableOrderInfo;
import com.zalvador.pos.dataservices.receipt.Receipt;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OrderService {
    @GET("/orders/receipt/{orderNumber}")
    Call<Receipt> getOrderReceipt(@Path("orderNumber") int orderNumber);

    /**
     * clerkNumber is a String path segment that Retrofit URL-encodes before substituting it.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/orders/{register}/{clerkNumber}")
    Call<Void> updateOrderInfo(@Path("register") int register,
                               @Path("clerkNumber") String clerkNumber,
                               @Body UpdateableOrderInfo updateableOrderInfo);
}
