/*
 * Reads condiments from the CondimentExtendedView view, either all of them or one condiment group
 * by CondimentGroupNumber, each as a one-time List or as LiveData that Room refreshes when the
 * underlying tables change. It does not extend BaseDao, so it offers no insert, update or delete.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.CondimentExtended;

import java.util.List;

@Dao
public abstract class CondimentExtendeds {

    @Query("SELECT * FROM CondimentExtendedView")
    public abstract LiveData<List<CondimentExtended>> getAllObserve();

    /**
     * Returns an empty list when the group number has no rows.
     */
    @Query("SELECT * FROM CondimentExtendedView WHERE CondimentGroupNumber = :condimentGroupNumber")
    public abstract List<CondimentExtended> getAllByGroup(int condimentGroupNumber);

    @Query("SELECT * FROM CondimentExtendedView WHERE CondimentGroupNumber = :condimentGroupNumber")
    public abstract LiveData<List<CondimentExtended>> getAllByGroupObserve(int condimentGroupNumber);

    @Query("SELECT * FROM CondimentExtendedView")
    public abstract List<CondimentExtended> getAll();
}
