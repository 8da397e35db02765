/*
 * Stores and reads PbDetail rows in the local Room database. The observable read returns the DAO's
 * LiveData as is. The stuck-table query blocks on AppDatabase.databaseWriteExecutor until its list
 * is ready. The two write methods hand back a Future, so the caller decides when, or whether, to
 * wait.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.PbDetails;
import com.zalvador.pos.localdata.dao.TransactionDetails;
import com.zalvador.pos.localdata.dao.TransactionItems;
import com.zalvador.pos.localdata.models.PbDetail;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class PbDetailRepository extends BaseRepository<PbDetail> {
    private TransactionDetails transactionDetailsDao;
    private TransactionItems transactionItemsDao;

    public PbDetailRepository(Application application) {
        super(PbDetail.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.pbDetails();
        transactionDetailsDao = db.transactionDetails();
        transactionItemsDao = db.transactionItems();
    }

    public LiveData<List<PbDetail>> getAllObserve() {
        return  itemsDao.getAllObserve();
    }

    /**
     * Blocks the calling thread until the executor has run the query; an exception from the DAO
     * arrives wrapped in ExecutionException.
     */
    public List<PbDetail> getOldStuckTablesLowerUnicodeCharIssue() throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((PbDetails) itemsDao).getOldStuckTablesLowerUnicodeCharIssue();
                }).get();
    }

    /**
     * The Future resolves to true once the DAO call returns and to false if it throws, so a failed
     * write never surfaces as an ExecutionException from get(), and the exception itself is not
     * kept.
     */
    public Future<Boolean> insertOrUpdatePbDetail(PbDetail pbDetail) {
        return AppDatabase.databaseWriteExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    ((PbDetails) itemsDao).insertOrUpdatePbDetail(pbDetail);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    /**
     * Same true/false contract as insertOrUpdatePbDetail, with the whole list passed to the DAO in
     * one call.
     */
    public Future<Boolean> insertOrUpdatePbDetails(List<PbDetail> pbDetails) {
        return AppDatabase.databaseWriteExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    ((PbDetails) itemsDao).insertOrUpdatePbDetails(pbDetails);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }

    @Override
    protected void readData() {
        // Nothing is loaded up front for this repository.
    }
}
