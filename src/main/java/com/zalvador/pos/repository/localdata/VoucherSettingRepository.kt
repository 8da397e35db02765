/*
 * Voucher settings repository that replaces the base DAO with the voucher settings DAO and runs
 * its query on the database executor.
 */
package com.zalvador.pos.repository.localdata

import android.app.Application
import com.zalvador.pos.localdata.AppDatabase
import com.zalvador.pos.localdata.dao.BaseDao
import com.zalvador.pos.localdata.dao.VoucherSettings
import com.zalvador.pos.localdata.models.voucher.VoucherSetting
import java.util.concurrent.Callable
import java.util.concurrent.Future

class VoucherSettingRepository(application: Application)
    : BaseRepository<VoucherSetting>(VoucherSetting::class.java, application){

    override fun setDao() {
        super.setDao()
        // getSettings casts itemsDao back to VoucherSettings, so it depends on this replacement.
        itemsDao = db.voucherSettings() as BaseDao<VoucherSetting>
    }

    /**
     * The query runs off the calling thread, and Future.get blocks until a possibly null result is
     * ready.
     */
    fun getSettings():Future<VoucherSetting?> = AppDatabase.databaseWriteExecutor.submit<VoucherSetting?>(
        Callable<VoucherSetting?> { (itemsDao as VoucherSettings).getSettings() }
    )
}
