/*
 * Retrofit calls that post to /Seeds, either whole or for one branch id, request complete data, or
 * create a branch office and get a Branch back.
 */
package com.zalvador.pos.dataservices.onlinepos;

import com.zalvador.pos.dataservices.backoffice.models.Branch;
import com.zalvador.pos.dataservices.backoffice.models.BranchOfficePostRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SeedsService {

    @POST("/Seeds")
    Call<Void> post();

    @POST("/Seeds/{branchId}")
    Call<Void> post(@Path("branchId") int branchId);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's own path
     * rather than the host root.
     */
    @GET("Seeds/completeData")
    Call<Void> getCompleteData();

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/Seeds/CreateNewBranchoffice")
    Call<Branch> createNewBranchoffice(@Body BranchOfficePostRequest branch);
}
