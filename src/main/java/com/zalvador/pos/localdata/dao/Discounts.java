/*
 * Declares Room queries on Discount rows ordered by Name: all rows, three subsets chosen by
 * arAllowedOn, paged and name-filtered sources, and lookups by id or Name. Each subset has a
 * plain-list form and a LiveData form that share the same SQL.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.Discount;

import java.util.List;

@Dao
public abstract class Discounts extends BaseDao<Discount> {
    @Query("select * from Discount order by Name")
    abstract List<Discount> getAll();
    @Override
    @Query("select * from Discount order by Name")
    public abstract LiveData<List<Discount>> getAllObserve();

    /**
     * Keeps arAllowedOn values 2 and 3. A row with 3 also appears in the item lists, and one with
     * 2 also appears in the 2nd-transaction lists.
     */
    @Query("select * from Discount where ( arAllowedOn = 2 or arAllowedOn = 3 )  order by Name")
    public abstract List<Discount> getAllForTransaction();
    @Query("select * from Discount where ( arAllowedOn = 2 or arAllowedOn = 3 )  order by Name")
    public abstract LiveData<List<Discount>> getAllForTransactionObserve();

    @Query("select * from Discount where ( arAllowedOn = 1 or arAllowedOn = 3 ) order by Name")
    public abstract List<Discount> getAllForItem();
    @Query("select * from Discount where ( arAllowedOn = 1 or arAllowedOn = 3 ) order by Name")
    public abstract LiveData<List<Discount>> getAllForItemObserve();

    /**
     * Keeps values 2 and 4. A row with 4 appears only in these lists, and a row with 1 appears
     * only in the item lists.
     */
    @Query("select * from Discount where ( arAllowedOn = 2 or arAllowedOn = 4 ) order by Name")
    public abstract List<Discount> getAllFor2ndTransaction();
    @Query("select * from Discount where ( arAllowedOn = 2 or arAllowedOn = 4 ) order by Name")
    public abstract LiveData<List<Discount>> getAllFor2ndTransactionObserve();

    @Override
    @Query("select * from Discount order by Name")
    public abstract DataSource.Factory<Integer, Discount> getPagedItems();

    /**
     * A null filter lists every discount. Otherwise the match is a case-insensitive substring of
     * Name.
     */
    @Override
    @Query("select * from Discount where (lower(Name) like '%' || lower(:filter) || '%') or (:filter is null) order by Name ASC")
    public abstract DataSource.Factory<Integer, Discount> getPagedItemsByFilter(String filter);

    @Query("SELECT * FROM Discount WHERE id = :id")
    abstract Discount findById(String id);

    @Query("SELECT * FROM Discount WHERE Name = :name")
    abstract Discount findByName(String name);
}
