package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.KpMessageService;
import com.zalvador.pos.dataservices.backoffice.models.KpMessage;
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

/**
 * Same pattern as the other back-office repositories, applied to KpMessage records. The service
 * proxy is built in the constructor. The Future and callback variants of GetAll both map 200 to
 * the body, 404 to an empty list and any other code to an exception. Post succeeds only on 200.
 * SyncLocalDatabase pulls the configured branch's messages with a blocking request and rewrites
 * the local kpMessages table from them.
 */
public class KpMessageRepo implements IBackofficeRepo<KpMessage> {

    /**
     * Retrofit interface proxy for KpMessage endpoints, built from the shared back-office Retrofit
     * instance.
     */
    private final KpMessageService service;
    /**
     * Used only for its application context, which AppDatabase.getInstance needs in
     * SyncLocalDatabase.
     */
    private final Application application;

    public KpMessageRepo(Application application) {
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance().create(KpMessageService.class);
    }

    @Override
    public Future<List<KpMessage>> GetAll(int branchId) {
        // The task blocks on call.execute() inside the executor thread. A thrown Exception
        // surfaces from Future.get() as an ExecutionException.
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(()-> {
            Call<List<KpMessage>> call = service.getAll(branchId);
            Response<List<KpMessage>> response = call.execute();
            if (response.code() == 200) {
                return response.body();
            }
            else if (response.code() == 404) {
                return new ArrayList<>();
            }
            else {
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    @Override
    public void GetAll(int branchId, CollectionOfDataCallback<KpMessage> callback) {

        Call<List<KpMessage>> request = service.getAll(branchId);
        request.enqueue(new Callback<List<KpMessage>>() {
            @Override
            public void onResponse(Call<List<KpMessage>> call, Response<List<KpMessage>> response) {
                if(response.code() == 200) {
                    // On 200 the body is handed over as parsed. A 404 is reported as success with
                    // an empty list, so callers need no special case for a branch without
                    // messages.
                    callback.onSuccess(response.body());
                } else if(response.code() == 404) {
                    callback.onSuccess(new ArrayList<>());
                }
                else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<KpMessage>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int branchId,KpMessage request,SingleItemOfDataCallback<KpMessage> callback) {
        Call<KpMessage> call = service.post(branchId,request);

        call.enqueue(new Callback<KpMessage>() {
            @Override
            public void onResponse(Call<KpMessage> call, Response<KpMessage> response) {
                // A reply such as 201 is reported through onFailure with its code in the message.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                }
                else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<KpMessage> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
    /**
     * Must be called off the main thread, because it executes the request synchronously. True
     * means the server answered 200 or 404, false means another code or an exception.
     */
    public Boolean SyncLocalDatabase() {

        AppDatabase db = AppDatabase.getInstance(this.application.getApplicationContext());
        BaseDao dao = db.kpMessages();
        Call<List<KpMessage>> request = service.getAll(ConfigurationManager.getConfig().getBranch().Id);

        try {
            Response<List<KpMessage>> response = request.execute();
            // A 404 is counted as success but leaves the local rows unchanged.
            if(response.code() == 404)
                return true;

            if(response.code() != 200)
                return false;

            ArrayList<KpMessage> items = (ArrayList<KpMessage>) response.body();
            // A null body on a 200 is also treated as success with nothing written.
            if(items == null) {
                return true;
            }
            ArrayList<com.zalvador.pos.localdata.models.KpMessage> localRecords = new ArrayList<>();

            // Conversion into local models finishes before the delete below. A mapping exception
            // jumps to the catch and returns false while the stored messages are still intact.
            for(KpMessage item : items) {
                com.zalvador.pos.localdata.models.KpMessage model;

                try {
                    model = new com.zalvador.pos.localdata.models.KpMessage();
                }
                catch(Exception e) {
                    e.printStackTrace();
                    model = null;
                }

                Mapper.copy(item,model);
                localRecords.add(model);
            }

            // Existing rows are removed, then the new set is inserted. With an empty server list
            // the table ends empty and insertAll is not called.
            dao.deleteAll(com.zalvador.pos.localdata.models.KpMessage.class.getName());
            if(localRecords.size() > 0)
                dao.insertAll(localRecords.toArray(new com.zalvador.pos.localdata.models.KpMessage[localRecords.size()]));

            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
