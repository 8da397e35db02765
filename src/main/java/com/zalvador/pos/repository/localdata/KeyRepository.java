/*
 * Serves POS keys through the base repository with a second DAO for KeyExtended rows. The base
 * constructor runs setDao, which stores both DAOs, and the constructor body then caches the
 * observable list of all extended keys. Typed lookups pass the LinkType ordinal to the Keys DAO,
 * and getMaxPosition blocks until the highest position on a panel is read.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.KeyExtendeds;
import com.zalvador.pos.localdata.dao.Keys;
import com.zalvador.pos.localdata.models.Key;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class KeyRepository extends BaseRepository<Key> {

    protected final LiveData<List<KeyExtended>> allKeyExtendeds;
    /**
     * Has no initializer, so the value that setDao stores during super() is kept.
     */
    private KeyExtendeds keyExtendedsDao;

    public KeyRepository(Application application) {
        super(Key.class, application);
        // keyExtendedsDao is already set here because setDao ran inside super().
        allKeyExtendeds = keyExtendedsDao.getAllObserve();
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.keys();
        keyExtendedsDao = db.keyExtendeds();
    }

    /**
     * The DAO receives the enum ordinal, so reordering LinkType changes which rows match.
     */
    public Future<List<Key>> GetByType(LinkType relatedType){
        return AppDatabase.databaseWriteExecutor.submit(()-> ((Keys)itemsDao).getByType(relatedType.ordinal()));
    }

    public Future<List<Key>> getPanelKeysByRelatedType(final int panelId, final LinkType relatedType){
      // Uses the same ordinal mapping as GetByType, combined with a panel id.
      return AppDatabase.databaseWriteExecutor.submit(() -> ((Keys) itemsDao).getPanelKeysByRelatedType(panelId, relatedType.ordinal()));
   }

    public LiveData<List<KeyExtended>> getAllKeyExtended() {
        return allKeyExtendeds;
    }

    public LiveData<List<KeyExtended>> getAllKeyExtendedByPanel(final int panelId) {
        // Each call goes to the DAO rather than returning a cached instance like
        // getAllKeyExtended.
        return keyExtendedsDao.getAllObserve(panelId);
    }

    public LiveData<List<KeyExtended>> getAllForKioskObserve(){
        return keyExtendedsDao.getAllForKioskObserve();
    }

    public int getMaxPosition(final int panelId)
    {
        try {
            return AppDatabase.databaseWriteExecutor.submit(() -> ((Keys)itemsDao).
                    getMaxPosition(panelId)).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            // -1 is returned when the lookup fails or is interrupted.
            return -1;
        }
    }
}
