/*
 * Gives the app discount data from the backoffice server. GetAll comes either as a callback on an
 * enqueued Retrofit request or as a Future running a blocking request on the shared backoffice
 * executor, Post sends one discount, and SyncLocalDatabase replaces the local discount table with
 * the server's list. List requests treat a 404 as an empty result, while Post accepts only 200.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.DiscountService;
import com.zalvador.pos.dataservices.backoffice.models.Discount;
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

public class DiscountRepo implements IBackofficeRepo<Discount> {
    /**
     * Created once from the shared Retrofit client; every method sends its request through it.
     */
    private final DiscountService service;
    private final Application application;

    public DiscountRepo(Application application) {
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance()
                .create(DiscountService.class);
    }

    @Override
    public Future<List<Discount>> GetAll(int branchId) {
        // The request runs with execute on a backofficeExecutor thread. A status such as 500
        // throws, and the caller sees it from Future.get as an ExecutionException.
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Call<List<Discount>> call = service.getAll(branchId);
            Response<List<Discount>> response = call.execute();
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
    public void GetAll(int branchId, CollectionOfDataCallback<Discount> callback) {
        // enqueue returns immediately, and exactly one of the two methods below runs later.
        Call<List<Discount>> call = service.getAll(branchId);
        call.enqueue(new Callback<List<Discount>>() {
            @Override
            public void onResponse(@NonNull Call<List<Discount>> call, @NonNull Response<List<Discount>> response) {
                // 200 passes the body on, 404 becomes an empty list, and any other status reaches
                // onFailure with its code.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else if (response.code() == 404) {
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Discount>> call, @NonNull Throwable t) {
                // Network failures such as a timeout arrive as the original Throwable.
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int branchId, Discount discount, SingleItemOfDataCallback<Discount> callback) {
        Call<Discount> call = service.post(branchId, discount);
        call.enqueue(new Callback<Discount>() {
            @Override
            public void onResponse(@NonNull Call<Discount> call, @NonNull Response<Discount> response) {
                // Only 200 is success here; a 404 or another 2xx code counts as a failure.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Discount> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * call.execute blocks, so run this off the Android main thread. It returns true after a full
     * replace, or when a 404 or a missing body leaves local rows unchanged. It returns false for
     * any other status or any exception.
     */
    public Boolean SyncLocalDatabase() {
        AppDatabase db = AppDatabase.getInstance(this.application.getApplicationContext());
        com.zalvador.pos.localdata.dao.BaseDao baseDao = db.discounts();

        Call<List<Discount>> call = service.getAll(ConfigurationManager.getConfig().getBranch().Id);
        try {
            Response<List<Discount>> response = call.execute();
            if (response.code() == 404) {
                return true;
            } else if (response.code() == 200) {
                ArrayList<Discount> remoteObjects = (ArrayList<Discount>) response.body();
                if (remoteObjects == null) return true;
                ArrayList<com.zalvador.pos.localdata.models.Discount> localObjects = new ArrayList<>();
                // The whole local list is built before anything is deleted, so a mapping error
                // keeps the stored discounts.
                for (Discount ri : remoteObjects) {
                    com.zalvador.pos.localdata.models.Discount localObject = null;
                    try {
                        localObject = new com.zalvador.pos.localdata.models.Discount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Mapper.copy(ri, localObject);
                    localObjects.add(localObject);
                }

                // Deleting before inserting makes the table an exact copy of this response,
                // dropping discounts that were removed on the server.
                baseDao.deleteAll(com.zalvador.pos.localdata.models.Discount.class.getName());
                // An empty server list leaves the table empty after the delete.
                if (localObjects.size() > 0)
                    baseDao.insertAll(localObjects.toArray(new com.zalvador.pos.localdata.models.Discount[localObjects.size()]));

                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
