/*
 * Fetches transaction details from the back-office service through TransactionDetailService. It
 * requests either a page filtered by transaction type and date range, or the transactions of one
 * receipt on one register. Both methods enqueue the call and report through a
 * CollectionOfDataCallback. Unlike the GetAll methods elsewhere in this package, they give 404 no
 * special meaning: only 200 is success, and every other code goes to onFailure.
 */
package com.zalvador.pos.repository.backoffice;

import android.app.Application;

import com.zalvador.pos.dataservices.backoffice.TransactionDetailService;
import com.zalvador.pos.dataservices.backoffice.models.TransactionDetail;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionDetailRepo {

    private final TransactionDetailService service;
    private final Application application;

    public TransactionDetailRepo(Application application) {
        this.application = application;
        service = RetrofitMyBackOfficeClientInstance
                .getRetrofitInstance()
                .create(TransactionDetailService.class);
    }

    /**
     * skip, take and includeTransactions are passed to the service as given. Only the two dates
     * are reshaped before sending.
     */
    public void GetTransactions(int branchId, TransactionType transactionType, int skip, int take, Date fromDate, Date toDate, boolean includeTransactions, CollectionOfDataCallback<TransactionDetail> callback) {
        // A new SimpleDateFormat per call means no instance is shared between threads. Formatting
        // uses the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The from date gets 00:00:00 and the to date 23:59:59, so both ends cover whole days.
        // Passing the same date for both therefore asks for that entire day.
        String fromDateString = dateFormat.format(fromDate) + " 00:00:00";
        String toDateTimeString = dateFormat.format(toDate) + " 23:59:59";
        // The transaction type is sent as the result of its getValue() call, not as the object
        // itself.
        Call<List<TransactionDetail>> call = service.getPage(branchId, transactionType.getValue(), skip, take, fromDateString, toDateTimeString, includeTransactions);
        call.enqueue(new Callback<List<TransactionDetail>>() {
            @Override
            public void onResponse(Call<List<TransactionDetail>> call, Response<List<TransactionDetail>> response) {
                // A 404 here is an error, not an empty list, so callers see onFailure when nothing
                // is found.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<TransactionDetail>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    public void GetReceiptTransactions(int branchId, int receiptNumber, int registerNumber, boolean includeTransactions, CollectionOfDataCallback<TransactionDetail> callback) {
        // Selects transactions by the pair of receipt number and register number within the
        // branch.
        Call<List<TransactionDetail>> call = service.getReceiptTransactions(branchId, receiptNumber, registerNumber, includeTransactions);
        call.enqueue(new Callback<List<TransactionDetail>>() {
            @Override
            public void onResponse(Call<List<TransactionDetail>> call, Response<List<TransactionDetail>> response) {
                if (response.code() == 200) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<TransactionDetail>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
