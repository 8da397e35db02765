/*
 * Data-access type for PrintTask rows that redeclares the inherited getAllObserve as abstract,
 * returning a LiveData list.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.models.PrintTask;

import java.util.List;

public abstract class PrintTasks extends BaseDao<PrintTask> {
    @Override
    public abstract LiveData<List<PrintTask>> getAllObserve();
}
