/*
 * Room DAO for Layout rows that adds live and one-shot reads of the whole table and a lookup by
 * panel to BaseDao's writes.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.Layout;

import java.util.List;

@Dao
public abstract class Layouts extends BaseDao<Layout> {
    @Override
    @Query("SELECT * FROM `layout`")
    public abstract LiveData<List<Layout>> getAllObserve();

    @Query("SELECT * FROM `layout`")
    public abstract List<Layout> getAll();

    /**
     * Matches PanelId rather than an Id column and returns the first layout for that panel, or
     * null.
     */
    @Query("SELECT * FROM `Layout` WHERE PanelId = :id LIMIT 1")
    public abstract Layout findById(int id);
}
