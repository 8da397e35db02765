/*
 * Reads one settings object from the backoffice, offered as a Future run on the shared backoffice
 * executor or through a callback. The two forms differ on a 404: the Future completes with null,
 * while the callback reports a failure.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import com.zalvador.pos.dataservices.backoffice.SettingsService;
import com.zalvador.pos.dataservices.backoffice.models.SeldatecSetting;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the Seldatec settings from the backoffice.
 */
public class SettingsRepo {
    private final SettingsService service;

    private final Application application;

    public SettingsRepo(Application application) {
        this.application = application;
        this.service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance().create(SettingsService.class);
    }

    /**
     * Callers must check for null, which a 404 produces. Any other non-200 status makes Future.get
     * throw an ExecutionException.
     */
    public Future<SeldatecSetting> GetSeldatecSettings(int token) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Call<SeldatecSetting> callData =  service.getSeldatecSettings(token);
            Response<SeldatecSetting> response = callData.execute();
            if(response.code() == 200) {
                return response.body();
            } else if(response.code() == 404) {
                return null;
            } else {
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    /**
     * Only 200 succeeds, so a missing settings record arrives as onFailure with its status code.
     */
    public void GetSeldatecSettings(int token, SingleItemOfDataCallback<SeldatecSetting> callback) {
        service.getSeldatecSettings(token).enqueue(new Callback<SeldatecSetting>() {
            @Override
            public void onResponse(Call<SeldatecSetting> call, Response<SeldatecSetting> response) {
                if(response.code() == 200){
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<SeldatecSetting> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
