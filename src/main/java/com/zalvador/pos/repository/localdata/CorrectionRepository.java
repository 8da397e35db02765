/*
 * Binds the base repository to the correction DAO and adds a one-shot read of all corrections
 * ordered by id.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.Corrections;
import com.zalvador.pos.localdata.models.Correction;

import java.util.List;
import java.util.concurrent.Future;

public class CorrectionRepository extends BaseRepository<Correction> {
    public CorrectionRepository(Application application) {
        super(Correction.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.corrections();
    }

    public Future<List<Correction>> getAllOrderById() {
        // Runs on the write executor; the ordering comes from the DAO query, not from this method.
        return AppDatabase.databaseWriteExecutor.submit(() -> ((Corrections)itemsDao).getAllOrderById());
    }
}
