/*
 * Reads active customer rows (active = 1) ordered by name, as CustomerExtended objects, either as
 * LiveData refreshed on table changes or as a blocking list; @Transaction runs each read in a
 * single transaction.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.zalvador.pos.localdata.models.CustomerExtended;

import java.util.List;

@Dao
public abstract class CustomerExtendeds {

    @Transaction
    @Query("SELECT * FROM customer WHERE active = 1 order By name")
    public abstract LiveData<List<CustomerExtended>> getAllObserve();

    @Transaction
    @Query("SELECT * FROM customer WHERE active = 1 order By name")
    public abstract List<CustomerExtended> getAll();
}
