/*
 * Wraps the online POS transaction endpoints: fetching one or all transaction details; posting
 * single, table and voucher transactions; checking and updating a receipt's print counter;
 * emailing a receipt; reading a transaction tracker; and copying one transaction into the local
 * database. Callback methods enqueue the request and turn the HTTP status into onSuccess or
 * onFailure. Future methods run execute() on the back-office executor and return the body or null,
 * or throw. SyncOneTransactionToLocalDatabase builds on the Future form of GetTransactionDetail,
 * maps its result into local models and replaces any stored copy. All requests share the service
 * proxy created in the constructor.
 */
package com.zalvador.pos.repository.onlinepos;

import android.app.Application;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.onlinepos.TransactionDetailService;
import com.zalvador.pos.dataservices.onlinepos.models.PostTableTransactions;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionItem;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionTracker;
import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.TransactionDetails;
import com.zalvador.pos.localdata.dao.TransactionItems;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.utilities.Mapper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionDetailRepo {
    /**
     * Used only by SyncOneTransactionToLocalDatabase, to get the database from the application
     * context.
     */
    private final Application application;
    private final TransactionDetailService service;

    public TransactionDetailRepo(Application application)
    {
        this.application = application;
        this.service = RetrofitOnlinePOSClientInstance.getRetrofitInstance().create(TransactionDetailService.class);
    }

    public void GetTransactionDetails(CollectionOfDataCallback<TransactionDetail> callback)
    {
        this.service.getTransactionDetails().enqueue(new Callback<List<TransactionDetail>>() {
            @Override
            public void onResponse(Call<List<TransactionDetail>> call, Response<List<TransactionDetail>> response) {
                // Only 200 counts as success. Any other code, 404 included, reaches onFailure as
                // an Exception that carries the code.
                if(response.code() == 200)
                {
                    callback.onSuccess(response.body());
                }
                else{
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<List<TransactionDetail>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Calls the same endpoint as the Future overload below, but a 404 goes to onFailure here
     * instead of producing null.
     */
    public void GetTransactionDetail(int transactionNumber, SingleItemOfDataCallback<TransactionDetail> callback)
    {
        this.service.getTransactionDetail(transactionNumber).enqueue(new Callback<TransactionDetail>() {
            @Override
            public void onResponse(Call<TransactionDetail> call, Response<TransactionDetail> response) {
                if(response.code() == 200)
                {
                    callback.onSuccess(response.body());
                }
                else{
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<TransactionDetail> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * SyncOneTransactionToLocalDatabase uses this form. A 404 gives null there, which makes the
     * sync return null without touching the local database.
     */
    public Future<TransactionDetail> GetTransactionDetail(int transactionNumber) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            retrofit2.Response<TransactionDetail> response = service.getTransactionDetail(transactionNumber).execute();

            if(response.code() == 200)
            {
                return response.body();
            }
            else if(response.code() == 404)
            {
                return null;
            }
            else{
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    /**
     * This method and the three post methods after it share one pattern: only 200 delivers the
     * PostTransactionResult body, and any other status or transport error goes to onFailure.
     * pushPaymentRegisterNumber is passed to the service unchanged.
     */
    public void PostTransactionDetail(TransactionDetail transactionDetail, Integer pushPaymentRegisterNumber, SingleItemOfDataCallback<PostTransactionResult> callback)
    {
        service.postTransactionDetail(transactionDetail, pushPaymentRegisterNumber).enqueue(new Callback<PostTransactionResult>() {
            @Override
            public void onResponse(Call<PostTransactionResult> call,retrofit2.Response<PostTransactionResult> response) {
                if(response.code() == 200)
                {
                    callback.onSuccess(response.body());
                }
                else{
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<PostTransactionResult> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    public void PostTableTransactions(PostTableTransactions tableTransactions, Integer pushPaymentRegisterNumber, SingleItemOfDataCallback<PostTransactionResult> callback)
    {
        service.postTableTransactions(tableTransactions, pushPaymentRegisterNumber).enqueue(new Callback<PostTransactionResult>() {
            @Override
            public void onResponse(Call<PostTransactionResult> call,retrofit2.Response<PostTransactionResult> response) {
                if(response.code() == 200)
                {
                    callback.onSuccess(response.body());
                }
                else{
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<PostTransactionResult> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Differs from PostTableTransactions only in the service method it calls. The body, the extra
     * parameter and the status mapping are the same.
     */
    public void PostTableTransactionsOnlyOldTransactions(PostTableTransactions tableTransactions, Integer pushPaymentRegisterNumber, SingleItemOfDataCallback<PostTransactionResult> callback)
    {
        service.postTableTransactionsOnlyOldTransactions(tableTransactions, pushPaymentRegisterNumber).enqueue(new Callback<PostTransactionResult>() {
            @Override
            public void onResponse(Call<PostTransactionResult> call,retrofit2.Response<PostTransactionResult> response) {
                if(response.code() == 200)
                {
                    callback.onSuccess(response.body());
                }
                else{
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<PostTransactionResult> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    public void PostVoucherTransactionDetail(TransactionDetail transactionDetail, Integer pushPaymentRegisterNumber, SingleItemOfDataCallback<PostTransactionResult> callback)
    {
        service.postVoucherTransactionDetail(transactionDetail, pushPaymentRegisterNumber).enqueue(new Callback<PostTransactionResult>() {
            @Override
            public void onResponse(Call<PostTransactionResult> call,retrofit2.Response<PostTransactionResult> response) {
                if(response.code() == 200)
                {
                    callback.onSuccess(response.body());
                }
                else{
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<PostTransactionResult> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * The response has no body, so the answer is in the status: 200 means a copy may be printed
     * (true), 400 means it may not (false), and any other code is an error.
     */
    public void CanPrintReceiptCopy(int receiptNumber, SingleItemOfDataCallback<Boolean> callback)
    {
        service.canPrintReceiptCopy(receiptNumber).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.code() == 200)
                {
                    callback.onSuccess(true);
                }
                else if(response.code() == 400) {
                    callback.onSuccess(false);
                }
                else{
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Only ever reports true. Unlike CanPrintReceiptCopy, a 400 is not treated as a refusal; every
     * non-200 code goes to onFailure.
     */
    public void UpdateReceiptPrintCounter(int receiptNumber, SingleItemOfDataCallback<Boolean> callback)
    {
        service.updateReceiptPrintCounter(receiptNumber).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(response.code() == 200)
                {
                    callback.onSuccess(true);
                }
                else{
                    callback.onFailure(new Exception("Unable to handle the request, response code" + response.code()));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * The body type is Void, so get() yields null for both 200 and 404, and the caller cannot tell
     * them apart. Only other codes or transport errors make get() throw.
     */
    public Future<Void> SendReceiptByEmail(int transactionNumber, String email) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            retrofit2.Response<Void> response = service.SendReceiptByEmail(transactionNumber, email).execute();

            if(response.code() == 200)
            {
                return response.body();
            }
            else if(response.code() == 404)
            {
                return null;
            }
            else{
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    /**
     * Same status mapping as the other Future methods: 200 gives the tracker, 404 gives null, and
     * anything else makes get() throw an ExecutionException.
     */
    public Future<TransactionTracker> GetTransactionTracker(String signature) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            retrofit2.Response<TransactionTracker> response = service.GetTransactionTracker(signature).execute();

            if(response.code() == 200)
            {
                return response.body();
            }
            else if(response.code() == 404)
            {
                return null;
            }
            else{
                throw new Exception("Unable to handle the request, response code" + response.code());
            }
        });
    }

    /**
     * Replaces the local copy of one transaction with the server's version and returns the stored
     * local detail, or null when the server answers 404. All steps run inside one executor task,
     * in a fixed order: fetch, map, delete the old rows, insert the new ones.
     */
    public Future<com.zalvador.pos.localdata.models.TransactionDetail> SyncOneTransactionToLocalDatabase(int transactionNumber) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            try {
                AppDatabase db = AppDatabase.getInstance(application.getApplicationContext());
                TransactionDetails transactionDetailsDataAccess = db.transactionDetails();
                TransactionItems transactionItemsDataAccess = db.transactionItems();

                // Blocks this task until the nested lookup finishes. A status other than 200 or
                // 404 surfaces here as an ExecutionException and is caught below.
                TransactionDetail transactionDetail = GetTransactionDetail(transactionNumber).get();

                if (transactionDetail == null) return null;

                com.zalvador.pos.localdata.models.TransactionDetail destTransactionDetail = new com.zalvador.pos.localdata.models.TransactionDetail();
                // The assignments after this call replace whatever Mapper.copy put into those
                // fields.
                Mapper.copy(transactionDetail, destTransactionDetail);
                // Stores a lower-cased copy of PbNumber, so AB12 becomes ab12. A null PbNumber
                // stays null.
                destTransactionDetail.LoweredPbNumber = destTransactionDetail.PbNumber != null ? destTransactionDetail.PbNumber.toLowerCase() : null;
                // The register comes from this device's configuration, not from the server record.
                // The same value is the key used to find old rows below.
                destTransactionDetail.Register =  ConfigurationManager.getConfig().getRegister().Number;
                // A new random signature is generated on every sync, so syncing the same
                // transaction twice stores two different signatures.
                destTransactionDetail.Signature = UUID.randomUUID().toString();

                List<com.zalvador.pos.localdata.models.TransactionItem> items = new ArrayList<>();
                for (TransactionItem item : transactionDetail.TransactionItems) {
                    com.zalvador.pos.localdata.models.TransactionItem i = new com.zalvador.pos.localdata.models.TransactionItem();
                    Mapper.copy(item, i);
                    // Ties each item to its parent by transaction number and configured register,
                    // the same pair that findByTransactionDetail looks up below.
                    i.TransactionNumber = transactionDetail.TransactionNumber;
                    i.Register =  ConfigurationManager.getConfig().getRegister().Number;
                    items.add(i);
                }

                // delete old transaction items and details

                com.zalvador.pos.localdata.models.TransactionDetail oldTransactionDetail =
                        transactionDetailsDataAccess.findById(transactionDetail.TransactionNumber, destTransactionDetail.Register);
                List<com.zalvador.pos.localdata.models.TransactionItem> oldTransactionItems =
                        transactionItemsDataAccess.findByTransactionDetail(transactionDetail.TransactionNumber, destTransactionDetail.Register);

                // Old rows are deleted before the inserts. This leaves the stored transaction
                // matching the server's item list exactly, with no items left over from an earlier
                // sync.
                if (oldTransactionDetail != null)
                    transactionDetailsDataAccess.delete(oldTransactionDetail);
                // The size check skips the delete call when no items are stored.
                if (oldTransactionItems != null && oldTransactionItems.size() != 0)
                    transactionItemsDataAccess.deleteAllItems(oldTransactionItems.toArray(new com.zalvador.pos.localdata.models.TransactionItem[oldTransactionItems.size()]));


                // insert the new ones

                transactionDetailsDataAccess.insert(destTransactionDetail);
                // Runs even when the server sent no items, in which case an empty array is passed.
                transactionItemsDataAccess.insertAll(items.toArray(new com.zalvador.pos.localdata.models.TransactionItem[items.size()]));

                return destTransactionDetail;
            } catch (Exception e) {
                // Rethrows as a plain Exception that keeps only the original message. The caller
                // receives it wrapped in an ExecutionException from get().
                throw new Exception(e.getMessage());
            }
        });
    }
}
