/*
 * Retrofit calls to list the corrections of one branch and to create one; the post decodes the
 * server's reply into a Correction.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.Correction;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CorrectionService {
    //Get all corrections
    @GET("/v2/{branchId}/corrections")
    Call<List<Correction>> getAll(@Path("branchId") int branchId);

    /**
     * Nothing is sent until the returned Call is executed or enqueued.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/corrections")
    Call<Correction> post(@Path("branchId") int branchId, @Body Correction correction);
}
