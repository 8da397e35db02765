/*
 * Declares the Modifier queries on top of BaseDao's shared operations. These include observed and
 * one-shot lists, lists narrowed to one department or to a name filter within it, single lookups
 * by id or by name, and paged data source factories that override BaseDao's versions.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.zalvador.pos.localdata.models.Modifier;

import java.util.List;

public abstract class Modifiers extends BaseDao<Modifier> {
    public abstract LiveData<List<Modifier>> getAllByDepartmentObserve(String departmentId);

    @Override
    public abstract LiveData<List<Modifier>> getAllObserve();

    public abstract List<Modifier> getAll();

    public abstract List<Modifier> getAllByDepartment(String departmentId);

    public abstract Modifier findById(String unid);

    public abstract LiveData<List<Modifier>> getByDepartmentByFilter(String departmentId, String nameLike);

    public abstract Modifier findByName(String id);

    // * * * PAGING LIBRARY * * *

    @Override
    public abstract DataSource.Factory<Integer, Modifier> getPagedItems();

    @Override
    public abstract DataSource.Factory<Integer, Modifier> getPagedItemsByFilter(String name);
}
