/*
 * Provides read-only Room queries that load transaction_item rows as TransactionItemExtended
 * results, selected by branch together with either pb_detail or transaction number.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.zalvador.pos.localdata.models.TransactionItemExtended;

import java.util.List;

@Dao
public abstract class TransactionItemExtendeds {


    @Transaction
    @Query("SELECT * FROM transaction_item WHERE branch_id = :branchId AND pb_detail = :pbDetail")
    public abstract List<TransactionItemExtended> findByPbDetail(int branchId, String pbDetail);

    @Transaction
    @Query("SELECT * FROM transaction_item WHERE branch_id = :branchId AND pb_detail = :pbDetail")
    public abstract LiveData<List<TransactionItemExtended>> findByPbDetailObserve(int branchId, String pbDetail);

    @Transaction
    @Query("SELECT * FROM transaction_item WHERE branch_id = :branchId AND transaction_number = :transactionNumber")
    public abstract List<TransactionItemExtended> findByTransactionDetail(int branchId, int transactionNumber);

    @Transaction
    @Query("SELECT * FROM transaction_item WHERE branch_id = :branchId AND transaction_number = :transactionNumber")
    public abstract LiveData<List<TransactionItemExtended>> findByTransactionDetailObserve(int branchId, int transactionNumber);



}
