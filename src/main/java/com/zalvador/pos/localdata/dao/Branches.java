/*
 * Declares Room queries for Branch rows on top of the BaseDao write methods. It reads all branches
 * sorted by Id, either once or as LiveData, looks one up by Id or Name (null when absent), and
 * supplies paging factories.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.Branch;

import java.util.List;

@Dao
public abstract class Branches extends BaseDao<Branch> {

    /**
     * This no-argument getAll is an overload, separate from BaseDao's getAll(String), and returns
     * rows sorted by Id.
     */
    @Query("SELECT * FROM Branch ORDER BY Id")
    public abstract List<Branch> getAll();

    @Query("SELECT * FROM Branch ORDER BY Id")
    public abstract LiveData<List<Branch>> getAllObserve();

    @Query("SELECT * FROM Branch WHERE Id = :id LIMIT 1")
    public abstract Branch findById(int id);

    /**
     * LIKE without added wildcards matches the whole name, ignoring case for ASCII letters, unless
     * the caller includes %.
     */
    @Query("SELECT * FROM Branch WHERE Name LIKE :name LIMIT 1")
    public abstract Branch findByName(String name);

    @Query("SELECT * FROM Branch")
    public abstract DataSource.Factory<Integer,Branch> getPagedItems();

    @Query("SELECT * FROM Branch")
    public abstract DataSource.Factory<Integer,Branch> getPagedItemsByFilter(String filter);
}
