/*
 * Generic Room base for every entity DAO that extends it. Room implements the insert, delete and
 * update methods inside a transaction for each subclass. The observable and paged methods here
 * throw until a subclass declares its own @Query version. Two raw queries read or clear a whole
 * table, taking the table name from a class name.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

@Dao
public abstract class BaseDao<T> {
    /**
     * ABORT makes an insert with an existing primary key throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public abstract void insertAll(T... items);
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public abstract void insert(T item);

    /**
     * Room deletes by primary key, so only the key fields of each item matter.
     */
    @Delete()
    public abstract void deleteAllItems(T... items);

    @Delete()
    public abstract void delete(T item);

    @Update(onConflict = OnConflictStrategy.ABORT)
    public abstract void updateAll(T... items);
    @Update(onConflict = OnConflictStrategy.ABORT)
    public abstract void update(T item);

    /**
     * Subclasses replace this with an annotated query, and a DAO that does not do so throws
     * NoSuchElementException when this is called.
     */
    public LiveData<List<T>> getAllObserve()
    {
        throw new java.util.NoSuchElementException("getAllObserve");
    }

    public DataSource.Factory<Integer,T> getPagedItems()
    {
        throw new java.util.NoSuchElementException("getPagedItems");
    }

    public DataSource.Factory<Integer,T> getPagedItemsByFilter(String filter)
    {
        throw new java.util.NoSuchElementException("getPagedItemsByFilter");
    }

    /**
     * The SQL is built at run time, so Room maps whatever columns the query returns onto T.
     */
    @RawQuery
    abstract List<T> doGetAll(SupportSQLiteQuery query);

    /**
     * Keeps the text after the last dot as the table name. For example,
     * "com.zalvador.pos.localdata.models.Branch" becomes SELECT * FROM `Branch`. A name with no
     * dot gives lastIndexOf -1, so +1 keeps the whole string, and a null type throws
     * NullPointerException.
     */
    public List<T> getAll(String type)
    {
        return doGetAll(new SimpleSQLiteQuery("SELECT * FROM `"+ type.substring(type.lastIndexOf('.')+1) + "`"));
    }

    @RawQuery
    abstract int doDeleteAll(SupportSQLiteQuery query);

    /**
     * Uses the same name stripping as getAll and removes every row of that table.
     */
    public  void deleteAll(String type)
    {
        doDeleteAll(new SimpleSQLiteQuery("DELETE FROM `"+ type.substring(type.lastIndexOf('.')+1) + "`"));
    }
}
