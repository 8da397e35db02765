/*
 * Binds the base repository to the EAN-number DAO and adds a lookup and a delete by a pluRandom
 * value, both run on the write executor.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.EanNumbers;
import com.zalvador.pos.localdata.models.EanNumber;

import java.util.List;
import java.util.concurrent.Future;

public class EanNumberRepository extends BaseRepository<EanNumber> {
    public EanNumberRepository(Application application) {
        super(EanNumber.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.eanNumbers();
    }

    public Future<List<EanNumber>> findByPlu(String pluRandom) {
        // The pluRandom argument is handed to findByNumber, so the matching rule lives in that DAO
        // query.
        return AppDatabase.databaseWriteExecutor.submit(() -> ((EanNumbers)itemsDao).findByNumber(pluRandom));
    }

    public Future<?> deleteByPlu(String pluRandom) {
        // Submitted as a Runnable, so get() returns null, and any failure surfaces as an
        // ExecutionException rather than false.
        return AppDatabase.databaseWriteExecutor.submit(() -> {
            ((EanNumbers)itemsDao).deleteByNumber(pluRandom);
        });
    }
}
