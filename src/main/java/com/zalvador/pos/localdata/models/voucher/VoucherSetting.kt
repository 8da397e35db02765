/*
 * Holds a branch's voucher settings, with every field defaulting so that it can be built empty.
 */
package com.zalvador.pos.localdata.models.voucher

data class VoucherSetting(
    var id: Int = 0,
    var defaultValidity: Int? = null,
    var defaultVouchers: List<DefaultVoucher> = listOf(),
    var defaultPublisher: String? = null
)
