/*
 * Binds the shared base repository to the area DAO, so areas use the inherited observable, paged
 * and executor-run insert, update and delete operations.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.models.floorplan.Area;

public class AreaRepository extends BaseRepository<Area> {
    public AreaRepository(Application application) {
        super(Area.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.areas();
    }
}
