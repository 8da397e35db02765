/*
 * Retrofit calls to list the Pora entries of one branch and to create one, with the reply decoded
 * into a Pora.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.Pora;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PoraService {
    @GET("/v2/{branchId}/poras")
    Call<List<Pora>> getAll(@Path("branchId") int branchId);

    /**
     * The Pora is serialized by the Retrofit converter as the JSON body.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/poras")
    Call<Pora> post(@Path("branchId") int branchId, @Body Pora pora);
}
