/*
 * Declares Room queries over the `table` entity, returning rows as a paging factory, a per-area
 * list or an observable list.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.floorplan.Table;

import java.util.List;
import java.util.UUID;

/**
 * DAO for floor-plan tables, with queries on the `table` entity.
 */
@Dao
public abstract class Tables extends BaseDao<Table> {

    /**
     * `table` needs backticks because TABLE is an SQL keyword.
     */
    @Override
    @Query("SELECT * FROM `table`")
    public abstract DataSource.Factory<Integer, Table> getPagedItems();

    @Query("SELECT * FROM `table` WHERE areaId = :areaId")
    public abstract List<Table> getTablesByArea(UUID areaId);

    @Override
    @Query("SELECT * FROM `table`")
    public abstract LiveData<List<Table>> getAllObserve();


}
