/*
 * Binds the base repository to the clerk DAO and adds two single-clerk lookups, by code and by
 * string id, both run on the write executor.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.Clerks;
import com.zalvador.pos.localdata.models.Clerk;

import java.util.concurrent.Future;

public class ClerkRepository extends BaseRepository<Clerk>{

    public ClerkRepository(Application application) {
        super(Clerk.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.clerks();
    }

    public Future<Clerk> getActiveByCode(String code){
        // The cast is valid because setDao assigned db.clerks(); the caller blocks on get() for
        // the result.
        return AppDatabase.databaseWriteExecutor.submit(()-> ((Clerks)itemsDao).getActiveByCode(code));
    }

    public Future<Clerk> getActiveClerkById(String id){
        // Unlike BranchRepository.findById, the id here is a String.
        return AppDatabase.databaseWriteExecutor.submit(()-> ((Clerks)itemsDao).getActiveClerkById(id));
    }
}
