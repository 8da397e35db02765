/*
 * Room DAO for KpMessage rows that adds live, one-shot, lookup and paged reads to BaseDao's
 * writes, with LIKE filters on the text columns.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.KpMessage;

import java.util.List;

@Dao
public abstract class KpMessages extends BaseDao<KpMessage> {
    @Override
    @Query("SELECT * FROM `KpMessage`")
    public abstract LiveData<List<KpMessage>> getAllObserve();

    @Query("SELECT * FROM `KpMessage`")
    abstract List<KpMessage> getAll();

    /**
     * Matches on Id, just as findById does, and returns the first match or null.
     */
    @Query("SELECT * FROM `KpMessage` WHERE Id = :id LIMIT 1")
    abstract KpMessage findByName(String id);

    @Query("SELECT * FROM `KpMessage` WHERE Id = :id LIMIT 1")
    abstract KpMessage findById(String id);

    @Override
    @Query("SELECT * FROM `KpMessage`")
    public abstract DataSource.Factory<Integer, KpMessage> getPagedItems();

    /**
     * Unlike getItemsByFilter, this paged filter also tests Duplicate; callers supply their own
     * wildcards.
     */
    @Override
    @Query("SELECT * FROM `KpMessage` WHERE [Description] LIKE :filter OR [Destination] LIKE :filter OR [Duplicate] LIKE :filter")
    public abstract DataSource.Factory<Integer, KpMessage> getPagedItemsByFilter(String filter);

    /**
     * Sorted by Description, whereas getAllObserve returns rows in no set order.
     */
    @Query("SELECT * FROM `KpMessage` ORDER BY [Description]")
    public abstract LiveData<List<KpMessage>> getItems();

    @Query("SELECT * FROM `KpMessage` WHERE [Description] LIKE :filter OR [Destination] LIKE :filter")
    public abstract LiveData<List<KpMessage>> getItemsByFilter(String filter);
}
