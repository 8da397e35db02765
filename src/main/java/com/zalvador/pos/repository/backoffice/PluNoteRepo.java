/*
 * Remote access to PLU notes for a branch, with no local database copy. GetAll comes in Future and
 * callback forms that both turn 404 into an empty list. GetOne fetches a single note by branch and
 * the random key, and turns 404 into an empty PluNote. Post sends a note and succeeds only on a
 * 200 reply.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import com.zalvador.pos.dataservices.backoffice.PluNotesService;
import com.zalvador.pos.dataservices.backoffice.models.PluNote;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PluNoteRepo implements IBackofficeRepo<PluNote> {

    /**
     * Retrofit proxy for the PLU note endpoints, created from the shared back-office Retrofit
     * instance.
     */
    private final PluNotesService service;
    private final Application application;

    public PluNoteRepo(Application application) {
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance.getRetrofitInstance().create(PluNotesService.class);
    }

    @Override
    public Future<List<PluNote>> GetAll(int branchId) {

        // The request executes synchronously on the back-office executor. A non-200/404 code
        // throws, and Future.get() reports that as an ExecutionException.
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Call<List<PluNote>> call = service.getAll(branchId);
            Response<List<PluNote>> response = call.execute();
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
    public void GetAll(int branchId, CollectionOfDataCallback<PluNote> callback) {

        Call<List<PluNote>> request = service.getAll(branchId);
        // Enqueued, so this method returns immediately. The outcome arrives through callback, with
        // 404 reported as an empty list and transport failures passed on as-is.
        request.enqueue(new Callback<List<PluNote>>() {
            @Override
            public void onResponse(Call<List<PluNote>> call, Response<List<PluNote>> response) {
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
            public void onFailure(Call<List<PluNote>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Looks up one note by branchId and the random value, which is passed to service.getItem
     * unchanged.
     */
    public void GetOne(int branchId, String random,SingleItemOfDataCallback<PluNote> callback) {

        Call<PluNote> request = service.getItem(branchId,random);
        request.enqueue(new Callback<PluNote>() {
            @Override
            public void onResponse(Call<PluNote> call, Response<PluNote> response) {
                if(response.code() == 200) {
                    callback.onSuccess(response.body());
                } else if(response.code() == 404) {
                    // A missing note is reported as success with a freshly constructed PluNote
                    // rather than null or a failure. Callers cannot tell "not found" apart from a
                    // note with default field values.
                    callback.onSuccess(new PluNote());
                }
                else {
                    // Any code other than 200 or 404 becomes a failure carrying the code in its
                    // message.
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<PluNote> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    @Override
    public void Post(int branchId,PluNote request,SingleItemOfDataCallback<PluNote> callback) {
        Call<PluNote> call = service.post(branchId,request);

        // Only a 200 reply delivers the server's returned note. Any other status, even another
        // 2xx, goes to onFailure.
        call.enqueue(new Callback<PluNote>() {
            @Override
            public void onResponse(Call<PluNote> call, Response<PluNote> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                }
                else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<PluNote> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
