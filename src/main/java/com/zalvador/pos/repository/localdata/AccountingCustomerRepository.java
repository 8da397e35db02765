/*
 * Gives access to stored accounting customers through the shared base repository, binding it to
 * the accounting-customer DAO and adding an observable query that takes a filter string.
 */
package com.zalvador.pos.repository.localdata;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.dao.AccountingCustomers;
import com.zalvador.pos.localdata.models.AccountingCustomer;

import java.util.List;

public class AccountingCustomerRepository extends BaseRepository<AccountingCustomer> {

    public AccountingCustomerRepository(Application application) {
        super(AccountingCustomer.class, application);
    }

    @Override
    protected void setDao() {
        super.setDao();
        itemsDao = db.accountingCustomers();
    }
    /**
     * The cast holds because setDao assigned db.accountingCustomers() to itemsDao before this
     * method could be called.
     */
    public LiveData<List<AccountingCustomer>> getItemsByFilter(String filter) {
        return ((AccountingCustomers) itemsDao).getItemsByFilter(filter);
    }
}
