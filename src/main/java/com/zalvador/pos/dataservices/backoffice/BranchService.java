/*
 * Retrofit calls for branch offices: listing and creating them, which sit outside any branch path,
 * and uploading a picture under one branch's numeric id.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.Branch;
import com.zalvador.pos.dataservices.backoffice.models.BranchOfficePostRequest;
import com.zalvador.pos.dataservices.backoffice.models.PluImageResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface BranchService {
    //Get all branch offices
    @GET("/v2/branchoffices")
    Call<List<Branch>> getAll();

    /**
     * The BranchOfficePostRequest is sent as the JSON body, while the reply is decoded as a
     * Branch, so the request and response shapes differ.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/branchoffices")
    Call<Branch> post(@Body BranchOfficePostRequest branch);

    @Multipart
    @POST("/v2/{branchId}/pos-pictures")
    Call<List<PluImageResponse>> postImage(@Path("branchId") int branchId, @Part MultipartBody.Part image );
}
