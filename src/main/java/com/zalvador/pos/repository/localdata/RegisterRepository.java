/*
 * Wraps the register DAO in a BaseRepository and adds one lookup. The lookup returns a Future, so
 * the query runs on AppDatabase.databaseWriteExecutor and the caller blocks only when it calls
 * get().
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.Registers;
import com.zalvador.pos.localdata.models.Register;

import java.util.concurrent.Future;

public class RegisterRepository extends BaseRepository<Register> {
    public RegisterRepository(Application application) {
        super(Register.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.registers();
    }

    /**
     * The int id is matched through the DAO's findByNumber query.
     */
    public Future<Register> getRegisterById (int id) {
        return AppDatabase.databaseWriteExecutor.submit(
            ()-> {
                return ((Registers) itemsDao).findByNumber(id);
            }
        );
    }
}
