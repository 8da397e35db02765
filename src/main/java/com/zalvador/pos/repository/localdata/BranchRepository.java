/*
 * Binds the base repository to the branch DAO and adds a lookup of one branch by its integer id.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.Branches;
import com.zalvador.pos.localdata.models.Branch;

import java.util.concurrent.Future;

public class BranchRepository extends BaseRepository<Branch> {
    public BranchRepository(Application application) {
        super(Branch.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.branches();
    }

    public Future<Branch> findById(int id) {
        // Runs on the write executor; callers get the Branch by calling get() on the Future.
        return AppDatabase.databaseWriteExecutor.submit(() -> ((Branches)itemsDao).findById(id));
    }
}
