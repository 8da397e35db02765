/*
 * Retrofit calls for the clerks of one branch: listing them, fetching one by its string id,
 * creating one, and clocking a clerk in or out. Every path starts with the numeric branchId.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.Clerk;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ClerkService {
    //Get all clerks
    @GET("/v2/{branchId}/clerks")
    Call<List<Clerk>> getAll(@Path("branchId") int branchId);

    /**
     * The {random} segment takes the clerk's string id, which Retrofit URL-encodes before
     * inserting it.
     */
    @GET("/v2/{branchId}/clerks/{random}")
    Call<Clerk> getClerk(@Path("branchId") int branchId, @Path("random") String id);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/clerks")
    Call<Clerk> post(@Path("branchId") int branchId, @Body Clerk clerk);

    /**
     * Clock in and clock out return Call<Void>, so any reply body is dropped and success is read
     * only from the HTTP status.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/clerks/{random}/clockin")
    Call<Void> clockIn(@Path("branchId") int branchId, @Path("random") String clerkId);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/clerks/{random}/clockout")
    Call<Void> clockOut(@Path("branchId") int branchId, @Path("random") String clerkId);
}
