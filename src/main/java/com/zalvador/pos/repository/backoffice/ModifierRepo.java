/*
 * Fetches, posts and locally stores back-office modifiers for a branch. The Future form of GetAll
 * hands off to getAllAsync, which walks the server list in pages of 1000 on the calling thread.
 * The callback form makes a single unpaged request. SyncLocalDatabase also uses the unpaged getAll
 * request for the configured branch, then deletes and refills the local modifiers table. Response
 * codes are handled as in the other back-office repositories: 200 succeeds, 404 means nothing,
 * anything else fails.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.ModifierService;
import com.zalvador.pos.dataservices.backoffice.models.Modifier;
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

public class ModifierRepo implements IBackofficeRepo<Modifier> {

    /**
     * Retrofit proxy for modifier endpoints, including the paged getPage request used by
     * getAllAsync.
     */
    private final ModifierService service;
    private final Application application;

    public ModifierRepo(Application application) {
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance().create(ModifierService.class);
    }

    @Override
    public Future<List<Modifier>> GetAll(int branchId) {
        // Delegates to getAllAsync with the branch id read from ConfigurationManager. getAllAsync
        // blocks, so it is kept on the back-office executor.
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(()-> {
            return getAllAsync(ConfigurationManager.getConfig().getBranch().Id);
        });
    }

    @Override
    public void GetAll(int branchId, CollectionOfDataCallback<Modifier> callback) {

        // A single request with no paging, unlike the Future variant.
        Call<List<Modifier>> request = service.getAll(branchId);
        request.enqueue(new Callback<List<Modifier>>() {
            @Override
            public void onResponse(Call<List<Modifier>> call, Response<List<Modifier>> response) {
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
            public void onFailure(Call<List<Modifier>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int branchId,Modifier request,SingleItemOfDataCallback<Modifier> callback) {
        Call<Modifier> call = service.post(branchId,request);

        call.enqueue(new Callback<Modifier>() {
            @Override
            public void onResponse(Call<Modifier> call, Response<Modifier> response) {
                // Non-200 replies, including 404, go to onFailure.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                }
                else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Modifier> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Runs the request synchronously and returns false instead of throwing. A 404, or a 200 with a
     * null body, returns true and leaves stored modifiers as they were.
     */
    public Boolean SyncLocalDatabase() {

        AppDatabase db = AppDatabase.getInstance(this.application.getApplicationContext());
        BaseDao dao = db.modifiers();
        Call<List<Modifier>> request = service.getAll(ConfigurationManager.getConfig().getBranch().Id);

        try {
            Response<List<Modifier>> response = request.execute();
            if(response.code() == 404)
                return true;

            if(response.code() != 200)
                return false;

            ArrayList<Modifier> items = (ArrayList<Modifier>) response.body();
            if(items == null) {
                return true;
            }
            ArrayList<com.zalvador.pos.localdata.models.Modifier> localRecords = new ArrayList<>();

            // Records are all mapped before the delete, so a failure here returns false without
            // losing the existing rows.
            for(Modifier item : items) {
                com.zalvador.pos.localdata.models.Modifier model;

                try {
                    model = new com.zalvador.pos.localdata.models.Modifier();
                }
                catch(Exception e) {
                    e.printStackTrace();
                    model = null;
                }

                Mapper.copy(item,model);
                localRecords.add(model);
            }

            // Delete-then-insert. An empty 200 list leaves the table empty, since insertAll is
            // only called when there is something to add.
            dao.deleteAll(com.zalvador.pos.localdata.models.Modifier.class.getName());
            if(localRecords.size() > 0)
                dao.insertAll(localRecords.toArray(new com.zalvador.pos.localdata.models.Modifier[localRecords.size()]));

            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Blocks the calling thread while requesting pages of 1000 through getPage, moving skip
     * forward 1000 per page. It stops after the first page shorter than 1000 or a 404. With 2,350
     * modifiers the requests use skip 0, 1000 and 2000, receive 1000, 1000 and 350 items, and
     * return all 2,350.
     */
    public List<com.zalvador.pos.dataservices.backoffice.models.Modifier> getAllAsync(int branchId) throws Exception {
        try {
            ArrayList<com.zalvador.pos.dataservices.backoffice.models.Modifier> results = new ArrayList<>();
            Call<List<Modifier>> call = null;
            Response<List<Modifier>> response = null;

            // page starts at 1000 only so that the loop runs at least once. After that it holds
            // the size of the last page received.
            int page = 1000;
            int skip = 0;

            // Fetch in pages of 1000 until a short page or a 404 ends the list
            while (page == 1000) {
                call = service.getPage(branchId, skip, 1000);
                response = call.execute();
                if (response.code() == 200) {
                    page = response.body().size();
                    skip += 1000;
                    results.addAll(response.body());
                } else if (response.code() == 404) {
                    // With exactly 2000 modifiers, the third request returns either an empty page
                    // or a 404. Either one ends the loop, and the pages already gathered are kept.
                    page = 0;
                } else {
                    // Any other code aborts the whole fetch. The code alone becomes the message,
                    // so a 500 ends up as "...response code 500" after the catch below.
                    throw new Exception(String.valueOf(response.code()));
                }

            }
            return results;
        }
        catch(Exception ex) {
            // Every failure, I/O errors from execute included, is rethrown as a plain Exception
            // carrying only the original message. Pages collected so far are discarded.
            throw new Exception("Unable to handle the request, response code " + ex.getMessage());
        }
    }
}
