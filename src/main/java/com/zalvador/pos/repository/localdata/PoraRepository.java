/*
 * Fetches two Pora records by fixed ids, SELL_VOUCHER and PAID_BY_VOUCHER. Each is returned as a
 * Future from a query submitted to AppDatabase.databaseWriteExecutor, so callers choose when to
 * block on get().
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.Poras;
import com.zalvador.pos.localdata.models.Pora;

import java.util.concurrent.Future;

public class PoraRepository extends BaseRepository<Pora> {
    public PoraRepository(Application application) {
        super(Pora.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.poras();
    }
    /**
     * The id is a string literal, so this always queries the same row.
     */
    public Future<Pora> getSellVoucher(){
        return AppDatabase.databaseWriteExecutor.submit(
        ()-> {
            return ((Poras) itemsDao).findById("SELL_VOUCHER");
        });
    }
    public Future<Pora> getPaidByVoucher() {
        return AppDatabase.databaseWriteExecutor.submit(
        ()-> {
            return ((Poras) itemsDao).findById("PAID_BY_VOUCHER");
        });
    }
}
