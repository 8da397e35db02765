/*
 * Declares Room queries over the estimatedtimeconst table: a one-shot list of all rows, an
 * observable list, and a lookup of the first row whose DeliveryType equals a given int, or null
 * when none does.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.EstimatedTimeConst;

import java.util.List;

@Dao
public abstract class EstimatedTimeConsts extends BaseDao<EstimatedTimeConst> {
    @Query("SELECT * FROM estimatedtimeconst")
    abstract List<EstimatedTimeConst> getAll();

    @Override
    @Query("SELECT * FROM estimatedtimeconst")
    public abstract LiveData<List<EstimatedTimeConst>> getAllObserve();

    @Query("SELECT * FROM estimatedtimeconst WHERE DeliveryType = :type LIMIT 1")
    abstract EstimatedTimeConst findByType(int type);
}
