/*
 * Declares Room queries over the tender table, including name-filtered paging, id lookups and
 * lookups of the cash and voucher tenders.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.Tender;

import java.util.List;

@Dao
public abstract class Tenders extends BaseDao<Tender> {

    @Override
    @Query("SELECT * FROM tender ORDER BY name")
    public abstract DataSource.Factory<Integer, Tender> getPagedItems();

    /**
     * The name is upper-cased before matching, so callers must pass an upper-case LIKE pattern
     * with their own wildcards.
     */
    @Override
    @Query("SELECT * FROM tender WHERE UPPER(name) like :filter ORDER BY name")
    public abstract DataSource.Factory<Integer, Tender> getPagedItemsByFilter(String filter);

    @Query("SELECT * FROM tender WHERE id=:id")
    public abstract Tender findById(String id);

    @Query("SELECT * FROM tender WHERE name=:name")
    abstract Tender findByName(String name);

    @Override
    @Query("SELECT * FROM tender ORDER BY id")
    public abstract LiveData<List<Tender>> getAllObserve();

    @Query("SELECT * FROM tender ORDER BY id")
    public abstract List<Tender> getAll();

    /**
     * Matches any tender whose name contains CASH in any case. When several match, the one with
     * the lowest id is returned; when none match, the result is null.
     */
    @Query("SELECT * FROM tender WHERE UPPER(name)  LIKE '%CASH%'  ORDER BY id")
    public abstract Tender getCashTender();

    @Query("SELECT * FROM tender WHERE UPPER(name)  LIKE '%VOUCHER%'  ORDER BY id")
    public abstract Tender getVoucherTender();



}
