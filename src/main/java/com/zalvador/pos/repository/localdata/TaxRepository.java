/*
 * Reads tax rows ordered by id in two forms. A Future from a query queued on
 * AppDatabase.databaseWriteExecutor serves a one-time read, and the DAO's LiveData serves
 * observers that need the list as it changes.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.Taxes;
import com.zalvador.pos.localdata.models.Tax;

import java.util.List;
import java.util.concurrent.Future;

public class TaxRepository extends BaseRepository<Tax> {
    public TaxRepository(Application application) {
        super(Tax.class, application);
    }


    @Override
    protected void setDao() {
        //From the base class
        super.setDao();
        itemsDao = db.taxes();
    }

    public Future<List<Tax>> getAllOrderById() {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((Taxes) itemsDao).getAllOrderById();
                });
    }

    /**
     * Returned directly from the DAO without going through the executor.
     */
    public LiveData<List<Tax>> getAllOrderByIdObserve() {
        return ((Taxes) itemsDao).getAllOrderByIdObserve();
    }
}
