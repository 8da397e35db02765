/*
 * Retrofit calls to list the tenders of one branch and to create one by posting a Tender as the
 * JSON body.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.Tender;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TenderService {
    //Get all tenders
    @GET("/v2/{branchId}/tenders")
    Call<List<Tender>> getAll(@Path("branchId") int branchId);

    /**
     * The returned Call must be executed or enqueued; until then, no tender is sent.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/tenders")
    Call<Tender> post(@Path("branchId") int branchId, @Body Tender tender);
}
