/*
 * Declares blocking and LiveData reads of all PluExtended objects; unlike its neighbours it does
 * not extend BaseDao.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.models.PluExtended;

import java.util.List;

abstract public class PluExtendeds {

    abstract public List<PluExtended> getAll();

    abstract public LiveData<List<PluExtended>> getAllObserve();

}
