/*
 * Declares Room queries for the AccountingCustomer table on top of the shared insert, update and
 * delete methods inherited from BaseDao. Lookups by Number or Name return one row or null. Filter
 * queries return either a LiveData list that Room refreshes when the table changes, or a paging
 * factory.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.zalvador.pos.localdata.models.AccountingCustomer;

import java.util.List;

@Dao
public abstract class AccountingCustomers extends BaseDao<AccountingCustomer> {
    @Query("SELECT * FROM AccountingCustomer ORDER BY Name")
    public abstract LiveData<List<AccountingCustomer>> getAllObserve();

    /**
     * Looks up by the Number column, not by any Id column, and returns null when no row matches.
     */
    @Query("SELECT * FROM AccountingCustomer WHERE Number = :id LIMIT 1")
    public abstract AccountingCustomer findById(String id);

    /**
     * The name goes to LIKE unchanged, so callers add % wildcards for partial matches. SQLite's
     * default LIKE ignores case for ASCII letters.
     */
    @Query("SELECT * FROM AccountingCustomer WHERE Name LIKE :name LIMIT 1")
    public abstract AccountingCustomer findByName(String name);

    /**
     * The same filter is tested against both Name and Number, and no wildcards are added, so
     * "%12%" matches either column containing 12.
     */
    @Query("SELECT * FROM AccountingCustomer WHERE Name LIKE :filter OR Number Like :filter")
   public abstract LiveData<List<AccountingCustomer>> getItemsByFilter(String filter);

    @Query("SELECT * FROM AccountingCustomer WHERE Name LIKE :filter OR Number Like :filter")
    public abstract DataSource.Factory<Integer,AccountingCustomer> getPagedItemsByFilter(String filter);

    @Query("SELECT * FROM AccountingCustomer")
    public abstract DataSource.Factory<Integer,AccountingCustomer> getPagedItems();

}
