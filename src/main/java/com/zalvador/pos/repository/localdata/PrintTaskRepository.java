/*
 * Gives PrintTask rows a BaseRepository backed by the print task DAO; every operation comes from
 * the base class, since nothing else is added here.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.models.PrintTask;

public class PrintTaskRepository extends BaseRepository<PrintTask> {

    public PrintTaskRepository(Application application) {
        super(PrintTask.class, application);
    }

    @Override
    protected void setDao() {
        //From the base class
        super.setDao();
        itemsDao = db.printTasks();
    }
}
