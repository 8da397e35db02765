package com.zalvador.pos.localdata.models.voucher

import androidx.room.TypeConverter
import com.google.common.reflect.TypeToken
import com.google.gson.Gson

/**
 * Converts the default voucher list to and from its JSON column; the DAO creates its own instance.
 */
class DefaultVoucherListConverter {

    @TypeConverter
    fun fromString(value: String): List<DefaultVoucher> {
        // The anonymous subclass keeps the generic element type, so Gson builds DefaultVoucher
        // objects instead of maps.
        val listType = object : TypeToken<List<DefaultVoucher>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun fromList(list: List<DefaultVoucher>): String {
        return Gson().toJson(list)
    }
}
