/*
 * Holds voucher settings deserialized by Gson, keyed by the SerializedName annotations.
 */
package com.zalvador.pos.dataservices.inzziionline.models.vouchers

import com.google.gson.annotations.SerializedName

/**
 * JSON keys that are absent keep the defaults: null values or an empty voucher list.
 */
data class VoucherSetting (
    @SerializedName("defaultValidity")
    var defaultValidity: Int? = null,

    @SerializedName("defaultVouchers")
    var defaultVouchers: ArrayList<DefaultVoucher> = arrayListOf(),

    @SerializedName("defaultPublisher")
    var defaultPublisher: String? = null
)
