/*
 * Declares one Room query: every EJLog row as LiveData, ordered by timeDate descending and
 * refreshed when the table changes.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.EJLog;

import java.util.List;

@Dao
public abstract class EJLogs extends BaseDao<EJLog> {
    @Override
    @Query("SELECT * FROM EJLog order by timeDate desc")
    public abstract LiveData<List<EJLog>> getAllObserve();
}
