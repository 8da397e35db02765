/*
 * Declares the condiment group REST calls for Retrofit, which builds the implementation. Each Call
 * sends nothing until it is executed or enqueued, and the branch id fills the shared path.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.CondimentGroup;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Condiment group endpoints scoped to one branch.
 */
public interface CondimentGroupService {
    /**
     * The leading slash resolves the path from the host of the base URL, replacing any path that
     * the base URL carries.
     */
    @GET("/v2/{branchId}/condimentgroups")
    Call<List<CondimentGroup>> getAll(@Path("branchId") int branchId);

    /**
     * Posts one condiment group as JSON and returns the server's copy.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/condimentgroups")
    Call<CondimentGroup> post(@Path("branchId") int branchId, @Body CondimentGroup condimentGroup);
}
