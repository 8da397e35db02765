/*
 * Holds one voucher type offered for sale and its chosen quantity, which starts at 0 and is set
 * from the numpad.
 */
package com.zalvador.pos.ui.transactions.vouchers;

import com.zalvador.pos.localdata.models.voucher.DefaultVoucher;

public class SellVoucherItem {
    public SellVoucherItem(DefaultVoucher voucher, float quantity) {
        this.voucher = voucher;
        this.quantity = quantity;
    }

    public DefaultVoucher voucher;
    public float quantity;
}
