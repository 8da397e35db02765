/*
 * Retrofit endpoints for AppVersionSetting: Get reads one, and Post sends one as a JSON body and
 * reads an AppVersionSetting back. Each Call runs only when executed or enqueued.
 */
package com.zalvador.pos.dataservices.onlinepos;

import com.zalvador.pos.dataservices.onlinepos.models.AppVersionSetting;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AppVersionSettingService {
    @GET("/AppVersionSetting")
    Call<AppVersionSetting> Get();

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/AppVersionSetting")
    Call<AppVersionSetting> Post(@Body AppVersionSetting appVersionSetting);
}
