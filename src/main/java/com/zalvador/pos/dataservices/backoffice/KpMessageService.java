/*
 * Retrofit calls to list the kp messages of one branch and to create one.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.KpMessage;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The query includeDeleted=true is fixed in the path string, so this list always asks for deleted
 * entries as well.
 */
public interface KpMessageService {
    //Get all kp messages
    @GET("/v2/{branchId}/kpmessages?includeDeleted=true")
    Call<List<KpMessage>> getAll(@Path("branchId") int branchId);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/kpmessages")
    Call<KpMessage> post(@Path("branchId") int branchId, @Body KpMessage kpMessage);
}
