/*
 * Retrofit calls to list the discounts of one branch and to create one, with the reply decoded
 * into a Discount.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.Discount;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DiscountService {
    //Get all discounts
    @GET("/v2/{branchId}/discounts")
    Call<List<Discount>> getAll(@Path("branchId") int branchId);

    /**
     * Because branchId is a primitive int, it is always placed in the path and can never be left
     * out.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/discounts")
    Call<Discount> post(@Path("branchId") int branchId, @Body Discount discount);
}
