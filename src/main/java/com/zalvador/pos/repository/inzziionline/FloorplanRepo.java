/*
 * Loads a login's floor-plan areas from the online service. Results come either as a Future
 * computed on the shared back-office executor or through a callback after an enqueued request.
 * Both paths read the status code the same way: 200 returns the body, 404 means the login has no
 * areas and becomes an empty list, and any other code becomes an Exception.
 */
package com.zalvador.pos.repository.inzziionline;

import android.app.Application;

import com.zalvador.pos.dataservices.inzziionline.FloorplanService;
import com.zalvador.pos.dataservices.inzziionline.models.floorplan.Area;
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.backoffice.IBackofficeRepo;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FloorplanRepo implements IBackofficeRepo<Area> {
    private final Application application;
    private final FloorplanService service;
    public FloorplanRepo(Application app){
        application = app;
        service = RetrofitSeldatecOnlineClientInstance.getRetrofitInstance().create(FloorplanService.class);
    }

    @Override
    public Future<List<Area>> GetAll(int loginId) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            // execute() blocks, which is allowed here because the lambda runs on the executor
            // thread rather than the caller's. A thrown Exception reaches callers as an
            // ExecutionException from get().
            var response = service.getAreas(loginId).execute();
            if (response.code() == 200){
                return response.body();
            }else if(response.code() == 404){
                return new ArrayList<Area>();
            }else
                throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }

    @Override
    public void GetAll(int loginId, CollectionOfDataCallback<Area> callback) {
        service.getAreas(loginId).enqueue(new Callback<List<Area>>() {
            @Override
            public void onResponse(Call<List<Area>> call, Response<List<Area>> response) {
            // A 404 reaches onSuccess, not onFailure, so callers see a login with no areas as an
            // empty list.
            if(response.code() == 200){
                callback.onSuccess(response.body());
            }else if(response.code() == 404){
                callback.onSuccess(new ArrayList<Area>());
            }else
                callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));

            }

            @Override
            public void onFailure(Call<List<Area>> call, Throwable t) {
                // Transport and conversion errors arrive here and are forwarded unchanged.
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int loginId, Area item, SingleItemOfDataCallback<Area> callback) {

    }
}
