/*
 * Declares Room queries on the Customer table: full lists sorted by name, as a plain List and as
 * LiveData, and lookups that return a single Customer by id or by name.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.Customer;

import java.util.List;

@Dao
public abstract class Customers extends BaseDao<Customer> {
    @Query("select * from Customer order by name")
    abstract List<Customer> getAll();

    @Override
    @Query("select * from Customer order by name")
    public abstract LiveData<List<Customer>> getAllObserve();

    @Query("SELECT * FROM Customer WHERE id = :id")
    abstract Customer findById(String id);

    @Query("SELECT * FROM Customer WHERE name = :name")
    abstract Customer findByName(String name);
}
