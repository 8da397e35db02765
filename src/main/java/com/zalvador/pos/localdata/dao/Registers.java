/*
 * Adds Room queries for the register table to BaseDao's shared operations, returning rows directly
 * or as observable LiveData.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.Register;

import java.util.List;

@Dao
public abstract class Registers extends BaseDao<Register>{
    @Query("SELECT * FROM register")
    public abstract List<Register> getAll();

    @Override
    @Query("SELECT * FROM register")
    public abstract LiveData<List<Register>> getAllObserve();

    /**
     * Looks up one Register by its Number; Room returns null when no row matches.
     */
    @Query("SELECT * from Register where Number = :number")
    public abstract Register findByNumber(int number);
}
