/*
 * Room DAO over voucher_settings that returns all rows as LiveData, or reads one row directly.
 */
package com.zalvador.pos.localdata.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.zalvador.pos.localdata.models.voucher.VoucherSetting

@Dao
abstract class VoucherSettings: BaseDao<VoucherSetting>() {

    @Query("SELECT * FROM voucher_settings")
    abstract override fun getAllObserve(): LiveData<List<VoucherSetting?>>

    /**
     * Returns null when the table is empty, and with no ORDER BY the query does not fix which row
     * comes back.
     */
    @Query("SELECT * FROM voucher_settings LIMIT 1")
    abstract fun getSettings(): VoucherSetting?
}
