/*
 * Binds the base repository to the ejLogs DAO, so these log rows use only the inherited query,
 * insert, update and delete operations.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.models.EJLog;

public class EJLogRepository extends BaseRepository<EJLog> {
    public EJLogRepository(Application application) {
        super(EJLog.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.ejLogs();
    }
}
