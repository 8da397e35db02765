/*
 * Serves condiments through the base repository with two DAOs: the plain condiment DAO as itemsDao
 * and a second DAO for CondimentExtended rows. Group-based reads come as observable lists of
 * either type or as a one-shot Future of extended rows. deleteByGroup removes a group's condiments
 * on the write executor.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.CondimentExtendeds;
import com.zalvador.pos.localdata.dao.Condiments;
import com.zalvador.pos.localdata.models.Condiment;
import com.zalvador.pos.localdata.models.CondimentExtended;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class CondimentRepository extends BaseRepository<Condiment> {

    /**
     * Assigned in setDao while the base constructor runs; it has no initializer, so the value
     * survives the subclass field initialization that follows.
     */
    private CondimentExtendeds condimentExtendedsDao;

    public CondimentRepository(Application application) {
        super(Condiment.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.condiments();
        condimentExtendedsDao = db.condimentExtendeds();
    }

    /**
     * Returns plain Condiment rows from itemsDao, while the two methods below return
     * CondimentExtended rows from the second DAO.
     */
    public LiveData<List<Condiment>> getCondimentsByGroup(int groupId) {
        return ((Condiments) itemsDao).getAllByGroupObserve(groupId);
    }

    public LiveData<List<CondimentExtended>> getByGroupObserve(int groupId) {
        return condimentExtendedsDao.getAllByGroupObserve(groupId);
    }
    public Future<List<CondimentExtended>> getByGroup(int groupId) {
        return AppDatabase.databaseWriteExecutor.submit(() -> condimentExtendedsDao.getAllByGroup(groupId));
    }

    /**
     * Reports false instead of throwing when the delete fails, matching the base write methods.
     */
    public Future <Boolean> deleteByGroup(int groupId) {
        return AppDatabase.databaseWriteExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    ((Condiments)itemsDao).deleteByGroup(groupId);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
    }
}
