/*
 * Declares the data access operations for Plu rows on BaseDao<Plu>: lookups by key, EAN or name, a
 * count, LiveData lists, and DataSource.Factory sources that feed paged lists, optionally narrowed
 * by department and by a filter string.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.zalvador.pos.localdata.models.Plu;

import java.util.List;

abstract public class Plus extends BaseDao<Plu> {

    abstract public LiveData<List<Plu>> getByDepartment(String departments);

    /**
     * Package-private, like findByName, so only classes in this dao package can call it.
     */
    abstract List<Plu> getAll();

    @Override
    abstract public LiveData<List<Plu>> getAllObserve();

    abstract public LiveData<List<Plu>> getAllItemsObserve();

    abstract public Plu findById(String Plu);

    abstract public Plu findByEAN(String Ean);

    abstract Plu findByName(String Name);

    abstract public LiveData<List<Plu>> getOpenPriceObserve();

    abstract public Integer getAllCount();

    /**
     * Each DataSource.Factory creates a new data source whenever paging needs a fresh one, so
     * paged lists load Plu rows in pages rather than all at once.
     */
    @Override
    abstract public DataSource.Factory<Integer, Plu> getPagedItems();

    @Override
    abstract public DataSource.Factory<Integer, Plu> getPagedItemsByFilter(String filter);

    abstract public DataSource.Factory<Integer, Plu> getPagedItemsByDepartment(String departmentKey);

    abstract public DataSource.Factory<Integer, Plu> getPagedItemsByDepartmentByFilter(String departmentKey, String filter);

    abstract public List<Plu> getRunnerPlus();

    abstract public List<Plu> getAddonByDepartment(String departmentKey);

    abstract public LiveData<List<Plu>> getAddonByDepartmentObserve(String departmentKey);

    abstract public LiveData<List<Plu>> getAddonsObserve();

    abstract public List<Plu> getAddons();

    abstract public DataSource.Factory<Integer, Plu> getPagedSupplementsByDepartment(String departmentKey);

    abstract public DataSource.Factory<Integer, Plu> getPagedSupplementsByDepartmentByFilter(String departmentKey, String filter);

    abstract public LiveData<List<Plu>> getSupplementsByDepartmentByFilter(String departmentKey, String filter);

}
