/*
 * Binds the base repository to the customer DAO; all reads and writes of customers go through the
 * inherited methods.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import com.zalvador.pos.localdata.models.Customer;

public class CustomerRepository extends BaseRepository<Customer> {
    public CustomerRepository(Application application) {
        super(Customer.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.customers();
    }
}
