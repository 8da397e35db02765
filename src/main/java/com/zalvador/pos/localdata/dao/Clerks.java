/*
 * Declares Room queries for Clerk rows on top of the BaseDao write methods. Clerks are keyed by
 * Acc_No and named by Name1. The two getActive queries also require Inactive = 0, so a disabled
 * clerk is never returned from them.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.Clerk;

import java.util.List;

@Dao
public abstract class Clerks  extends BaseDao<Clerk> {

    /**
     * Does not check Inactive, so it also returns disabled clerks, unlike getActiveClerkById.
     */
    @Query("SELECT * FROM Clerk WHERE Acc_No = :id LIMIT 1")
    public abstract Clerk findById(String id);

    @Query("SELECT * FROM Clerk WHERE Name1 LIKE :name LIMIT 1")
    public abstract Clerk findByName(String name);

    @Query("SELECT * FROM Clerk")
    public abstract DataSource.Factory<Integer,Clerk> getPagedItems();

    /**
     * The caller supplies the % wildcards, and the same filter is tested against both Name1 and
     * Acc_No.
     */
    @Query("SELECT * FROM Clerk WHERE Name1 LIKE :filter OR Acc_No Like :filter")
    public abstract DataSource.Factory<Integer,Clerk> getPagedItemsByFilter(String filter);
    /**
     * Returns null both when the Acc_No does not exist and when the clerk has a nonzero Inactive.
     */
    @Query("SELECT * FROM Clerk WHERE Acc_No = :id AND Inactive = 0 LIMIT 1")
    public abstract Clerk getActiveClerkById(String id);
    /**
     * Matches the code against Acc_No or LoginCode;
     * either match is returned only when the clerk is not inactive.
     */
    @Query("SELECT * FROM Clerk WHERE (Acc_No = :code OR LoginCode = :code) AND Inactive = 0 LIMIT 1")
    public abstract Clerk getActiveByCode(String code);

    @Query("SELECT * FROM Clerk ORDER BY Name1 ASC")
    public abstract LiveData<List<Clerk>> getAllObserve();
}
