/*
 * Lists, reads and creates Z reports for a branch through ZReportService. Each of the three
 * operations comes both as a Future run on backofficeExecutor and as an enqueued call with a
 * callback. All six methods share one status rule: 200 yields the body, and 404 yields an empty
 * list for headers or null for a single report. Any other code is an error, thrown from the Future
 * or passed to onFailure. Callers of GetDetail and CreateReport must therefore handle a null
 * report on success.
 */
package com.zalvador.pos.repository.backoffice.reports;

import android.app.Application;

import com.zalvador.pos.dataservices.backoffice.models.reports.ZReport;
import com.zalvador.pos.dataservices.backoffice.models.reports.ZReportHeader;
import com.zalvador.pos.dataservices.backoffice.reports.ZReportService;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZReportRepo {

    private final ZReportService service;
    private final Application application;

    public ZReportRepo(Application application) {
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance
                .getRetrofitInstance()
                .create(ZReportService.class);
    }

    /**
     * Returns ZReportHeader items only. A full ZReport comes from GetDetail or CreateReport.
     */
    public Future<List<ZReportHeader>> GetAll(int branchId) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            // execute() blocks the executor thread, not the caller. The caller waits only when it
            // calls get() on the returned Future.
            Response<List<ZReportHeader>> response = service.getAll(branchId).execute();
            if (response.code() == 200) {
                return response.body();
            } else if (response.code() == 404) {
                return new ArrayList<>();
            } else {
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    public void GetAll(int branchId, CollectionOfDataCallback<ZReportHeader> callback) {
        Call<List<ZReportHeader>> call = service.getAll(branchId);
        call.enqueue(new Callback<List<ZReportHeader>>() {
            @Override
            public void onResponse(Call<List<ZReportHeader>> call, Response<List<ZReportHeader>> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else if (response.code() == 404) {
                    // A 404 gives an empty header list, matching the Future form above.
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<ZReportHeader>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * zCounter is sent along with the branch to pick one report.
     */
    public Future<ZReport> GetDetail(int branchId, int zCounter) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<ZReport> response = service.getDetail(branchId, zCounter).execute();
            if (response.code() == 200) {
                return response.body();
            } else if (response.code() == 404) {
                // A 404 becomes a null result rather than an exception, so get() returns null
                // here.
                return null;
            } else {
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    public void GetDetail(int branchId, int zCounter, SingleItemOfDataCallback<ZReport> callback) {
        Call<ZReport> call = service.getDetail(branchId, zCounter);
        call.enqueue(new Callback<ZReport>() {
            @Override
            public void onResponse(Call<ZReport> call, Response<ZReport> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else if (response.code() == 404) {
                    // Same 404 rule as the Future form: onSuccess receives null, so the callback
                    // must check for it.
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<ZReport> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * isZReport is passed straight to the service. The reply follows the GetDetail rule, with 404
     * giving null.
     */
    public Future<ZReport> CreateReport(int branchId, boolean isZReport) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<ZReport> response = service.createReport(branchId, isZReport).execute();
            if (response.code() == 200) {
                return response.body();
            } else if (response.code() == 404) {
                return null;
            } else {
                // For example, a 500 reply makes get() on this Future throw an ExecutionException
                // whose cause carries the status.
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    public void CreateReport(int branchId, boolean isZReport, SingleItemOfDataCallback<ZReport> callback) {
        Call<ZReport> call = service.createReport(branchId, isZReport);
        call.enqueue(new Callback<ZReport>() {
            @Override
            public void onResponse(Call<ZReport> call, Response<ZReport> response) {
                if (response.code() == 200) {
                    // Only 200 returns the created report, so another success code such as 201
                    // ends in onFailure.
                    callback.onSuccess(response.body());
                } else if (response.code() == 404) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<ZReport> call, Throwable t) {
                // Transport failures with no HTTP response, such as a dropped connection, are
                // handed to the caller unchanged.
                callback.onFailure(t);
            }
        });
    }
}
