/*
 * Declares Retrofit endpoints for a branch's Restaurant profile and its payment methods, plus a
 * POST under the Maps path that sends a RouteRequest as JSON.
 */
package com.zalvador.pos.dataservices.inzziionline;

import com.zalvador.pos.dataservices.inzziionline.models.PaymentMethod;
import com.zalvador.pos.dataservices.inzziionline.models.Restaurant;
import com.zalvador.pos.dataservices.inzziionline.models.RouteRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RestaurantService {
    @GET("/Restaurant/restaurant/{branchId}")
    Call<Restaurant> getRestaurant(@Path("branchId") int branchId);

    @GET("/Restaurant/{branchId}/paymentmethods")
    Call<List<PaymentMethod>> getAll(@Path("branchId") int branchId);

    /**
     * Because the response type is Call<Void>, Retrofit discards any response body. Only the
     * status of the response reaches the caller.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/Maps/Route")
    Call<Void> getTravelTime(@Body RouteRequest routeRequest);
}
