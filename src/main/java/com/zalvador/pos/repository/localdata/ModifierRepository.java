/*
 * Binds the base repository to the modifier DAO and adds reads of modifiers for one
 * departmentRandom value. These come as an observable list with or without a filter string, or as
 * a one-shot Future on the write executor.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.Modifiers;
import com.zalvador.pos.localdata.models.Modifier;

import java.util.List;
import java.util.concurrent.Future;

public class ModifierRepository extends BaseRepository<Modifier> {


    public ModifierRepository(Application application) {
        super(Modifier.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.modifiers();
    }
    /**
     * Both arguments go straight to the DAO, so how the filter matches is decided by that query.
     */
    public LiveData<List<Modifier>> getByDepartmentByFilter(String departmentRandom, String filter) {
        return ((Modifiers) itemsDao).getByDepartmentByFilter(departmentRandom, filter);
    }
    public LiveData<List<Modifier>> getByDepartmentObserve(String departmentRandom) {
        return ((Modifiers) itemsDao).getAllByDepartmentObserve(departmentRandom);
    }
    public Future<List<Modifier>> getByDepartment(String departmentRandom) {
        // Runs on the write executor; the caller blocks on get() for the list.
        return AppDatabase.databaseWriteExecutor.submit(()-> ((Modifiers) itemsDao).getAllByDepartment(departmentRandom));
    }

}
