/*
 * Wraps the back-office authentication endpoints: the constructor builds the AuthService from the
 * shared Retrofit instance, and each method turns one service call into a result for the caller.
 * The Future-returning getToken and refreshToken run the call synchronously on backofficeExecutor
 * and yield the body only for status 200. The callback form of getToken instead enqueues the call
 * and sorts the status into success or failure on the listener.
 */
package com.zalvador.pos.repository.auth;

import android.app.Application;

import com.zalvador.pos.dataservices.auth.AuthService;
import com.zalvador.pos.dataservices.auth.models.LoginRequest;
import com.zalvador.pos.dataservices.auth.models.LoginResponse;
import com.zalvador.pos.dataservices.auth.models.RefreshTokenRequest;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthRepo
{
    private final AuthService service;
    private final Application application;
    public AuthRepo(Application application)
    {
        this.application = application;
        this.service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance().create(AuthService.class);
    }
    /**
     * Any status but 200 throws inside the task, so Future.get raises an ExecutionException that
     * wraps it. A 201, for example, counts as a failure too.
     */
    public Future<LoginResponse> getToken(LoginRequest loginRequest) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<LoginResponse> executedResponse = service.getToken(loginRequest).execute();
            if (executedResponse.code() == 200) {
                return executedResponse.body();
            }else {
                throw new Exception("Unable to handle the request, response code" + executedResponse.code());
            }
        });
    }
    /**
     * A 400 reaches onSuccess with a null item instead of onFailure. Other non-200 codes and
     * transport errors, passed on as t, go to onFailure.
     */
    public void getToken(LoginRequest loginRequest, SingleItemOfDataCallback<LoginResponse> masterDataCallback){
        service.getToken(loginRequest).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.code() == 200) {
                    masterDataCallback.onSuccess(response.body());
                  }else if(response.code() == 400){
                    masterDataCallback.onSuccess(null);
                }else{
                    masterDataCallback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                masterDataCallback.onFailure(t);
            }
        });
    }

    /**
     * Same pattern as getToken: the body comes back only on 200, and any other code fails the
     * Future.
     */
    public Future<LoginResponse> refreshToken(RefreshTokenRequest refreshTokenRequest) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<LoginResponse> executedCompanyResponse = service.refreshToken(refreshTokenRequest).execute();
            if (executedCompanyResponse.code() == 200) {
                return executedCompanyResponse.body();
            } else {
                throw new Exception("Unable to handle the request, response code" + executedCompanyResponse.code());
            }
        });
    }
}
