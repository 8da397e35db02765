/*
 * Declares Room queries over transaction_detail rows identified by branch_id and number, plus
 * updates for numbering and sync state.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.TransactionDetail;

import java.util.List;

@Dao
public abstract class TransactionDetails extends BaseDao<TransactionDetail> {

    @Override
    @Query("SELECT * FROM transaction_detail ORDER BY number")
    public abstract LiveData<List<TransactionDetail>> getAllObserve();

    /**
     * Returns null when no row has that branch and number.
     */
    @Query("SELECT * FROM transaction_detail WHERE branch_id = :branchId AND number = :transactionNumber")
    public abstract TransactionDetail findById(int branchId, int transactionNumber);

    /**
     * The LiveData re-queries when transaction_detail changes and emits null while no row matches.
     */
    @Query("SELECT * FROM transaction_detail WHERE branch_id = :branchId AND number = :transactionNumber")
    public abstract LiveData<TransactionDetail> findByIdObserve(int branchId, int transactionNumber);

    @Query("SELECT * FROM transaction_detail WHERE branch_id = :branchId AND pb_detail = :pbDetail")
    public abstract List<TransactionDetail> findByPbDetail(int branchId, String pbDetail);

    @Query("SELECT * FROM transaction_detail WHERE branch_id = :branchId AND pb_detail = :pbDetail")
    public abstract LiveData<List<TransactionDetail>> findByPbDetailObserve(int branchId, String pbDetail);

    /**
     * Only rows of the given branch are considered, so numbers in other branches never affect the
     * result.
     */
    @Query("SELECT MAX(number) FROM transaction_detail WHERE branch_id = :branchId")
    public abstract int getMaxNumber(int branchId);

    /*
      Finds transactions whose pd value is non-empty, not in the encrypted form
      and sorts below '-'.
     */
    @Query("SELECT * FROM transaction_detail WHERE pd NOT NULL AND pd NOT LIKE '%9eOQ%' AND pd NOT LIKE '%!%:%,%;%' " +
            "AND pd <> '' and pd COLLATE BINARY < '-' ")
    public abstract List<TransactionDetail> getOldStuckTransTablesLowerUnicodeCharIssue();


    /**
     * Rows arrive in number order, and the list is emitted again whenever transaction_detail
     * changes.
     */
    @Query("SELECT * FROM transaction_detail WHERE status = :status ORDER BY number")
    public abstract LiveData<List<TransactionDetail>> getAllByStatusObserve(int status);

    /**
     * The count is emitted again whenever transaction_detail changes, so observers track it
     * without re-querying.
     */
    @Query("SELECT COUNT(*) FROM transaction_detail WHERE status = :status")
    public abstract LiveData<Integer> getCountByStatusObserve(int status);

    /**
     * Every row of the branch still numbered 0 receives the given number; if several such rows
     * exist, they all end up with the same number.
     */
    @Query("UPDATE transaction_detail SET number = :number WHERE" +
            " branch_id = :branchId AND number = 0")
    public abstract void updateTransactionNumber(int branchId, int number);

    /**
     * Room binds the boolean as 1 for true and 0 for false.
     */
    @Query("SELECT * FROM transaction_detail WHERE required_sync = :synced")
    public abstract List<TransactionDetail> getAllBySynced(boolean synced);

    @Query("UPDATE transaction_detail SET required_sync= :synced WHERE branch_id = :branchId AND number = :number")
    public abstract void setSyncedState(int branchId, int number, boolean synced);


}
