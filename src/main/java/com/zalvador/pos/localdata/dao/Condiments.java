/*
 * Declares Room queries for Condiment rows, which belong to a condiment group through
 * CondimentGroupNumber. It adds a bulk delete for one group, group-scoped lookups by PLU or
 * modifier number, observable lists, and paged lists to the BaseDao write methods.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.Condiment;

import java.util.List;

@Dao
public abstract class Condiments extends BaseDao<Condiment> {
    /**
     * Removes every condiment of the group in one statement, and matching no rows is not an error.
     */
    @Query("DELETE FROM Condiment WHERE CondimentGroupNumber = :groupId")
    public abstract void deleteByGroup(int groupId);

    /**
     * Sorted by PluName across all groups, while getAllByGroupObserve keeps the table's own order.
     */
    @Query("SELECT * FROM Condiment ORDER BY PluName")
    public abstract LiveData<List<Condiment>> getAllObserve();

    @Query("SELECT * FROM Condiment WHERE CondimentGroupNumber = :condimentGroupNumber")
    public abstract LiveData<List<Condiment>> getAllByGroupObserve(int condimentGroupNumber);
    @Query("SELECT * FROM Condiment")
    abstract List<Condiment> getAll();

    @Query("SELECT * FROM Condiment WHERE Id = :id LIMIT 1")
    abstract Condiment findById(int id);

    /**
     * The lookup is scoped to the group, so the same PluNumber in another group is not returned.
     * The result is null when nothing matches.
     */
    @Query("SELECT * FROM Condiment WHERE CondimentGroupNumber = :groupId AND PluNumber = :number LIMIT 1")
    abstract Condiment findByPluNumber(int groupId, String number);

    /**
     * Works like findByPluNumber but matches ModifierNumber within the group.
     */
    @Query("SELECT * FROM Condiment WHERE CondimentGroupNumber = :groupId AND ModifierNumber = :number LIMIT 1" )
    abstract Condiment findByModifierNumber(int groupId, String number);

    @Query("SELECT * FROM Condiment")
    public abstract DataSource.Factory<Integer,Condiment> getPagedItems();

    /**
     * Returns the condiments whose PluNumber contains the filter, in any case.
     */
    @Query("SELECT * FROM Condiment WHERE PluNumber LIKE '%' || :filter || '%' or LOWER(PluNumber) like '%' || LOWER(:filter) || '%'")
    public abstract DataSource.Factory<Integer,Condiment> getPagedItemsByFilter(String filter);

}
