/*
 * Reads the branch's taxes from the back-office REST service through a Retrofit TaxService and
 * stores them in the local AppDatabase. GetAll comes in two forms over the same service call: one
 * runs the request on a worker of the shared backofficeExecutor and returns a Future, and the
 * other enqueues the call and reports through a callback. Both forms treat 200 as the data and 404
 * as an empty list, and any other status is an error. SyncLocalDatabase instead fetches
 * synchronously for the configured branch, then calls deleteAll and insertAll on the local tax
 * DAO.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.TaxService;
import com.zalvador.pos.dataservices.backoffice.models.Tax;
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

public class TaxRepo implements IBackofficeRepo<Tax> {
    /**
     * Created once in the constructor from the shared Retrofit instance, and every request below
     * goes through it.
     */
    private final TaxService service;

    /**
     * Kept only to obtain the application context that AppDatabase.getInstance needs in
     * SyncLocalDatabase.
     */
    private final Application application;

    public TaxRepo(Application application) {
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance
                .getRetrofitInstance()
                .create(TaxService.class);
    }

    @Override
    public Future<List<Tax>> GetAll(int branchId) {
        // The callable runs on backofficeExecutor, so an exception thrown inside it does not reach
        // this caller directly. It surfaces from Future.get() wrapped in an ExecutionException:
        // for example, a 500 reply makes get() throw, with the status in the cause's message.
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            retrofit2.Response<List<Tax>> response = service.getAll(branchId).execute();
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
    public void GetAll(int branchId, CollectionOfDataCallback<Tax> callback) {
        Call<List<Tax>> call = service.getAll(branchId);
        // enqueue returns at once, and one of the two overrides below runs later when Retrofit
        // completes the call.
        call.enqueue(new Callback<List<Tax>>() {
            @Override
            public void onResponse(Call<List<Tax>> call, Response<List<Tax>> response) {
                // Only 200 counts as success, so another 2xx code such as 204 is reported through
                // onFailure like any error status.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else if (response.code() == 404) {
                    // A 404 is treated as "no taxes", so the caller receives an empty list instead
                    // of an error.
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<Tax>> call, Throwable t) {
                // Reached for transport errors where no HTTP response exists, such as no
                // connection. The Throwable is passed on unchanged.
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int branchId, Tax request, SingleItemOfDataCallback<Tax> callback) {
        Call<Tax> call = service.post(branchId, request);
        call.enqueue(new Callback<Tax>() {
            @Override
            public void onResponse(Call<Tax> call, Response<Tax> response) {
                // Unlike GetAll, Post has no 404 case, so any non-200 reply, including 404 or 201,
                // ends in onFailure.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Tax> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Blocking: call.execute() performs network I/O on the calling thread, which Android forbids
     * on the main thread. Returns true when the server answered 404, or 200 even with a null body,
     * and false for any other status or any exception.
     */
    public Boolean SyncLocalDatabase() {
        AppDatabase database = AppDatabase.getInstance(application.getApplicationContext());
        BaseDao<com.zalvador.pos.localdata.models.Tax> localDao = database.taxes();

        // The branch id comes from ConfigurationManager rather than a parameter, so the
        // configuration must already hold a branch when this runs.
        Call<List<Tax>> call = service.getAll(ConfigurationManager.getConfig().getBranch().Id);
        try {
            retrofit2.Response<List<Tax>> response = call.execute();
            // A 404, and a 200 with a null body just below, return true before any DAO call, so
            // the local rows are left as they were.
            if (response.code() == 404) {
                return true;
            } else if (response.code() == 200) {
                ArrayList<Tax> values = (ArrayList<Tax>) response.body();
                if (values == null) {
                    return true;
                }

                ArrayList<com.zalvador.pos.localdata.models.Tax> localValues = new ArrayList<>();
                // Each remote Tax gets a new local Tax entity, and both are passed to Mapper.copy
                // in the server's order.
                for (Tax value : values) {
                    com.zalvador.pos.localdata.models.Tax localEntity = null;
                    try {
                        localEntity = new com.zalvador.pos.localdata.models.Tax();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Mapper.copy(value, localEntity);
                    localValues.add(localEntity);
                }
                // deleteAll receives the local entity's class name and runs before insertAll. It
                // runs even when the server list is empty, and in that case insertAll is skipped.
                localDao.deleteAll(com.zalvador.pos.localdata.models.Tax.class.getName());
                if (localValues.size() > 0) {
                    localDao.insertAll(localValues.toArray(new com.zalvador.pos.localdata.models.Tax[localValues.size()]));
                }

                return true;
            } else {
                return false;
            }
        } catch (Exception exception) {
            // Any exception, from the network call or from the DAO, is printed and turned into
            // false, so the caller sees only the boolean.
            exception.printStackTrace();
            return false;
        }
    }
}
