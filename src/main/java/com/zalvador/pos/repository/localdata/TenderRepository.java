/*
 * Looks up single tenders: the cash tender, the voucher tender, or one by id. Each comes as a
 * Future from a query submitted to AppDatabase.databaseWriteExecutor, so the caller blocks only
 * when it calls get().
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.Tenders;
import com.zalvador.pos.localdata.models.Tender;

import java.util.concurrent.Future;

public class TenderRepository extends BaseRepository<Tender> {
    public TenderRepository(Application application) {
        super(Tender.class, application);
    }

    @Override
    protected void setDao() {
        //From the base class
        super.setDao();
        itemsDao = db.tenders();
    }

    /**
     * No key is passed, so which row counts as the cash tender is decided inside the DAO query.
     */
    public Future<Tender> getCashTender() {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((Tenders) itemsDao).getCashTender();
                });
    }

    public Future<Tender> getVoucherTender() {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((Tenders) itemsDao).getVoucherTender();
                });
    }

    /**
     * The key named random is passed unchanged to the DAO's findById.
     */
    public Future<Tender> findTenderById(String random) {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((Tenders) itemsDao).findById(random);
                });
    }
}
