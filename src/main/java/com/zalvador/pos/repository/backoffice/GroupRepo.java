/*
 * Reads and writes back-office groups for a branch through a Retrofit service and copies them into
 * the local database. The two GetAll variants call the same endpoint: one blocks inside a task on
 * the shared back-office executor and returns a Future, the other enqueues the call and answers
 * through a callback. Both treat 404 as an empty list. SyncLocalDatabase fetches the configured
 * branch's groups synchronously and replaces the stored group rows with mapped copies.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.GroupService;
import com.zalvador.pos.dataservices.backoffice.models.Group;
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

public class GroupRepo implements IBackofficeRepo<Group> {

    /**
     * Retrofit proxy for the group endpoints, created once from the shared back-office Retrofit
     * instance.
     */
    private final GroupService service;
    private final Application application;

    public GroupRepo(Application application) {
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance().create(GroupService.class);
    }

    @Override
    public Future<List<Group>> GetAll(int branchId) {
         // The blocking call runs on the back-office executor, so Future.get() waits for it. The
         // exception thrown for an unexpected code reaches the caller wrapped in an
         // ExecutionException.
         return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(()-> {
            Call<List<Group>> call = service.getAll(branchId);
            Response<List<Group>> response = call.execute();
            if (response.code() == 200) {
                return response.body();
            }
            else if (response.code() == 404) {
                // A 404 means the branch has no groups, so it yields an empty list rather than an
                // error.
                return new ArrayList<>();
            }
            else {
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    @Override
    public void GetAll(int branchId, CollectionOfDataCallback<Group> callback) {

        Call<List<Group>> request = service.getAll(branchId);
        // The method returns at once and the result arrives later through callback, with the same
        // 200/404/other split as the Future variant. Network and parse failures are passed on
        // unchanged.
        request.enqueue(new Callback<List<Group>>() {
            @Override
            public void onResponse(Call<List<Group>> call, Response<List<Group>> response) {
                if(response.code() == 200) {
                    callback.onSuccess(response.body());
                } else if(response.code() == 404) {
                    callback.onSuccess(new ArrayList<>());
                }
                else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<Group>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int branchId,Group request,SingleItemOfDataCallback<Group> callback) {
        Call<Group> call = service.post(branchId,request);

        call.enqueue(new Callback<Group>() {
            @Override
            public void onResponse(Call<Group> call, Response<Group> response) {
                // Only 200 counts as success, so a 201 or 204 reply goes to onFailure.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                }
                else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Group> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
    /**
     * Blocks the calling thread on the network call and reports the outcome as a Boolean instead
     * of throwing. It returns false on any non-200, non-404 code or on any exception.
     */
    public Boolean SyncLocalDatabase() {

        AppDatabase db = AppDatabase.getInstance(this.application.getApplicationContext());
        BaseDao dao = db.groups();
        Call<List<Group>> request = service.getAll(ConfigurationManager.getConfig().getBranch().Id);

        try {
            Response<List<Group>> response = request.execute();
            // A 404 returns true without touching the table, so the groups already stored stay.
            if(response.code() == 404)
                return true;

            if(response.code() != 200)
                return false;

            ArrayList<Group> items = (ArrayList<Group>) response.body();
            if(items == null) {
                return true;
            }
            ArrayList<com.zalvador.pos.localdata.models.Group> localRecords = new ArrayList<>();

            // Every record is mapped before anything is deleted. An exception here ends in the
            // catch with the old rows still in place.
            for(Group item : items) {
                com.zalvador.pos.localdata.models.Group model;

                try {
                    model = new com.zalvador.pos.localdata.models.Group();
                }
                catch(Exception e) {
                    e.printStackTrace();
                    model = null;
                }

                Mapper.copy(item,model);
                localRecords.add(model);
            }

            // Old rows are cleared first. A 200 with an empty list therefore empties the table,
            // and insertAll is skipped.
            dao.deleteAll(com.zalvador.pos.localdata.models.Group.class.getName());
            if(localRecords.size() > 0)
                dao.insertAll(localRecords.toArray(new com.zalvador.pos.localdata.models.Group[localRecords.size()]));

            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
