/*
 * Declares Retrofit endpoints for a branch's orders under the orderapporders paths. It fetches one
 * order by number, posts an Order back as JSON, and lists full orders or lighter OrderHeader
 * entries by date, with an optional status filter. Each method returns an unexecuted Call that the
 * caller must run.
 */
package com.zalvador.pos.dataservices.backoffice.weborder;

import com.zalvador.pos.dataservices.backoffice.models.weborder.Order;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderHeader;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderService {
    @GET("/v2/{branchId}/orderapporders/{orderNumber}")
    Call<Order> getOrder(@Path("branchId") int branchId,
                                     @Path("orderNumber") int orderNumber);

    /**
     * The explicit Content-Type header travels with the JSON body written by the configured
     * converter. The response is read back as an Order.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/orderapporders")
    Call<Order> updateOrderInfo(@Path("branchId") int branchId,
                                   @Body Order order);

    /**
     * Date is a plain query string, so its format must match what the server parses. Status is an
     * int code.
     */
    @GET("/v2/{branchId}/orderapporders")
    Call<List<Order>> getAll(@Path("branchId") int branchId,
                             @Query("Date") String date,
                             @Query("Status") int status);


    /**
     * Same path as getAll without the Status parameter, so no status filter is sent at all.
     */
    @GET("/v2/{branchId}/orderapporders")
    Call<List<Order>> getAllDateOnly(@Path("branchId") int branchId,
                             @Query("Date") String date);

    /**
     * Here the date is a path segment, so Retrofit percent-encodes it into the URL instead of
     * adding a query parameter.
     */
    @GET("/v2/{branchId}/orderapporderheaders/{Date}")
    Call<List<OrderHeader>> getOrdersHeader(@Path("branchId") int branchId,
                                             @Path("Date") String date,
                                            @Query("Status") int status);

    @GET("/v2/{branchId}/orderapporderheaders/{Date}")
    Call<List<OrderHeader>> getOrdersHeaderDateOnly(@Path("branchId") int branchId,
                                            @Path("Date") String date);
}
