/*
 * Fetches and posts a branch's condiment groups through Retrofit and copies the configured
 * branch's groups into the local database. The list read comes as a Future run on
 * backofficeExecutor and as an enqueued callback, both turning 404 into an empty list; Post has
 * only the callback form and takes just 200 as success. SyncLocalDatabase follows the same steps
 * as the clerk sync: a blocking fetch, mapping every remote group to a local model, then delete
 * and insert.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.CondimentGroupService;
import com.zalvador.pos.dataservices.backoffice.models.CondimentGroup;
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

public class CondimentGroupRepo implements IBackofficeRepo<CondimentGroup> {
    private final CondimentGroupService service;
    private final Application application;

    public CondimentGroupRepo(Application application) {
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance().create(CondimentGroupService.class);
    }

    @Override
    public Future<List<CondimentGroup>> GetAll(int branchId) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            // A 200 returns the body as is; a non-200, non-404 code throws and surfaces as an
            // ExecutionException from get().
            Response<List<CondimentGroup>> response = service.getAll(branchId).execute();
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
    public void GetAll(int branchId, CollectionOfDataCallback<CondimentGroup> callback) {
        // Errors that carry an HTTP reply come through onResponse; onFailure gets only transport
        // or conversion errors.
        service.getAll(branchId).enqueue(new Callback<List<CondimentGroup>>() {
            @Override
            public void onResponse(Call<List<CondimentGroup>> call, Response<List<CondimentGroup>> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else if (response.code() == 404) {
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<CondimentGroup>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int branchId, CondimentGroup request, SingleItemOfDataCallback<CondimentGroup> callback) {
        // Any non-200 code, 404 included, goes to onFailure.
        service.post(branchId, request).enqueue(new Callback<CondimentGroup>() {
            @Override
            public void onResponse(Call<CondimentGroup> call, Response<CondimentGroup> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<CondimentGroup> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Blocks on the caller's thread; returns true for a 404, a null body or a completed replace,
     * and false for other codes or any exception.
     */
    public Boolean SyncLocalDatabase()
    {
        BaseDao dao = AppDatabase.getInstance(application.getApplicationContext()).condimentGroups();

        // Uses the configured branch's Id, so ConfigurationManager must hold a branch before this
        // is called.
        Call<List<CondimentGroup>> request = service.getAll(ConfigurationManager.getConfig().getBranch().Id);
        try {
            Response<List<CondimentGroup>> response = request.execute();
            if (response.code() == 404) return true;
            if (response.code() == 200) {
                ArrayList<CondimentGroup> remotes = (ArrayList<CondimentGroup>) response.body();
                if (remotes == null) return true;
                ArrayList<com.zalvador.pos.localdata.models.CondimentGroup> locals = new ArrayList<>();
                for (CondimentGroup remote : remotes) {
                    com.zalvador.pos.localdata.models.CondimentGroup local = null;
                    try {
                        local = new  com.zalvador.pos.localdata.models.CondimentGroup();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Mapper.copy(remote, local);
                    locals.add(local);
                }
                // Deletion waits until all groups are mapped, so a mapping exception leaves stored
                // rows untouched; an empty reply then skips insertAll.
                dao.deleteAll(com.zalvador.pos.localdata.models.CondimentGroup.class.getName());
                if (locals.size() > 0) {
                    dao.insertAll(locals.toArray(new com.zalvador.pos.localdata.models.CondimentGroup[locals.size()]));
                }
                return true;
            }
        } catch (Exception e1) {
            // Exceptions are printed and turned into a false result rather than thrown to the
            // caller.
            e1.printStackTrace();
        }
        return false;
    }

}
