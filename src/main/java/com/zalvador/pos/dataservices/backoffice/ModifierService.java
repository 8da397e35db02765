package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.Modifier;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit calls for a branch's modifiers: the full list, one page of it, and creating a modifier.
 */
public interface ModifierService {
    /**
     * The fixed query includeDeleted=true is sent on both reads.
     */
    @GET("/v2/{branchId}/modifiers?includeDeleted=true")
    Call<List<Modifier>> getAll(@Path("branchId") int branchId);

    /**
     * Retrofit appends skip and take after the fixed query; for branch 2, skip 20 and take 10, the
     * request is /v2/2/modifiers?includeDeleted=true&skip=20&take=10.
     */
    @GET("/v2/{branchId}/modifiers?includeDeleted=true")
    Call<List<Modifier>> getPage(@Path("branchId") int branchId, @Query("skip") int skip, @Query("take") int take);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/modifiers")
    Call<Modifier> post(@Path("branchId") int branchId, @Body Modifier modifier);
}
