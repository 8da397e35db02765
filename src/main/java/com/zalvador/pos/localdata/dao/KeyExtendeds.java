/*
 * Read-only Room queries over the KeyExtended table. They return all keys in row-then-column
 * order, only the visible ones for the kiosk, or one panel's keys ordered by Position, each as
 * LiveData or as a plain list.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.KeyExtended;

import java.util.List;

@Dao
public abstract class KeyExtendeds {

    /**
     * Column is an SQL keyword, which is why it is quoted in backticks in the ORDER BY.
     */
    @Query("SELECT * FROM `KeyExtended` ORDER BY Row, `Column`")
    public abstract LiveData<List<KeyExtended>> getAllObserve();

    @Query("SELECT * FROM `KeyExtended`")
    public abstract List<KeyExtended> getAll();

    @Query("SELECT * FROM `KeyExtended` WHERE [Visible] = 1 ORDER BY Row, `Column`")
    public abstract LiveData<List<KeyExtended>> getAllForKioskObserve();

    @Query("SELECT * FROM `KeyExtended` WHERE PanelId = :panel ORDER BY Position")
    public abstract LiveData<List<KeyExtended>> getAllObserve(int panel);

    @Query("SELECT * FROM `KeyExtended` WHERE PanelId = :panel ORDER BY Position")
    public abstract List<KeyExtended> getAllByPanel(int panel);
}
