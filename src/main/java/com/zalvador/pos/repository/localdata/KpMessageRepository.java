/*
 * Binds the base repository to the kpMessages DAO and adds two observable queries, one taking a
 * filter string and one without.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.dao.KpMessages;
import com.zalvador.pos.localdata.models.KpMessage;

import java.util.List;

public class KpMessageRepository extends BaseRepository<KpMessage> {
    public KpMessageRepository(Application application) {
        super(KpMessage.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.kpMessages();
    }

    public LiveData<List<KpMessage>> getItemsByFilter(String filter) {
        return ((KpMessages) itemsDao).getItemsByFilter(filter);
    }
    public LiveData<List<KpMessage>> getItems() {
        // This is a separate DAO query from the inherited getAllItems, which returns the list
        // cached at construction.
        return ((KpMessages) itemsDao).getItems();
    }
}
