/*
 * Reads and posts the app version setting through a Retrofit service built from the online POS
 * client. Post and the callback form of Get enqueue the call and hand only HTTP 200 bodies to
 * onSuccess; every other status code, and every transport failure, goes to onFailure. The Future
 * form of Get instead runs a blocking execute on the shared back-office executor. It returns the
 * body on 200 and null on 404, so callers can tell a missing setting apart from an error.
 */
package com.zalvador.pos.repository.onlinepos;

import android.app.Application;

import com.zalvador.pos.dataservices.onlinepos.AppVersionSettingService;
import com.zalvador.pos.dataservices.onlinepos.models.AppVersionSetting;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppVersionSettingRepo {
    private final AppVersionSettingService service;
    private final Application application;

    public AppVersionSettingRepo(Application application) {
        this.application = application;
        service = RetrofitOnlinePOSClientInstance.getRetrofitInstance().create(AppVersionSettingService.class);
    }

    public void Post(AppVersionSetting _newAppVersionSetting, final SingleItemOfDataCallback<AppVersionSetting> callback) {
        Call<AppVersionSetting> call;
        call = service.Post(_newAppVersionSetting);
        call.enqueue(new Callback<AppVersionSetting>() {
            @Override
            public void onResponse(Call<AppVersionSetting> call, Response<AppVersionSetting> response) {
                // Only 200 counts as success; a 201 or 404, for example, reaches onFailure with
                // the code appended to the message.
                if (response.code() == 200)
                    callback.onSuccess(response.body());
                else
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
            }

            @Override
            public void onFailure(Call<AppVersionSetting> call, Throwable t) {
                // Network and conversion failures arrive here as a Throwable and are passed on
                // unchanged.
                callback.onFailure(t);
            }
        });
    }

    /**
     * Asynchronous read; unlike the Future overload, a 404 here is reported as a failure, not as
     * an absent value.
     */
    public void Get(final SingleItemOfDataCallback<AppVersionSetting> callback) {
        service.Get().enqueue(new Callback<AppVersionSetting>() {
            @Override
            public void onResponse(Call<AppVersionSetting> call, Response<AppVersionSetting> response) {
                if (response.code() == 200)
                    callback.onSuccess(response.body());
                else
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
            }

            @Override
            public void onFailure(Call<AppVersionSetting> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    public Future<AppVersionSetting> Get() {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            try {
                Response<AppVersionSetting> response = service.Get().execute();
                // 404 yields null instead of an error; any other non-200 code throws, and the
                // Future surfaces that from get() wrapped in an ExecutionException.
                if (response.code() == 200)
                    return response.body();
                else if (response.code() == 404)
                    return null;
                else
                    throw new Exception("Unable to handle the request, response code" + response.code());
            }
            catch (Exception e) {
                throw e;
            }
        });
    }
}
