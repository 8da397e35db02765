/*
 * Retrofit endpoints that read and write the settings of a branch addressed by branchId in the
 * path; put sends the BranchOfficeSetting as JSON and reads one back.
 */
package com.zalvador.pos.dataservices.onlinepos;

import com.zalvador.pos.dataservices.onlinepos.models.BranchOfficeSetting;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface BranchOfficeSettingService {
    @GET("/branchsettings/{branchId}")
    Call<BranchOfficeSetting> get(@Path("branchId") long  branchId);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @PUT("/branchsettings/{branchId}")
    Call<BranchOfficeSetting> put(@Path("branchId") long  branchId, @Body BranchOfficeSetting branchOfficeSetting);
}
