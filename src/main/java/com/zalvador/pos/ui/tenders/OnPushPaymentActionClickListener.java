/*
 * Callback for the pay, cancel-transaction and open-locally actions, each receiving its
 * RegisterState.
 */
package com.zalvador.pos.ui.tenders;

import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;

public interface OnPushPaymentActionClickListener {
    void onPayClick(RegisterState state);

    void onCancelTransactionClick(RegisterState state);

    void onOpenLocallyClick(RegisterState state);
}
