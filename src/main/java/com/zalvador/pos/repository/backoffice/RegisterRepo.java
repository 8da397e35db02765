/*
 * Reads the register list from the backoffice and posts single registers, with each read offered
 * as a Future on the shared backoffice executor or through a callback. Two pairs of list methods
 * hit the same endpoint and differ only in status handling. The lower-case getAll pair fails on
 * any non-200 status, 404 included, while the GetAll pair from IBackofficeRepo maps a 404 to an
 * empty list.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import com.zalvador.pos.dataservices.backoffice.RegisterService;
import com.zalvador.pos.dataservices.backoffice.models.Register;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterRepo implements IBackofficeRepo<Register> {

    private final RegisterService service;

    private final Application application;

    public RegisterRepo(Application application) {
        this.application = application;
        this.service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance().create(RegisterService.class);
    }

    /**
     * Any status but 200, a 404 included, makes Future.get throw an ExecutionException carrying
     * the code.
     */
    public Future<List<Register>> getAll(int token){
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<List<Register>> response =  service.getAll(token).execute();
            if(response.code() != 200) {
                throw new Exception("Unable to handle the request, response code" + response.code());
            } else {
                return response.body();
            }
        });
    }

    /**
     * Callback twin of the method above with the same rule: a 404 reaches onFailure rather than an
     * empty onSuccess.
     */
    public void getAll(int token, CollectionOfDataCallback<Register> callback){
        service.getAll(token).enqueue(new Callback<List<Register>>() {
            @Override
            public void onResponse(Call<List<Register>> call, Response<List<Register>> response) {
                if(response.code() != 200) {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                } else {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Register>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Interface version, in which a 404 yields an empty list instead of an error.
     */
    @Override
    public Future<List<Register>> GetAll(int token) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Call<List<Register>> callData =  service.getAll(token);
            Response<List<Register>> response = callData.execute();
            if(response.code() == 200) {
                return response.body();
            } else if(response.code() == 404) {
                return new ArrayList<Register>();
            } else {
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    /**
     * Same 404-to-empty rule as the Future version, with network errors passed straight to
     * onFailure.
     */
    @Override
    public void GetAll(int token, CollectionOfDataCallback<Register> callback) {

        service.getAll(token).enqueue(new Callback<List<Register>>() {
            @Override
            public void onResponse(Call<List<Register>> call, Response<List<Register>> response) {
                if(response.code() == 200){
                    callback.onSuccess(response.body());
                } else if(response.code() == 404){
                    callback.onSuccess(new ArrayList<Register>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<Register>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int token, Register request, SingleItemOfDataCallback<Register> callback) {
        // Only 200 counts as success, and the callback receives the register from the response
        // body.
        service.post(token, request).enqueue(new Callback<Register>() {
            @Override
            public void onResponse(Call<Register> call, Response<Register> response) {
                if(response.code() == 200){
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Register> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
