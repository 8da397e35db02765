/*
 * Binds the base repository to the customer-display-message DAO and adds a blocking lookup of one
 * message by id.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.AppDatabase;
import com.zalvador.pos.localdata.dao.CustomerDisplayMessages;
import com.zalvador.pos.localdata.models.CustomerDisplayMessage;

import java.util.concurrent.ExecutionException;

public class CustomerDisplayMessageRepository extends BaseRepository<CustomerDisplayMessage> {
    public CustomerDisplayMessageRepository(Application application) {
        super(CustomerDisplayMessage.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.customerDisplayMessages();
    }

    public CustomerDisplayMessage findMessageById(final int messageId)
    {
        try {
           // get() blocks the calling thread until the executor finishes the query.
           return AppDatabase.databaseWriteExecutor.submit(() -> ((CustomerDisplayMessages)itemsDao).findById(messageId)).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            // A null result can come from a failed or interrupted lookup as well as from the DAO
            // itself.
            return null;
        }
    }
}
