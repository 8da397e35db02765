/*
 * Nullable default-voucher record, stored as JSON by DefaultVoucherListConverter.
 */
package com.zalvador.pos.localdata.models.voucher

data class DefaultVoucher (
    var id: Int? = null,
    var name: String? = null,
    var amount: Float? = null,
    var discount: Int? = null
)
