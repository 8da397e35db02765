/*
 * Reads and updates transaction header rows in the local Room database, keyed by transaction
 * number plus register. Observable queries return the DAO's LiveData directly. One-shot reads and
 * writes submit to AppDatabase.databaseWriteExecutor and block on get(), so callers handle
 * ExecutionException and InterruptedException. getMaxNumber and updateTransactionNumber read and
 * rewrite transaction numbers, while getAllBySynced and setSyncedState track which rows are marked
 * synced.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.TransactionDetails;
import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.localdata.models.TransactionStatus;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class TransactionDetailRepository extends BaseRepository<TransactionDetail> {
    public TransactionDetailRepository(Application application) {
        super(TransactionDetail.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.transactionDetails();
    }

    /**
     * status is turned into its stored value with getValue() before the query, so a null status
     * throws NullPointerException here, before any DAO call.
     */
    public LiveData<List<TransactionDetail>> getAllByStatusObserve(TransactionStatus status) {
        return ((TransactionDetails) itemsDao).getAllByStatusObserve(status.getValue());
    }

    /**
     * Uses the same status mapping as getAllByStatusObserve but yields only the number of matching
     * rows.
     */
    public LiveData<Integer> getCountByStatusObserve(TransactionStatus status) {
        return ((TransactionDetails) itemsDao).getCountByStatusObserve(status.getValue());
    }

    /**
     * The lookup key is the pair of transactionNumber and register, not either value alone.
     */
    public TransactionDetail findById(int transactionNumber, int register) throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((TransactionDetails) itemsDao).findById(transactionNumber, register);
                }).get();
    }

    public LiveData<TransactionDetail> findByIdObserve(int transactionNumber, int register) {
        return ((TransactionDetails) itemsDao).findByIdObserve(transactionNumber, register);
    }

    public LiveData<List<TransactionDetail>> findByPbDetailObserve(int pbLevel, String pbNumber) {
        return ((TransactionDetails) itemsDao).findByPbDetailObserve(pbLevel, pbNumber);
    }

    public List<TransactionDetail> findByPbDetail(int pbLevel, String pbNumber) throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((TransactionDetails) itemsDao).findByPbDetail(pbLevel, pbNumber);
                }).get();
    }

    public List<TransactionDetail> getOldStuckTransTablesLowerUnicodeCharIssue() throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((TransactionDetails) itemsDao).getOldStuckTransTablesLowerUnicodeCharIssue();
                }).get();
    }

    /**
     * The lambda returns no value, so the task is submitted as a Runnable and get() yields null
     * once the update has run. The Object result is therefore null on success, and what matters is
     * whether get() throws.
     */
    public Object updateTransactionNumber(int oldNumber, int newNumber) throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    ((TransactionDetails) itemsDao).updateTransactionNumber(oldNumber, newNumber);
                }).get();
    }

    public List<TransactionDetail> getAllBySynced(boolean synced) throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(()-> {
                    return ((TransactionDetails) itemsDao).getAllBySynced(synced);
                }).get();
    }

    /**
     * Blocks until the flag is written, so a later getAllBySynced call on the same executor sees
     * the new state.
     */
    public void setSyncedState(int transactionNumber, int register, boolean synced) throws ExecutionException, InterruptedException {
        AppDatabase.databaseWriteExecutor.submit(()-> {
            ((TransactionDetails) itemsDao).setSyncedState(transactionNumber, register, synced);
        }).get();
    }

    /**
     * Scoped to one register, so each register's highest number is read on its own.
     */
    public int getMaxNumber(int register) throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(()-> {
            return ((TransactionDetails) itemsDao).getMaxNumber(register);
        }).get();
    }

    @Override
    protected void readData() {
        // Nothing is loaded up front for this repository.
    }
}
