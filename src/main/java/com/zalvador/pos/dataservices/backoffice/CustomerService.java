/*
 * Retrofit calls to list a branch's customers and to post a Customer as the JSON body, with the
 * reply decoded into a Customer.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.Customer;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CustomerService {
    //Get all customers
    @GET("/v2/{branchId}/customers")
    Call<List<Customer>> getAll(@Path("branchId") int branchId);

    /**
     * Each Call returned here runs only once; clone it to send the same request again.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/customers")
    Call<Customer> post(@Path("branchId") int branchId, @Body Customer customer);
}
