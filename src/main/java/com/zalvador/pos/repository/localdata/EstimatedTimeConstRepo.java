/*
 * Binds the base repository to the estimated-time-constant DAO, giving those rows the inherited
 * observable, paged and executor-run write operations.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.models.EstimatedTimeConst;

public class EstimatedTimeConstRepo extends BaseRepository<EstimatedTimeConst> {
    public EstimatedTimeConstRepo(Application application) {
        super(EstimatedTimeConst.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.estimatedTimeConsts();
    }
}
