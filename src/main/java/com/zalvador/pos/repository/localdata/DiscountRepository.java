/*
 * Binds the base repository to the discount DAO and exposes three discount queries, named for
 * item, transaction and second-transaction use. Each one is offered both as an observable list and
 * as a one-shot Future run on the write executor.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.Discounts;
import com.zalvador.pos.localdata.models.Discount;

import java.util.List;
import java.util.concurrent.Future;

public class DiscountRepository extends BaseRepository<Discount> {

    public DiscountRepository(Application application) {
        super(Discount.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.discounts();
    }

    /**
     * Observable form; the matching one-shot method follows it, and the other two pairs repeat
     * this layout.
     */
    public LiveData<List<Discount>> getAllForItemObserve() {
        return ((Discounts) itemsDao).getAllForItemObserve();
    }
    public Future<List<Discount>> getAllForItem() {
        return AppDatabase.databaseWriteExecutor.submit(()-> ((Discounts) itemsDao).getAllForItem());
    }
    public LiveData<List<Discount>> getAllForTransactionObserve() {
        return ((Discounts) itemsDao).getAllForTransactionObserve();
    }
    public Future<List<Discount>> getAllForTransaction() {
        return AppDatabase.databaseWriteExecutor.submit(()-> ((Discounts) itemsDao).getAllForTransaction());
    }

    /**
     * Which rows count as second-transaction discounts is decided by the DAO query, not here.
     */
    public LiveData<List<Discount>> getAllFor2ndTransactionObserve() {
        return ((Discounts) itemsDao).getAllFor2ndTransactionObserve();
    }
    public Future<List<Discount>> getAllFor2ndTransaction() {
        return AppDatabase.databaseWriteExecutor.submit(()-> ((Discounts) itemsDao).getAllFor2ndTransaction());
    }

}
