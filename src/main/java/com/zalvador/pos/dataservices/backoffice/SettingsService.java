/*
 * A single Retrofit read of a branch's settings from the inzziisettings path, decoded into one
 * SeldatecSetting object rather than a list.
 */
package com.zalvador.pos.dataservices.backoffice;

import com.zalvador.pos.dataservices.backoffice.models.SeldatecSetting;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SettingsService {
    @GET("/v2/{branchId}/inzziisettings")
    Call<SeldatecSetting> getSeldatecSettings(@Path("branchId") int branchId);
}
