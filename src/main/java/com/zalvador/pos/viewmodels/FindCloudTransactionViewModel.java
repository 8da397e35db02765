/*
 * Searches the back office for cash-sale transactions of the configured branch, one page at a time
 * within a date range, and loads the full detail of a chosen receipt. readTransactions posts each
 * page to the transactions LiveData, posting null on failure so observers can tell an error from
 * an empty page. readSingleTransaction reports through the caller's TaskCallback instead, merging
 * several returned details into one.
 */
package com.zalvador.pos.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.models.TransactionDetail;
import com.zalvador.pos.dataservices.backoffice.models.TransactionLine;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.repository.backoffice.TransactionDetailRepo;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.localdata.TaxRepository;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class FindCloudTransactionViewModel extends AndroidViewModel {

    protected final Application application;

    private final TaxRepository taxRepository;
    private final TransactionDetailRepo transactionDetailRepo;
    public Transaction refundedTransaction;
    /**
     * Record offset passed as-is to the query; with PAGE_SIZE 10, skip 20 requests the third page.
     */
    public int skip = 0;
    public static final int PAGE_SIZE = 10;
    /**
     * Epoch milliseconds for the search range; both bounds start equal, at construction time,
     * until the caller changes them.
     */
    public long dateFrom = 0;
    public long dateTo = 0;

    public final MutableLiveData<List<TransactionDetail>> transactions = new MutableLiveData<>();



    public FindCloudTransactionViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        this.taxRepository = new TaxRepository(application);
        this.transactionDetailRepo = new TransactionDetailRepo(application);
        this.dateFrom = System.currentTimeMillis();
        this.dateTo = System.currentTimeMillis();
    }

    /**
     * Each call replaces the posted list with the page at skip; earlier pages are not kept.
     */
    public void readTransactions(){
        this.transactionDetailRepo.GetTransactions(
                ConfigurationManager.getConfig().getBranch().Id,
                TransactionType.CashSale,
                this.skip,
                PAGE_SIZE,
                new Date(this.dateFrom),
                new Date(this.dateTo),
                false,
                new CollectionOfDataCallback<TransactionDetail>() {
            @Override
            public void onSuccess(List<TransactionDetail> transactionDetails) {
                FindCloudTransactionViewModel.this.transactions.setValue(transactionDetails);
            }

            @Override
            public void onFailure(Throwable t) {
                FindCloudTransactionViewModel.this.transactions.setValue(null);
            }
        });
    }

    /**
     * Looks the receipt up by ReceiptNumber for the configured branch. No results fail with a
     * localized not-found message; exactly one result is passed on as is.
     */
    public void readSingleTransaction(TransactionDetail selectedItem, TaskCallback<TransactionDetail> taskCallback) {
        this.transactionDetailRepo.GetReceiptTransactions(
                ConfigurationManager.getConfig().getBranch().Id,
                selectedItem.ReceiptNumber,
                0,
                true,
                new CollectionOfDataCallback<TransactionDetail>() {
            @Override
            public void onSuccess(List<TransactionDetail> transactionDetails) {
                TransactionDetail transactionDetail = null;
                if (transactionDetails == null || transactionDetails.size() == 0) {
                    taskCallback.onFailure(new Exception(FindCloudTransactionViewModel.this.application.getResources().getString(R.string.viewModel_FindCloudTransaction_transactionNotFound)));
                    return;
                } else if (transactionDetails.size() == 1) {
                    transactionDetail = transactionDetails.get(0);
                } else {
                    // Several results are merged: lines are concatenated and subtotals summed,
                    // e.g. details with subtotals 10.0 and 5.5 holding two and three lines give
                    // one detail of 15.5 with five lines.
                    transactionDetail = new TransactionDetail();
                    transactionDetail.TransactionLines = new ArrayList<>();
                    transactionDetail.SubTotal = 0.0f;
                    for (TransactionDetail detail : transactionDetails) {
                        transactionDetail.TransactionLines.addAll(detail.TransactionLines);
                        transactionDetail.SubTotal += detail.SubTotal;
                        // Header fields come from a detail holding a line with LineType 0. The
                        // break leaves only this inner loop, so when several details have such a
                        // line the last one wins, and when none does the header fields stay unset.
                        for (TransactionLine line : detail.TransactionLines) {
                            if (line.LineType == 0) {
                                transactionDetail.TransactionId = detail.TransactionId;
                                transactionDetail.TransactionNumber = detail.TransactionNumber;
                                transactionDetail.RegisterNumber = detail.RegisterNumber;
                                transactionDetail.ClerkNumber = detail.ClerkNumber;
                                transactionDetail.ClerkName = detail.ClerkName;
                                transactionDetail.PbLevel = detail.PbLevel;
                                transactionDetail.PbNumber = detail.PbNumber;
                                transactionDetail.ReceiptNumber = detail.ReceiptNumber;
                                transactionDetail.ReceiptNumberRegister = detail.ReceiptNumberRegister;
                                transactionDetail.Date = detail.Date;
                                transactionDetail.Time = detail.Time;
                                transactionDetail.CustomerNumber = detail.CustomerNumber;
                                break;
                            }

                        }

                    }
                }
                taskCallback.onSuccess(transactionDetail);
            }

            @Override
            public void onFailure(Throwable t) {
                taskCallback.onFailure(t);
            }
        });
    }
}
