/*
 * Binds the base repository to the condiment-group DAO and offers the groups for a given pluRandom
 * value in two forms: an observable list and a one-shot Future.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.CondimentGroups;
import com.zalvador.pos.localdata.models.CondimentGroup;

import java.util.List;
import java.util.concurrent.Future;

public class CondimentGroupRepository extends BaseRepository<CondimentGroup> {
    public CondimentGroupRepository(Application application) {
        super(CondimentGroup.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.condimentGroups();
    }

    public LiveData<List<CondimentGroup>> getByPluObserve(String pluRandom) {
        // Returns the DAO's LiveData as is, without going through the executor.
        return ((CondimentGroups) itemsDao).getByPluObserve(pluRandom);
    }

    public Future<List<CondimentGroup>> getByPlu(String pluRandom) {
        // One-shot variant of getByPluObserve, run on the write executor; read the list with
        // get().
        return AppDatabase.databaseWriteExecutor.submit(() -> ((CondimentGroups)itemsDao).getByPlu(pluRandom));
    }
}
