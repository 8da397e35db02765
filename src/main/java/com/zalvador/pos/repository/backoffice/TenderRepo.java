/*
 * Reads the branch's tenders from the back-office service through a Retrofit TenderService and
 * copies them into the local AppDatabase. Remote reads come as a Future run on backofficeExecutor
 * or as an enqueued call with a callback. In both forms 200 gives the body, 404 gives an empty
 * list, and other codes are errors. Post sends one tender and accepts only 200. SyncLocalDatabase
 * uses the configured branch, fetches synchronously, and hands the converted rows to the local
 * tender DAO.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.TenderService;
import com.zalvador.pos.dataservices.backoffice.models.Tender;
import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.BaseDao;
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

public class TenderRepo implements IBackofficeRepo<Tender> {

    /**
     * Built once from the shared Retrofit instance in the constructor and reused by every call.
     */
    private final TenderService service;

    /**
     * Needed only for the application context passed to AppDatabase.getInstance during the sync.
     */
    private final Application application;

    public TenderRepo(Application application) {
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance
                .getRetrofitInstance()
                .create(TenderService.class);
    }

    @Override
    public Future<List<Tender>> GetAll(int branchId) {
        // Submitting to backofficeExecutor moves the blocking execute() off the caller's thread. A
        // thrown status error comes back from get() as an ExecutionException.
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            retrofit2.Response<List<Tender>> response = service.getAll(branchId).execute();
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
    public void GetAll(int branchId, CollectionOfDataCallback<Tender> callback) {
        Call<List<Tender>> call = service.getAll(branchId);
        // The callback form does not block. The result arrives later in onResponse or onFailure.
        call.enqueue(new Callback<List<Tender>>() {
            @Override
            public void onResponse(Call<List<Tender>> call, Response<List<Tender>> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else if (response.code() == 404) {
                    // An empty list on 404 lets callers treat "no tenders" as success with nothing
                    // in it.
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<Tender>> call, Throwable t) {
                // Covers failures with no HTTP status at all, for example a timeout, and passes
                // the Throwable through as is.
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int branchId, Tender request, SingleItemOfDataCallback<Tender> callback) {
        // The request body and branch id go to the service unchanged. The reply is the saved
        // tender as the server returns it.
        Call<Tender> call = service.post(branchId, request);
        call.enqueue(new Callback<Tender>() {
            @Override
            public void onResponse(Call<Tender> call, Response<Tender> response) {
                // A 200 is the only success, so a 404 or any other code reaches onFailure with the
                // code in the message.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Tender> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Must run off the main thread because call.execute() blocks on the network. Returns true on
     * 404 or on 200, including a null body, and false on any other code or on any exception.
     */
    public Boolean SyncLocalDatabase() {
        AppDatabase database = AppDatabase.getInstance(application.getApplicationContext());
        BaseDao<com.zalvador.pos.localdata.models.Tender> localDao = database.tenders();

        // Uses the branch from ConfigurationManager, so it syncs whatever branch the configuration
        // currently holds.
        Call<List<Tender>> call = service.getAll(ConfigurationManager.getConfig().getBranch().Id);
        try {
            retrofit2.Response<List<Tender>> response = call.execute();
            // A 404 returns true before the DAO is touched, so existing local tenders stay.
            if (response.code() == 404) {
                return true;
            } else if (response.code() == 200) {
                ArrayList<Tender> values = (ArrayList<Tender>) response.body();
                if (values == null) {
                    return true;
                }

                ArrayList<com.zalvador.pos.localdata.models.Tender> localValues = new ArrayList<>();
                // Each remote Tender is paired with a fresh local Tender and both go to
                // Mapper.copy, preserving the server's order.
                for (Tender value : values) {
                    com.zalvador.pos.localdata.models.Tender localEntity = null;
                    try {
                        localEntity = new com.zalvador.pos.localdata.models.Tender();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Mapper.copy(value, localEntity);
                    localValues.add(localEntity);
                }
                // deleteAll is called with the local class name before insertAll, and is called
                // even when the server list is empty. An empty list then skips insertAll.
                localDao.deleteAll(com.zalvador.pos.localdata.models.Tender.class.getName());
                if (localValues.size() > 0) {
                    localDao.insertAll(localValues.toArray(new com.zalvador.pos.localdata.models.Tender[localValues.size()]));
                }

                return true;
            } else {
                return false;
            }
        } catch (Exception exception) {
            // Network and DAO exceptions alike are printed and reported as false.
            exception.printStackTrace();
            return false;
        }
    }
}
