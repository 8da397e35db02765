/*
 * Reads floor-plan tables from the local Room database; getTablesByArea submits the area query to
 * AppDatabase.databaseWriteExecutor and returns its Future without waiting.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.Tables;
import com.zalvador.pos.localdata.models.floorplan.Table;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;

public class TableRepository extends BaseRepository<Table> {
    public TableRepository(Application application) {
        super(Table.class, application);
    }

    @Override
    protected void setDao() {
        //From the base class
        super.setDao();
        itemsDao = db.tables();
    }
    /**
     * The caller gets the list only through get(), which blocks until the query has run and
     * rethrows any DAO failure as ExecutionException.
     */
    public Future<List<Table>> getTablesByArea(UUID areaId) {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((Tables) itemsDao).getTablesByArea(areaId);
                });
    }
}
