/*
 * Declares the data access operations for Pora rows on BaseDao<Pora>: blocking and observed reads
 * of all rows, and lookups by Random or by name.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.models.Pora;

import java.util.List;

abstract public class Poras extends BaseDao<Pora> {

    abstract public List<Pora> getAll();

    @Override
    abstract public LiveData<List<Pora>> getAllObserve();

    abstract public Pora findById(String Random);

    abstract public Pora findByName(String name);

}
