/*
 * Declares Room queries for the correction table, keyed by the text column Random, on top of the
 * BaseDao write methods.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.Correction;

import java.util.List;

@Dao
public abstract class Corrections  extends BaseDao<Correction> {

    /**
     * CAST sorts the keys as numbers, so "2" comes before "10", while getAllObserve sorts them as
     * text and puts "10" first.
     */
    @Query("SELECT * FROM correction ORDER BY CAST(random AS INTEGER)")
    public abstract List<Correction> getAllOrderById();

    @Query("SELECT * FROM correction ORDER BY random")
    public abstract LiveData<List<Correction>> getAllObserve();

    @Query("SELECT * FROM correction WHERE random = :id LIMIT 1")
    abstract Correction findById(String id);

    @Query("SELECT * FROM correction WHERE name LIKE :name LIMIT 1")
    abstract Correction findByName(String name);

}
