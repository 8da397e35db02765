/*
 * Loads a login's PluSchedule entries from the online service, through a proxy built from the
 * online Retrofit instance. GetAll comes in two forms: a blocking one run on the shared
 * back-office executor that returns a Future, and a callback form that enqueues the request. Both
 * treat 200 as the list, 404 as an empty list and any other code as an error.
 */
package com.zalvador.pos.repository.inzziionline;

import android.app.Application;

import com.zalvador.pos.dataservices.inzziionline.ScheduleService;
import com.zalvador.pos.dataservices.inzziionline.models.schedule.PluSchedule;
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.backoffice.IBackofficeRepo;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleRepo implements IBackofficeRepo<PluSchedule> {
    private final Application application;
    private final ScheduleService service;
    public ScheduleRepo(Application app) {
        application = app;
        service = RetrofitSeldatecOnlineClientInstance.getRetrofitInstance().create(ScheduleService.class);
    }


    @Override
    public Future<List<PluSchedule>> GetAll(int loginId) {
        // Because the Callable runs on the executor, execute() blocks that thread, not the caller.
        // A failing code makes Future.get() throw an ExecutionException wrapping the Exception
        // thrown here.
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            var response = service.getPluSchedule(loginId).execute();
            if (response.code() == 200){
                return response.body();
            }else if(response.code() == 404){
                return new ArrayList<PluSchedule>();
            }else
                throw new Exception("Unable to handle the request, response code"+response.code());
        });

    }

    @Override
    public void GetAll(int loginId, CollectionOfDataCallback<PluSchedule> callback) {
        service.getPluSchedule(loginId).enqueue(new Callback<List<PluSchedule>>() {
            @Override
            public void onResponse(Call<List<PluSchedule>> call, Response<List<PluSchedule>> response) {
                // Only exactly 200 passes the body on. A 404 is reported as success with an empty
                // list, and a code such as 500 goes to onFailure with the code in the message.
                if(response.code() == 200){
                    callback.onSuccess(response.body());
                }else if(response.code() == 404){
                    callback.onSuccess(new ArrayList<PluSchedule>());
                }else
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));

            }

            @Override
            public void onFailure(Call<List<PluSchedule>> call, Throwable t) {
                // Transport errors and failed body conversion are forwarded as they are.
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int loginId, PluSchedule item, SingleItemOfDataCallback<PluSchedule> callback) {

    }
}
