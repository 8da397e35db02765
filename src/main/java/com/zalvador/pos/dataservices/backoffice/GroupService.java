/*
 * Retrofit calls to list the groups of one branch and to post a Group as the JSON body.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.Group;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GroupService {
    //Get all groups
    @GET("/v2/{branchId}/groups")
    Call<List<Group>> getAll(@Path("branchId") int branchId);

    /**
     * The reply is decoded into a new Group instance rather than filling the one that was passed
     * in.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/groups")
    Call<Group> post(@Path("branchId") int branchId, @Body Group group);
}
