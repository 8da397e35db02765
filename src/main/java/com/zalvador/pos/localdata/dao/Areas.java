/*
 * Declares Room queries for floor-plan Area rows, adding an observable sorted list, lookups by Id
 * or Name, and paged lists to the BaseDao write methods. The paged filter version wraps the filter
 * in % wildcards itself, so callers pass plain text.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.floorplan.Area;

import java.util.List;

@Dao
public abstract class Areas extends BaseDao<Area> {
    /**
     * isCapitalArea DESC puts rows with 1 before rows with 0, and each of those two groups is then
     * sorted by Name.
     */
    @Query("SELECT * FROM Area ORDER BY isCapitalArea DESC, Name, Name ASC")
    public abstract LiveData<List<Area>> getAllObserve();

    @Query("SELECT * FROM Area WHERE Id = :id LIMIT 1")
    public abstract Area findById(String id);

    /**
     * Unlike the paged filter below, this passes the name to LIKE without wildcards, so callers
     * supply any % themselves.
     */
    @Query("SELECT * FROM Area WHERE Name LIKE :name LIMIT 1")
    public abstract Area findByName(String name);

    @Query("SELECT * FROM Area")
    public abstract DataSource.Factory<Integer,Area> getPagedItems();
    /**
     * Returns the areas whose Name contains the filter, in any case.
     */
    @Query("SELECT * FROM Area WHERE Name LIKE '%' || :filter || '%' or LOWER(Name) like '%' || LOWER(:filter) || '%'")
    public abstract DataSource.Factory<Integer,Area> getPagedItemsByFilter(String filter);
}
