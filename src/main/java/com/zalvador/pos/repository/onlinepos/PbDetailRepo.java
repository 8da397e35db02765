/*
 * Reads and changes server-side table records (PbDetail) through a Retrofit service and mirrors a
 * single table into the local database. Most operations come in two forms. One form enqueues the
 * call and reports to a SingleItemOfDataCallback or CollectionOfDataCallback. The other returns a
 * Future or ListenableFuture and runs the call synchronously, either on
 * RetrofitMyBackOfficeClientInstance.backofficeExecutor or on the calling thread. In both forms
 * only HTTP 200 counts as success; any other status becomes an Exception carrying the code.
 * SyncOneTableToLocalDatabase builds on GetPbDetail: it fetches the table, maps it and its
 * transactions and items to local models, and replaces the matching local rows.
 */
package com.zalvador.pos.repository.onlinepos;

import android.app.Application;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.zalvador.pos.dataservices.onlinepos.PbDetailService;
import com.zalvador.pos.dataservices.onlinepos.models.PbDetail;
import com.zalvador.pos.dataservices.onlinepos.models.SplitTableRequest;
import com.zalvador.pos.dataservices.onlinepos.models.SplitTableResult;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionDetail;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionItem;
import com.zalvador.pos.dataservices.receipt.Receipt;
import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.PbDetails;
import com.zalvador.pos.localdata.dao.TransactionDetails;
import com.zalvador.pos.localdata.dao.TransactionItems;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.Mapper;
import com.google.common.util.concurrent.ListenableFuture;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PbDetailRepo {
    /**
     * Built once in the constructor from the shared OnlinePOS Retrofit instance and reused by
     * every method. The Future variants still run on the back-office executor, not on a thread of
     * this client.
     */
    private final PbDetailService service;
    /**
     * Kept only to reach the application context when the local database is opened during a sync.
     */
    private final Application application;
    public PbDetailRepo(Application application)
    {
        this.application = application;
        Retrofit retrofit = RetrofitOnlinePOSClientInstance.getRetrofitInstance();
        service = retrofit.create(PbDetailService.class);
    }
    /**
     * Passes the response body to the callback exactly as received, so a 200 with no body reaches
     * onSuccess as null rather than an empty list.
     */
    public void GetPbDetailsHeader(boolean onlyActive, final CollectionOfDataCallback<PbDetail> callback) {
        service.getPbDetailsHeader(onlyActive).enqueue(new Callback<List<PbDetail>>() {
            @Override
            public void onResponse(Call<List<PbDetail>> call, Response<List<PbDetail>> response) {
                if(response.code()==200)
                {
                    callback.onSuccess(response.body());
                } else {
                    // The status code is appended with no separator, so a 500 yields the message
                    // "Unable to handle the request, response code500". Every method in this file
                    // builds its failure message the same way.
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<List<PbDetail>> call, Throwable t) {
                // Transport errors (no connection, timeout, unreadable body) reach the callback
                // unchanged, separate from non-200 statuses.
                callback.onFailure(t);
            }
        });
    }
    /**
     * The service answers with a list even for a single table, so this method unwraps it and keeps
     * only the first element.
     */
    public void GetPbDetail(int pbLevel, String pbNumber, final SingleItemOfDataCallback<PbDetail> callback) {
        service.getPbDetail(pbLevel,pbNumber).enqueue(new Callback<List<PbDetail>>() {
            @Override
            public void onResponse(Call<List<PbDetail>> call, Response<List<PbDetail>> response) {
                if(response.code()==200)
                {
                    // A missing or empty list means the table was not found, and that is reported
                    // as a success carrying null, not as a failure. Callers must null-check the
                    // result.
                    if(response.body() == null || response.body().size()==0)
                        callback.onSuccess(null);
                    else
                        callback.onSuccess(response.body().get(0));
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<List<PbDetail>> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
    /**
     * Blocking twin of the callback version with the same unwrapping rules. The request runs on
     * the back-office executor, so the result is only available through get().
     */
    public Future<PbDetail> GetPbDetail(int pbLevel, String pbNumber) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<List<PbDetail>> response = service.getPbDetail(pbLevel,pbNumber).execute();
            if(response.code()==200)
            {
                if(response.body() == null || response.body().size()==0)
                    return null;
                else
                    return response.body().get(0);
            }
            // Anything thrown inside the task, including this exception or an IOException from
            // execute(), reaches the caller of get() wrapped in an ExecutionException.
            throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }
    public void PostPbDetail(PbDetail pbDetail, final SingleItemOfDataCallback<Boolean> callback) {
        service.postPbDetail(pbDetail).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                // Only exactly 200 is success. A server answering 201 or 204 for this POST would
                // be reported through onFailure.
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
    /**
     * Same status rule as the callback version. On success the future holds true; otherwise get()
     * throws.
     */
    public Future<Boolean> PostPbDetail(PbDetail request) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Void> response = service.postPbDetail(request).execute();
            if(response.code()==200)
                return true;
            throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }
    /**
     * The shiftDate is optional: null sends the request without a date, and a non-null value is
     * formatted before sending.
     */
    public void UpdateRegister(int pbLevel, String pbNumber, int registerNo, Date shiftDate, final SingleItemOfDataCallback<Boolean> callback) {
        Call<Void> call;
        // The service exposes two updateRegister overloads, and the null check picks the one
        // without a date argument.
        if(shiftDate == null)
            call = service.updateRegister(pbLevel,pbNumber,registerNo);
        else {
            // DateTimeUtils decides the exact text form sent to the server.
            String date = DateTimeUtils.getDateTimeAsString(shiftDate);
            call = service.updateRegister(pbLevel,pbNumber,registerNo,date);
        }
        call.enqueue(new Callback<Void>() {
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
    /**
     * Blocking version of UpdateRegister. The Call is built and executed inside the executor task,
     * so the date formatting also happens on that thread.
     */
    public Future<Boolean> UpdateRegister(int pbLevel, String pbNumber, int registerNo, Date shiftDate) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Call<Void> call;
            if(shiftDate == null)
                call = service.updateRegister(pbLevel,pbNumber,registerNo);
            else {
                String date = DateTimeUtils.getDateTimeAsString(shiftDate);
                call = service.updateRegister(pbLevel,pbNumber,registerNo,date);
            }
            Response<Void> response = call.execute();
            if(response.code()==200)
                return true;
            throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }
    /**
     * The managerCode is forwarded as given; this repository does no checking of it.
     */
    public void ForceUnlockTable(int pbLevel, String pbNumber, String managerCode, final SingleItemOfDataCallback<Boolean> callback) {
        service.forceUnlockTable(pbLevel,pbNumber,managerCode).enqueue(new Callback<Void>() {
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
    public Future<Boolean> ForceUnlockTable(int pbLevel, String pbNumber, String managerCode) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            Response<Void> response = service.forceUnlockTable(pbLevel,pbNumber,managerCode).execute();
            if(response.code()==200)
                return true;
            throw new Exception("Unable to handle the request, response code"+response.code());
        });
    }
    /**
     * The SplitTableResult body is forwarded as received and may be null on a 200 with an empty
     * body.
     */
    public void SplitPbDetail(int pbLevel, String pbNumber, SplitTableRequest splitTableRequest, final SingleItemOfDataCallback<SplitTableResult> callback) {
        service.splitPbDetail(pbLevel,pbNumber,splitTableRequest).enqueue(new Callback<SplitTableResult>() {
            @Override
            public void onResponse(Call<SplitTableResult> call, Response<SplitTableResult> response) {
                if(response.code()==200)
                {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<SplitTableResult> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
    /**
     * Moves a table from the first level and number pair to the second. Success carries no data,
     * only true.
     */
    public void TransferPbDetail(int transferFromPbLevel, String transferFromPbNumber, int transferToPbLevel, String transferToPbNumber, final SingleItemOfDataCallback<Boolean> callback) {
        service.transferPbDetail(transferFromPbLevel, transferFromPbNumber, transferToPbLevel, transferToPbNumber).enqueue(new Callback<Void>() {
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
    /**
     * Combines two tables identified by level and number. Which one the server keeps is decided
     * server-side.
     */
    public void CombinePbDetail(int pbLevel1, String pbNumber1, int pbLevel2, String pbNumber2, final SingleItemOfDataCallback<Boolean> callback) {
        service.combinePbDetail(pbLevel1,pbNumber1,pbLevel2,pbNumber2).enqueue(new Callback<Void>() {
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
    /**
     * CallbackToFutureAdapter.getFuture runs this resolver immediately on the calling thread, so
     * execute() blocks the caller. This method must not be called on the main thread, and the
     * returned future is already complete when it comes back.
     */
    public ListenableFuture<Boolean> CombinePbDetail(int future_pbLevel, String future_pbNumber, int future_toPbLevel, String future_toPbNumber) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            // If execute() throws, for example an IOException, getFuture catches the exception
            // from the resolver and the future completes with that exception.
            Response<Void> response = service.combinePbDetail(future_pbLevel,future_pbNumber,future_toPbLevel,future_toPbNumber).execute();
            if(response.code()==200)
                completer.set(true);
            else
                completer.setException(new Exception("Unable to handle the request, response code"+response.code()));
            // The resolver's return value only serves as a debug tag for the future, so returning
            // the completer has no effect on the result.
            return completer;
        });
    }
    public void PrintProforma(int pbLevel, String pbNumber, final SingleItemOfDataCallback<Receipt> callback) {
        service.printProforma(pbLevel, pbNumber).enqueue(new Callback<Receipt>() {
            @Override
            public void onResponse(Call<Receipt> call, Response<Receipt> response) {
                if(response.code()==200)
                {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception("Unable to handle the request, response code"+response.code()));
                }
            }
            @Override
            public void onFailure(Call<Receipt> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }
    /**
     * Same pattern as the ListenableFuture CombinePbDetail: the request blocks the calling thread,
     * and the future is already settled when returned, holding the Receipt or the status failure.
     */
    public ListenableFuture<Receipt> PrintProforma(int future_pbLevel, String future_pbNumber) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            Response<Receipt> response = service.printProforma(future_pbLevel,future_pbNumber).execute();
            if(response.code()==200)
                completer.set(response.body());
            else
                completer.setException(new Exception("Unable to handle the request, response code"+response.code()));
            return completer;
        });
    }
    /**
     * Replaces the local copy of one table with the server's current version. It fetches through
     * GetPbDetail, then on a new thread rewrites the header row and all of its transaction detail
     * and item rows. A table the server does not have yields onSuccess(false).
     */
    public void SyncOneTableToLocalDatabase(int pbLevel, String pbNumber, final SingleItemOfDataCallback<Boolean> callback) {
        // The database and DAO handles are obtained on the caller's thread; no query runs until
        // the worker thread below.
        AppDatabase db = AppDatabase.getInstance(this.application.getApplicationContext());
        PbDetails pbDetailDao = db.pbDetails();
        TransactionDetails transactionDetailDao = db.transactionDetails();
        TransactionItems transactionItemDao = db.transactionItems();

        this.GetPbDetail(pbLevel, pbNumber, new SingleItemOfDataCallback<PbDetail>() {
            @Override
            public void onSuccess(PbDetail table) {
                // The not-found case from GetPbDetail becomes false, so callers can tell "nothing
                // to sync" from an error.
                if(table == null) {
                    callback.onSuccess(false);
                    return;
                }
                // Retrofit delivers onSuccess on the main thread on Android, so the database work
                // is moved to a fresh thread. The final callback is therefore invoked from that
                // worker thread, not the main thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception in the mapping or database steps goes to
                        // callback.onFailure, including a null PbNumber on the header or a null
                        // TransactionDetails list.
                        try {
                            com.zalvador.pos.localdata.models.PbDetail table_local = new com.zalvador.pos.localdata.models.PbDetail();
                            Mapper.copy(table, table_local);
                            // Local rows are keyed by level plus the lowercased number, so "A12"
                            // and "a12" map to the same local table ("a12").
                            table_local.LoweredPbNumber = table_local.PbNumber.toLowerCase();
                            // Any existing header is deleted and the new one inserted, so the
                            // server copy fully replaces the old row instead of being merged into
                            // it.
                            com.zalvador.pos.localdata.models.PbDetail existingPbDetail = pbDetailDao.findById(table_local.PbLevel, table_local.LoweredPbNumber);
                            if(existingPbDetail != null) {
                                pbDetailDao.delete(existingPbDetail);
                            }
                            pbDetailDao.insert(table_local);

                            List<com.zalvador.pos.localdata.models.TransactionDetail> transactionDetailList = new ArrayList<>();
                            List<com.zalvador.pos.localdata.models.TransactionItem> transactionItemList = new ArrayList<>();

                            // The remote model nests items under each transaction detail; they are
                            // flattened here into two lists for bulk insert.
                            for(TransactionDetail transactionDetail : table.TransactionDetails) {
                                com.zalvador.pos.localdata.models.TransactionDetail transactionDetail_local = new com.zalvador.pos.localdata.models.TransactionDetail();
                                Mapper.copy(transactionDetail, transactionDetail_local);
                                // A detail's own PbNumber may be null, and then its lowered key
                                // stays null as well.
                                transactionDetail_local.LoweredPbNumber = transactionDetail_local.PbNumber==null ? null : transactionDetail_local.PbNumber.toLowerCase();
                                transactionDetailList.add(transactionDetail_local);
                                for(TransactionItem transactionItem : transactionDetail.TransactionItems) {
                                    com.zalvador.pos.localdata.models.TransactionItem transactionItem_local = new com.zalvador.pos.localdata.models.TransactionItem();
                                    Mapper.copy(transactionItem, transactionItem_local);
                                    // Each item is stamped with its parent's TransactionNumber and
                                    // Register, which is how the flattened local item rows stay
                                    // linked to their detail.
                                    transactionItem_local.TransactionNumber = transactionDetail.TransactionNumber;
                                    transactionItem_local.Register = transactionDetail.Register;
                                    transactionItemList.add(transactionItem_local);
                                }
                            }

                            // Old rows are looked up by the same level and lowered number key used
                            // for the header, and only after the new lists are fully built.
                            List<com.zalvador.pos.localdata.models.TransactionDetail> existingTransactions = transactionDetailDao.findByPbDetail(table_local.PbLevel, table_local.LoweredPbNumber);
                            List<com.zalvador.pos.localdata.models.TransactionItem> existingTransactionItems = transactionItemDao.findByPbDetail(table_local.PbLevel, table_local.LoweredPbNumber);

                            // The size checks skip the delete calls when there is nothing stored
                            // locally for this table.
                            if(existingTransactions.size()!=0) {
                                transactionDetailDao.deleteAllItems(existingTransactions.toArray(new com.zalvador.pos.localdata.models.TransactionDetail[existingTransactions.size()]));
                            }
                            if(existingTransactionItems.size()!=0) {
                                transactionItemDao.deleteAllItems(existingTransactionItems.toArray(new com.zalvador.pos.localdata.models.TransactionItem[existingTransactionItems.size()]));
                            }

                            // Inserts happen after the deletes, so the rows left afterwards are
                            // exactly the server's transactions and items for this table.
                            transactionDetailDao.insertAll(transactionDetailList.toArray(new com.zalvador.pos.localdata.models.TransactionDetail[transactionDetailList.size()]));
                            transactionItemDao.insertAll((transactionItemList.toArray(new com.zalvador.pos.localdata.models.TransactionItem[transactionItemList.size()])));

                            callback.onSuccess(true);
                        } catch (Exception e) {
                            callback.onFailure(e);
                        }
                    }
                });
                thread.start();
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }
    /**
     * Blocking version of the sync, with the same mapping and replacement order, run as one task
     * on the back-office executor. The future holds false when the server has no such table.
     */
    public Future<Boolean> SyncOneTableToLocalDatabase(int pbLevel, String pbNumber) {
        return RetrofitMyBackOfficeClientInstance.backofficeExecutor.submit(() -> {
            try {
                AppDatabase db = AppDatabase.getInstance(this.application.getApplicationContext());
                PbDetails pbDetailDao = db.pbDetails();
                TransactionDetails transactionDetailDao = db.transactionDetails();
                TransactionItems transactionItemDao = db.transactionItems();

                // Submits a second task to the same executor and waits for it from inside this
                // task.
                PbDetail table = this.GetPbDetail(pbLevel, pbNumber).get();
                if(table == null) {
                    return false;
                }
                com.zalvador.pos.localdata.models.PbDetail table_local = new com.zalvador.pos.localdata.models.PbDetail();
                Mapper.copy(table, table_local);
                table_local.LoweredPbNumber = table_local.PbNumber.toLowerCase();
                com.zalvador.pos.localdata.models.PbDetail existingPbDetail = pbDetailDao.findById(table_local.PbLevel, table_local.LoweredPbNumber);
                if(existingPbDetail != null) {
                    pbDetailDao.delete(existingPbDetail);
                }
                pbDetailDao.insert(table_local);

                List<com.zalvador.pos.localdata.models.TransactionDetail> transactionDetailList = new ArrayList<>();
                List<com.zalvador.pos.localdata.models.TransactionItem> transactionItemList = new ArrayList<>();

                for(TransactionDetail transactionDetail : table.TransactionDetails) {
                    com.zalvador.pos.localdata.models.TransactionDetail transactionDetail_local = new com.zalvador.pos.localdata.models.TransactionDetail();
                    Mapper.copy(transactionDetail, transactionDetail_local);
                    transactionDetail_local.LoweredPbNumber = transactionDetail_local.PbNumber==null ? null : transactionDetail_local.PbNumber.toLowerCase();
                    transactionDetailList.add(transactionDetail_local);
                    for(TransactionItem transactionItem : transactionDetail.TransactionItems) {
                        com.zalvador.pos.localdata.models.TransactionItem transactionItem_local = new com.zalvador.pos.localdata.models.TransactionItem();
                        Mapper.copy(transactionItem, transactionItem_local);
                        transactionItem_local.TransactionNumber = transactionDetail.TransactionNumber;
                        transactionItem_local.Register = transactionDetail.Register;
                        transactionItemList.add(transactionItem_local);
                    }
                }

                List<com.zalvador.pos.localdata.models.TransactionDetail> existingTransactions = transactionDetailDao.findByPbDetail(table_local.PbLevel, table_local.LoweredPbNumber);
                List<com.zalvador.pos.localdata.models.TransactionItem> existingTransactionItems = transactionItemDao.findByPbDetail(table_local.PbLevel, table_local.LoweredPbNumber);

                if(existingTransactions.size()!=0) {
                    transactionDetailDao.deleteAllItems(existingTransactions.toArray(new com.zalvador.pos.localdata.models.TransactionDetail[existingTransactions.size()]));
                }
                if(existingTransactionItems.size()!=0) {
                    transactionItemDao.deleteAllItems(existingTransactionItems.toArray(new com.zalvador.pos.localdata.models.TransactionItem[existingTransactionItems.size()]));
                }

                transactionDetailDao.insertAll(transactionDetailList.toArray(new com.zalvador.pos.localdata.models.TransactionDetail[transactionDetailList.size()]));
                transactionItemDao.insertAll((transactionItemList.toArray(new com.zalvador.pos.localdata.models.TransactionItem[transactionItemList.size()])));

                return true;
            } catch (Exception e) {
                // Re-wraps any failure as a plain Exception holding only the message, so get()
                // surfaces an ExecutionException whose cause has lost the original type and stack.
                throw new Exception(e.getMessage());
            }
        });
    }
}
