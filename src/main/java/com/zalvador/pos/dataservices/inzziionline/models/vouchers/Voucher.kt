/*
 * Gson model of a voucher as VoucherService fetches and posts it. It covers branch, buyer and user
 * IDs, validity, amounts, flags and discount. Dates stay as plain strings and are not parsed here.
 */
package com.zalvador.pos.dataservices.inzziionline.models.vouchers

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable var that defaults to null, so any key missing from the JSON leaves its
 * field null.
 */
data class Voucher(
    @SerializedName("branchofficeId")
    var branchofficeId: Int? = null,

    @SerializedName("session")
    var session: String? = null,

    @SerializedName("code")
    var code: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("seldatecUserIdBuy")
    var seldatecUserIdBuy: Int? = null,

    @SerializedName("seldatecUserIdUse")
    var seldatecUserIdUse: Int? = null,

    @SerializedName("created")
    var created: String? = null,

    @SerializedName("validFrom")
    var validFrom: String? = null,

    @SerializedName("validUntil")
    var validUntil: String? = null,

    @SerializedName("publisher")
    var publisher: String? = null,

    @SerializedName("amount")
    var amount: Float? = null,

    @SerializedName("remainingAmount")
    var remainingAmount: Float? = null,

    @SerializedName("isSingleUse")
    var isSingleUse: Boolean? = null,

    @SerializedName("isActive")
    var isActive: Boolean? = null,

    @SerializedName("lastUpdate")
    var lastUpdate: String? = null,

    @SerializedName("discount")
    var discount: Int? = null
)
