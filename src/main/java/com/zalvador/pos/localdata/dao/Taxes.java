/*
 * Declares Room queries over the taxes table: paged lists sorted by name, lists and observables
 * sorted by id, and single lookups by id or name.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.Tax;

import java.util.List;

@Dao
public abstract class Taxes extends BaseDao<Tax> {

    @Override
    @Query("SELECT * FROM taxes ORDER BY name")
    public abstract DataSource.Factory<Integer, Tax> getPagedItems();

    /**
     * The name is upper-cased before matching, so callers must pass an upper-case LIKE pattern
     * with their own wildcards, such as %AB% to find names containing ab.
     */
    @Override
    @Query("SELECT * FROM taxes WHERE UPPER(name) like :filter ORDER BY name")
    public abstract DataSource.Factory<Integer, Tax> getPagedItemsByFilter(String filter);

    @Query("SELECT * FROM taxes ORDER BY id")
    public abstract List<Tax> getAllOrderById();

    @Query("SELECT * FROM taxes ORDER BY id")
    public abstract LiveData<List<Tax>> getAllOrderByIdObserve();

    @Query("SELECT * FROM taxes WHERE id=:id")
    abstract Tax findById(String id);

    @Query("SELECT * FROM taxes WHERE name=:name")
    abstract Tax findByName(String name);

    @Override
    @Query("SELECT * FROM taxes ORDER BY id")
    public abstract LiveData<List<Tax>> getAllObserve();


}
