/*
 * Declares a single Retrofit GET that fetches a branch office's Functionality flags by its id.
 */
package com.zalvador.pos.dataservices.inzziionline;

import com.zalvador.pos.dataservices.inzziionline.models.Functionality;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BranchofficeService {
    @GET("/Branchoffice/{branchId}/functionality")
    Call<Functionality> getFunctionality(@Path("branchId") int branchId);
}
