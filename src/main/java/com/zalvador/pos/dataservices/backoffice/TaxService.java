/*
 * Retrofit calls to list the taxes of one branch and to create one, with the reply decoded into a
 * Tax.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.Tax;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TaxService {
    //Get all taxes
    @GET("/v2/{branchId}/taxes")
    Call<List<Tax>> getAll(@Path("branchId") int branchId);

    /**
     * The JSON content type is fixed by the header annotation for this post.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/taxes")
    Call<Tax> post(@Path("branchId") int branchId, @Body Tax tax);
}
