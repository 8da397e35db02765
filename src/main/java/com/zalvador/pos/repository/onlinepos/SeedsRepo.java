/*
 * Asks the online-POS server to seed branch data, using a SeedsService made from the shared
 * online-POS Retrofit instance. The no-argument post and GetCompleteData run a blocking execute on
 * the back-office executor and map status 200 to true and anything else to false. post(branchId)
 * is queued with enqueue and reports a non-200 status as a failure instead.
 */
package com.zalvador.pos.repository.onlinepos;

import android.app.Application;

import com.zalvador.pos.dataservices.onlinepos.SeedsService;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Wraps the online-POS seed endpoints that fill a branch with its default data.
 */
public class SeedsRepo {
    private final SeedsService service;
    private final Application application;
    public SeedsRepo(Application application)
    {
        this.application = application;
        Retrofit retrofit = RetrofitOnlinePOSClientInstance.getRetrofitInstance();
        service = retrofit.create(SeedsService.class);
    }
    /**
     * True once the server seeded the current branch; any other status is false.
     */
    public Future<Boolean> post() {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            // A non-200 reply gives false rather than an exception; only an I/O error from execute
            // reaches get() as an ExecutionException.
            Response<Void> response = service.post().execute();
            return response.code()==200;
        });
    }
    /**
     * Callback variant for a given branch. Unlike post(), it sends a non-200 status to onFailure,
     * and true is the only success value.
     */
    public void post(int branchId, final SingleItemOfDataCallback<Boolean> callback) {
        service.post(branchId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.code()==200)
                {
                    callback.onSuccess(true);
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
    public Future<Boolean> GetCompleteData() {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            // Returns true only for 200, so a 404 gives false.
            Response<Void> response = service.getCompleteData().execute();
            return response.code()==200;
        });
    }
}
