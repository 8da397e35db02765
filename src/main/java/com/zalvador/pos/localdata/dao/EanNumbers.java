/*
 * Declares the EanNumber data access on top of BaseDao: lookups by number, by id and by customer
 * number plus number, deletion by number, and both observable and plain listings of all rows.
 */
package com.zalvador.pos.localdata.dao;

import androidx.lifecycle.LiveData;

import com.zalvador.pos.localdata.models.EanNumber;

import java.util.List;

public abstract class EanNumbers extends BaseDao<EanNumber> {

    abstract List<EanNumber> findById(String number);

    public abstract List<EanNumber> findByNumber(String number);

    abstract EanNumber findByCustomerNumber(String customerNumber, String number);

    public abstract void deleteByNumber(String number);

    @Override
    public abstract LiveData<List<EanNumber>> getAllObserve();

    abstract List<EanNumber> getAll();
}
