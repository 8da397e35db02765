/*
 * Gives the app condiment data from the backoffice server. Callback methods enqueue Retrofit
 * requests, Future methods run blocking calls on a background executor, and SyncLocalDatabase
 * replaces the local condiment table with the server's list. The Future form of GetAll reads the
 * list page by page through getAllAsync, while the callback form and the sync fetch it in one
 * request. List calls treat a 404 as an empty result rather than an error.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.CondimentService;
import com.zalvador.pos.dataservices.backoffice.models.Condiment;
import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.utilities.Mapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CondimentRepo implements IBackofficeRepo<Condiment> {
    /**
     * Built once from the shared Retrofit client; every request in this class goes through it.
     */
    private final CondimentService service;
    /**
     * Used only to reach the application context that AppDatabase.getInstance takes.
     */
    private final Application application;

    public CondimentRepo(Application application) {
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance()
                .create(CondimentService.class);
    }

    @Override
    public Future<List<Condiment>> GetAll(int branchId) {
        // Runs the paged fetch on the shared backofficeExecutor. Any exception from getAllAsync
        // comes back from Future.get wrapped in an ExecutionException.
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> getAllAsync(ConfigurationManager.getConfig().getBranch().Id));
    }

    @Override
    public void GetAll(int branchId, CollectionOfDataCallback<Condiment> callback) {
        // enqueue returns at once, and Retrofit later calls exactly one of onResponse or
        // onFailure, so results reach the caller only through the callback.
        Call<List<Condiment>> call = service.getAll(branchId);
        call.enqueue(new Callback<List<Condiment>>() {
            @Override
            public void onResponse(@NonNull Call<List<Condiment>> call, @NonNull Response<List<Condiment>> response) {
                // Only 200 is success. A 404 becomes an empty list, and any other status, such as
                // 500, goes to onFailure with the code in the message.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else if (response.code() == 404) {
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Condiment>> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Same status handling as the callback GetAll, narrowed to one group of the branch through
     * service.getByGroup.
     */
    public void GetByGroup(int branchId, int groupId, CollectionOfDataCallback<Condiment> callback) {
        Call<List<Condiment>> call = service.getByGroup(branchId, groupId);
        call.enqueue(new Callback<List<Condiment>>() {
            @Override
            public void onResponse(@NonNull Call<List<Condiment>> call, @NonNull Response<List<Condiment>> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else if (response.code() == 404) {
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Condiment>> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int branchId, Condiment condiment, SingleItemOfDataCallback<Condiment> callback) {
        Call<Condiment> call = service.post(branchId, condiment);
        call.enqueue(new Callback<Condiment>() {
            @Override
            public void onResponse(@NonNull Call<Condiment> call, @NonNull Response<Condiment> response) {
                // 404 is not special here. Any status but 200, other 2xx codes included, is
                // reported through onFailure.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Condiment> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Posts the items one by one, in list order, with blocking calls, and resolves to the server's
     * returned items in that same order. It resolves to null as soon as one post gets a status
     * other than 200 or throws, and later items are never sent. An empty list resolves to an empty
     * list without any request.
     */
    public Future<List<Condiment>> PostAll(int branchId, List<Condiment> items) {
        // A fresh one-thread pool per call keeps each batch strictly sequential and off the shared
        // backofficeExecutor.
        ExecutorService backgroundExecutor = Executors.newFixedThreadPool(1);

        return backgroundExecutor.submit(new Callable<List<Condiment>>() {
            @Override
            public List<Condiment> call() throws Exception {
                try {
                    List<Condiment> response = new ArrayList<>();
                    for (Condiment condiment : items) {
                        Response<Condiment> serverResponse = service.post(branchId, condiment).execute();
                        if (serverResponse != null && serverResponse.code() == 200) {
                            response.add(serverResponse.body());
                        } else {
                            return null;
                        }
                    }
                    return response;
                } catch (Exception ex) {
                    return null;
                } finally {
                    // Shutting down from inside the task still lets this task finish, after which
                    // the pool's only thread can end instead of lingering.
                    backgroundExecutor.shutdown();
                }
            }
        });
    }

    /**
     * call.execute blocks the calling thread, so call this off the Android main thread. It returns
     * true after a full replace, or when a 404 or a missing body leaves local rows unchanged. It
     * returns false for any other status or any exception.
     */
    public Boolean SyncLocalDatabase(){
        AppDatabase db = AppDatabase.getInstance(this.application.getApplicationContext());
        com.zalvador.pos.localdata.dao.BaseDao baseDao = db.condiments();

        Call<List<Condiment>> call = service.getAll(ConfigurationManager.getConfig().getBranch().Id);
        try {
            Response<List<Condiment>> response = call.execute();
            if (response.code() == 404) {
                return true;
            } else if (response.code() == 200) {
                ArrayList<Condiment> remoteObjects = (ArrayList<Condiment>) response.body();
                if (remoteObjects == null) return true;
                ArrayList<com.zalvador.pos.localdata.models.Condiment> localObjects = new ArrayList<>();
                // Every local row is built before the table is touched, so an error while mapping
                // leaves the stored condiments in place.
                for (Condiment ri : remoteObjects) {
                    com.zalvador.pos.localdata.models.Condiment localObject = null;
                    try {
                        localObject = new com.zalvador.pos.localdata.models.Condiment();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Mapper.copy(ri, localObject);
                    localObjects.add(localObject);
                }

                // Clearing and then refilling makes the table an exact copy of this response, so
                // condiments removed on the server also vanish locally.
                baseDao.deleteAll(com.zalvador.pos.localdata.models.Condiment.class.getName());
                if (localObjects.size() > 0)
                    baseDao.insertAll(localObjects.toArray(new com.zalvador.pos.localdata.models.Condiment[localObjects.size()]));
                
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads pages of 1000 through service.getPage until one comes back short or the server answers
     * 404. For 2500 condiments, calls at skip 0, 1000 and 2000 return 1000, 1000 and 500 items.
     * For exactly 2000, the third call at skip 2000 returns an empty page or a 404, which ends the
     * loop.
     */
    public List<Condiment> getAllAsync(int branchId) throws Exception {
        try {
            ArrayList<Condiment> result = new ArrayList<>();

            // keep fetching pages while the last one came back full
            int size = 1000;
            int skip = 0;
            final int pageSize = 1000;
            while (size == pageSize) {
                Call<List<Condiment>> call = service.getPage(branchId, skip, pageSize);
                Response<List<Condiment>> response = call.execute();

                if (response.code() == 200) {
                    size = response.body().size();
                    // skip grows by pageSize, not by the items received, which is enough because
                    // any short page ends the loop.
                    skip += pageSize;
                    result.addAll(response.body());
                } else if (response.code() == 404) {
                    size = 0;
                } else {
                    throw new Exception(String.valueOf(response.code()));
                }
            }

            return result;
        } catch (Exception ex) {
            // Status errors and I/O errors are both rewrapped here. A 500 reads "Unable to handle
            // the request, response code 500", while a network error puts its own message where
            // the code would be.
            throw new Exception("Unable to handle the request, response code " + ex.getMessage());
        }
    }
}
