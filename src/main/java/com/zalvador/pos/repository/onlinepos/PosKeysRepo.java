/*
 * Reads and edits POS key layouts on the online-POS server through one PosKeysService. Layouts,
 * panels and keys are read, and layouts saved, as Futures run with a blocking execute on the
 * shared back-office executor; panels and keys are saved and deleted with enqueue and a
 * SingleItemOfDataCallback. Three private helpers hold the status handling, so every list read,
 * every item save and every delete follows the same rule as the others of its kind. Panels and
 * keys are addressed by layout number, and keys further by panel number and position.
 */
package com.zalvador.pos.repository.onlinepos;

import android.app.Application;

import com.zalvador.pos.dataservices.onlinepos.PosKeysService;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.Layout;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Wraps the online-POS key layout endpoints (layouts, their panels and keys). Lists read a 404 as
 * empty; a post gives the stored copy; a delete reports true on 200.
 */
public class PosKeysRepo {
    private final PosKeysService service;
    private final Application application;
    public PosKeysRepo(Application application)
    {
        this.application = application;
        Retrofit retrofit = RetrofitOnlinePOSClientInstance.getRetrofitInstance();
        service = retrofit.create(PosKeysService.class);
    }
    public Future<List<Layout>> GetLayouts() {
        return list(service.getLayouts());
    }
    public Future<Layout> PostLayout(Layout layout) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            // Unlike the list reads, a 404 here is not special: every status but 200 throws, and
            // get() then reports it as an ExecutionException.
            Response<Layout> response = service.postLayout(layout).execute();
            if(response.code()==200)
            {
                return response.body();
            }
            throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }
    public Future<List<Panel>> GetPanels(int layoutNumber) {
        return list(service.getPanels(layoutNumber));
    }
    public Future<List<Key>> GetKeys(int layoutNumber) {
        return list(service.getKeys(layoutNumber));
    }
    public void PostPanel(int layoutNumber, Panel panel, final SingleItemOfDataCallback<Panel> callback) {
        service.postPanel(layoutNumber, panel).enqueue(itemCallback(callback));
    }
    public void DeletePanel(int layoutNumber, int panelNumber, final SingleItemOfDataCallback<Boolean> callback) {
        service.deletePanel(layoutNumber, panelNumber).enqueue(deleteCallback(callback));
    }
    public void PostKey(int layoutNumber, Key key, final SingleItemOfDataCallback<Key> callback) {
        service.postKey(layoutNumber, key).enqueue(itemCallback(callback));
    }
    public void DeleteKey(int layoutNumber, int panelNumber, int position, final SingleItemOfDataCallback<Boolean> callback) {
        service.deleteKey(layoutNumber, panelNumber, position).enqueue(deleteCallback(callback));
    }

    /**
     * Used for layouts, panels and keys alike; T is the element type, so one status mapping serves
     * all three lists. A 500 throws inside the task and surfaces as an ExecutionException from
     * get(), and an I/O error from execute does the same.
     */
    private <T> Future<List<T>> list(Call<List<T>> call) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<List<T>> response = call.execute();
            if(response.code()==200)
            {
                return response.body();
            } else if (response.code()==404) {
                return new ArrayList<>();
            }
            throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }
    /**
     * Builds the enqueue callback for PostPanel and PostKey: a 200 passes the server's body on,
     * any other status becomes an Exception with the code, and transport errors pass through
     * unchanged.
     */
    private <T> Callback<T> itemCallback(final SingleItemOfDataCallback<T> callback) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if(response.code()==200)
                {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(t);
            }
        };
    }
    /**
     * Builds the enqueue callback for both deletes; it only ever delivers true, so a failed delete
     * always arrives through onFailure.
     */
    private Callback<Void> deleteCallback(final SingleItemOfDataCallback<Boolean> callback) {
        return new Callback<Void>() {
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
        };
    }
}
