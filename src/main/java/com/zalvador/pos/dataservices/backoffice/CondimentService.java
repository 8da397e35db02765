/*
 * Retrofit calls for a branch's condiments: the full list, one page of it, the condiments of one
 * condiment group, and creating a condiment.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.Condiment;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CondimentService {
    @GET("/v2/{branchId}/condiments")
    Call<List<Condiment>> getAll(@Path("branchId") int branchId);

    /**
     * Same path as getAll with skip and take appended; for branch 3, skip 40 and take 20, the
     * request goes to /v2/3/condiments?skip=40&take=20.
     */
    @GET("/v2/{branchId}/condiments")
    Call<List<Condiment>> getPage(@Path("branchId") int branchId, @Query("skip") int skip, @Query("take") int take);

    /**
     * groupNumber is an int path segment, so groups are addressed by number here, not by a string
     * id.
     */
    @GET("/v2/{branchId}/condimentgroups/{groupNumber}/condiments")
    Call<List<Condiment>> getByGroup(@Path("branchId") int branchId, @Path("groupNumber") int groupNumber);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/condiments")
    Call<Condiment> post(@Path("branchId") int branchId, @Body Condiment condiment);
}
