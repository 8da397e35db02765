/*
 * Holds one voucher's branch, session, code, buyer and user ids, validity window, publisher,
 * amounts and flags, all nullable.
 */
package com.zalvador.pos.localdata.models.voucher

/**
 * Dates are kept as strings and amount is an Int, while DefaultVoucher uses a Float amount.
 */
data class Voucher (
    var branchofficeId: Int? = null,
    var session: String? = null,
    var code: String? = null,
    var name: String? = null,
    var seldatecUserIdBuy: Int? = null,
    var seldatecUserIdUse: Int? = null,
    var created: String? = null,
    var validFrom: String? = null,
    var validUntil: String? = null,
    var publisher: String? = null,
    var amount: Int? = null,
    var remainingAmount: Int? = null,
    var isSingleUse: Boolean? = null,
    var isActive: Boolean? = null,
    var lastUpdate: String? = null,
    var discount: Int? = null
)
