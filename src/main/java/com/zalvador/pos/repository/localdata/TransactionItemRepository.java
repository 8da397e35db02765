/*
 * Reads and deletes the lines of a transaction in the local Room database, keyed by transaction
 * number, register and line number. Two DAOs share the work, and setDao assigns both: itemsDao
 * serves plain TransactionItem rows, and the extended DAO serves TransactionItemExtended rows for
 * the same transaction or Pb keys. Observable queries return LiveData straight from a DAO.
 * One-shot reads and every delete submit to AppDatabase.databaseWriteExecutor and block on get(),
 * so failures reach the caller as ExecutionException.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.TransactionItemExtendeds;
import com.zalvador.pos.localdata.dao.TransactionItems;
import com.zalvador.pos.localdata.models.TransactionItem;
import com.zalvador.pos.localdata.models.TransactionItemExtended;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class TransactionItemRepository extends BaseRepository<TransactionItem> {
    /**
     * Held apart from itemsDao and assigned only in setDao, so every extended query depends on
     * setDao having run.
     */
    private TransactionItemExtendeds transactionItemExtendedsDao;

    public TransactionItemRepository(Application application) {
        super(TransactionItem.class, application);
    }

    @Override
    protected void setDao() {
        //From the base class
        super.setDao();
        // Specific to this repository
        itemsDao = db.transactionItems();
        transactionItemExtendedsDao = db.transactionItemExtendeds();
    }

    /**
     * Returns the lines of one transaction, matched on the transactionNumber and register pair.
     */
    public List<TransactionItem> findByTransactionDetail(int transactionNumber, int register) throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((TransactionItems) itemsDao).findByTransactionDetail(transactionNumber, register);
                }).get();
    }
    public LiveData<TransactionItem> findByIdObserve(int transactionNumber, int register, int lineNumber) {
        return ((TransactionItems) itemsDao).findByIdObserve(transactionNumber, register, lineNumber);
    }
    public LiveData<List<TransactionItem>> findByTransactionDetailObserve(int transactionNumber, int register) {
        return ((TransactionItems) itemsDao).findByTransactionDetailObserve(transactionNumber, register);
    }

    /**
     * Uses the same key as findByTransactionDetailObserve but is served by the extended DAO,
     * yielding TransactionItemExtended rows.
     */
    public LiveData<List<TransactionItemExtended>> findExtendedByTransactionDetailObserve(int transactionNumber, int register) {
        return transactionItemExtendedsDao.findByTransactionDetailObserve(transactionNumber, register);
    }

    /**
     * Blocking, one-shot form of the extended lookup above.
     */
    public List<TransactionItemExtended> findExtendedByTransactionDetail(int transactionNumber, int register) throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return transactionItemExtendedsDao.findByTransactionDetail(transactionNumber, register);
                }).get();
    }

    public LiveData<List<TransactionItem>> findByPbDetailObserve(int pbLevel, String pbNumber) {
        return ((TransactionItems) itemsDao).findByPbDetailObserve(pbLevel, pbNumber);
    }

    public List<TransactionItem> findByPbDetail(int pbLevel, String pbNumber) throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((TransactionItems) itemsDao).findByPbDetail(pbLevel, pbNumber);
                }).get();
    }

    /**
     * The rows come back as a plain list only after the executor has run the query.
     */
    public List<TransactionItem> getOldStuckTransItemsTablesLowerUnicodeCharIssue() throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((TransactionItems) itemsDao).getOldStuckTransItemsTablesLowerUnicodeCharIssue();
                }).get();
    }

    /**
     * Extended counterpart of findByPbDetailObserve, keyed by pbLevel and pbNumber.
     */
    public LiveData<List<TransactionItemExtended>> findExtendedByPbDetailObserve(int pbLevel, String pbNumber) {
        return transactionItemExtendedsDao.findByPbDetailObserve(pbLevel, pbNumber);
    }

    public List<TransactionItemExtended> findExtendedByPbDetail(int pbLevel, String pbNumber) throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return transactionItemExtendedsDao.findByPbDetail(pbLevel,pbNumber);
                }).get();
    }

    /**
     * Returns the DAO's maximum line value for the transactionNumber and register pair, read on
     * the executor.
     */
    public int getMaxLine(int transactionNumber, int register) throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(()-> {
            return ((TransactionItems) itemsDao).getMaxLine(transactionNumber, register);
        }).get();
    }

    /**
     * A single line needs all three keys: transaction number, register and line number.
     */
    public TransactionItem findById(int transactionNumber, int register, int lineNumber) throws ExecutionException, InterruptedException{
        return AppDatabase.databaseWriteExecutor.submit(()-> {
            return ((TransactionItems) itemsDao).findById(transactionNumber, register,lineNumber);
        }).get();
    }

    /**
     * Each delete waits on get() before returning. Once the call returns, the removal has run, and
     * a later find on the executor will not see those rows. A DAO failure is rethrown as
     * ExecutionException.
     */
    public void deleteById(int transactionNumber, int register, int lineNumber) throws ExecutionException, InterruptedException {
        AppDatabase.databaseWriteExecutor.submit(()-> {
            ((TransactionItems) itemsDao).deleteById(transactionNumber, register, lineNumber);
        }).get();
    }

    /**
     * Takes no line number; the DAO deletes by transaction number and register alone.
     */
    public void deleteByTransaction(int transactionNumber, int register) throws ExecutionException, InterruptedException {
        AppDatabase.databaseWriteExecutor.submit(()-> {
            ((TransactionItems) itemsDao).deleteByTransaction(transactionNumber, register);
        }).get();
    }

    /**
     * Keyed by the parent's line number, leaving the choice of child rows to the DAO query.
     */
    public void deleteAllChildren(int transactionNumber, int register, int parentLineNumber) throws ExecutionException, InterruptedException {
        AppDatabase.databaseWriteExecutor.submit(()-> {
            ((TransactionItems) itemsDao).deleteAllChildren(transactionNumber, register, parentLineNumber);
        }).get();
    }

    @Override
    protected void readData() {
        // Nothing is loaded up front for this repository.
    }
}
