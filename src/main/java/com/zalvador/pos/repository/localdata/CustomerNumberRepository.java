/*
 * Binds the base repository to the customer-number DAO, giving customer numbers the inherited
 * observable, paged and executor-run insert, update and delete operations.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.models.CustomerNumber;

public class CustomerNumberRepository extends BaseRepository<CustomerNumber> {
    public CustomerNumberRepository(Application application) {
        super(CustomerNumber.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.customerNumbers();
    }
}
