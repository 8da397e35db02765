/*
 * Declares the data access operations for PbDetail rows on BaseDao<PbDetail>: an observed read of
 * all rows, a lookup by id_external together with pbId, insert-or-update for one row or a list,
 * and one list query.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.models.PbDetail;

import java.util.List;

abstract public class PbDetails extends BaseDao<PbDetail> {

    abstract public List<PbDetail> getOldStuckTablesLowerUnicodeCharIssue();

    @Override
    abstract public LiveData<List<PbDetail>> getAllObserve();

    abstract public PbDetail findById(int id_external, String pbId);

    abstract public void insertOrUpdatePbDetail(PbDetail pbDetail);

    abstract public void insertOrUpdatePbDetails(List<PbDetail> pbDetails);
}
