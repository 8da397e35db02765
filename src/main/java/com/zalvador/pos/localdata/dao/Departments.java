/*
 * Declares Room queries on Department rows, each listed by GroupName and then pos. Results come as
 * a plain list, as LiveData, or as paged DataSource factories, one of which is narrowed by a name
 * filter. Two further lookups return one Department by id or by Name.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.Department;

import java.util.List;

@Dao
public abstract class Departments extends BaseDao<Department> {
    @Query("select * from Department order by GroupName, pos ASC")
    abstract List<Department> getAll();
    @Override
    @Query("select * from Department order by GroupName, pos ASC")
    public abstract LiveData<List<Department>> getAllObserve();

    @Override
    @Query("select * from Department order by GroupName ASC, pos ASC")
    public abstract DataSource.Factory<Integer, Department> getPagedItems();

    /**
     * A null filter matches every row through the second condition. Otherwise the match is a
     * case-insensitive substring match on Name.
     */
    @Override
    @Query("select * from Department where (lower(Name) like '%' || lower(:filter) || '%') or (:filter is null) order by GroupName ASC, pos ASC")
    public abstract DataSource.Factory<Integer, Department> getPagedItemsByFilter(String filter);

    @Query("SELECT * FROM Department WHERE id = :id")
    abstract Department findById(String id);

    /**
     * This equality is exact, unlike the case-insensitive filter above. When several rows share a
     * name, only the first row returned is used.
     */
    @Query("SELECT * FROM Department WHERE Name = :name")
    abstract Department findByName(String name);
}
