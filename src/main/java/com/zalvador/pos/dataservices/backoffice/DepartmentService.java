/*
 * Retrofit calls for a branch's departments: the full list, one page of it, and creating a
 * department.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.Department;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DepartmentService {
    //Get all departments
    @GET("/v2/{branchId}/departments")
    Call<List<Department>> getAll(@Path("branchId") int branchId);

    /**
     * The server-side page is chosen by skip and take; with skip 0 and take 50 the first 50
     * departments are asked for, and the next page needs skip 50.
     */
    @GET("/v2/{branchId}/departments")
    Call<List<Department>> getPage(@Path("branchId") int branchId, @Query("skip") int skip, @Query("take") int take);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/v2/{branchId}/departments")
    Call<Department> post(@Path("branchId") int branchId, @Body Department department);
}
