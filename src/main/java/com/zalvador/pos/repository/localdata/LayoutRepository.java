/*
 * Binds the base repository to the layout DAO and adds a blocking lookup of one layout by id.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.Layouts;
import com.zalvador.pos.localdata.models.Layout;

import java.util.concurrent.ExecutionException;

public class LayoutRepository extends BaseRepository<Layout> {
    public LayoutRepository(Application application) {
        super(Layout.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.layouts();
    }

    public Layout findLayoutById(final int layoutId)
    {
        try {
            // get() blocks the caller until the executor returns; failures and interruptions print
            // a stack trace and yield null.
            return AppDatabase.databaseWriteExecutor.submit(() -> ((Layouts)itemsDao).
                    findById(layoutId)).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
