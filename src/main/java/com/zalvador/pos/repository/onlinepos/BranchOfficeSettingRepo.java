/*
 * Reads and updates the settings of one branch office, keyed by its id, through a Retrofit service
 * built from the online POS client. The update and the callback read enqueue their calls and pass
 * only HTTP 200 bodies to onSuccess. Any other status code becomes an exception carrying that
 * code, and transport failures are forwarded as they are. The Future-returning read runs a
 * blocking execute on the shared back-office executor instead. It maps 200 to the body, 404 to
 * null and every other code to a thrown exception.
 */
package com.zalvador.pos.repository.onlinepos;

import android.app.Application;

import com.zalvador.pos.dataservices.onlinepos.BranchOfficeSettingService;
import com.zalvador.pos.dataservices.onlinepos.models.BranchOfficeSetting;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BranchOfficeSettingRepo {
    private final BranchOfficeSettingService service;
    private final Application application;

    public BranchOfficeSettingRepo(Application application) {
        this.application = application;
        service = RetrofitOnlinePOSClientInstance.getRetrofitInstance().create(BranchOfficeSettingService.class);
    }

    /**
     * Sends the whole setting object as a put for the given branch office id; the callback
     * receives the setting from the response body on 200.
     */
    public void UpdateBranchOfficeSetting(long branchOfficeId, BranchOfficeSetting _BranchOfficeSetting, final SingleItemOfDataCallback<BranchOfficeSetting> callback) {
        Call<BranchOfficeSetting> call;
        call = service.put(branchOfficeId, _BranchOfficeSetting);
        call.enqueue(new Callback<BranchOfficeSetting>() {
            @Override
            public void onResponse(Call<BranchOfficeSetting> call, Response<BranchOfficeSetting> response) {
                // Only 200 is success; a 204 or 404, for example, reaches onFailure with the code
                // appended to the message.
                if (response.code() == 200)
                    callback.onSuccess(response.body());
                else
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
            }

            @Override
            public void onFailure(Call<BranchOfficeSetting> call, Throwable t) {
                // Failures that produce no HTTP response, such as network errors, are forwarded
                // here unchanged.
                callback.onFailure(t);
            }
        });
    }

    /**
     * Callback read; a branch office with no setting, answered with 404, is reported as a failure
     * here.
     */
    public void GetBranchOfficeSetting(long branchOfficeId, final SingleItemOfDataCallback<BranchOfficeSetting> callback) {
        service.get(branchOfficeId).enqueue(new Callback<BranchOfficeSetting>() {
            @Override
            public void onResponse(Call<BranchOfficeSetting> call, Response<BranchOfficeSetting> response) {
                if (response.code() == 200)
                    callback.onSuccess(response.body());
                else
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
            }

            @Override
            public void onFailure(Call<BranchOfficeSetting> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Blocking counterpart of the callback read, meant to be awaited with get() from a thread that
     * may block.
     */
    public Future<BranchOfficeSetting> GetBranchOfficeSetting(long branchOfficeId) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            try {
                Response<BranchOfficeSetting> response = service.get(branchOfficeId).execute();
                // 404 becomes null, so a caller can treat a missing setting as absent; other
                // non-200 codes throw, and get() reports them wrapped in an ExecutionException.
                if (response.code() == 200)
                    return response.body();
                else if (response.code() == 404)
                    return null;
                else
                    throw new Exception("Unable to handle the request, response code" + response.code());
            }
            catch (Exception e) {
                throw e;
            }
        });
    }
}
