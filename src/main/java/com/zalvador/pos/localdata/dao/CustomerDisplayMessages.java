/*
 * Declares Room queries for CustomerDisplayMessage rows on top of the BaseDao write methods: a
 * one-time list, an observable list, and a lookup by Id that returns null when nothing matches.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.CustomerDisplayMessage;

import java.util.List;

@Dao
public abstract class CustomerDisplayMessages extends BaseDao<CustomerDisplayMessage> {

    /**
     * Sorted by Id, whereas the observable list below is sorted by SortPosition, so the two can
     * list the same rows in different orders.
     */
    @Query("SELECT * FROM CustomerDisplayMessage ORDER BY Id")
    public abstract  List<CustomerDisplayMessage> getAll();

    @Query("SELECT * FROM CustomerDisplayMessage ORDER BY SortPosition")
    public abstract LiveData<List<CustomerDisplayMessage>> getAllObserve();

    @Query("SELECT * FROM CustomerDisplayMessage WHERE Id = :id LIMIT 1")
    public abstract CustomerDisplayMessage findById(int id);
}
