/*
 * Declares Room queries over transaction_item rows, each identified by branch_id,
 * transaction_number and line, with lookups, deletes and an ordered observable list.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.TransactionItem;

import java.util.List;

@Dao
public abstract class TransactionItems extends BaseDao<TransactionItem> {

    /**
     * Sorting by branch, then transaction, then line keeps each transaction's lines together and
     * in line order.
     */
    @Override
    @Query("SELECT * FROM transaction_item ORDER BY branch_id, transaction_number, line")
    public abstract LiveData<List<TransactionItem>> getAllObserve();

    /**
     * Returns null when no row has all three key values.
     */
    @Query("SELECT * FROM transaction_item WHERE branch_id = :branchId AND transaction_number = :transactionNumber AND line = :line")
    public abstract TransactionItem findById(int branchId, int transactionNumber, int line);

    @Query("SELECT * FROM transaction_item WHERE branch_id = :branchId AND transaction_number = :transactionNumber AND line = :line")
    public abstract LiveData<TransactionItem> findByIdObserve(int branchId, int transactionNumber, int line);

    /**
     * Selects on pb_detail within a branch, regardless of transaction number.
     */
    @Query("SELECT * FROM transaction_item WHERE branch_id = :branchId AND pb_detail = :pbDetail")
    public abstract List<TransactionItem> findByPbDetail(int branchId, String pbDetail);

    @Query("SELECT * FROM transaction_item WHERE branch_id = :branchId AND pb_detail = :pbDetail")
    public abstract LiveData<List<TransactionItem>> findByPbDetailObserve(int branchId, String pbDetail);

    /**
     * Only lines of the given branch and transaction are considered, so line numbers from other
     * transactions never affect the result.
     */
    @Query("SELECT MAX(line) FROM transaction_item WHERE branch_id = :branchId AND transaction_number = :transactionNumber")
    public abstract int getMaxLine(int branchId, int transactionNumber);

    @Query("SELECT * FROM transaction_item WHERE branch_id = :branchId AND transaction_number = :transactionNumber")
    public abstract List<TransactionItem> findByTransactionDetail(int branchId, int transactionNumber);

    @Query("SELECT * FROM transaction_item WHERE branch_id = :branchId AND transaction_number = :transactionNumber")
    public abstract LiveData<List<TransactionItem>> findByTransactionDetailObserve(int branchId, int transactionNumber);

    @Query("DELETE FROM transaction_item WHERE branch_id = :branchId AND transaction_number = :transactionNumber AND line = :line")
    public abstract void deleteById(int branchId, int transactionNumber, int line);

    /**
     * Uses the same three-part match as deleteById, so this statement removes only rows with that
     * exact line and leaves the transaction's other lines in place.
     */
    @Query("DELETE FROM transaction_item WHERE branch_id = :branchId AND transaction_number = :transactionNumber AND line = :line")
    public abstract void deleteAllChildren(int branchId, int transactionNumber, int line);

    /**
     * Removes every line of the transaction in one statement, whatever the line number.
     */
    @Query("DELETE FROM transaction_item WHERE branch_id = :branchId AND transaction_number = :transactionNumber")
    public abstract void deleteByTransaction(int branchId, int transactionNumber);

    /*
     Finds items that are not removed and whose dp value is non-empty,
     not in the encrypted form and sorts below '*'.
    */
    @Query("SELECT * FROM transaction_item WHERE (was_removed IS NULL OR was_removed = 0) AND dp NOT LIKE '%9eOQ%' COLLATE BINARY AND (dp NOT LIKE '%!%:%,%;%' COLLATE BINARY OR dp NOT LIKE '%2eOQ%' COLLATE BINARY) AND dp <> '' and dp COLLATE BINARY < '*' ")
    public abstract List<TransactionItem> getOldStuckTransItemsTablesLowerUnicodeCharIssue();


}
