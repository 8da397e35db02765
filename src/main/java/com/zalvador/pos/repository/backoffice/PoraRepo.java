/*
 * Fetches Pora records from the backoffice and posts single records. Each list read is offered as
 * a Future on the shared backoffice executor or through a callback, and the server list can also
 * be mirrored into the local Pora table. Both list reads treat a 404 as an empty list, while other
 * non-200 statuses fail with the code in the message.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.PoraService;
import com.zalvador.pos.dataservices.backoffice.models.Pora;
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

public class PoraRepo implements IBackofficeRepo<Pora> {

    private final PoraService service;

    private final Application application;

    public PoraRepo(Application application) {
        this.application = application;
        this.service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance().create(PoraService.class);
    }

    @Override
    public Future<List<Pora>> GetAll(int token) {
        // A status that is neither 200 nor 404 becomes an exception, which surfaces as an
        // ExecutionException from Future.get.
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Call<List<Pora>> callData =  service.getAll(token);
            Response<List<Pora>> response = callData.execute();
            if(response.code() == 200) {
                return response.body();
            } else if(response.code() == 404) {
                return new ArrayList<Pora>();
            } else {
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    @Override
    public void GetAll(int token, CollectionOfDataCallback<Pora> callback) {
        service.getAll(token).enqueue(new Callback<List<Pora>>() {
            @Override
            public void onResponse(Call<List<Pora>> call, Response<List<Pora>> response) {
                if(response.code() == 200){
                    callback.onSuccess(response.body());
                } else if(response.code() == 404){
                    callback.onSuccess(new ArrayList<Pora>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<Pora>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int token, Pora request, SingleItemOfDataCallback<Pora> callback) {
        // Only 200 succeeds, and the callback gets the record from the response body.
        service.post(token, request).enqueue(new Callback<Pora>() {
            @Override
            public void onResponse(Call<Pora> call, Response<Pora> response) {
                if(response.code() == 200){
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Pora> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Runs the list request synchronously on the calling thread, using the configured branch Id as
     * the token, so it blocks until the server answers.
     */
    public Boolean SyncLocalDatabase(){
        AppDatabase database = AppDatabase.getInstance(application.getApplicationContext());
        BaseDao<com.zalvador.pos.localdata.models.Pora> entityDao = database.poras();

        Call<List<Pora>> callDataFromServer = service.getAll(ConfigurationManager.getConfig().getBranch().Id);

        try {
            Response<List<Pora>> response = callDataFromServer.execute();

            // A 404 counts as success but leaves the local table untouched rather than emptying
            // it.
            if(response.code() == 404){
                return true;
            }

            if(response.code() == 200){
                ArrayList<Pora> itemsFromApi = (ArrayList<Pora>)response.body();

                if(itemsFromApi == null){
                    return true;
                }

                ArrayList<com.zalvador.pos.localdata.models.Pora> localEntities = new ArrayList<>();
                for (Pora item: itemsFromApi) {
                    com.zalvador.pos.localdata.models.Pora localEntity = null;
                    try {
                        localEntity = new com.zalvador.pos.localdata.models.Pora();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Mapper.copy(item, localEntity);
                    localEntities.add(localEntity);
                }

                // The table is cleared only after all items are mapped, so a mapping exception
                // keeps the old rows.
                entityDao.deleteAll(com.zalvador.pos.localdata.models.Pora.class.getName());
                if(localEntities.size() > 0) {
                    entityDao.insertAll(localEntities.toArray(new com.zalvador.pos.localdata.models.Pora[localEntities.size()]));
                }

                return true;
            }

        } catch (Exception ex){
            ex.printStackTrace();
            return false;
        }

        // Reached for any status other than 200 or 404, without touching the table.
        return false;
    }
}
