/*
 * Gson model of a default voucher's id, name, amount and discount, where keys missing from the
 * JSON stay null.
 */
package com.zalvador.pos.dataservices.inzziionline.models.vouchers

import com.google.gson.annotations.SerializedName

data class DefaultVoucher(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("amount")
    var amount: Float? = null,

    @SerializedName("discount")
    var discount: Int? = null
)
