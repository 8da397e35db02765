/*
 * Gives the app correction data from the backoffice server. GetAll comes either as a callback on
 * an enqueued Retrofit request or as a Future running a blocking request on the shared backoffice
 * executor, Post sends one item, and SyncLocalDatabase replaces the local correction table with
 * the server's list. List requests treat a 404 as an empty result, while Post accepts only 200.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.CorrectionService;
import com.zalvador.pos.dataservices.backoffice.models.Correction;
import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.utilities.Mapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CorrectionRepo implements IBackofficeRepo<Correction> {
    /**
     * Built once from the shared Retrofit client; every method sends its request through it.
     */
    private final CorrectionService service;
    private final Application application;

    public CorrectionRepo(Application application) {
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance()
                .create(CorrectionService.class);
    }

    /**
     * call.execute blocks, so run this off the Android main thread. It returns true after a full
     * replace, or when a 404 or a missing body leaves local rows unchanged. It returns false for
     * any other status or any exception.
     */
    public Boolean SyncLocalDatabase() {
        AppDatabase db = AppDatabase.getInstance(this.application.getApplicationContext());
        com.zalvador.pos.localdata.dao.BaseDao baseDao = db.corrections();

        Call<List<Correction>> call = service.getAll(ConfigurationManager.getConfig().getBranch().Id);
        try {
            Response<List<Correction>> response = call.execute();
            if (response.code() == 404) {
                return true;
            } else if (response.code() == 200) {
                ArrayList<Correction> remoteObjects = (ArrayList<Correction>) response.body();
                if (remoteObjects == null) return true;
                ArrayList<com.zalvador.pos.localdata.models.Correction> localObjects = new ArrayList<>();
                // The whole local list is built before anything is deleted, so a mapping error
                // keeps the stored corrections.
                for (Correction ri : remoteObjects) {
                    com.zalvador.pos.localdata.models.Correction localObject = null;
                    try {
                        localObject = new com.zalvador.pos.localdata.models.Correction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Mapper.copy(ri, localObject);
                    localObjects.add(localObject);
                }

                // Deleting before inserting makes the table an exact copy of this response,
                // dropping corrections that were removed on the server.
                baseDao.deleteAll(com.zalvador.pos.localdata.models.Correction.class.getName());
                // An empty server list leaves the table empty after the delete.
                if (localObjects.size() > 0)
                    baseDao.insertAll(localObjects.toArray(new com.zalvador.pos.localdata.models.Correction[localObjects.size()]));

                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Future<List<Correction>> GetAll(int branchId) {
        // Same status handling as the callback version, but the request runs with execute on a
        // backofficeExecutor thread. The exception thrown for a status such as 500 reaches the
        // caller from Future.get as an ExecutionException.
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Call<List<Correction>> call = service.getAll(branchId);
            Response<List<Correction>> response = call.execute();
            if (response.code() == 200) {
                return response.body();
            } else if (response.code() == 404) {
                return new ArrayList<>();
            } else {
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    @Override
    public void GetAll(int branchId, CollectionOfDataCallback<Correction> callback) {
        // enqueue returns immediately, and exactly one of the two methods below runs later.
        Call<List<Correction>> call = service.getAll(branchId);
        call.enqueue(new Callback<List<Correction>>() {
            @Override
            public void onResponse(@NonNull Call<List<Correction>> call, @NonNull Response<List<Correction>> response) {
                // 200 passes the body on, 404 becomes an empty list, and any other status reaches
                // onFailure with its code in the message.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else if (response.code() == 404) {
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Correction>> call, @NonNull Throwable t) {
                // Network failures such as a timeout arrive as the original Throwable.
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int branchId, Correction item, SingleItemOfDataCallback<Correction> callback) {
        Call<Correction> call = service.post(branchId, item);
        call.enqueue(new Callback<Correction>() {
            @Override
            public void onResponse(@NonNull Call<Correction> call, @NonNull Response<Correction> response) {
                // Only 200 is success here; a 404 or another 2xx code counts as a failure.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Correction> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
