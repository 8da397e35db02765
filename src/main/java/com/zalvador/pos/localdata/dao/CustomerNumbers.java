/*
 * Queries customerNumber rows with active = 1: all of them sorted by number, all rows for one
 * customerId, the row for a customerId and number pair, or all rows sharing a number.
 * getAllObserve returns LiveData and is public, while the other queries are package-private
 * blocking calls.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.zalvador.pos.localdata.models.CustomerNumber;

import java.util.List;

@Dao
public abstract class CustomerNumbers extends BaseDao<CustomerNumber> {
    @Override
    @Transaction
    @Query("SELECT * FROM customerNumber WHERE active = 1 order By number")
    public abstract LiveData<List<CustomerNumber>> getAllObserve();

    @Query("SELECT * FROM customerNumber WHERE active = 1 order By number")
    abstract List<CustomerNumber> getAll();

    /**
     * The parameter is matched against customerId, not against a row key, so the result is a list
     * of that customer's active numbers.
     */
    @Query("SELECT * FROM customerNumber WHERE active = 1 and customerId = :id")
    abstract List<CustomerNumber> findById(String id);

    /**
     * Returns one entity: null when nothing matches, and only one of the rows when the pair occurs
     * more than once.
     */
    @Query("SELECT * FROM customerNumber WHERE active = 1 and customerId = :customerId and number = :number")
    abstract CustomerNumber findByCustomerNumber(String customerId, String number);

    @Query("SELECT * FROM customerNumber WHERE active = 1 and number = :number")
    abstract List<CustomerNumber> findByNumber(String number);
}
