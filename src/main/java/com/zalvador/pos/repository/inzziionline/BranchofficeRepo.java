/*
 * Reads a login's functionality settings from the online service. The list methods required by the
 * repository interface have no endpoint and report failure instead. GetFunctionality runs on the
 * shared back-office executor and returns a Future.
 */
package com.zalvador.pos.repository.inzziionline;

import android.app.Application;

import com.zalvador.pos.dataservices.inzziionline.BranchofficeService;
import com.zalvador.pos.dataservices.inzziionline.models.Functionality;
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.backoffice.IBackofficeRepo;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Response;

public class BranchofficeRepo implements IBackofficeRepo<Functionality> {
    private final Application application;
    private final BranchofficeService service;
    public BranchofficeRepo(Application app){
        application = app;
        service = RetrofitSeldatecOnlineClientInstance.getRetrofitInstance().create(BranchofficeService.class);
    }

    @Override
    public Future<List<Functionality>> GetAll(int loginId) {
        // Both GetAll variants fail on every call. This one fails through the Future, whose get()
        // throws an ExecutionException; the callback variant calls onFailure at once on the
        // caller's thread.
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            throw new Exception("no such method in cloud");
        });
    }

    @Override
    public void GetAll(int loginId, CollectionOfDataCallback<Functionality> callback) {
        callback.onFailure(new Exception("no such method in cloud"));
    }


    public Future<Functionality> GetFunctionality(int loginId) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            // execute() blocks, which is acceptable because the lambda runs on an executor thread
            // rather than the caller's.
            Response<Functionality> response = service.getFunctionality(loginId).execute();
            if(response.code() != 200)
                throw new Exception("Unable to handle the request, response code" + response.code());

            // A 200 reply with an empty body yields a default Functionality, so a successful
            // Future never holds null. Unlike the list lookups in the other repositories, a 404 is
            // an error here.
            if(response.body() == null)
                return new Functionality();

            return response.body();
        });
    }
    @Override
    public void Post(int loginId, Functionality item, SingleItemOfDataCallback<Functionality> callback) {

    }
}
