/*
 * Wraps the electronic-journal HTTP service in two calling styles: methods returning a Future run
 * the Retrofit call synchronously on the shared back-office executor, while callback methods
 * enqueue the call and pass the outcome to a caller-supplied callback. Status codes are mapped the
 * same way throughout: 200 yields the body, 404 yields an empty list or null where a method
 * handles it, and any other code becomes an exception carrying the code.
 */
package com.zalvador.pos.repository.onlinepos.reports;

import android.app.Application;

import com.zalvador.pos.dataservices.backoffice.models.reports.ZReport;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournal;
import com.zalvador.pos.dataservices.onlinepos.reports.ElectronicJournalService;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.utilities.DateTimeUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectronicJournalRepo {
    /**
     * Retrofit proxy built once from the online POS Retrofit instance; every request in this class
     * is issued through it.
     */
    private final ElectronicJournalService service;
    private final Application application;

    public ElectronicJournalRepo(Application application){
        this.application = application;
        service = RetrofitOnlinePOSClientInstance.getRetrofitInstance().create(ElectronicJournalService.class);
    }

    /**
     * The task runs on the back-office executor, so get() blocks until the server answers. An
     * exception thrown inside the task, including an IOException from execute(), reaches the
     * caller wrapped in an ExecutionException.
     */
    public Future<List<ElectronicJournal>> GetAllByDate(Date date) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<List<ElectronicJournal>> response = service.getAllByDate(DateTimeUtils.getDateAsString(date)).execute();

            if(response.code() == 200)
                return response.body();
            else if ( response.code() == 404)
                return new ArrayList<>();

            // Any other status fails the Future; for a 500 the message ends in "response code500",
            // since the code is appended with no separator.
            throw new Exception("Unable to handle the request, response code" + response.code());
        });
    }

    /**
     * Asynchronous twin of the Future overload that returns at once. For each response, the
     * callback gets exactly one onSuccess or onFailure call.
     */
    public void GetAllByDate(Date date, CollectionOfDataCallback<ElectronicJournal> callback) {
        service.getAllByDate(DateTimeUtils.getDateAsString(date)).enqueue(new Callback<List<ElectronicJournal>>() {
            @Override
            public void onResponse(Call<List<ElectronicJournal>> call, Response<List<ElectronicJournal>> response) {
                if(response.code() == 200)
                    callback.onSuccess(response.body());
                else if ( response.code() == 404)
                    callback.onSuccess(new ArrayList<ElectronicJournal>());
                else
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
            }

            @Override
            public void onFailure(Call<List<ElectronicJournal>> call, Throwable t) {
                // Network and conversion errors are passed through unchanged, so callers see the
                // original Throwable rather than a status message.
                callback.onFailure(t);
            }
        });
    }

    /**
     * Because the result type is Void, both 200 and 404 complete the Future with null, so a caller
     * cannot tell them apart. Only other codes fail it.
     */
    public Future<Void> SendAllByDate(Date date, String toEmail) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Void> response = service.SendAllByDate(DateTimeUtils.getDateAsString(date), toEmail).execute();

            if(response.code() == 200)
                return response.body();
            else if ( response.code() == 404)
                return null;

            throw new Exception("Unable to handle the request, response code" + response.code());
        });
    }

    /**
     * Same status handling as SendAllByDate, for a single entry chosen by its id.
     */
    public Future<Void> SendOneEJById(long ejId, String toEmail) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Void> response = service.SendOneEJById(ejId, toEmail).execute();

            if(response.code() == 200)
                return response.body();
            else if ( response.code() == 404)
                return null;

            throw new Exception("Unable to handle the request, response code" + response.code());
        });
    }

    /**
     * A 404 completes the Future with null, so callers must null-check the result instead of
     * expecting an exception.
     */
    public Future<ElectronicJournal> GetOneEJByReceipt(int receiptNumber) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<ElectronicJournal> response = service.GetOneEJByReceipt(receiptNumber).execute();

            if(response.code() == 200)
                return response.body();
            else if ( response.code() == 404)
                return null;

            throw new Exception("Unable to handle the request, response code" + response.code());
        });
    }

    /**
     * Same as GetOneEJByReceipt but keyed by transaction number, with the same null-on-404 rule.
     */
    public Future<ElectronicJournal> GetOneEJByTransaction(int transactionNumber) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<ElectronicJournal> response = service.GetOneEJByTransaction(transactionNumber).execute();

            if(response.code() == 200)
                return response.body();
            else if ( response.code() == 404)
                return null;

            throw new Exception("Unable to handle the request, response code" + response.code());
        });
    }

    /**
     * Unlike the lookups, 404 has no special case here: every status other than 200 reaches
     * onFailure.
     */
    public void WriteXReportInElectronicJournal(ZReport request, SingleItemOfDataCallback<ElectronicJournal> callback) {
        service.WriteXReportInElectronicJournal(request).enqueue(new Callback<ElectronicJournal>() {
            @Override
            public void onResponse(Call<ElectronicJournal> call, Response<ElectronicJournal> response) {
                if(response.code() == 200)
                    callback.onSuccess(response.body());
                else
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
            }
            @Override
            public void onFailure(Call<ElectronicJournal> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Counterpart of WriteXReportInElectronicJournal that takes the same ZReport type and applies
     * the same 200-only success rule.
     */
    public void WriteZReportInElectronicJournal(ZReport request, SingleItemOfDataCallback<ElectronicJournal> callback) {
        service.WriteZReportInElectronicJournal(request).enqueue(new Callback<ElectronicJournal>() {
            @Override
            public void onResponse(Call<ElectronicJournal> call, Response<ElectronicJournal> response) {
                if(response.code() == 200)
                    callback.onSuccess(response.body());
                else
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
            }
            @Override
            public void onFailure(Call<ElectronicJournal> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
