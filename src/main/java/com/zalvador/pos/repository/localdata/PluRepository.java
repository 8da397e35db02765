/*
 * Looks up Plu rows in the local Room database in three shapes. LiveData methods and paging
 * factories are returned straight from the Plus DAO, so their queries run when they are observed
 * or paged, not during this call. The remaining lookups submit their query to
 * AppDatabase.databaseWriteExecutor and block on get(). DAO failures come back as
 * ExecutionException, and an interrupted wait as InterruptedException.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.Plus;
import com.zalvador.pos.localdata.models.Plu;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class PluRepository extends BaseRepository<Plu> {
    public PluRepository(Application application) {
        super(Plu.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        // Every ((Plus) itemsDao) cast in this class depends on this assignment.
        itemsDao = db.plus();
    }

    public LiveData<List<Plu>> getAllItemsObserve() {
        return ((Plus) itemsDao).getAllItemsObserve();
    }

    /**
     * Blocking lookup: the caller's thread waits on get() while the executor thread runs the
     * query, and FindByEAN below works the same way.
     */
    public Plu FindById(String id) throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((Plus) itemsDao).findById(id);
                }).get();
    }

    public Plu FindByEAN(String barcode) throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((Plus) itemsDao).findByEAN(barcode);
                }).get();
    }

    /**
     * Returns a paging DataSource.Factory, not rows; the paging library builds data sources from
     * it page by page, so nothing is read until a paged list is built and loaded.
     */
    public DataSource.Factory<Integer, Plu> getPagedItemsByDepartment(String departmentId) {
        return ((Plus) itemsDao).getPagedItemsByDepartment(departmentId);
    }

    /**
     * Same factory shape as above, with filter passed through; how filter matches is decided by
     * the DAO query.
     */
    public DataSource.Factory<Integer, Plu> getPagedItemsByDepartmentByFilter(String departmentId, String filter) {
        return ((Plus) itemsDao).getPagedItemsByDepartmentByFilter(departmentId, filter);
    }

    public DataSource.Factory<Integer, Plu> getPagedSupplementsByDepartment(String departmentId) {
        return ((Plus) itemsDao).getPagedSupplementsByDepartment(departmentId);
    }

    public DataSource.Factory<Integer, Plu> getPagedSupplementsByDepartmentByFilter(String departmentId, String filter) {
        return ((Plus) itemsDao).getPagedSupplementsByDepartmentByFilter(departmentId, filter);
    }

    /**
     * Unpaged, observable counterpart of getPagedSupplementsByDepartmentByFilter, taking the same
     * two arguments.
     */
    public LiveData<List<Plu>> getSupplementsByDepartmentByFilter(String departmentId, String filter) {
        return ((Plus) itemsDao).getSupplementsByDepartmentByFilter(departmentId, filter);
    }

    public LiveData<List<Plu>> getByDepartment(String departmentId) {
        return ((Plus) itemsDao).getByDepartment(departmentId);
    }

    public LiveData<List<Plu>> getAddonByDepartmentObserve(String departmentRandom) {
        return ((Plus) itemsDao).getAddonByDepartmentObserve(departmentRandom);
    }

    /**
     * One-shot, blocking counterpart of getAddonByDepartmentObserve above.
     */
    public List<Plu> getAddonByDepartment(String departmentRandom) throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((Plus) itemsDao).getAddonByDepartment(departmentRandom);
                }).get();
    }

    public LiveData<List<Plu>> getAddonsObserve() {
        return ((Plus) itemsDao).getAddonsObserve();
    }

    public List<Plu> getAddons() throws ExecutionException, InterruptedException {
        return AppDatabase.databaseWriteExecutor.submit(
                ()-> {
                    return ((Plus) itemsDao).getAddons();
                }).get();
    }

    public LiveData<List<Plu>> getOpenPriceObserve(){
        return ((Plus) itemsDao).getOpenPriceObserve();
    }
}
