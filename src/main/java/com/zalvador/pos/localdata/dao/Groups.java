/*
 * Room DAO for the `group` table that adds live, one-shot, single-row and paged reads to
 * BaseDao<Group>.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.Group;

import java.util.List;

@Dao
public abstract class Groups extends BaseDao<Group> {
    @Override
    @Query("SELECT * FROM `group`")
    public abstract LiveData<List<Group>> getAllObserve();

    @Query("SELECT * FROM `group`")
    abstract List<Group> getAll();

    /**
     * Matches on Id rather than Name, exactly like findById, and returns the first match or null.
     */
    @Query("SELECT * FROM `group` WHERE Id = :id LIMIT 1")
    abstract Group findByName(String id);

    @Query("SELECT * FROM `group` WHERE Id = :id LIMIT 1")
    abstract Group findById(String id);

    @Override
    @Query("SELECT * FROM `group`")
    public abstract DataSource.Factory<Integer, Group> getPagedItems();

    /**
     * One filter string is tested with LIKE against seven columns, so callers add their own
     * wildcards; for example, "%ab%" matches a group whose Name or any other listed column
     * contains ab.
     */
    @Override
    @Query("SELECT * FROM `group` WHERE Id LIKE :filter OR Name LIKE :filter OR Month LIKE :filter OR Yearly LIKE :filter OR CoverId LIKE :filter OR PrinterId1 LIKE :filter OR PrinterId2 LIKE :filter")
    public abstract DataSource.Factory<Integer, Group> getPagedItemsByFilter(String filter);
}
