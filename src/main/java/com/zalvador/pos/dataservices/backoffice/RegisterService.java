/*
 * Retrofit calls to list the registers of one branch and to create one from a Register sent as the
 * JSON body.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.Register;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RegisterService {
    //Get all registers
    @GET("/v2/{branchId}/registers")
    Call<List<Register>> getAll(@Path("branchId") int branchId);

    /**
     * The reply is decoded into a Register, so any fields the server sets come back in that
     * object.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/registers")
    Call<Register> post(@Path("branchId") int branchId, @Body Register register);
}
