/*
 * Declares Room queries for CondimentGroup rows on top of the BaseDao write methods. Groups are
 * keyed by Number. getByPlu and getByPluObserve find the groups attached to one PLU through the
 * PluToCondimentGroup link table. The paged filter wraps the filter text in % itself.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.CondimentGroup;

import java.util.List;

@Dao
public abstract class CondimentGroups extends BaseDao<CondimentGroup> {
    @Query("SELECT * FROM CondimentGroup ORDER BY Number")
    public abstract LiveData<List<CondimentGroup>> getAllObserve();

    /**
     * Names its columns instead of using *, so a column later added to CondimentGroup is not read
     * here until it is added to this list.
     */
    @Query("SELECT Id, Number, GroupType, Name, ForceInputMode, AllowIdenticalSelection, ForceQuantity, MinQuantity, MaxQuantity, GroupWorkstation FROM CondimentGroup")
    abstract List<CondimentGroup> getAll();
    /**
     * Looks up by Number, despite the parameter name id, and returns null when nothing matches.
     */
    @Query("SELECT * FROM CondimentGroup WHERE Number = :id LIMIT 1")
    abstract CondimentGroup findById(int id);

    @Query("SELECT * FROM CondimentGroup WHERE Name LIKE :name LIMIT 1")
    abstract CondimentGroup findByName(String name);

    /**
     * Joins each PluToCondimentGroup row whose PluRandom equals plu to its group by Number. The
     * result has one row per link, so a group linked twice to the same PLU appears twice. The
     * LiveData reruns when either table changes.
     */
    @Query("SELECT g.* FROM CondimentGroup as g INNER JOIN PluToCondimentGroup as p ON p.CondimentGroupNumber = g.Number WHERE p.PluRandom = :plu")
    public abstract LiveData<List<CondimentGroup>> getByPluObserve(String plu);

    @Query("SELECT g.* FROM CondimentGroup as g INNER JOIN PluToCondimentGroup as p ON p.CondimentGroupNumber = g.Number WHERE p.PluRandom = :plu")
    public abstract List<CondimentGroup> getByPlu(String plu);

    @Query("SELECT * FROM CondimentGroup")
    public abstract DataSource.Factory<Integer,CondimentGroup> getPagedItems();

    /**
     * Returns the groups whose Name contains the filter, in any case.
     */
    @Query("SELECT * FROM CondimentGroup WHERE Name LIKE '%' || :filter || '%' or LOWER(Name) like '%' || LOWER(:filter) || '%'")
    public abstract DataSource.Factory<Integer,CondimentGroup> getPagedItemsByFilter(String filter);
}
